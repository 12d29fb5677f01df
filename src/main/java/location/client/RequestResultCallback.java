/*
 * Callback for a registration request. i2 passes the reply's status and the task to
 * TaskUtil.setResultOrApiException, and w runs the unregistrar chain built in LocationUpdatesCall.
 */
package location.client;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzah;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestResultCallback extends zzah {
    public final TaskCompletionSource<Void> taskSource;
    public final UpdatesUnregistrar unregistrar;

    public RequestResultCallback(TaskCompletionSource<Void> taskSource, UpdatesUnregistrar unregistrar) {
        this.taskSource = taskSource;
        this.unregistrar = unregistrar;
    }

    @Override
    public final void i2(zzaa result) {
        TaskUtil.setResultOrApiException(result.a, this.taskSource);
    }

    @Override
    public final void w() {
        // Ignores the task; removal happens only through the unregistrar chain.
        this.unregistrar.unregister();
    }
}
