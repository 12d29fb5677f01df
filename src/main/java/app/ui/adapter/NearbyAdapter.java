/*
 * Lays out CampSite entries as fixed-width cards from list_near in a horizontal row. The
 * constructor reads two parallel string arrays, codes and their display types, and converts five
 * dp spacings to pixels. onCreateViewHolder works out the card width and thumbnail size and stores
 * them in shared fields that NearbyViewHolder and onBindViewHolder then read, so it must run
 * before either. Each bind sets margins by position, loads the site image or a bundled drawable,
 * and attaches a NearbyClickListener. It then writes the name, subtitle, distance and a category
 * label looked up by code.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.CampActivity;

import app.model.CampSite;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NearbyAdapter extends RecyclerView.Adapter {
    // member variables
    public final Context context;
    public final ArrayList<CampSite> items;
    /**
     * codes and types are matched by index, so types needs an entry for every index that codes
     * has.
     */
    public final List<String> codes;
    public final List<String> types;

    /**
     * Written by onCreateViewHolder and read by onBindViewHolder. Its value depends on
     * items.size() at the moment the holder was created.
     */
    public int imageWidth;
    public ConstraintLayout.LayoutParams imageParams;
    public final float largeSpacing;
    public final float mediumSpacing;
    public final float smallSpacing;
    public final float tinySpacing;
    /**
     * Pixel values are kept as floats and truncated at each use; at density 3.0 they are 96, 48,
     * 24, 12 and 6px.
     */
    public final float minSpacing;

    public NearbyAdapter(Context context, ArrayList<CampSite> items) {
        this.context = context;
        this.items = items;
        codes = Arrays.asList(context.getResources().getStringArray(R.array.array_code));
        types = Arrays.asList(context.getResources().getStringArray(R.array.array_type));
        // initialise dp
        Resources r = context.getResources();
        largeSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,32f, r.getDisplayMetrics());
        mediumSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16f, r.getDisplayMetrics());
        smallSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8f, r.getDisplayMetrics());
        tinySpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4f, r.getDisplayMetrics());
        minSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2f, r.getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // get item
        NearbyViewHolder itemHolder = (NearbyViewHolder) holder;
        CampSite item = items.get(position);
        // set item layout
        RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // set item margins
        if (items.size() == 1) {
            // A lone card gets 16dp on both sides. Otherwise the first and last cards get 16dp on
            // their outer edge, and each inner gap is 8dp + 8dp = 16dp. Every card gets 4dp on top
            // and 2dp at the bottom.
            itemParams.setMargins((int) mediumSpacing, (int) tinySpacing, (int) mediumSpacing, (int) minSpacing);
        } else if (position == 0){
            itemParams.setMargins((int) mediumSpacing, (int) tinySpacing, (int) smallSpacing, (int) minSpacing);
        } else if (position == items.size()-1) {
            itemParams.setMargins((int) smallSpacing, (int) tinySpacing, (int) mediumSpacing, (int) minSpacing);
        } else {
            itemParams.setMargins((int) smallSpacing, (int) tinySpacing, (int) smallSpacing, (int) minSpacing);
        }
        itemHolder.itemView.setLayoutParams(itemParams);

        // set image view
        if (item.imageLink != null && item.imageLink.equals("")) {
            // no image available
            Glide.with(context).clear(itemHolder.thumbnail);
            // Taken only for a non-null empty link, after any pending Glide load on the recycled
            // view has been cleared.
            itemHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            itemHolder.thumbnail.setImageResource(R.drawable.history);
            itemHolder.noImageText.setVisibility(View.VISIBLE);
        } else {
            // set new image view
            itemHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            // Same Glide options as the other lists: 16-bit decode, source data cached on disk,
            // and high priority.
            Glide.with(context)
                    .load(item.imageLink)
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .priority(Priority.HIGH))
                    .into(itemHolder.thumbnail);
            // Both views are reset because a recycled card may still show the no-image label.
            itemHolder.noImageText.setVisibility(View.INVISIBLE);
            itemHolder.thumbnail.setVisibility(View.VISIBLE);
        }

        // set listener
        itemHolder.itemView.setOnClickListener(new NearbyClickListener(this, itemHolder));
        itemHolder.title.setText(item.placeName);
        itemHolder.address.setText(item.subTitle);
        // The distance is set only when the context is a CampActivity. Metres are divided by 1000
        // and shown with two decimals in the default locale, e.g. 1234 gives "1.23km".
        if (context instanceof CampActivity) {
            itemHolder.count.setText(String.format("%.2f", ((float)item.distanceMetres/1000f)) + "km");
        }
        // The first match of the code in codes picks the label at the same index in types. An
        // unknown code clears the label so a recycled card does not keep an old one.
        if (codes.contains(item.categoryCode)) {
            itemHolder.category.setText(types.get(codes.indexOf(item.categoryCode)));
        } else {
            itemHolder.category.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_near, parent, false);
        // One card gets the full screen width minus 32dp; with more, that span is divided by 1.15.
        // For example, with a 1080px screen at density 3.0 the span is 1080 - 96 = 984px for one
        // card, and 984 / 1.15 ≈ 855px for several.
        if (items.size() == 1) {
            imageWidth = (int) (AppUtils.screenWidth(context) - largeSpacing);
        } else {
            imageWidth = (int) ((AppUtils.screenWidth(context) - largeSpacing) / 1.15);
        }
        view.getLayoutParams().width = imageWidth;
        // image height is always based on the multi-item width
        imageParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) ((int) ((AppUtils.screenWidth(context) - largeSpacing) / 1.15) * .5f));
        return new NearbyViewHolder(view);
    }

    public class NearbyViewHolder extends RecyclerView.ViewHolder {
        // UI elements
        public final TextView   noImageText;
        public final ImageView  thumbnail;
        public final TextView   title;
        public final TextView   address;
        public final TextView   category;
        public final TextView   count;

        /**
         * As an inner class it reads the adapter's current imageParams. The no-image label gets
         * new params with the same width and height, so it matches the thumbnail's size.
         */
        public NearbyViewHolder(View item) {
            super(item);
            // intialise UI elements
            thumbnail = item.findViewById(R.id.iv_thumbnail);
            thumbnail.setLayoutParams(imageParams);
            noImageText  = item.findViewById(R.id.tv_no_image);
            noImageText.setLayoutParams(new ConstraintLayout.LayoutParams(imageParams.width, imageParams.height));
            title     = item.findViewById(R.id.tv_title);
            address   = item.findViewById(R.id.tv_address);
            category  = item.findViewById(R.id.tv_category);
            count     = item.findViewById(R.id.tv_count);
        }
    }
}
