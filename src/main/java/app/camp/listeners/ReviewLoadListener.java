/*
 * Fills ReviewActivity.reviewList from a query result, then sorts and displays it. Each document
 * becomes a CampSummary. Those whose contentId differs from currentReview's are tagged with the
 * document ID and appended, and the rest are dropped. showReviews runs once, after the whole
 * snapshot is read.
 */
package app.camp.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.cyletia.android.campinghi.Ui.ReviewActivity;

import app.model.CampSummary;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public final class ReviewLoadListener implements com.google.android.gms.tasks.OnSuccessListener {
   public final ReviewActivity activity;

   public ReviewLoadListener(ReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSuccess(Object result) {
      ReviewActivity activity = this.activity;
      QuerySnapshot snapshot = (QuerySnapshot) result;
      Iterator<QueryDocumentSnapshot> iterator = snapshot.iterator();
      while (iterator.hasNext()) {
         QueryDocumentSnapshot document = iterator.next();
         // g, h, d and getDate are called with the stored field keys, and the values go into the
         // CampSummary constructor in this order.
         long contentId = document.g("content_id");
         String state = document.h("content_state", String.class);
         String city = document.h("content_city", String.class);
         String address = document.h("content_address", String.class);
         String title = document.h("content_title", String.class);
         String contentImagePath = document.h("content_image_path", String.class);
         String userName = document.h("user_name", String.class);
         String userEmail = document.h("user_email", String.class);
         String userImagePath = document.h("user_image_path", String.class);
         String comment = document.h("comment", String.class);
         long rating = document.g("rating");
         String imagePath = document.h("image_path", String.class);
         String visitDate = document.h("visit_date", String.class);
         Date uploadDate = document.getDate("upload_date");
         double latitude = document.d("latitude");
         double longitude = document.d("longitude");
         // reviewInfo is overwritten for every document, so after the loop it holds the last
         // document read, even when that one was skipped.
         CampSummary review = activity.reviewInfo = new CampSummary(contentId, state, city, address, title,
               contentImagePath, userName, userEmail, userImagePath, comment, rating, imagePath, visitDate,
               uploadDate, latitude, longitude);
         // Skip the review that belongs to the current content
         if (contentId != activity.currentReview.contentId) {
            // thumbnail is set only on reviews that go into the list, and later document lookups
            // use it as the key.
            review.thumbnail = document.getId();
            // reviewList is not cleared here, so a second load appends to what is already there.
            activity.reviewList.add(activity.reviewInfo);
         }
      }
      // The sort runs once, after every add. showReviews comes after it, so reviews appear in
      // TitleComparator order.
      Collections.sort(activity.reviewList, TitleComparator.INSTANCE);
      // An empty snapshot still reaches the sort and showReviews.
      activity.showReviews();
   }
}
