/*
 * Creating an instance copies the youtube_key string resource into a static field shared by all
 * code, which stays null until then.
 */
package app.config;

import android.content.Context;

import com.cyletia.android.campinghi.R;

public class YoutubeKeyHolder {

    public static String youtubeKey;

    public YoutubeKeyHolder(Context context) {
        youtubeKey = context.getString(R.string.youtube_key);
    }
}
