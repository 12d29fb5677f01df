package app.camp.listeners;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

import c.f.c.i0.c0;
import c.f.c.i0.d_2;
import c.f.c.i0.i_2;

/**
 * Runs after the previous task and replaces it with the pending task that d_2 is given.
 */
public final class RegisterTaskContinuation implements Continuation {
    public final i_2 dataSource;

    @Override
    public final Object then(Task task) throws Exception {
        // A failed task rethrows its own exception, so the chained task fails with the same cause
        // and no request is scheduled.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            throw exception;
        }
        // Schedules the download-url request and hands back its pending task
        TaskCompletionSource source = new TaskCompletionSource<>();
        d_2 command = new d_2(this.dataSource, source);
        c0.c_4.execute(command);
        return source.getTask();
    }

    public RegisterTaskContinuation(i_2 dataSource) {
        this.dataSource = dataSource;
    }
}
