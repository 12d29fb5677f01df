/* Stand-in for Firebase Storage (not served here): the scheduler's command executor. Commands run on the
   main thread, after the current message, as the stand-in's work is a small file write. */
package c.f.c.i0;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class c0 {
    public static final Executor c_4 = TaskExecutors.MAIN_THREAD;

    private c0() {
    }
}
