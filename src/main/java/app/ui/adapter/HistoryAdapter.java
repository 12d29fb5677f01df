/*
 * Fills list_item rows with CampItem records for a history list. onCreateViewHolder inflates a row
 * into a HistoryViewHolder. onBindViewHolder loads the first image or a bundled history drawable,
 * attaches a HistoryClickListener that carries the adapter and the holder, and sets the name,
 * address and categories. Rows get no position-based padding. The adapter shares the caller's list
 * and reads it on every bind.
 */
package app.ui.adapter;

import android.content.Context;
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

public class HistoryAdapter extends RecyclerView.Adapter {
    // member variables
    public final Context context;
    public final List<CampItem> items;

    public HistoryAdapter(Context context, List<CampItem> items) {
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
        final HistoryViewHolder itemHolder = (HistoryViewHolder) holder;
        // This bind sets no layout params or padding, so rows keep whatever list_item declares.
        CampItem item = items.get(position);

        // set image view
        if (item.firstImageUrl != null && item.firstImageUrl.equals("")) {
            // no image available
            Glide.with(context).clear(itemHolder.thumbnail);
            // Only a non-null empty URL gets this drawable. Clearing Glide first stops a late load
            // for a recycled row from overwriting it.
            itemHolder.thumbnail.setImageResource(R.drawable.history);
            itemHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            itemHolder.noImageText.setVisibility(View.VISIBLE);
        } else {
            // set new image view
            itemHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Decodes at 16 bits per pixel, caches the fetched source data on disk, and asks for
            // high priority.
            Glide.with(context)
                    .load(item.firstImageUrl)
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .priority(Priority.HIGH))
                    .into(itemHolder.thumbnail);
            // Both views are reset because a recycled holder may still show the no-image label.
            itemHolder.noImageText.setVisibility(View.INVISIBLE);
            itemHolder.thumbnail.setVisibility(View.VISIBLE);
        }

        // set history listener
        itemHolder.itemView.setOnClickListener(new HistoryClickListener(this, itemHolder));

        itemHolder.title.setText(item.facilityName);
        itemHolder.address.setText(item.getAddress());

        // Rejoins the comma-separated categories with ", ", e.g. "x,y" gives "x, y". induty must
        // be non-null, and a trailing comma adds nothing because split drops trailing empty
        // pieces.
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
        return new HistoryViewHolder(view);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        // UI elements
        public final TextView   noImageText;
        public final ImageView  thumbnail;
        public final TextView   title;
        public final TextView   address;
        public final TextView   category;

        /**
         * Looks up each subview once per inflated row so that every later bind reuses the
         * references.
         */
        public HistoryViewHolder(View itemView) {
            super(itemView);
            // intialise UI elements
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            noImageText  = itemView.findViewById(R.id.tv_no_image);
            title     = itemView.findViewById(R.id.tv_title);
            address   = itemView.findViewById(R.id.tv_address);
            category  = itemView.findViewById(R.id.tv_category);
            TextView distance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
