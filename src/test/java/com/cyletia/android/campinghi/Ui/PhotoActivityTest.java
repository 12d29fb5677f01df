/*
 * A Robolectric test opens the photo viewer with the extras a camp page's photo tap sends: the
 * camp, three image URLs and the index of the tapped photo. It checks that the toolbar shows the
 * camp name and the photo count, and that the pager starts at the tapped photo with PhotoView
 * pages. It also checks that the page indicator gives the position counted from one and that a
 * banner fills the ad slot.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.android.campinghi.R;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.CampItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void showsTheCampsPhotosFromTheTappedOne() {
        // as PhotoClickListener builds it for a camp page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("extra_camp_info", new CampItem("Pine camp", "", "강원도", "Sokcho", "", 7))
                .putExtra("extra_image_info", new ArrayList<>(Arrays.asList(
                        "http://api.visitkorea.or.kr/img/1.png", "http://api.visitkorea.or.kr/img/2.png",
                        "http://api.visitkorea.or.kr/img/3.png")))
                .putExtra("extra_index_info", 1);
        // Idling the main looper lets work posted during setup finish before the checks.
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Pine camp", toolbar.getTitle());
        // The count in the subtitle comes from the three URLs in the image extra.
        assertEquals("Korea Tourism Organization · 3 photos", toolbar.getSubtitle());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index extra 1 selects the second photo, which the indicator reports as "Page 2 of 3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals(PhotoView.class, pager.getChildAt(0).findViewById(R.id.photoView).getClass());
        assertEquals("Page 2 of 3", activity.findViewById(R.id.indicator).getContentDescription());
        // the banner is placed in its slot once the ad SDK is ready
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.adLayout)).getChildCount());
    }
}
