/*
 * Runs the launch path end to end with native graphics on a 360 by 640 dp screen: splash, then the
 * home screen filled from seeded Firestore data, then a PNG of the drawn window. MainActivity is
 * built from the very Intent the splash started, so it gets whatever extras the splash put there.
 * Wait.until polls HomeData.loaded, which holds once weather, hot camps and the state camp list
 * have all stopped loading.
 */
package com.cyletia.android.campinghi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyletia.android.campinghi.Ui.MainActivity;
import com.cyletia.android.campinghi.Ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testing.Wait;
import testing.WithLocalApi;

/** The README's start command: the app from the launcher to a filled home screen, and a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchAppTest extends WithLocalApi {

    @Test
    public void launcherStartsSplashThenTheFilledHomeScreen() throws Exception {
        // Called before the seeding and the preference write, so both are made in the fresh state
        // it sets up.
        HomeData.appStart();
        // The user went through the first-run tour on an earlier start (MainActivityTest covers the tour).
        RuntimeEnvironment.getApplication().getSharedPreferences("material_showcaseview_prefs", 0).edit()
                .putInt("status_sequence1", -1).commit();
        // Two Seoul hot camps and two reviews; the counts asserted below expect exactly two of
        // each.
        HomeData.seoul();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.cyletia.android.campinghi", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Five seconds of main-looper time let the splash's hand-off run; by then it must have
        // started MainActivity and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Driven through visible so the decor view gets a real size to draw into later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next);
        MainActivity main = controller.setup().visible().get();
        Wait.until(() -> HomeData.loaded(main));
        assertTrue(!main.loadingHelper.isShowing());
        // Both hot camps load and both pass the home filter, and the review list holds both seeded
        // reviews.
        assertEquals(2, main.firestoreCamps.size());
        assertEquals(2, main.filteredCamps.size());
        assertEquals(2, main.reviewRecycler.getAdapter().getItemCount());
        // The weather row has been filled: the date is no longer a dash and the temperature
        // carries its unit.
        assertTrue(!main.dateText1.getText().toString().equals("-"));
        assertTrue(main.temperatureText2.getText().toString().contains("°C"));

        // Images come from the local server on Glide's threads.
        Thread.sleep(500);
        // The real sleep gives Glide's worker threads time to fetch; idling the looper afterwards
        // delivers their results to the views before the draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View decor = main.getWindow().getDecorView();

        // The bitmap takes the decor's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Written under target/screenshots, with the folders created as needed; the test checks
        // only that the file is not empty.
        File file = new File("target/screenshots/main.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
        assertNotNull(main.findViewById(R.id.bar_mypage));
        controller.destroy();
    }
}
