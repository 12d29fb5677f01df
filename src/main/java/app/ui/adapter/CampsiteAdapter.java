/*
 * Binds a list of CampItem records into vertical RecyclerView rows inflated from list_item.
 * onCreateViewHolder inflates a row and caches its subviews in CampViewHolder, and
 * onBindViewHolder fills them for one position. Each bind pads the row by position, loads the
 * first image through Glide or shows a bundled camping drawable, and attaches a CampClickListener
 * that gets this adapter and the holder. It then writes the name, address and a reformatted
 * category list. The context and list given to the constructor are shared by every bind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyletia.android.campinghi.R;

import app.model.CampItem;

import java.util.List;

public class CampsiteAdapter extends RecyclerView.Adapter {
    // member variables
    public final Context context;
    /**
     * Stored by reference, so getItemCount and each bind read the list's current contents; any
     * change to it must be followed by the usual adapter notify call.
     */
    public final List<CampItem> items;

    public CampsiteAdapter(Context context, List<CampItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // get item
        CampViewHolder itemHolder = (CampViewHolder) holder;
        CampItem item = items.get(position);
        // spacing
        Resources r = context.getResources();
        // Converts 4dp and 8dp to pixels for this display and truncates them, e.g. at density 2.0
        // they become 8px and 16px.
        int mediumSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, r.getDisplayMetrics());
        int largeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, r.getDisplayMetrics());

        // set item parameters
        ViewGroup.LayoutParams itemParam = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemHolder.itemView.setLayoutParams(itemParam);
        // Padding is chosen so that two adjacent rows give 4dp + 4dp = 8dp between them, the same
        // as the 8dp outer edge at the top of the first row and the bottom of the last. Right
        // padding is always 0. A one-item list takes the position 0 branch, so its bottom gets
        // 4dp.
        if (position == 0) {
            // first item
            itemHolder.itemView.setPadding(largeSpacing, largeSpacing, 0, mediumSpacing);
        } else if (position == items.size()-1) {
            // last item
            itemHolder.itemView.setPadding(largeSpacing, mediumSpacing, 0, largeSpacing);
        } else {
            // middle item
            itemHolder.itemView.setPadding(largeSpacing, mediumSpacing, 0, mediumSpacing);
        }

        // set image view
        if (item.firstImageUrl != null && item.firstImageUrl.equals("")) {
            // no image available
            Glide.with(context).clear(itemHolder.thumbnail);
            // Glide.clear above cancels any load still pending for this recycled view, so a late
            // result cannot replace the drawable. Only a non-null empty URL reaches this branch; a
            // null URL goes to the Glide load below.
            itemHolder.thumbnail.setImageResource(R.drawable.camping);
            itemHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            itemHolder.noImageText.setVisibility(View.VISIBLE);
        } else {
            // set new image view
            itemHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // RGB_565 decodes at 16 bits per pixel instead of 32, DATA keeps the downloaded source
            // bytes in the disk cache, and HIGH priority moves these loads ahead of normal ones.
            Glide.with(context)
                    .load(item.firstImageUrl)
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .priority(Priority.HIGH))
                    .into(itemHolder.thumbnail);
            // Both views are reset here because a recycled holder may still carry the no-image
            // state from an earlier position.
            itemHolder.noImageText.setVisibility(View.INVISIBLE);
            itemHolder.thumbnail.setVisibility(View.VISIBLE);
        }

        // set camp listener
        itemHolder.itemView.setOnClickListener(new CampClickListener(this, itemHolder));

        itemHolder.title.setText(item.facilityName);
        itemHolder.address.setText(item.getAddress());

        // Splits induty on commas and rejoins the parts with a comma and a space, e.g. "a,b,c"
        // becomes "a, b, c". Existing spaces are kept, split drops trailing empty pieces, and
        // induty must be non-null.
        String[] catArray = item.induty.split(",");
        StringBuilder catBuilder = new StringBuilder();
        for(int i=0; i<catArray.length; i++) {
            if (i == 0) {
                catBuilder.append(catArray[i]);
            } else {
                catBuilder.append(", ");
                catBuilder.append(catArray[i]);
            }
        }
        String category = catBuilder.toString();
        itemHolder.category.setText(category);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item, parent, false);
        return new CampViewHolder(view);
    }

    public static class CampViewHolder extends RecyclerView.ViewHolder {
        // UI elements
        public final TextView   noImageText;
        public final ImageView  thumbnail;
        public final TextView   title;
        public final TextView   address;
        public final TextView   category;

        public CampViewHolder(View itemView) {
            super(itemView);
            // intialise UI elements
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            noImageText  = itemView.findViewById(R.id.tv_no_image);
            title     = itemView.findViewById(R.id.tv_title);
            address   = itemView.findViewById(R.id.tv_address);
            category  = itemView.findViewById(R.id.tv_category);
        }
    }
}
