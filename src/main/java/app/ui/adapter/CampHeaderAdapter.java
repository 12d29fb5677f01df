/*
 * Shows a list whose first row is a header of checkable category chips, with one CampItem per
 * remaining row, offset by one. getItemViewType returns the position itself, so onCreateViewHolder
 * treats type 0 as the header. It records that choice in the shared hasHeader flag just before
 * building a HeaderViewHolder, whose constructor reads the flag to pick which views to look up, so
 * the two must run in that order. onBindViewHolder then fills camp rows or attaches a chip
 * listener to the header.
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

public class CampHeaderAdapter extends RecyclerView.Adapter {

    /**
     * Written by onCreateViewHolder and read by the HeaderViewHolder constructor right after; it
     * carries only that one header-or-row choice between the two calls.
     */
    public boolean hasHeader = false;
    public final Context context;
    public final List<CampItem> camps;
    public final List<String> categories;

    public CampHeaderAdapter(Context context, List<CampItem> camps, List<String> categoryList) {
        this.context = context;
        this.camps = camps;
        this.categories = categoryList;
    }

    // one extra row for the category header at position 0
    @Override
    public int getItemCount() {
        return camps.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        if (!viewHolder.isHeaderView) {
            // Row positions start at 1 because position 0 is the header, so position 1 maps to
            // camps.get(0).
            CampItem item = camps.get(position - 1);
            Resources r = context.getResources();
            // Converts 4 dp and 8 dp to pixels for the screen density, e.g. 8 dp becomes 16 px at
            // density 2.0; the cast truncates.
            int smallSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());
            int largeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewHolder.itemView.setLayoutParams(params);
            // The first camp row gets the larger top gap and the last row (position camps.size())
            // the larger bottom gap; with a single camp both tests match, the first branch wins,
            // and that row keeps a small bottom gap.
            if (position == 1) {
                viewHolder.itemView.setPadding(largeSpacing, largeSpacing, largeSpacing, smallSpacing);
            } else if (position == camps.size()) {
                viewHolder.itemView.setPadding(largeSpacing, smallSpacing, largeSpacing, largeSpacing);
            } else {
                viewHolder.itemView.setPadding(largeSpacing, smallSpacing, largeSpacing, smallSpacing);
            }
            // Only a non-null empty URL shows the placeholder and the no-image label; clearing the
            // Glide target first keeps an earlier load from replacing the placeholder. A null URL
            // goes to the else branch and is passed to Glide.
            if (item.firstImageUrl != null && item.firstImageUrl.equals("")) {
                Glide.with(context).clear(viewHolder.thumbnail);
                viewHolder.thumbnail.setImageResource(R.drawable.history);
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.noImageText.setVisibility(View.VISIBLE);
            } else {
                // Scale type and label visibility are reset here because an earlier bind of this
                // holder may have left the placeholder settings.
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(item.firstImageUrl)
                        .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.DATA).priority(Priority.HIGH))
                        .into(viewHolder.thumbnail);
                viewHolder.noImageText.setVisibility(View.INVISIBLE);
                viewHolder.thumbnail.setVisibility(View.VISIBLE);
            }
            // A new MyPageCampClickListener holding this adapter and the holder replaces any
            // listener from an earlier bind.
            viewHolder.itemView.setOnClickListener(new MyPageCampClickListener(this, viewHolder));
            viewHolder.titleText.setText(item.facilityName);
            viewHolder.addressText.setText(item.getAddress());
            // Rejoins the comma-separated induty value with a comma and space, e.g. "A,B" becomes
            // "A, B"; pieces are not trimmed, so "A, B" becomes "A,  B".
            String[] category = item.induty.split(",");
            StringBuilder categoryBuilder = new StringBuilder();
            for (int i = 0; i < category.length; i++) {
                if (i == 0) {
                    categoryBuilder.append(category[i]);
                } else {
                    categoryBuilder.append(", ").append(category[i]);
                }
            }
            viewHolder.categoryText.setText(categoryBuilder.toString());
        } else {
            // The header only gets its chip listener here; the chips themselves are added once, in
            // the HeaderViewHolder constructor.
            viewHolder.chipGroup.setOnCheckedChangeListener(new MyPageTypeChipListener(this));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Type 0 comes only from position 0; every other position has its own type, so a row
        // holder is only ever reused at its own position.
        if (viewType == 0) {
            hasHeader = true;
            itemView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
        } else {
            hasHeader = false;
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        return new HeaderViewHolder(itemView);
    }

    // every position is its own view type, so type 0 is the header
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public boolean isHeaderView;
        public ImageView thumbnail;
        public TextView noImageText;
        public TextView titleText;
        public TextView addressText;
        public TextView categoryText;
        public ChipGroup chipGroup;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Takes the flag set by onCreateViewHolder immediately before; a holder built any
            // other way would get whatever value was left there.
            this.isHeaderView = hasHeader;
            if (!isHeaderView) {
                thumbnail = itemView.findViewById(R.id.iv_thumbnail);
                noImageText = itemView.findViewById(R.id.tv_no_image);
                titleText = itemView.findViewById(R.id.tv_title);
                addressText = itemView.findViewById(R.id.tv_address);
                categoryText = itemView.findViewById(R.id.tv_category);
            } else {
                chipGroup = itemView.findViewById(R.id.chipGroup);
                ChipGroup.LayoutParams layout = new ChipGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < categories.size(); i++) {
                    Chip chip = new Chip(context, null);
                    chip.setCheckable(true);
                    chip.setTextAppearance(context, R.style.ChipText);
                    chip.setText(categories.get(i));
                    // Each chip's id equals its index in categories.
                    chip.setId(i);
                    chipGroup.addView(chip, layout);
                }
                // Checks the first chip by default; with an empty category list there is no child
                // 0, so nothing is checked.
                Chip defaultChip = (Chip) chipGroup.getChildAt(0);
                if (defaultChip != null) {
                    defaultChip.setChecked(true);
                }
            }
        }
    }
}
