/*
 * Drives a RecyclerView that shows a header of checkable chips, built from the chips list, above
 * one row per CampItem. Each position has its own view type, and the header-or-row decision
 * reaches each holder through the headerShown flag that onCreateViewHolder sets right before
 * constructing it. Camp rows show a Glide thumbnail or a placeholder, the name, the address and
 * categories; a row tap goes to MyPageCampOpenListener and chip changes go to
 * MyPageGroupChipListener, and camp rows get no long-click listener.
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

public class CampMapAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CampItem> camps;
    public final List<String> chips;
    /**
     * Handoff from onCreateViewHolder to the CampMapHolder constructor; it is only meaningful
     * during that one call.
     */
    public boolean headerShown = false;

    public CampMapAdapter(final Context context, final List<CampItem> camps, final List<String> chips) {
        this.context = context;
        this.camps = camps;
        this.chips = chips;
    }

    @Override
    public int getItemViewType(final int position) {
        // Returning the position makes position 0 the only type-0 row, which is inflated as the
        // header.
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
        return new CampMapHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final CampMapHolder p = (CampMapHolder) holder;
        if (!p.isHeader) {
            // Subtracts one because the header sits at position 0.
            final CampItem m = camps.get(position - 1);
            final Resources res = context.getResources();
            final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
            final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.itemView.setLayoutParams(params);
            // Positions run from 1 to camps.size(); the first row gets the larger top padding and
            // the last the larger bottom padding. A single camp is both first and last, and the
            // first branch wins.
            if (position == 1)
                p.itemView.setPadding(padding, padding, padding, margin);
            else if (position == camps.size())
                p.itemView.setPadding(padding, margin, padding, padding);
            else
                p.itemView.setPadding(padding, margin, padding, margin);

            // An empty firstImageUrl shows the placeholder drawable stretched to fit; null still
            // goes to Glide. The clear call stops any earlier Glide load into this recycled view.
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
                // Setting VISIBLE here keeps the thumbnail shown even if the view was hidden
                // elsewhere.
                p.thumbnail.setVisibility(View.VISIBLE);
            }
            // The listener holds the holder, so the position it acts on is read when the tap
            // happens.
            p.itemView.setOnClickListener(new MyPageCampOpenListener(this, p));
            p.title.setText(m.facilityName);
            p.address.setText(m.getAddress());

            // Turns "x,y" into "x, y"; a value without commas is shown as is.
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
            p.chipGroup.setOnCheckedChangeListener(new MyPageGroupChipListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header row to the camp count.
        return camps.size() + 1;
    }

    public class CampMapHolder extends RecyclerView.ViewHolder {
        public boolean isHeader;
        public ImageView thumbnail;
        public TextView noImageLabel;
        public TextView title, address, category;
        public ChipGroup chipGroup;

        public CampMapHolder(@NonNull final View itemView) {
            super(itemView);
            // Reads the flag that onCreateViewHolder set just before this constructor ran.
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
                    c.setId(i);
                    chipGroup.addView(c, params);
                }
                // Checks the first chip by default, which is skipped when the chips list is empty.
                final Chip c = (Chip) chipGroup.getChildAt(0);
                if (c != null)
                    c.setChecked(true);
            }
        }
    }
}
