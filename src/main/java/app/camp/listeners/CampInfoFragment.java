/*
 * Pager page that shows one camp's cover image and, when tapped inside MainActivity, opens that
 * camp's detail screen. The camp comes from the "campInfo" argument read in onCreate, which must
 * run before onCreateView uses it. Glide loads the image, and the click looks the camp up again in
 * MainActivity.apiCamps by contentId.
 */
package app.camp.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MainActivity;

import app.model.CampItem;

public class CampInfoFragment extends Fragment {
    public CampItem campInfo;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment must be created with a bundle holding a CampItem under "campInfo".
        campInfo = (CampItem) this.requireArguments().getSerializable("campInfo");
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_hot, container, false);
        ImageView learningCover = view.findViewById(R.id.iv_thumbnail);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the host is any other activity, the tap does nothing.
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    CampItem campInfo1 = campInfo;
                    // Open the matching camp from the full list
                    for (CampItem campInfo2 : mainActivity.apiCamps) {
                        // The first apiCamps entry with the same contentId is opened and the
                        // search stops. With no match, nothing happens.
                        if (campInfo2.contentId == campInfo1.contentId) {
                            mainActivity.startCampActivity(campInfo2);
                            break;
                        }
                    }
                }
            }
        });
        // RGB_565 decodes at two bytes per pixel instead of four, DATA caches the downloaded
        // source on disk, and HIGH priority puts this load ahead of normal-priority requests.
        Glide.with(requireActivity()).load(campInfo.firstImageUrl)
                .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.DATA).priority(Priority.HIGH))
                .into(learningCover);
        return view;
    }
}
