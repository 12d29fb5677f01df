/*
 * Feeds a RecyclerView with one header row followed by one row per CampItem. The header holds a
 * ChipGroup built from the chips list, with the first chip checked, and gets a
 * SearchSortChipListener. Each camp row shows a Glide thumbnail or a built-in placeholder, the
 * name, the address and comma-joined categories, and gets click and long-click listeners. The row
 * kind reaches each new holder through the shared headerShown flag, so a holder must be
 * constructed right after onCreateViewHolder sets it.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.cyletia.android.campinghi.R;

import app.model.CampItem;

import java.util.List;

public class CampListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CampItem> camps;
    public final List<String> chips;
    /**
     * Written by onCreateViewHolder just before it constructs a holder, and read once by the
     * holder constructor to decide which views to look up.
     */
    public boolean headerShown = false;

    public CampListAdapter(final Context context, final List<CampItem> camps, final List<String> chips) {
        this.context = context;
        this.camps = camps;
        this.chips = chips;
    }

    @Override
    public int getItemViewType(final int position) {
        // Every position gets its own view type, so only position 0 has type 0 and becomes the
        // header, and a holder is only reused for the same position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View itemView;
        if (viewType == 0) {
            headerShown = true;
            itemView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
        } else {
            headerShown = false;
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        return new CampListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final CampListHolder p = (CampListHolder) holder;
        if (!p.isHeader) {
            // Rows are shifted by one for the header, so position 1 maps to camps index 0.
            final CampItem m = camps.get(position - 1);
            final Resources res = context.getResources();
            final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
            final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.itemView.setLayoutParams(params);
            // The first camp row gets full padding on top and the last gets it on the bottom, with
            // the smaller margin between rows. With three camps, positions 1 and 3 are the ends;
            // with one camp, position 1 matches the first branch, so its bottom is only the
            // margin.
            if (position == 1)
                p.itemView.setPadding(padding, padding, padding, margin);
            else if (position == camps.size())
                p.itemView.setPadding(padding, margin, padding, padding);
            else
                p.itemView.setPadding(padding, margin, padding, margin);

            // Only an empty string selects the placeholder; a null URL takes the Glide branch.
            // Clearing first cancels any Glide request still pending for this view, so it cannot
            // overwrite the placeholder later.
            if (m.firstImageUrl != null && m.firstImageUrl.equals("")) {
                Glide.with(context).clear(p.thumbnail);
                p.thumbnail.setImageResource(R.drawable.history);
                p.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                p.noImageLabel.setVisibility(View.VISIBLE);
            } else {
                p.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context)
                        .load(m.firstImageUrl)
                        .apply(((RequestOptions) new RequestOptions()
                                .format(DecodeFormat.PREFER_RGB_565)
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                                .priority(Priority.HIGH))
                        .into(p.thumbnail);
                p.noImageLabel.setVisibility(View.INVISIBLE);
                p.thumbnail.setVisibility(View.VISIBLE);
            }

            // Fresh listeners are made on each bind; each keeps this adapter and holder.
            p.itemView.setOnClickListener(new SearchItemClickListener(this, p));
            p.itemView.setOnLongClickListener(new SearchItemLongClickListener(this, p));
            p.title.setText(m.facilityName);
            p.address.setText(m.getAddress());

            // Rejoins the comma-separated induty value with a space after each comma, so "a,b,c"
            // becomes "a, b, c"; split drops trailing empty pieces.
            final String[] arr = m.induty.split(",");
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < arr.length; i++) {
                if (i == 0)
                    sb.append(arr[i]);
                else {
                    sb.append(", ");
                    sb.append(arr[i]);
                }
            }
            p.category.setText(sb.toString());
        } else {
            p.chipGroup.setOnCheckedChangeListener(new SearchSortChipListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty camps list still shows the header.
        return camps.size() + 1;
    }

    /**
     * Non-static so the constructor can read headerShown, chips and context from the adapter that
     * creates it.
     */
    public class CampListHolder extends RecyclerView.ViewHolder {
        public boolean isHeader;
        public ImageView thumbnail;
        public TextView noImageLabel;
        public TextView title, address, category;
        public ChipGroup chipGroup;

        public CampListHolder(@NonNull final View itemView) {
            super(itemView);
            isHeader = headerShown;
            if (!isHeader) {
                thumbnail = itemView.findViewById(R.id.iv_thumbnail);
                noImageLabel = itemView.findViewById(R.id.tv_no_image);
                title = itemView.findViewById(R.id.tv_title);
                address = itemView.findViewById(R.id.tv_address);
                category = itemView.findViewById(R.id.tv_category);
            } else {
                chipGroup = itemView.findViewById(R.id.chipGroup);
                final ChipGroup.LayoutParams params = new ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < chips.size(); i++) {
                    final Chip c = new Chip(context, null);
                    c.setCheckable(true);
                    c.setTextAppearance(context, R.style.ChipText);
                    c.setText(chips.get(i));
                    // The chip id equals its index in chips, so a checked id identifies the chosen
                    // entry.
                    c.setId(i);
                    chipGroup.addView(c, params);
                }
                // The first chip starts checked; with an empty chips list there is no child and
                // nothing is checked.
                final Chip c = (Chip) chipGroup.getChildAt(0);
                if (c != null)
                    c.setChecked(true);
            }
        }
    }
}
