package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.MainActivity;

import java.util.Map;

public final class MainUserSaveTask implements c.f.c.y.g0.a_2 {
    public final MainActivity activity;
    public final Map values;

    @Override
    public final Object a(c.f.c.y.g0 transaction) throws c.f.c.y.o {
        // Existing users only get their profile fields refreshed; new users get the full map
        if (transaction.a(this.activity.userDocument).b()) {
            transaction.c(this.activity.userDocument, "nick_name", this.activity.userInfo.nickName);
            transaction.c(this.activity.userDocument, "photo_url", this.activity.userInfo.photoUrl);
            transaction.c(this.activity.userDocument, "updated_at", c.f.c.y.l.a);
        } else {
            this.activity.firestore.a("User").f(this.activity.userInfo.uid).a(this.values);
        }

        // The transaction produces no result value.
        return null;
    }

    public MainUserSaveTask(MainActivity activity, Map values) {
        this.activity = activity;
        this.values = values;
    }
}
