/*
 * Tests the video player screen, which gets a list of videos with the tapped one first and plays
 * it in YouTubePlayerView. The player view's first child is a TextView with the video id, state
 * and position, and the helpers read playback from that text. The player app's presence, version
 * code and enabled flag in the shadow package manager decide whether playback starts or an error
 * dialog opens. That dialog's positive button leads to the store or the app settings, and its
 * neutral button opens the video on screen as a web link.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cyletia.android.campinghi.R;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {
    /**
     * The package the screen looks up, and the package the store and settings Intents name.
     */
    private static final String PLAYER_APP = "com.google.android.youtube";

    private YoutubeActivity open() {
        return open(false);
    }

    /** The camp page's video list hands on the tapped video first (CampVideoClickListener). */
    private YoutubeActivity open(boolean secondTapped) {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<VideoItem> videos = new ArrayList<>(Arrays.asList(
                new VideoItem("2023-05-20T09:30:00Z", "gpSolsup001", "Camping family", "Pine forest vlog", "",
                        "http://api.visitkorea.or.kr/img/301.png"),
                new VideoItem("2023-01-18T12:00:00Z", "gpSolsup002", "Snow tent TV", "Winter camping", "",
                        "http://api.visitkorea.or.kr/img/302.png")));
        if (secondTapped) Collections.reverse(videos);
        Intent intent = new Intent(context, YoutubeActivity.class).putExtra("extra_video_info", videos);
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
        // Idling runs the player's posted initialisation before the test reads its state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * versionCode 1 plays and 0 leads to the update dialog, as the tests show. enabled is true
     * here, so only setApplicationEnabledSetting can disable the app.
     */
    private static void installPlayerApp(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = PLAYER_APP;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PLAYER_APP;
        info.applicationInfo.enabled = true;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static String player(YoutubeActivity activity) {
        YouTubePlayerView view = activity.findViewById(R.id.player_view);
        // The text reads as video id, state and position in seconds, for example "gpSolsup001
        // playing 0 s".
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    private static String text(YoutubeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheVideosWithTheControls() {
        // Version 1, installed and enabled, so playback starts with no error dialog.
        installPlayerApp(1);
        YoutubeActivity activity = open();
        assertEquals("gpSolsup001  playing 0 s", player(activity));
        assertEquals("Pine forest vlog", text(activity, R.id.tv_title));
        assertEquals("Camping family", text(activity, R.id.tv_channel));
        // The subtitle is a time relative to the publish timestamp and depends on the current
        // date, so only its suffix is checked.
        assertTrue(text(activity, R.id.tv_subtitle).endsWith("ago"));

        RecyclerView list = activity.findViewById(R.id.rv_play);
        // Row 1 of the playlist is the second video; tapping it switches the player, title and
        // channel to that video.
        assertEquals("Winter camping", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("gpSolsup002  playing 0 s", player(activity));
        assertEquals("Winter camping", text(activity, R.id.tv_title));
        assertEquals("Snow tent TV", text(activity, R.id.tv_channel));

        activity.findViewById(R.id.btn_forward).performClick();
        // Forward adds 10 s and rewind goes back to 0 s, while btn_float toggles between paused
        // and playing at the same position.
        assertEquals("gpSolsup002  playing 10 s", player(activity));
        activity.findViewById(R.id.btn_rewind).performClick();
        assertEquals("gpSolsup002  playing 0 s", player(activity));
        activity.findViewById(R.id.btn_float).performClick();
        assertEquals("gpSolsup002  paused 0 s", player(activity));
        activity.findViewById(R.id.btn_float).performClick();
        assertEquals("gpSolsup002  playing 0 s", player(activity));

        // Back first leaves fullscreen, then leaves the player
        activity.findViewById(R.id.btn_fullscreen).performClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The player's error dialog: checks its title, taps its button and returns what it started. */
    private static Intent fix(YoutubeActivity activity, String title) {
        // Reads the newest dialog of any kind, so it has to be the player's error dialog raised on
        // opening the screen.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals("Watch video", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        return press(activity, AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps a button of the player's error dialog and returns what it started. */
    private static Intent press(YoutubeActivity activity, int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the work posted by the click run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void missingPlayerAppLeadsToTheStore() {
        // No player app is installed at all, so the dialog offers the install.
        Intent store = fix(open(), "Get YouTube App");
        assertEquals("market://details?id=" + PLAYER_APP, store.getDataString());
        // The Intent names the store app's package, so only that app can take it.
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void oldPlayerAppAsksForTheUpdate() {
        // versionCode 0 is too old, which gives the update title instead of the install one.
        installPlayerApp(0);
        Intent store = fix(open(), "Update YouTube App");
        assertEquals("market://details?id=" + PLAYER_APP, store.getDataString());
    }

    @Test
    public void disabledPlayerAppLeadsToItsSettings() {
        installPlayerApp(1);
        // Disabling the app after installing it leaves it present but unusable, which leads to
        // that package's details page in settings.
        RuntimeEnvironment.getApplication().getPackageManager().setApplicationEnabledSetting(
                PLAYER_APP, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        Intent settings = fix(open(), "Enable YouTube App");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + PLAYER_APP, settings.getDataString());
    }

    /** An installed app's activity that takes the intent. */
    private static void taken(Intent intent, String packageName, String activity) {
        // Adds a ResolveInfo so the shadow package manager reports this activity as taking exactly
        // this Intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Watch video: in the YouTube app where one is installed, else in the browser; always the video on screen. */
    @Test
    public void watchButtonOpensTheVideoInTheAppOrTheBrowser() {
        // A device starts only what an installed app takes: the browser takes web links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // First case: no player app is installed and the list is not reversed, so the video on
        // screen is gpSolsup001 and only the browser takes its link.
        String firstUrl = "https://www.youtube.com/watch?v=gpSolsup001";
        taken(new Intent(Intent.ACTION_VIEW, Uri.parse(firstUrl)), "com.android.browser", "com.android.browser.Main");
        Intent web = press(open(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(firstUrl, web.getDataString());
        // No package is set, so any app that takes web links can open it.
        assertEquals(null, web.getPackage());

        // With an installed app, even one too old to play inline, the neutral button targets that
        // app.
        installPlayerApp(0);
        Intent inApp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=gpSolsup002"))
                .setPackage(PLAYER_APP);
        taken(inApp, PLAYER_APP, PLAYER_APP + ".UrlActivity");
        // The list is reversed, so the video on screen is gpSolsup002, and the Intent carries that
        // link pinned to the player app's package.
        Intent app = press(open(true), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(inApp.getDataString(), app.getDataString());
        assertEquals(PLAYER_APP, app.getPackage());
    }
}
