/*
 * Opens the current video from a dialog click. A watch URL is built with currentVideo.title as the
 * v parameter and sent to the YouTube app by package name. If that app is missing, the same URL is
 * opened with a plain view intent so any app that can handle it takes it.
 */
package app.camp.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyletia.android.campinghi.Ui.YoutubeActivity;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public final class YoutubeOpenListener implements DialogInterface.OnClickListener {
    public final YoutubeActivity youtube;
    public YoutubeOpenListener(YoutubeActivity holder) {
        this.youtube = holder;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final YoutubeActivity holder = this.youtube;
        Objects.requireNonNull(holder);
        try {
            holder.youtubeURI = Uri.parse("https://www.youtube.com/watch?v=" + holder.currentVideo.title);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(holder.youtubeURI)
                    .setPackage("com.google.android.youtube");
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(holder, intent);
        }
        catch(ActivityNotFoundException anfe) {
            String link = "https://www.youtube.com/watch?v=" + holder.currentVideo.title;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(holder, intent);
            anfe.printStackTrace();
        }
    }

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
