/*
 * Plays a list of videos handed over in the launching intent, using the YouTube player API.
 * onCreate filters the intent extra into videos, shows the first item's header text, fills a
 * RecyclerView with a VideoAdapter, and initializes the player view with this activity as the
 * listener. Initialization then ends in exactly one of two callbacks: on success, listeners are
 * attached and currentVideo is loaded; on failure, a dialog or toast is shown. The rewind,
 * forward, fullscreen and play/pause buttons are wired in onResume and act through the stored
 * player, sharing the player, bPlaying and fullscr fields with the callbacks.
 */
package com.cyletia.android.campinghi.Ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.internal.PlayerStrings;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.internal.m;
import com.google.android.youtube.player.internal.o;
import com.google.android.youtube.player.internal.p;
import com.google.android.youtube.player.internal.q;
import com.google.android.youtube.player.internal.r;
import com.google.android.youtube.player.internal.w;
import app.ui.adapter.VideoAdapter;
import app.model.VideoItem;
import app.config.YoutubeKeyHolder;
import app.camp.listeners.YoutubeOpenListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;
import com.cyletia.android.campinghi.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own click listener, initialization listener and fullscreen listener, so
 * every callback below reads and writes the same fields.
 */
public class YoutubeActivity extends YouTubeBaseActivity implements View.OnClickListener,
        YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener
{

    /**
     * These are the rewind, forward and fullscreen buttons; they are looked up in onCreate and
     * only get their click listener in onResume.
     */
    public ImageButton backword, forword, full;
    public FloatingActionButton floatButton;
    public boolean fullscr;

    public TextView title, subTitle, channelTitle;
    public ArrayList<VideoItem> videos;
    public VideoItem currentVideo;
    /**
     * Tracks whether play/pause should pause or play next; loadVideo sets it to true and each
     * play/pause click flips it.
     */
    public boolean bPlaying;
    /**
     * Stays null until onInitializationSuccess, so the button handlers and loadVideo check it
     * before use.
     */
    public YouTubePlayer player;
    public ConstraintLayout bottomLayout;
    public Uri youtubeURI;

    /**
     * Splits failures into three results the user can act on, which get a dialog, and all other
     * results, which only get a toast.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                  YouTubeInitializationResult result) {
        // 사용자가 해결할 수 있는 오류인지 확인
        boolean userRecoverable;
        switch (result) {
            case SERVICE_MISSING:
            case SERVICE_DISABLED:
            case SERVICE_VERSION_UPDATE_REQUIRED:
                userRecoverable = true;
                break;
            default:
                userRecoverable = false;
                break;
        }
        if (userRecoverable) {

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this);
            // Holds the target for the dialog's positive button, built to match the failure before
            // the dialog text is chosen.
            Intent intent = null;
            switch (result) {
                case SERVICE_MISSING:
                case SERVICE_VERSION_UPDATE_REQUIRED:
                    // The URI from w.a gets the value of w.a(this) as its id query parameter, and
                    // setPackage limits the view intent to the Play Store app.
                    final String packageName = w.a(this);
                    intent =
                            new Intent(Intent.ACTION_VIEW);
                    intent.setData(
                            w.a
                                    .buildUpon()
                                    .appendQueryParameter("id", packageName)
                                    .build());
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    break;
                case SERVICE_DISABLED:
                    // A disabled service sends the user to the system app-details settings for the
                    // package named by w.a(this).
                    final Uri parts =
                            Uri.fromParts("package", w.a(this), null);
                    intent =
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(parts);
                    break;
                default:
                    break;
            }
            // The listener receives the chosen intent and request code 9011, and is attached as
            // the positive button of whichever dialog is shown.
            YouTubeInitializationResult.ErrorDialogListener dialogListener =
                    new YouTubeInitializationResult.ErrorDialogListener(this, intent, 9011);
            // 오류 메시지를 사용자 언어로 제공하기 위해 언어 설정을 가져옵니다.
            Resources resources = getResources();
            // Falls back to the JVM default locale when the resources, configuration or configured
            // locale is missing.
            Locale locale;
            if (resources != null
                    && resources.getConfiguration() != null
                    && resources.getConfiguration().locale != null) {
                locale = resources.getConfiguration().locale;
            } else {
                locale = Locale.getDefault();
            }

            // Despite its name, this map starts with English text. PlayerStrings.d is then called
            // with it twice: first with the bare language, such as "ko", then with language and
            // country, such as "ko_KR".
            Map<String, String> stringsInKorean = new HashMap<>();
            stringsInKorean.put(
                    "error_initializing_player", "An error occurred while initializing the YouTube player.");
            stringsInKorean.put("get_youtube_app_title", "Get YouTube App");
            stringsInKorean.put(
                    "get_youtube_app_text",
                    "This app won't run without the YouTube App, which is missing from your device");
            stringsInKorean.put("get_youtube_app_action", "Get YouTube App");
            stringsInKorean.put("enable_youtube_app_title", "Enable YouTube App");
            stringsInKorean.put(
                    "enable_youtube_app_text",
                    "This app won't work unless you enable the YouTube App.");
            stringsInKorean.put("enable_youtube_app_action", "Enable YouTube App");
            stringsInKorean.put("update_youtube_app_title", "Update YouTube App");
            stringsInKorean.put(
                    "update_youtube_app_text",
                    "This app won't work unless you update the YouTube App.");
            stringsInKorean.put("update_youtube_app_action", "Update YouTube App");
            PlayerStrings.d(stringsInKorean, locale.getLanguage());
            PlayerStrings.d(stringsInKorean, locale.getLanguage() + "_" + locale.getCountry());

            // This is the same map object, so any entries PlayerStrings.d changed are the ones read below.
            Map<String, String> strings =
                    stringsInKorean;
            String errorInitializingYoutube = strings.get("error_initializing_player");
            String getYoutubeAppTitle = strings.get("get_youtube_app_title");
            String getYoutubeAppText = strings.get("get_youtube_app_text");
            String getYoutubeAppAction = strings.get("get_youtube_app_action");
            String enableYoutubeAppTitle = strings.get("enable_youtube_app_title");
            String enableYoutubeAppText = strings.get("enable_youtube_app_text");
            String enableYoutubeAppAction = strings.get("enable_youtube_app_action");
            String updateYoutubeAppTitle = strings.get("update_youtube_app_title");
            String updateYoutubeAppText = strings.get("update_youtube_app_text");
            String updateYoutubeAppAction = strings.get("update_youtube_app_action");
            // Every one of the three dialogs also gets a neutral button handled by
            // YoutubeOpenListener.
            builder.setNeutralButton(R.string.watch_video, new YoutubeOpenListener(this));

            // The title, message and positive-button text all come from the same failure group.
            // The default branch can only be reached by results the userRecoverable check has
            // already sent to the toast.
            switch (result) {
                case SERVICE_MISSING:
                    builder
                            .setTitle(getYoutubeAppTitle)
                            .setMessage(getYoutubeAppText)
                            .setPositiveButton(getYoutubeAppAction, dialogListener)
                            .create()
                            .show();
                    break;
                case SERVICE_VERSION_UPDATE_REQUIRED:
                    builder
                            .setTitle(updateYoutubeAppTitle)
                            .setMessage(updateYoutubeAppText)
                            .setPositiveButton(updateYoutubeAppAction, dialogListener)
                            .create()
                            .show();
                    break;
                case SERVICE_DISABLED:
                    builder
                            .setTitle(enableYoutubeAppTitle)
                            .setMessage(enableYoutubeAppText)
                            .setPositiveButton(enableYoutubeAppAction, dialogListener)
                            .create()
                            .show();
                    break;
                default:
                    throw new IllegalArgumentException(
                            "Unexpected errorReason: " + result.name());
            }
        } else {
            // Any other result is formatted into the toast_initial_error string through its
            // toString, for example SERVICE_INVALID.
            Toast.makeText(
                    this,
                    String.format(
                            getString(R.string.toast_initial_error), result.toString()),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * 초기화 성공하면 동영상 재생
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                  YouTubePlayer player, boolean wasRestored) {
        // The player must be stored before loadVideo so its null check passes. Each cast to r
        // throws for any other YouTubePlayer type, and every RemoteException is rethrown as the unchecked m.
        this.player = player;
        r playerImpl = (r) player;
        try {
            playerImpl.b.setOnFullscreenListener(new o(playerImpl, this));
        } catch (RemoteException e) {
            throw new m(e);
        }
        r stateImpl = (r) this.player;
        try {
            // Both registered listeners are empty anonymous implementations, so playback and state
            // events change no field in this activity.
            stateImpl.b.setPlaybackEventListener(new q(stateImpl, new YouTubePlayer.PlaybackEventListener() {}));
        } catch (RemoteException e) {
            throw new m(e);
        }
        r eventImpl = (r) this.player;
        try {
            eventImpl.b.setPlayerStateChangeListener(new p(eventImpl, new YouTubePlayer.PlayerStateChangeListener() {}));
        } catch (RemoteException e) {
            throw new m(e);
        }
        // The video id passed in is currentVideo.title, while the header text uses videoTitle.
        loadVideo(currentVideo.title);
    }

    /**
     * If the player is not ready yet, no video is loaded, but the header text is still refreshed
     * from currentVideo.
     */
    public final void loadVideo(String videoId) {
        if( player  != null) {
            r playerImpl = (r) player;
            try {
                playerImpl.b.loadVideo(videoId, 0);
                // A loaded video starts playing.
                bPlaying = true;
            } catch (RemoteException e) {
                throw new m(e);
            }
        }

        // Html.fromHtml renders any markup or entities in the stored title instead of showing them
        // as raw text.
        title.setText(Html.fromHtml(currentVideo.videoTitle));
        channelTitle.setText(currentVideo.author);
        subTitle.setText(currentVideo.formatAgo());
    }

    /**
     * The player reports entering and leaving fullscreen here, from the fullscreen button, Back or
     * the player itself.
     */
    @Override
    public void onFullscreen(boolean isFullscreen) {
        fullscr = isFullscreen;
    }

    /**
     * While in fullscreen, Back only leaves fullscreen. fullscr itself is cleared later by the
     * onFullscreen callback, so a second Back press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (fullscr) {
            try {
                ((r) player).b.setFullscreen(false);
            } catch (RemoteException e) {
                throw new m(e);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, and each branch does nothing until the player has been
        // initialized.
        switch (v.getId()) {
            case R.id.btn_rewind: /** rewind 클릭시 */
                if ( player != null) {
                    r playerImpl = (r) player;
                    try {
                        // Rewind passes h() minus 10000 with no lower bound here; if h() gives
                        // 4000, then -6000 is passed.
                        playerImpl.b.a(playerImpl.b.h() - 10000);
                    } catch (RemoteException e) {
                        throw new m(e);
                    }
                }
                break;
            case R.id.btn_forward: /** forward 클릭시 */
                if ( player != null) {
                    r playerImpl = (r) player;
                    try {
                        // Forward passes h() plus 10000 with no upper bound here.
                        playerImpl.b.a(playerImpl.b.h() + 10000);
                    } catch (RemoteException e) {
                        throw new m(e);
                    }
                }
                break;
            case R.id.btn_fullscreen: /** fullscreen 클릭시 */
                if ( player != null) {
                    try {
                        ((r) player).b.setFullscreen(true);
                    } catch (RemoteException e) {
                        throw new m(e);
                    }
                }
                break;
            case R.id.btn_float: /** float 클릭시 */
                if (player != null) {
                    r playerImpl = (r) player;
                    try {
                        // When bPlaying is true, b() is called, otherwise a(). The flag flips only
                        // after the call returns, so a failed call that throws m leaves it
                        // unchanged.
                        if (bPlaying)
                            playerImpl.b.b();
                        else
                            playerImpl.b.a();
                        bPlaying = !bPlaying;
                    } catch (RemoteException e) {
                        throw new m(e);
                    }
                }
                break;
        }
    }

    /**
     * Listeners are set on every resume. This relies on onCreate having already found all four
     * buttons, and setting the same listener again just replaces it.
     */
    @Override
    public void onResume() {
        super.onResume();
        backword.setOnClickListener(YoutubeActivity.this);
        forword.setOnClickListener(YoutubeActivity.this);
        full.setOnClickListener(YoutubeActivity.this);
        floatButton.setOnClickListener(YoutubeActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("YouTubeAndroidPlayer|SafeDK: Execution> Lcom/cyletia/android/campinghi/Ui/YoutubeActivity;->onCreate(Landroid/os/Bundle;)V");
        // The returned intent is not used; the extras are read again further down.
        getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);


        // setNavigationBarColor exists only from API 21, so older devices keep the default
        // navigation bar color.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setNavigationBarColor(this.getResources().getColor(R.color.grayDark));
        }

        // Only elements that are VideoItem instances are kept. A missing extra, or one that is not
        // an ArrayList, leaves the list empty.
        Serializable rawData = getIntent().getSerializableExtra("extra_video_info");
        videos = new ArrayList<>();
        if (rawData instanceof ArrayList) {
            for (Object data : (ArrayList<?>) rawData)
            {
                if(data instanceof VideoItem)
                    videos.add((VideoItem)data);
            }
        }
        // An empty list makes get(0) throw IndexOutOfBoundsException, so the caller must pass at
        // least one VideoItem.
        currentVideo = videos.get(0);

        // Puts the window in fullscreen, hiding the status bar, separately from the player's own
        // fullscreen mode.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backword = (ImageButton) findViewById(R.id.btn_rewind);
        forword = (ImageButton) findViewById(R.id.btn_forward);
        full = (ImageButton) findViewById(R.id.btn_fullscreen);
        floatButton = (FloatingActionButton) findViewById(R.id.btn_float);

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.player_view);

        bottomLayout = findViewById(R.id.bottomLayout);
        title = findViewById(R.id.tv_title);
        subTitle = findViewById(R.id.tv_subtitle);
        channelTitle = findViewById(R.id.tv_channel);

        RecyclerView playVideo = findViewById(R.id.rv_play);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        playVideo.setLayoutManager(linearLayoutManager);

        title.setText(Html.fromHtml(currentVideo.videoTitle));
        channelTitle.setText(currentVideo.author);
        subTitle.setText(currentVideo.formatAgo());

        // The adapter receives the same list object that holds currentVideo.
        VideoAdapter adapter = new VideoAdapter(this, videos);
        playVideo.setAdapter(adapter);

        // 개발자 키 확인 후 플레이어 초기화
        new YoutubeKeyHolder(this);
        String developerKey = YoutubeKeyHolder.youtubeKey;
        // The key is handed to PlayerStrings.b together with the null-or-empty message before
        // initialize is called.
        PlayerStrings.b(developerKey, "Developer key cannot be null or empty");
        // Passing this makes the activity the OnInitializedListener, so one of the two
        // initialization callbacks above runs next.
        youTubePlayerView.initialize(developerKey, this);
    }

    /**
     * Each touch is first reported to DetectTouchUtils under the player's package name, then
     * dispatched normally; the result of super is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.google.android.youtube.player", ev);
        return super.dispatchTouchEvent(ev);
    }
}
