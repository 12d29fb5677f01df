/* Stand-in for Firebase Storage (not served here): runs storage commands. Commands run on the main thread,
   after the current message, as the stand-in's work is a small file write. */
package com.google.firebase.storage;

import com.google.android.gms.tasks.TaskExecutors;

final class StorageTaskScheduler {
    private static final StorageTaskScheduler INSTANCE = new StorageTaskScheduler();

    private StorageTaskScheduler() {
    }

    static StorageTaskScheduler getInstance() {
        return INSTANCE;
    }

    void scheduleCommand(Runnable command) {
        TaskExecutors.MAIN_THREAD.execute(command);
    }
}
