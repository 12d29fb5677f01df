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
            // A page with an empty title shows "category subName" instead, e.g. "A" and "B" give
            // "A B". A null title throws.
            if (!activity.pages.get(position).title.equals("")) {
                activity.titleView.setText(activity.pages.get(position).title);
            } else {
                activity.titleView.setText(
                        activity.pages.get(position).category
                                + " "
                                + activity.pages.get(position).subName);
            }
            activity.pageLabel.setText(activity.pages.get(position).label);
            activity.currentPage = position;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
