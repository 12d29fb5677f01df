package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.MainActivity;

import java.util.Map;

public final class MainUserSaveTask implements c.f.c.y.g0.a_2 {
    public final MainActivity activity;
    public final Map values;

    @Override
    public final Object a(c.f.c.y.g0 transaction) throws c.f.c.y.o {
        // Existing users only get their profile fields refreshed; new users get the full map
        if (transaction.a(this.activity.sessionHolder).b()) {
            transaction.c(this.activity.sessionHolder, "nick_name", this.activity.userInfo.memo);
            transaction.c(this.activity.sessionHolder, "photo_url", this.activity.userInfo.extra);
            transaction.c(this.activity.sessionHolder, "updated_at", c.f.c.y.l.a);
        } else {
            transaction.set(this.activity.sessionHolder, this.values);
        }

        // The transaction produces no result value.
        return null;
    }

    public MainUserSaveTask(MainActivity activity, Map values) {
        this.activity = activity;
        this.values = values;
    }
}
