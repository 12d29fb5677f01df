/*
 * Turns a successful Firestore query result into camp summaries for CampActivity. Each document
 * becomes a CampSummary appended to allReviews. The list is then sorted with CampTitleComparator
 * and narrowed by the currently checked category chip, and detailLoaded is raised before
 * checkDataReady is asked whether the screen can proceed.
 */
package app.camp.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.cyletia.android.campinghi.Ui.CampActivity;

import java.util.Collections;
import java.util.Objects;

import app.model.CampSummary;

public final class CampListLoadListener implements OnSuccessListener {
    public final CampActivity activity;
    public CampListLoadListener(CampActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSuccess(Object result) {
        final CampActivity activity = this.activity;
        // The result is cast to QuerySnapshot, so a result of any other type throws
        // ClassCastException.
        QuerySnapshot snapshot = (QuerySnapshot)result;
        Objects.requireNonNull(activity);
        // selectedReview is reused as the working item, so after the loop it holds the last
        // document's summary; an empty snapshot leaves it unchanged.
        for(QueryDocumentSnapshot document : snapshot) {
            activity.selectedReview = new CampSummary(
                document.g("content_id"),
                document.h("content_state", String.class),
                document.h("content_city", String.class),
                document.h("content_address", String.class),
                document.h("content_title", String.class),
                document.h("content_image_path", String.class),
                document.h("user_name", String.class),
                document.h("user_email", String.class),
                document.h("user_image_path", String.class),
                document.h("comment", String.class),
                document.g("rating"),
                document.h("image_path", String.class),
                document.h("visit_date", String.class),
                document.getDate("upload_date"),
                document.d("latitude"),
                document.d("longitude"));
            // documentId comes from document.getId(), not from a field, and it is set before the item
            // is added.
            activity.selectedReview.thumbnail = document.getId();
            // Items are appended without clearing allReviews first, so entries already in the list
            // stay there.
            activity.allReviews.add(activity.selectedReview);
        }
        Collections.sort(activity.allReviews, CampTitleComparator.INSTANCE);
        // Filtering runs after the sort and also runs when the query returned no documents;
        // detailLoaded is set only after this, just before checkDataReady.
        activity.filterReviews(activity.categoryChipGroup.getCheckedChipId());
        activity.detailLoaded = true;
        activity.checkDataReady();
    }
}
