/*
 * Lists CampSummary reviews in a RecyclerView under a header row of chips, whose labels come from
 * the rating_array string resource. Each review row shows title, star rating, comment, an image
 * chosen from imageUrl, campImagePath or a placeholder, and, only inside MyPageActivity, the intro
 * text. The header gets a MyPageSortChipListener and every review row a MyPageItemMenuListener.
 * Like the other header adapters, each position has its own view type and the header decision
 * passes to the holder through headerShown, set just before the holder is built.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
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
import com.cyletia.android.campinghi.Ui.MyPageActivity;

import app.model.CampSummary;

import java.util.Arrays;
import java.util.List;

public class ReviewAdapter2 extends RecyclerView.Adapter {
    public final Context context;
    public final List<CampSummary> reviews;
    /**
     * Loaded once in the constructor; it supplies both the chip labels and the number of chips.
     */
    public final List<String> ratingLabels;
    public boolean headerShown = false;

    public ReviewAdapter2(final Context context, final List<CampSummary> reviews) {
        this.context = context;
        this.reviews = reviews;
        final Resources res = context.getResources();
        ratingLabels = Arrays.asList(res.getStringArray(R.array.rating_array));
    }

    @Override
    public int getItemViewType(final int position) {
        // Position 0 is the only type-0 row, so it alone becomes the header.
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
            itemView = LayoutInflater.from(context).inflate(R.layout.list_review_2, parent, false);
        }
        return new ReviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ReviewHolder p = (ReviewHolder) holder;
        if (!p.isHeader) {
            // position 0 is the header row
            position--;
            // After the decrement, position indexes reviews directly, from 0 to reviews.size() -
            // 1.
            final CampSummary campSummary = reviews.get(position);
            // "".split(",") gives one empty string, but a value made only of commas gives an empty
            // array. Both cases fall back to the campImagePath field below.
            final String[] arr = campSummary.imageUrl.split(",");

            final Resources res = context.getResources();
            final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
            final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.itemView.setLayoutParams(params);
            // Unlike the camp lists, the right padding is always 0. With three reviews, index 0
            // gets full top padding and index 2 full bottom padding.
            if (position == 0)
                p.itemView.setPadding(padding, padding, 0, margin);
            else if (position == reviews.size() - 1)
                p.itemView.setPadding(padding, margin, 0, padding);
            else
                p.itemView.setPadding(padding, margin, 0, margin);

            p.title.setText(campSummary.title);
            // Concatenating with an empty string turns the rating into its text form.
            p.rating.setText(campSummary.starRating + "");
            p.comment.setText(campSummary.comment);

            // Outside MyPageActivity the name view keeps whatever text the layout gives it.
            if (context instanceof MyPageActivity) {
                p.name.setText(campSummary.intro);
            }

            // Image source order: the first imageUrl entry, then campImagePath, then the built-in
            // drawable with the no-image label shown.
            if (arr.length != 0) {
                if (arr[0].equals("")) {
                    // campImagePath must be non-null here, since equals is called on it.
                    if (campSummary.campImagePath.equals("")) {
                        Glide.with(context).clear(p.thumbnail);
                        p.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                        p.thumbnail.setImageResource(R.drawable.history);
                        p.noImageLabel.setVisibility(View.VISIBLE);
                    } else {
                        p.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(context)
                                .load(campSummary.campImagePath)
                                .apply(((RequestOptions) new RequestOptions()
                                        .format(DecodeFormat.PREFER_RGB_565)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                                        .priority(Priority.HIGH))
                                .into(p.thumbnail);
                        // GONE removes the label from layout, where the camp adapters use
                        // INVISIBLE.
                        p.noImageLabel.setVisibility(View.GONE);
                    }
                } else {
                    // An image from imageUrl is centered without scaling, while campImagePath
                    // images are center-cropped.
                    p.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                    p.noImageLabel.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(arr[0])
                            .apply(((RequestOptions) new RequestOptions()
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                                    .priority(Priority.HIGH))
                            .into(p.thumbnail);
                }
            } else {
                // Reached when imageUrl holds only commas, so split returns no pieces.
                if (campSummary.campImagePath.equals("")) {
                    Glide.with(context).clear(p.thumbnail);
                    p.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                    p.thumbnail.setImageResource(R.drawable.history);
                    p.noImageLabel.setVisibility(View.VISIBLE);
                } else {
                    p.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(context)
                            .load(campSummary.campImagePath)
                            .apply(((RequestOptions) new RequestOptions()
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                                    .priority(Priority.HIGH))
                            .into(p.thumbnail);
                    p.noImageLabel.setVisibility(View.GONE);
                }
            }

            // Each bind attaches a new listener holding this adapter and holder.
            p.itemView.setOnClickListener(new MyPageItemMenuListener(this, p));
        } else {
            // The header's chip listener is replaced on every bind of position 0.
            p.chipGroup.setOnCheckedChangeListener(new MyPageSortChipListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // Reviews plus the header row.
        return reviews.size() + 1;
    }

    public class ReviewHolder extends RecyclerView.ViewHolder {
        public boolean isHeader;
        public ImageView thumbnail;
        public TextView noImageLabel;
        public TextView title, comment, name, rating;
        public ChipGroup chipGroup;

        public ReviewHolder(@NonNull final View itemView) {
            super(itemView);
            // Set from the adapter flag written by onCreateViewHolder right before this call.
            isHeader = headerShown;
            if (!isHeader) {
                thumbnail = itemView.findViewById(R.id.iv_thumbnail);
                noImageLabel = itemView.findViewById(R.id.tv_no_image);
                title = itemView.findViewById(R.id.tv_title);
                comment = itemView.findViewById(R.id.tv_comment);
                name = itemView.findViewById(R.id.tv_name);
                rating = itemView.findViewById(R.id.tv_rating);
            } else {
                chipGroup = itemView.findViewById(R.id.chipGroup);
                final ChipGroup.LayoutParams params = new ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < ratingLabels.size(); i++) {
                    final Chip c = new Chip(context, null);
                    c.setCheckable(true);
                    // The one-argument setTextAppearance needs API 23; older devices use the form
                    // that takes a Context.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        c.setTextAppearance(context, R.style.ChipText);
                    else
                        c.setTextAppearance(R.style.ChipText);
                    c.setText(ratingLabels.get(i));
                    // Chip ids match the index of their label in ratingLabels.
                    c.setId(i);
                    chipGroup.addView(c, params);
                }
                // rating_array must have at least one entry, since the first chip is checked with
                // no null check.
                final Chip c = (Chip) chipGroup.getChildAt(0);
                c.setChecked(true);
            }
        }
    }
}
