/*
 * A remote call that removes a listener registration using the key from its ListenerHolder. accept
 * passes that key and a RemoveResultCallback for the task to service.x.
 */
package location.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveUpdatesCall extends RemoveCallBase {
    public final FusedLocationProviderClient client;
    public final ListenerHolder holder;

    public RemoveUpdatesCall(FusedLocationProviderClient client, ListenerHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    @Override
    public final void accept(Object arg1, Object arg2) throws RemoteException {
        zzaz service = (zzaz) arg1;
        TaskCompletionSource task = (TaskCompletionSource) arg2;
        // Once UpdatesUnregistrar has cleared active, the call returns here and the task is not
        // touched.
        if (!this.active) {
            return;
        }

        RemoveResultCallback listener = new RemoveResultCallback(task);
        try {
            ListenerHolder.ListenerKey key = this.holder.getListenerKey();
            // A null key means service.x is never called, so the task is left as it was.
            if (key != null) {
                service.x(key, listener);
            }
        } catch (RuntimeException e) {
            task.a(e);
        }
    }
}
