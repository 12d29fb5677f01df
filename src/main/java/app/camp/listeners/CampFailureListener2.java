package app.camp.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.Ui.CampActivity;

public class CampFailureListener2 implements OnFailureListener {
    public final CampActivity activity;

    @Override
    public void onFailure(@NonNull Exception it) {
        it.printStackTrace();
        Log.e("Tag", "Error: " + it.getMessage());
        // Set loadFailed before updateView so the refresh can draw the failed state.
        this.activity.detailLoaded = true;
        this.activity.checkDataReady();
    }

    public CampFailureListener2(CampActivity activity) {
        this.activity = activity;
    }
}
