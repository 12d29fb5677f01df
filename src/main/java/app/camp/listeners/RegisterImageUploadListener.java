package app.camp.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyletia.android.campinghi.Ui.RegisterActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Collects one uploaded image URL per finished task; when the count reaches the adapter's item
 * count, the review upload starts.
 */
public final class RegisterImageUploadListener implements OnCompleteListener {
    public final RegisterActivity activity;

    @Override
    public final void onComplete(Task task) {
        // When task.isSuccessful() is false, nothing is recorded and uploadCount does not advance.
        if (task.isSuccessful()) {
            Uri downloadUrl = (Uri) task.getResult();
            RegisterActivity registerActivity = this.activity;
            ArrayList<String> imageUrls = registerActivity.imageUrls;
            Objects.requireNonNull(downloadUrl);

            imageUrls.add(downloadUrl.toString());
            // Once every selected image has been uploaded, continue with the review upload
            if (this.activity.imageAdapter.items.size() == ++this.activity.uploadCount) {
                this.activity.uploadReview();
            }
        }

    }

    public RegisterImageUploadListener(RegisterActivity activity) {
        this.activity = activity;
    }
}
