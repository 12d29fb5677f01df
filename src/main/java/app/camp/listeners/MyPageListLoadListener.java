package app.camp.listeners;

import app.model.CampSummary;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

import java.util.Collections;
import java.util.Iterator;

public final class MyPageListLoadListener implements OnSuccessListener {
    public final MyPageActivity activity;

    public MyPageListLoadListener(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object t) {
        CampSummary document;
        MyPageActivity activity = this.activity;
        QuerySnapshot snapshot = (QuerySnapshot) t;
        // Entries are appended to allReviews; the list is not cleared here.
        for (Iterator iterator = snapshot.iterator(); iterator.hasNext(); ) {
            QueryDocumentSnapshot document2 = (QueryDocumentSnapshot) iterator.next();
            document = new CampSummary(document2.g("content_id"),
                    document2.h("content_state", String.class),
                    document2.h("content_city", String.class),
                    document2.h("content_address", String.class),
                    document2.h("content_title", String.class),
                    document2.h("content_image_path", String.class),
                    document2.h("user_name", String.class),
                    document2.h("user_email", String.class),
                    document2.h("user_image_path", String.class),
                    document2.h("comment", String.class),
                    document2.g("rating"),
                    document2.h("image_path", String.class),
                    document2.h("visit_date", String.class),
                    document2.getDate("upload_date"),
                    document2.d("latitude"),
                    document2.d("longitude"));
            // currentReview ends up as the last document; with an empty snapshot it keeps its
            // previous value.
            activity.currentReview = document;
            // thumbnail is filled from getId() after construction; ReviewOptionsListener passes it to
            // document() under Review_Camp.
            document.thumbnail = document2.getId();
            activity.allReviews.add(activity.currentReview);
        }
        // Sorted once by intro, Z to A ignoring case, before refreshCurrentTab is called.
        Collections.sort(activity.allReviews, ReverseNameComparator.INSTANCE);
        activity.refreshCurrentTab();
    }
}
