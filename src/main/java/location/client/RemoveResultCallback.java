/*
 * Callback for a removal request that maps the reply's Status onto the task. A null status becomes
 * an ApiException with a new status of code 8. Code 0 sends Boolean.TRUE to taskSource.a.x. Any
 * other code becomes the exception from ApiExceptionUtil.a. Both failures go to taskSource.a.
 */
package location.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzah;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveResultCallback extends zzah {
    public final TaskCompletionSource taskSource;

    public RemoveResultCallback(TaskCompletionSource task) {
        this.taskSource = task;
    }

    @Override
    public final void w() {
    }

    @Override
    public final void i2(zzaa result) throws RemoteException {
        Status status = result.a;
        if (status == null) {
            this.taskSource.a(new ApiException(new Status(8, "Got null status from location service")));
        } else if (status.getStatusCode() == 0) {
            this.taskSource.a.x(Boolean.TRUE);
        } else {
            this.taskSource.a(ApiExceptionUtil.a(status));
        }
    }
}
