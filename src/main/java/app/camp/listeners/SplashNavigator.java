package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.SplashActivity;

public final class SplashNavigator implements Runnable {
    public final SplashActivity activity;
    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        // With no ad loaded, go straight to the main screen; otherwise only animationView.cancelAnimation() runs
        // here.
        if(!activity.adLoaded) {
            activity.navigateToMain();
        }
        else {
            activity.animationView.cancelAnimation();
        }
    }
}
