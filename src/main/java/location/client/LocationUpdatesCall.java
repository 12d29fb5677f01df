/*
 * A remote call that registers for location updates and wires up how they are later removed.
 * accept builds an UpdatesUnregistrar chained to the one it was given and pairs it with the task
 * in a RequestResultCallback. It stamps the client's attribution tag onto the zzba request. It
 * then hands the request, the listener holder and that callback to service.I.b while holding the
 * lock on service.I. When the callback's w runs, the whole unregistrar chain runs.
 */
package location.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class LocationUpdatesCall implements RemoteCall {
    public final FusedLocationProviderClient client;
    /**
     * Shared with the unregistrar built in accept. That unregistrar clears this object's active
     * flag, after which a RemoveUpdatesCall built on it returns without acting.
     */
    public final RemoveCallBase unregisterCall;
    public final LocationCallback callback;
    /**
     * Earlier unregistrar, which may be null. It becomes the parent of the new one, so
     * unregistering walks back through every earlier link.
     */
    public final UpdatesUnregistrar unregistrar;
    public final zzba request;
    public final ListenerHolder holder;

    public LocationUpdatesCall(FusedLocationProviderClient client, RemoveCallBase unregisterCall, LocationCallback callback, UpdatesUnregistrar unregistrar, zzba request, ListenerHolder holder) {
        this.client = client;
        this.unregisterCall = unregisterCall;
        this.callback = callback;
        this.unregistrar = unregistrar;
        this.request = request;
        this.holder = holder;
    }

    @Override
    public final void accept(Object arg1, Object arg2) throws RemoteException {
        FusedLocationProviderClient client = this.client;
        RemoveCallBase unregisterCall = this.unregisterCall;
        LocationCallback callback = this.callback;
        UpdatesUnregistrar unregistrar = this.unregistrar;
        zzba request = this.request;
        ListenerHolder holder = this.holder;

        zzaz service = (zzaz) arg1;
        TaskCompletionSource task = (TaskCompletionSource) arg2;
        // A null client fails here with NullPointerException, before the request is changed or
        // registration begins.
        Objects.requireNonNull(client);

        // Chains a new unregistrar onto the previous one; the result callback runs it from w().
        UpdatesUnregistrar newUnregistrar = new UpdatesUnregistrar(
                client, unregisterCall, callback, unregistrar);
        RequestResultCallback listener = new RequestResultCallback(
                task, newUnregistrar);
        // Overwrites field k of the shared request object each time accept runs.
        request.k = client.getContextAttributionTag();

        // Concurrent accept calls on one service reach I.b one at a time.
        synchronized (service.I) {
            service.I.b(request, holder, listener);
        }
    }
}
