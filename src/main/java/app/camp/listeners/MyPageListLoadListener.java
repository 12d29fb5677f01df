/*
 * Success callback for a Firestore query in MyPageActivity. It builds a CampSummary from every
 * returned document and appends each one to allReviews. It then orders that list with
 * ReverseNameComparator and calls refreshCurrentTab so the visible tab picks up the result.
 * allReviews is not cleared here, so entries already present remain. The field keys read below
 * must match those stored in the documents.
 */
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
        // With no documents the loop is skipped, but the sort and the tab refresh still run.
        for (Iterator iterator = snapshot.iterator(); iterator.hasNext(); ) {
            QueryDocumentSnapshot reviewDoc = (QueryDocumentSnapshot) iterator.next();
            // content_id and rating are read through g, latitude and longitude through d,
            // upload_date through getDate, and every other field through h with String.class. The
            // order must line up with the CampSummary constructor parameters.
            document = new CampSummary(reviewDoc.g("content_id"),
                    reviewDoc.h("content_state", String.class),
                    reviewDoc.h("content_city", String.class),
                    reviewDoc.h("content_address", String.class),
                    reviewDoc.h("content_title", String.class),
                    reviewDoc.h("content_image_path", String.class),
                    reviewDoc.h("user_name", String.class),
                    reviewDoc.h("user_email", String.class),
                    reviewDoc.h("user_image_path", String.class),
                    reviewDoc.h("comment", String.class),
                    reviewDoc.g("rating"),
                    reviewDoc.h("image_path", String.class),
                    reviewDoc.h("visit_date", String.class),
                    reviewDoc.getDate("upload_date"),
                    reviewDoc.d("latitude"),
                    reviewDoc.d("longitude"));
            // currentReview ends up as the last document iterated.
            activity.currentReview = document;
            // thumbnail is filled from getId() after construction; ReviewOptionsListener passes it to
            // document() under Review_Camp.
            document.thumbnail = reviewDoc.getId();
            activity.allReviews.add(activity.currentReview);
        }
        // Sorting compares intro in reverse, ignoring case; e.g. entries with intros "alpha" and
        // "Beta" end up as Beta first, then alpha.
        Collections.sort(activity.allReviews, ReverseNameComparator.INSTANCE);
        activity.refreshCurrentTab();
    }
}
