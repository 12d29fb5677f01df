/*
 * A remote call that sends a LocationSettingsRequest to the service and routes the answer into a
 * task. accept wraps the task in a LocationSettingsResultHolder and wraps that holder in
 * LocationSettingsCallbacks. It then passes the request and the callbacks to O on the zzam
 * returned by service.j(). The holder later turns the reply into a call on the task.
 */
package location.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzam;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import lib.play.services.location.internal.settings.LocationSettingsCallbacks;

public final class LocationSettingsCall implements RemoteCall {
    /**
     * Stored unchanged and sent on every accept. The only check on it happens inside accept, not
     * at construction.
     */
    public final LocationSettingsRequest request;

    public LocationSettingsCall(LocationSettingsRequest request) {
        this.request = request;
    }

    @Override
    public final void accept(Object arg1, Object arg2) throws RemoteException {
        LocationSettingsRequest settingsRequest = this.request;
        zzaz service = (zzaz) arg1;
        TaskCompletionSource task = (TaskCompletionSource) arg2;

        LocationSettingsResultHolder locationSettingsResultHolder = new LocationSettingsResultHolder(task);
        // service.d() runs before the checks and the remote call. An exception from it ends
        // accept, and the holder built above is never used.
        service.d();
        Preconditions.b(settingsRequest != null, "locationSettingsRequest can't be null nor empty.");
        Preconditions.b(true, "listener can't be null.");
        ((zzam) service.j()).O(settingsRequest, new LocationSettingsCallbacks(locationSettingsResultHolder), null);
    }
}
