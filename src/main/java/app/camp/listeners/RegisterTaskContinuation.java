package app.camp.listeners;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

import java.util.Objects;

/**
 * Runs after the previous task and replaces it with the task of the reference's download URL.
 */
public final class RegisterTaskContinuation implements Continuation {
    public final StorageReference dataSource;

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
        return this.dataSource.getDownloadUrl();
    }

    public RegisterTaskContinuation(StorageReference dataSource) {
        this.dataSource = dataSource;
    }
}
