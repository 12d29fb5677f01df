/* Stand-in for the YouTube Android Player API (not served here): YouTubeBaseActivity, the host activity of a player view. */
package c.f.a.e.a;

import android.app.Activity;

public class b_2 extends Activity {
}
