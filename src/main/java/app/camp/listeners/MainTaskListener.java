/*
 * Completion callback that stores a finished task's result as MainActivity.userId.
 */
package app.camp.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyletia.android.campinghi.Ui.MainActivity;

public final class MainTaskListener implements com.google.android.gms.tasks.OnCompleteListener {
   public final MainActivity activity;

   public MainTaskListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onComplete(Task task) {
      MainActivity activity = this.activity;
      // A failed or cancelled task leaves userId as it was, because isSuccessful is false for
      // both.
      if (task.isSuccessful()) {
         // The result of task.getResult() must be a String, or this cast throws.
         activity.userId = (String) task.getResult();
      }
   }
}
