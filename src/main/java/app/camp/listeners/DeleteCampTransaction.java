package app.camp.listeners;

import app.model.CampSummary;

import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class DeleteCampTransaction implements c.f.c.y.g0.a_2 {
    public final MyPageActivity activity;
    public final CampSummary camp;
    public DeleteCampTransaction(MyPageActivity activity, CampSummary camp) {
        this.activity = activity;
        this.camp = camp;
    }
    @Override
    public final Object a(c.f.c.y.g0 tr) throws c.f.c.y.o {
        final MyPageActivity activity = this.activity;
        final CampSummary camp = this.camp;
        // Nothing is written or removed unless this check passes. null is returned either way.
        if(tr.a(activity.firestoreSettings).b()) {
            tr.c(activity.firestoreSettings, "is_deleted", 1);
            // List.remove matches by equals, so camp must equal the stored entries. Only the
            // message step is posted to the UI thread.
            activity.allReviews.remove(camp);
            activity.filteredReviews.remove(camp);
            activity.runOnUiThread(new MyPageRemovedTask(activity));
        }
        return null;
    }
}
