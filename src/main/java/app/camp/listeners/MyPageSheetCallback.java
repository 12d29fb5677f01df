package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.MyPageActivity;

/**
 * Only c reloads the current tab. a and b are left empty.
 */
public class MyPageSheetCallback implements c.f.a.c.c0.d_2.d_3 {
    public final MyPageActivity activity;

    public MyPageSheetCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.f.a.c.c0.d_2.g_2 tab) {
    }

    @Override
    public void c(c.f.a.c.c0.d_2.g_2 tab) {
        activity.refreshCurrentTab();
    }

    @Override
    public void a(c.f.a.c.c0.d_2.g_2 tab) {
    }
}
