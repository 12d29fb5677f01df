package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.CampActivity;

import java.util.Map;

public final class UserUpdateTransaction implements c.f.c.y.g0.a_2 {
    public final CampActivity activity;
    public final Map values;

    public UserUpdateTransaction(CampActivity activity, Map values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public final Object a(c.f.c.y.g0 transaction) throws c.f.c.y.o {
        CampActivity activity = this.activity;
        Map values = this.values;
        // Existing user document: update profile fields; otherwise write the given values
        if (transaction.a(activity.docRef).b()) {
            // Only nick_name, photo_url and updated_at change; the document's other fields stay as
            // they are.
            transaction.c(activity.docRef, "nick_name", activity.userInfo.memo);
            transaction.c(activity.docRef, "photo_url", activity.userInfo.extra);
            transaction.c(activity.docRef, "updated_at", c.f.c.y.l.a);
        } else {
            // This branch writes the whole values map to the User document it read.
            transaction.set(activity.docRef, values);
        }
        // The transaction yields no result value.
        return null;
    }
}
