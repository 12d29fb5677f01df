/*
 * Sets up the stepper form with date, rating, comment and photo steps for the camp and user from
 * the intent, and initialises the ad SDK. Photos enter in two stages: the 9001 permission result
 * opens a bottom picker whose listener gets this activity, and the crop result writes into
 * imageAdapter's items at imagePosition. onCompletedForm, the form's completion callback, either
 * writes the review at once or starts one upload per photo, and uploadReview reads every step and
 * both intent objects into one document. Listener classes constructed with this activity reach its
 * public fields.
 */
package com.cyletia.android.campinghi.Ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.camp.listeners.RegisterCropResultListener;
import app.camp.listeners.RegisterImageUploadListener;
import app.camp.listeners.RegisterSdkInitListener;
import app.camp.listeners.RegisterSuccessListener2;
import app.camp.listeners.RegisterTaskContinuation;
import app.model.CampItem;
import app.model.CampSummary;
import app.model.KeyValueItem;
import app.ui.step.CommentStep;
import app.ui.step.DateStep;
import app.ui.step.ImageStep;
import app.ui.step.LoadingDialog;
import app.ui.step.RatingStep;
import com.google.firebase.storage.StorageReference;
import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView;
import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.cyletia.android.campinghi.R;
import com.theartofdev.edmodo.cropper.CropImage;

import gun0912.tedbottompicker.TedBottomPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Review form for one camp: visit date, rating, comment and up to six photos. On submit the photos
 * go to Storage, the review to Firestore, and the saved review back to the camp page.
 */
public class RegisterActivity extends AppCompatActivity implements StepperFormListener, MaxAdViewAdListener {

    /**
     * Read from the intent in onCreate; a missing campInfo makes onCreate throw at the toolbar
     * title, and uploadReview copies many fields of both into the review.
     */
    public CampItem campInfo;
    public KeyValueItem userInfo;
    public CampSummary reviewInfo;

    public DateStep dateStep;
    public RatingStep ratingStep;
    public CommentStep commentStep;
    public ImageStep imageStep;
    public ImageStep.ImageAdapter imageAdapter;

    /**
     * The photo tile the next cropped image goes to.
     */
    public int imagePosition;

    /**
     * Colour of the crop window's guidelines (the cropper's option guidelinesColor).
     */
    public int guidelinesColor;

    /**
     * Download URLs of the uploaded photos, in upload order.
     */
    public ArrayList<String> imageUrls;

    public int uploadCount;

    public FirebaseFirestore firestore;
    public LoadingDialog loader;

    public FrameLayout adContainer;
    public MaxAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
        }

        // Both extras come from the camp page and are required.
        campInfo = (CampItem) getIntent().getSerializableExtra("extra_camp_info");
        userInfo = (KeyValueItem) getIntent().getSerializableExtra("extra_user_info");

        firestore = FirebaseFirestore.getInstance();
        loader = new LoadingDialog(this);
        imageUrls = new ArrayList<>();
        guidelinesColor = getResources().getColor(R.color.white);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(campInfo.facilityName);
        setSupportActionBar(toolbar);
        adContainer = findViewById(R.id.adLayout);

        dateStep = new DateStep(getString(R.string.tv_step_date));
        ratingStep = new RatingStep(getString(R.string.tv_step_rating));
        commentStep = new CommentStep(getString(R.string.tv_step_comment));
        imageStep = new ImageStep(getString(R.string.tv_step_image));

        // The form is inflated with this activity as its context, which the steps read back.
        VerticalStepperFormView form = findViewById(R.id.stepperForm);
        form.setup(this, dateStep, ratingStep, commentStep, imageStep).init();
        // Read only after setup(...).init(), once the form has been set up with the photo step;
        // its items hold image URI strings, which both the crop result and onCompletedForm work
        // on.
        imageAdapter = (ImageStep.ImageAdapter) imageStep.recyclerView.getAdapter();

        // The mediation provider is set before initializeSdk, and RegisterSdkInitListener is
        // called when initialisation ends.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new RegisterSdkInitListener(this));
    }

    @Override
    public void onCompletedForm() {
        if (!loader.isShowing()) {
            loader.show();
        }

        // No photos: the review is written at once with imageUrls still empty, so image_path
        // becomes an empty string.
        if (imageAdapter.items.isEmpty()) {
            uploadReview();
            return;
        }

        // Each photo is uploaded, then its download URL is asked for; the last URL starts
        // uploadReview.
        for (int i = 0; i < imageAdapter.items.size(); i++) {
            // Example: contentId 125 with three photos gives Review_Camp/125/<millis>_0.jpg up to
            // _2.jpg; the index keeps the names apart when the loop runs within one millisecond.
            StorageReference imageRef = FirebaseStorage.getInstance().getReference()
                    .child("Review_Camp/" + campInfo.contentId + "/" + System.currentTimeMillis() + "_" + i + ".jpg");
            // The uploads start together and may finish in any order; the continuation turns each
            // finished upload into a download URL request on the same reference.
            imageRef.putFile(Uri.parse(imageAdapter.items.get(i)))
                    .continueWithTask(new RegisterTaskContinuation(imageRef))
                    .addOnCompleteListener(new RegisterImageUploadListener(this));
        }
    }

    /**
     * Must run only once every photo URL is in imageUrls, since image_path is read from it here a
     * single time.
     */
    public void uploadReview() {
        Map<String, Object> review = new HashMap<>();
        review.put("content_id", campInfo.contentId);
        review.put("content_state", campInfo.doName);
        review.put("content_city", campInfo.sggName);
        review.put("content_address", campInfo.getAddress());
        review.put("content_title", campInfo.facilityName);
        review.put("content_image_path", campInfo.firstImageUrl);
        review.put("user_name", userInfo.key);
        review.put("user_email", userInfo.value);
        review.put("user_image_path", userInfo.extra);
        review.put("comment", commentStep.getStepData());
        // The rating is truncated to an int; for example, 3.5 stars is stored as 3.
        review.put("rating", (int) ratingStep.ratingBar.getRating());
        // URLs are joined with commas, so two photos give "u1,u2"; the review screen splits
        // image_path on the same comma.
        review.put("image_path", TextUtils.join(",", imageUrls));
        review.put("visit_date", dateStep.getStepData());
        // The server fills upload_date when it writes the document, not the device clock.
        review.put("upload_date", FieldValue.serverTimestamp());
        review.put("latitude", campInfo.latitude);
        review.put("longitude", campInfo.longitude);
        // A new review is visible and not deleted.
        review.put("improper", 1);
        review.put("is_deleted", 0);

        // add() creates the document under a generated id.
        firestore.collection("Review_Camp").add(review).addOnSuccessListener(new RegisterSuccessListener2(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 9001 is the storage request of the photo step; the picker opens only if all was granted.
        if (requestCode == 9001 && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }

            // The picker opens only after every requested permission is granted;
            // RegisterCropResultListener gets this activity.
            TedBottomPicker.Builder builder = TedBottomPicker.with(this);
            builder.setPreviewMaxCount(10000);
            builder.showTitle(false);
            builder.show(new RegisterCropResultListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The cropped photo fills the tapped tile, or the next free one.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            String image = data.getData().toString();
            // Example: with three photos, imagePosition 1 replaces the second one, and
            // imagePosition 3 appends a fourth.
            if (imagePosition < imageAdapter.items.size()) {
                imageAdapter.items.set(imagePosition, image);
            } else {
                imageAdapter.items.add(image);
            }
            // The whole list is redrawn, which covers both the replaced and the appended case.
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the loader's window does not outlive the activity.
        if (loader.isShowing()) {
            loader.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The ad layout becomes visible only after a banner has loaded.
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * This and the remaining ad callbacks are required by MaxAdViewAdListener and do nothing, so
     * after a failed load the container keeps the visibility the layout gave it.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
