/*
 * Opens PhotoActivity when an image fragment is tapped. It passes the host screen's place data,
 * its whole image URL list and the position of the tapped image. Only CampActivity and
 * DetailActivity hosts are handled; with any other host, or no host at all, the tap does nothing.
 */
package app.camp.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.DetailActivity;
import com.cyletia.android.campinghi.Ui.PhotoActivity;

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
            CampActivity campScreen = (CampActivity) activity;
            // indexOf gives the position of the first matching URL, so duplicate URLs map to the
            // first copy, and a path missing from the list yields -1.
            int index = campScreen.imageUrls.indexOf(fragment.imagePath);

            Intent intent = new Intent(campScreen, PhotoActivity.class);
            // A camp host sends its data under extra_camp_info, while a detail host uses
            // extra_tour_info. Both send the URL list and index under the same keys.
            intent.putExtra("extra_camp_info", campScreen.camp);
            intent.putExtra("extra_image_info", campScreen.imageUrls);
            intent.putExtra("extra_index_info", index);
            campScreen.startActivity(intent);
        } else if (fragment.getActivity() instanceof DetailActivity) {
            Activity hostActivity = fragment.getActivity();
            DetailActivity detailScreen = (DetailActivity) hostActivity;
            int index = detailScreen.imageUrls.indexOf(fragment.imagePath);

            Intent intent = new Intent(detailScreen, PhotoActivity.class);
            intent.putExtra("extra_tour_info", detailScreen.tourInfo);
            intent.putExtra("extra_image_info", detailScreen.imageUrls);
            intent.putExtra("extra_index_info", index);
            detailScreen.startActivity(intent);
        }
    }
}
