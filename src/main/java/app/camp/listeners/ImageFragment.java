/*
 * Fragment that shows one image from a path or URL given at creation. newInstance stores the path
 * in the arguments bundle, onCreate reads it back into imagePath, and onCreateView inflates
 * list_image, sets a PhotoClickListener on the root view and has Glide load the image into its
 * ImageView.
 */
package app.camp.listeners;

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

public class ImageFragment extends Fragment {
    public String imagePath;

    public static ImageFragment newInstance(String imagePath) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // Keeping the path in the arguments rather than a constructor lets the system recreate the
        // fragment with the same path.
        args.putString("imagePath", imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if the fragment was built without
        // newInstance.
        imagePath = requireArguments().getString("imagePath");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_image, container, false);
        ImageView imageView = rootView.findViewById(R.id.imageView);
        rootView.setOnClickListener(new PhotoClickListener(this));
        // PREFER_RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha;
        // DiskCacheStrategy.DATA caches the original fetched data rather than the resized result.
        Glide.with(this.requireActivity()).load(this.imagePath)
                .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.DATA).priority(Priority.HIGH))
                .into(imageView);
        return rootView;
    }
}
