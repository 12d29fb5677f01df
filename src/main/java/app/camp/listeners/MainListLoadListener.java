/*
 * Success callback for a Firestore query in MainActivity. It turns each returned document into a
 * CampSummary and appends each one to the activity's reviews list, then sorts that list and calls
 * filterReviews. Fields are read by name, so these keys must match the ones stored in the
 * documents. The list is appended to and not cleared here, so entries already in reviews stay
 * alongside the new ones.
 */
package app.camp.listeners;

import app.model.CampSummary;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.cyletia.android.campinghi.Ui.MainActivity;

import java.util.Collections;
import java.util.Iterator;

public final class MainListLoadListener implements OnSuccessListener {
    public final MainActivity activity;

    public MainListLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object t) {
        CampSummary document;
        MainActivity activity = this.activity;
        QuerySnapshot snapshot = (QuerySnapshot) t;
        // An empty snapshot skips the loop, but the sort and filterReviews still run on whatever
        // reviews already holds.
        for (Iterator iterator = snapshot.iterator(); iterator.hasNext(); ) {
            QueryDocumentSnapshot reviewDoc = (QueryDocumentSnapshot) iterator.next();
            // content_id and rating go through g, latitude and longitude through d, upload_date
            // through getDate, and the rest through h with String.class. The argument order must
            // match the CampSummary constructor exactly.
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
            // After the loop, currentReview is left pointing at the last document processed.
            activity.currentReview = document;
            // thumbnail is filled from getId() after construction, not through the constructor;
            // ReviewOptionsListener later passes it to document() under Review_Camp.
            document.thumbnail = reviewDoc.getId();
            activity.reviews.add(activity.currentReview);
        }
        // Sorting happens once after all documents are added, so filterReviews always sees the
        // ordered list.
        Collections.sort(activity.reviews, CampNameComparator.INSTANCE);
        activity.filterReviews();
    }
}
