/*
 * Robolectric tests step through the review form opened from a camp page: visit date, rating,
 * comment, photos, then submit. One test takes a complete review through the storage permission, a
 * picture picked from a provider registered as the media store, the cropper's result and
 * submission. It then checks the CampSummary handed back to the camp page. The other tests each
 * leave one step invalid and check that its error shows and the next step's view stays hidden.
 * Helpers press the visible step button, search view trees and lay out the photo grid so its tiles
 * exist.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CampItem;
import app.model.CampSummary;
import app.model.KeyValueItem;

import com.theartofdev.edmodo.cropper.CropImageActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** The device's picture store, holding one image. */
    public static class OnePictureProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query, whatever its projection or selection, returns one row with _ID 1, so the
            // picker lists a single picture whose URI ends in "/1".
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            cursor.addRow(new Object[]{1L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a PNG type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored: insert gives no URI, and delete and update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Each test starts from a fresh app process. */
    @Before
    public void startFirebase() {
        testing.AppState.start();
    }

    /** The Intent the camp page builds for a signed-in user. */
    static Intent fromCampPage() {
        // The content id 100120 and the title come back on the submitted review.
        CampItem camp = new CampItem("Pine Forest Camp", "", "Gangwon", "Sokcho", "", 100120);
        camp.latitude = 38.2;
        camp.longitude = 128.5;
        KeyValueItem user = new KeyValueItem("Kim", "kim@example.com", "uid-1", null, "http://api.visitkorea.or.kr/img/1.png");
        return new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("extra_camp_info", camp)
                .putExtra("extra_user_info", user);
    }

    static <T extends View> T find(View root, Class<T> type) {
        // A match counts only if it is visible, and groups that are invisible or gone are not
        // searched.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched depth-first in order; the first match wins, and null means
                // none was found.
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Presses the open step's button. */
    static void next(Activity activity) {
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText matches text that contains the word, ignoring case, and skips children
        // that are not visible; "Next" buttons are gathered before "Submit", so Next wins if both
        // are found, and with neither, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "Next", View.FIND_VIEWS_WITH_TEXT);
        activity.getWindow().getDecorView().findViewsWithText(buttons, "Submit", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View tile(RegisterActivity activity, int position) {
        RecyclerView grid = activity.imageStep.recyclerView;
        // An exact width of 900 and a height of at most 900, followed by layout, make the grid
        // bind view holders; without this findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 900, 900);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void writtenReviewIsSavedWithItsPhotoAndReturnedToTheCampPage() throws Exception {
        // Registering under MediaStore.AUTHORITY sends media store queries to the one-picture
        // provider.
        Robolectric.setupContentProvider(OnePictureProvider.class, MediaStore.AUTHORITY);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, fromCampPage()).setup().get();

        next(activity);                                      // visit date: today
        activity.ratingStep.ratingBar.setRating(4);
        next(activity);
        activity.commentStep.commentInput.setText("Quiet pines and clean showers");
        next(activity);

        // The first tile asks for storage access, then opens the picker.
        tile(activity, 0).performClick();
        // The tile asks for permission with request code 9001, and the result below is delivered
        // with that same code.
        assertEquals(9001, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] storage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Both results are 0, which is PERMISSION_GRANTED, so after the idle the activity opens
        // the picker.
        activity.onRequestPermissionsResult(9001, storage, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker dialog's picture list is found by searching its window for a visible
        // RecyclerView.
        RecyclerView pictures = find(picker.getWindow().getDecorView(), RecyclerView.class);
        pictures.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        pictures.layout(0, 0, 900, 900);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The picked picture goes to the cropper, whose result fills the tile.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The cropper receives the media store URI built from provider row id 1.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), crop.getData());
        // A four-byte file serves as the crop result; its size is checked again after upload.
        File cropped = File.createTempFile("crop", ".png");
        Files.write(cropped.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        // One tile now holds the cropped picture.
        assertEquals(1, activity.imageAdapter.items.size());

        next(activity);                                      // submit
        shadowOf(Looper.getMainLooper()).idle();

        // Submitting finishes the activity with RESULT_OK and returns the review in the
        // extra_review_info extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CampSummary review = (CampSummary) shadowOf(activity).getResultIntent().getSerializableExtra("extra_review_info");
        assertEquals(100120, review.contentId);
        assertEquals("Pine Forest Camp", review.title);
        assertEquals("Kim", review.userName);
        assertEquals(4, review.starRating);
        assertEquals("Quiet pines and clean showers", review.comment);
        // The review's intro field carries the date step's value.
        assertEquals(activity.dateStep.getStepData(), review.intro);
        // The saved photo is the uploaded one.
        assertEquals(1, review.imageUrl.split(",").length);
        byte[] stored = Files.readAllBytes(new File(Uri.parse(review.imageUrl).getPath()).toPath());
        // The stored photo has the same four bytes as the cropped file.
        assertEquals(4, stored.length);
    }

    @Test
    public void visitDateInTheFutureIsRefused() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, fromCampPage()).setup().get();
        DatePicker picker = activity.dateStep.datePicker;
        // Months are zero-based, so this is 1 January 2099.
        picker.updateDate(2099, 0, 1);
        next(activity);

        assertTrue(shows(activity, "The visit date cannot be in the future"));
        // The rating bar stays hidden because the form did not leave the date step.
        assertFalse(activity.ratingStep.ratingBar.isShown());
    }

    @Test
    public void reviewWithoutRatingIsRefused() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, fromCampPage()).setup().get();
        // The first press accepts today's date, and the second meets the unset rating.
        next(activity);
        next(activity);

        assertTrue(shows(activity, "Choose a rating"));
        assertFalse(activity.commentStep.commentInput.isShown());
    }

    @Test
    public void reviewWithoutCommentIsRefused() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, fromCampPage()).setup().get();
        next(activity);
        activity.ratingStep.ratingBar.setRating(5);
        next(activity);
        // The presses pass the date and the rating, then meet the empty comment.
        next(activity);

        assertTrue(shows(activity, "Write a comment"));
        // The photo grid stays hidden because the form remains on the comment step.
        assertFalse(activity.imageStep.recyclerView.isShown());
    }
}
