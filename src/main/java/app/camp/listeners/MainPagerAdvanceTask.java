/*
 * Runnable that moves MainActivity's imagePager one page on, keeping currentPage on the activity
 * in step and going back to the first page after the last.
 */
package app.camp.listeners;

import androidx.viewpager.widget.ViewPager;

import com.cyletia.android.campinghi.Ui.MainActivity;

public final class MainPagerAdvanceTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        int page;
        // Example: with pageCount 3, currentPage 2 goes to 0 without animation, while 0 or 1
        // advance by one with animation.
        page = this.activity.currentPage;
        // Wrap around to the first page after the last one
        if (page == this.activity.pageCount - 1) {
            this.activity.currentPage = 0;
            this.activity.imagePager.setCurrentItem(this.activity.currentPage, false);

        } else if (this.activity.imagePager != null) {
            ViewPager pager = this.activity.imagePager;
            this.activity.currentPage = page + 1;
            pager.setCurrentItem(this.activity.currentPage, true);
        }
    }

    public MainPagerAdvanceTask(MainActivity activity) {
        this.activity = activity;
    }
}
