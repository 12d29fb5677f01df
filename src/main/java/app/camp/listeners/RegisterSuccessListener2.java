package app.camp.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.cyletia.android.campinghi.Ui.RegisterActivity;

import java.util.concurrent.Executor;

/**
 * When the snapshot arrives, this hides the loader and starts a query listener built from it. The
 * query's result reaches RegisterQueryResultListener.
 */
public final class RegisterSuccessListener2 implements OnSuccessListener {
    public final RegisterActivity activity;

    public RegisterSuccessListener2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        RegisterActivity activity = this.activity;
        c.f.c.y.g_2 snapshot = (c.f.c.y.g_2) obj;
        // The loader is hidden before the listener is registered, and only if it is showing.
        if (activity.loader.b()) {
            activity.loader.a();
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource<>();

        c.f.c.y.k0.r.a_2 queryListenOptionsBuilder = new c.f.c.y.k0.r.a_2();
        // All three listen options are switched on.
        queryListenOptionsBuilder.a = true;
        queryListenOptionsBuilder.b = true;
        queryListenOptionsBuilder.c = true;
        Executor executor = c.f.c.y.p0.o.a;
        c.f.c.y.e_2 completionListener = new c.f.c.y.e_2(taskCompletionSource, taskCompletionSource2, 1);
        c.f.c.y.f_2 snapshotListener = new c.f.c.y.f_2(snapshot, completionListener);
        c.f.c.y.k0.l asyncListener = new c.f.c.y.k0.l<>(executor, snapshotListener);
        c.f.c.y.k0.n0 asCollectionQuery = c.f.c.y.k0.n0.a(snapshot.a.b);
        snapshot.b.h.b();
        c.f.c.y.k0.o0 queryListener = new c.f.c.y.k0.o0(asCollectionQuery, queryListenOptionsBuilder, asyncListener);
        c.f.c.y.p0.f_2 asyncQueue = snapshot.b.h.c_4;
        // Registration is queued on the snapshot's async queue rather than run inline. The
        // registration handle then goes to taskCompletionSource2.
        asyncQueue.a(new c.f.c.y.p0.c_2(new c.f.c.y.k0.z(snapshot.b.h, queryListener)));
        c.f.c.y.k0.i0 queryListenerRegistration = new c.f.c.y.k0.i0(snapshot.b.h, queryListener, asyncListener);
        c.f.a.c.a_2.h(null, queryListenerRegistration);
        taskCompletionSource2.a.x(queryListenerRegistration);
        // The result of taskCompletionSource is delivered on TaskExecutors.a.
        taskCompletionSource.a.k(TaskExecutors.a, new RegisterQueryResultListener(activity));
    }
}
