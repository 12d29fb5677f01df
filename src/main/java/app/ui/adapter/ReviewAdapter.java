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

import c.d.a.c_2;
import c.d.a.f_2;
import c.d.a.m.b_2;
import c.d.a.m.m.k;
import c.d.a.q.e_2;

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
        f_2 priority = f_2.HIGH;
        b_2 resource = b_2.PREFER_RGB_565;
        CampSummary review = reviews.get(position);
        String[] image = review.imageUrl.split(",");

        if (context instanceof ReviewActivity) {
            Resources r = context.getResources();
            int tinySpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());
            int smallSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, r.getDisplayMetrics());
            int mediumSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, r.getDisplayMetrics());
            int largeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, r.getDisplayMetrics());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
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
        reviewViewHolder.nameText.setText(review.tel);
        reviewViewHolder.ratingText.setText("" + review.updatedAt);
        reviewViewHolder.commentText.setText(review.category);
        if (context instanceof CampActivity) {
            reviewViewHolder.titleText.setVisibility(View.GONE);
            reviewViewHolder.commentText.setMinLines(3);
            reviewViewHolder.commentText.setMaxLines(3);
        }
        if (image.length == 0) {
            if (review.address.equals("")) {
                reviewViewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                reviewViewHolder.thumbnail.setImageResource(R.drawable.history);
                reviewViewHolder.noImageText.setVisibility(View.VISIBLE);
            } else {
                c_2.d(context).j(review.address)
                        .a(new e_2().f(resource).d(k.c_4).l(priority))
                        .B(reviewViewHolder.thumbnail);
                reviewViewHolder.noImageText.setVisibility(View.GONE);
            }
        } else {
            if (image[0].equals("")) {
                if (review.address.equals("")) {
                    reviewViewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                    reviewViewHolder.thumbnail.setImageResource(R.drawable.history);
                    reviewViewHolder.noImageText.setVisibility(View.VISIBLE);
                } else {
                    c_2.d(context).j(review.address)
                            .a(new e_2().f(resource).d(k.c_4).l(priority))
                            .B(reviewViewHolder.thumbnail);
                    reviewViewHolder.noImageText.setVisibility(View.GONE);
                }
            } else {
                reviewViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                reviewViewHolder.noImageText.setVisibility(View.GONE);
                c_2.d(context).j(image[0])
                        .a(new e_2().f(resource).d(k.c_4).l(priority))
                        .B(reviewViewHolder.thumbnail);
            }
        }
        reviewViewHolder.itemView.setOnClickListener(new MainListClickListener(this, reviewViewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
