/*
 * Binds a list of CampSummary reviews into rows with title, user name, star rating, comment and
 * thumbnail, adapting them to the hosting screen. The context given to the constructor picks the
 * variant. Inside ReviewActivity each row gets margins based on its position. Inside CampActivity
 * the title is hidden and the comment is kept to three lines. The thumbnail comes from the first
 * review image if there is one, then the camp image, then a placeholder drawable, and every row
 * gets a MainListClickListener built from this adapter and its holder.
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
import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.ReviewActivity;

import app.model.CampSummary;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<CampSummary> reviews;

    public ReviewAdapter(Context context, ArrayList<CampSummary> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
        Priority priority = Priority.HIGH;
        DecodeFormat resource = DecodeFormat.PREFER_RGB_565;
        CampSummary review = reviews.get(position);
        // split drops trailing empty strings, so "" gives [""] (length 1) while "," gives an empty
        // array; both cases end in the camp-image fallback below.
        String[] image = review.imageUrl.split(",");

        // Margins apply only inside ReviewActivity; dp values become pixels for the density, e.g.
        // 16 dp becomes 32 px at density 2.0. For other hosts this method leaves the row's layout
        // params untouched.
        if (context instanceof ReviewActivity) {
            Resources r = context.getResources();
            int tinySpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());
            int smallSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, r.getDisplayMetrics());
            int mediumSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, r.getDisplayMetrics());
            int largeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, r.getDisplayMetrics());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first row gets a 4 dp top margin and the last a 24 dp bottom margin, and a
            // single review gets both since it is first and last. Middle rows use 7 dp above and
            // below, and every row has 16 dp left and right.
            if (position == 0) {
                if (reviews.size() == 1) {
                    params.setMargins(mediumSpacing, tinySpacing, mediumSpacing, largeSpacing);
                } else {
                    params.setMargins(mediumSpacing, tinySpacing, mediumSpacing, smallSpacing);
                }
            } else if (position == reviews.size() - 1) {
                params.setMargins(mediumSpacing, smallSpacing, mediumSpacing, largeSpacing);
            } else {
                params.setMargins(mediumSpacing, smallSpacing, mediumSpacing, smallSpacing);
            }
            reviewViewHolder.itemView.setLayoutParams(params);
        }
        reviewViewHolder.titleText.setText(review.title);
        reviewViewHolder.nameText.setText(review.userName);
        // Concatenating with an empty string converts starRating to its string form before it
        // reaches setText.
        reviewViewHolder.ratingText.setText("" + review.starRating);
        reviewViewHolder.commentText.setText(review.comment);
        // CampActivity shows a compact variant with no title and a comment whose minimum and
        // maximum line counts are both 3.
        if (context instanceof CampActivity) {
            reviewViewHolder.titleText.setVisibility(View.GONE);
            reviewViewHolder.commentText.setMinLines(3);
            reviewViewHolder.commentText.setMaxLines(3);
        }
        // With no image pieces, the camp image is used, or the placeholder and no-image label if
        // campImagePath is empty; clearing the Glide target first keeps an older load from
        // overwriting the placeholder.
        if (image.length == 0) {
            if (review.campImagePath.equals("")) {
                Glide.with(context).clear(reviewViewHolder.thumbnail);
                reviewViewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                reviewViewHolder.thumbnail.setImageResource(R.drawable.history);
                reviewViewHolder.noImageText.setVisibility(View.VISIBLE);
            } else {
                reviewViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(review.campImagePath)
                        .apply(new RequestOptions().format(resource).diskCacheStrategy(DiskCacheStrategy.DATA).priority(priority))
                        .into(reviewViewHolder.thumbnail);
                reviewViewHolder.noImageText.setVisibility(View.GONE);
            }
        } else {
            // An empty first piece, as from an empty imageUrl or one starting with a comma such as
            // ",a", falls back exactly as the branch above does.
            if (image[0].equals("")) {
                if (review.campImagePath.equals("")) {
                    Glide.with(context).clear(reviewViewHolder.thumbnail);
                    reviewViewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                    reviewViewHolder.thumbnail.setImageResource(R.drawable.history);
                    reviewViewHolder.noImageText.setVisibility(View.VISIBLE);
                } else {
                    reviewViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(context).load(review.campImagePath)
                            .apply(new RequestOptions().format(resource).diskCacheStrategy(DiskCacheStrategy.DATA).priority(priority))
                            .into(reviewViewHolder.thumbnail);
                    reviewViewHolder.noImageText.setVisibility(View.GONE);
                }
            } else {
                // A review's own image is scaled with CENTER, unlike the CENTER_CROP used for the
                // camp image fallback.
                reviewViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                reviewViewHolder.noImageText.setVisibility(View.GONE);
                Glide.with(context).load(image[0])
                        .apply(new RequestOptions().format(resource).diskCacheStrategy(DiskCacheStrategy.DATA).priority(priority))
                        .into(reviewViewHolder.thumbnail);
            }
        }
        // A new listener holding this adapter and the holder replaces the previous one on every
        // bind.
        reviewViewHolder.itemView.setOnClickListener(new MainListClickListener(this, reviewViewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout and one view type; the changes for each host screen are
        // applied in onBindViewHolder, not here.
        View view = LayoutInflater.from(context).inflate(R.layout.list_review_1, parent, false);
        return new ReviewViewHolder(view);
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView noImageText;
        public final TextView titleText;
        public final TextView commentText;
        public final TextView nameText;
        public final TextView ratingText;

        public ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            noImageText = itemView.findViewById(R.id.tv_no_image);
            titleText = itemView.findViewById(R.id.tv_title);
            commentText = itemView.findViewById(R.id.tv_comment);
            nameText = itemView.findViewById(R.id.tv_name);
            ratingText = itemView.findViewById(R.id.tv_rating);
        }
    }
}
