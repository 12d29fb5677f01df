/*
 * Keeps MainActivity's header in step with its ViewPager. On each page selection it shows that
 * camp's title and facility name and records the position in currentPage. The scroll callbacks do
 * nothing.
 */
package app.camp.listeners;

import androidx.viewpager.widget.ViewPager;

import com.cyletia.android.campinghi.Ui.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position,
                               float positionOffset,
                               int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        try {
            // When lineIntro is empty, the title falls back to "doName sggName"; for example, "A"
            // and "B" give "A B".
            if (!activity.firestoreCamps.get(position).lineIntro.equals("")) {
                activity.titleText.setText(activity.firestoreCamps.get(position).lineIntro);
            } else {
                activity.titleText.setText(
                        activity.firestoreCamps.get(position).doName
                                + " "
                                + activity.firestoreCamps.get(position).sggName);
            }
            activity.indexText.setText(activity.firestoreCamps.get(position).facilityName);
            activity.currentPage = position;
        } catch (IndexOutOfBoundsException e) {
            // A position beyond firestoreCamps fails on the first get, before any text or
            // currentPage changes.
            e.printStackTrace();
        }
    }
}
