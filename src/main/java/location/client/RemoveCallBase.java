/*
 * Base for Boolean-task remote calls, with an active flag that stays true until UpdatesUnregistrar
 * clears it.
 */
package location.client;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class RemoveCallBase implements RemoteCall<zzaz, TaskCompletionSource<Boolean>> {
    public boolean active = true;
}
