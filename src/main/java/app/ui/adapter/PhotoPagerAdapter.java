/*
 * Pages through an array of photo URLs in a ViewPager, with one zoomable PhotoView per page.
 * instantiateItem inflates list_photo, starts a Glide load for that position's URL, adds the view
 * to the container and returns it as the page key. isViewFromObject matches that key by identity,
 * and destroyItem removes it from the container.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyletia.android.campinghi.R;

import java.util.Objects;

public class PhotoPagerAdapter extends PagerAdapter {
    // member variables
    public final String[] photoUrls;
    public Context context;
    public LayoutInflater inflater;

    public PhotoPagerAdapter(Context context, String[] photoUrls){
        this.context = context;
        this.photoUrls = photoUrls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of failing on length.
        return (photoUrls != null) ? photoUrls.length : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // list_photo's root must be a LinearLayout, since both this cast and the one in
        // destroyItem depend on it.
        return view == (LinearLayout) o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position){
        // inflate image layout
        View item = inflater.inflate(R.layout.list_photo, container, false);
        // image view
        PhotoView photoImage = item.findViewById(R.id.photoView);
        // load image
        Glide.with(Objects.requireNonNull(context))
             .load(photoUrls[position])
             .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565)
             .diskCacheStrategy(DiskCacheStrategy.DATA)
             .priority(Priority.HIGH))
             .into(photoImage);
        // add to container
        container.addView(item);
        // The inflated view, not the position, is the key the pager passes back to
        // isViewFromObject and destroyItem. It is inflated with attachToRoot false and then added
        // explicitly above, so it is attached exactly once.
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object){
        LinearLayout layout = (LinearLayout) object;
        container.removeView(layout);
    }
}
