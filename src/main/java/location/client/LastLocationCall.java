/*
 * A remote call that reads the client's context attribution tag, passes it to service.y, and gives
 * the Location that comes back to task.a.x.
 */
package location.client;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LastLocationCall implements RemoteCall {
    /**
     * Source of the attribution tag, which is read again on every accept call.
     */
    public final FusedLocationProviderClient client;

    public LastLocationCall(FusedLocationProviderClient fusedLocationProviderClient) {
        this.client = fusedLocationProviderClient;
    }

    @Override
    public final void accept(Object arg1, Object arg2) throws RemoteException {
        FusedLocationProviderClient client = this.client;
        zzaz service = (zzaz) arg1;
        TaskCompletionSource task = (TaskCompletionSource) arg2;
        String attributionTag = client.getContextAttributionTag();
        // If service.y throws RemoteException, accept exits before the task is reached.
        Location location = service.y(attributionTag);
        task.a.x(location);
    }
}
