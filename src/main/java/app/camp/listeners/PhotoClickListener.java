package app.camp.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.DetailActivity;
import com.cyletia.android.campinghi.Ui.PhotoActivity;

/**
 * Opens PhotoActivity at the tapped image when the fragment sits in a CampActivity or a
 * DetailActivity. Any other host ignores the tap.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final ImageFragment fragment;

    public PhotoClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ImageFragment fragment = this.fragment;
        if (fragment.getActivity() instanceof CampActivity) {
            Activity activity = fragment.getActivity();
            CampActivity activity2 = (CampActivity) activity;
            // indexOf returns -1 when imagePath is not in imageUrls, and that value is passed on
            // as is.
            int index = activity2.imageUrls.indexOf(fragment.imagePath);

            Intent intent = new Intent(activity2, PhotoActivity.class);
            // Camp screens send extra_camp_info and detail screens send extra_tour_info. The image
            // list and index use the same keys for both.
            intent.putExtra("extra_camp_info", activity2.camp);
            intent.putExtra("extra_image_info", activity2.imageUrls);
            intent.putExtra("extra_index_info", index);
            activity2.startActivity(intent);
        } else if (fragment.getActivity() instanceof DetailActivity) {
            Activity activity3 = fragment.getActivity();
            DetailActivity activity4 = (DetailActivity) activity3;
            int index = activity4.imageUrls.indexOf(fragment.imagePath);

            Intent intent = new Intent(activity4, PhotoActivity.class);
            intent.putExtra("extra_tour_info", activity4.tourInfo);
            intent.putExtra("extra_image_info", activity4.imageUrls);
            intent.putExtra("extra_index_info", index);
            activity4.startActivity(intent);
        }
    }
}
