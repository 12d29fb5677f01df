/*
 * Undoes a location-updates registration and, through parent links, every earlier one in its
 * chain. unregister clears the active flag on its RemoveCallBase. It then builds a listener key
 * from the callback and the simple name of LocationCallback, asks the client to unregister that
 * key, and repeats on the parent.
 */
package location.client;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import java.util.Objects;

public final class UpdatesUnregistrar {
    public final FusedLocationProviderClient client;
    public final RemoveCallBase unregisterCall;
    public final LocationCallback callback;
    public final UpdatesUnregistrar parent;

    public UpdatesUnregistrar(FusedLocationProviderClient client, RemoveCallBase unregisterCall, LocationCallback callback, UpdatesUnregistrar parent) {
        this.client = client;
        this.unregisterCall = unregisterCall;
        this.callback = callback;
        this.parent = parent;
    }

    public final void unregister() {
        FusedLocationProviderClient client = this.client;
        RemoveCallBase unregisterCall = this.unregisterCall;
        LocationCallback callback = this.callback;
        UpdatesUnregistrar parent = this.parent;
        // Cleared first, so a RemoveUpdatesCall sharing this object returns without acting if it
        // runs later.
        unregisterCall.active = false;
        Objects.requireNonNull(client);

        // The key is rebuilt on each call from the callback and the type name, not kept from
        // registration.
        ListenerHolder.ListenerKey key = ListenerHolders.createListenerKey(callback, LocationCallback.class.getSimpleName());

        // The returned task is converted but not kept, so unregister returns without waiting for
        // the outcome.
        TaskUtil.toVoidTaskThatFailsOnFalse(client.doUnregisterEventListener(key));

        // Recursion stops at a null parent. A chain of three links makes three unregister
        // requests, newest first.
        if (parent != null) {
            parent.unregister();
        }
    }
}
