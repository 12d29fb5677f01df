/*
 * Lays out camps as a two-column grid of cards inflated from R.layout.list_grid, each with a
 * thumbnail, a name and an address. The constructor converts 48, 16, 8 and 4 dp to pixels once.
 * onCreateViewHolder derives the thumbnail size from the screen width and stores it in
 * layoutParams, which the GridViewHolder constructor reads straight away, so these two steps must
 * stay in that order. onBindViewHolder sizes and spaces each card by its column, loads the image
 * and attaches a ReviewClickListener.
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

import app.model.CampItem;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyletia.android.campinghi.R;

import java.util.ArrayList;

public class GridListAdapter extends RecyclerView.Adapter {
	public final Context context;
	public final ArrayList<CampItem> items;
	public final float reservedWidth;
	public final float sideMargin;
	public final float innerMargin;
	public final float smallMargin;
	/**
	 * Set by onCreateViewHolder just before each holder is built and read in that holder's
	 * constructor. A new object is made each time, so no two thumbnails share one.
	 */
	public ConstraintLayout.LayoutParams layoutParams;

	public GridListAdapter(Context context, ArrayList<CampItem> items) {
		this.context = context;
		this.items = items;

		Resources r = context.getResources();
		reservedWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, r.getDisplayMetrics());
		sideMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, r.getDisplayMetrics());
		innerMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
		smallMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());
	}

	@Override
	public int getItemCount() {
		// Only the first 100 items are shown, however long the list is.
		return Math.min(items.size(), 100);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
		GridViewHolder holder = (GridViewHolder) viewholder;
		CampItem item = items.get(position);

		// two columns: half of the width left after the reserved space
		double width = AppUtils.screenWidth(context) - reservedWidth;
		// Example: a 1080 px screen at density 3 reserves 144 px, which leaves 936 px and gives
		// cards 468 px wide.
		RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) (width / 2d), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Even positions form the left column, with the side margin outside and the inner margin
		// toward the middle; odd positions mirror this. Only positions 0 and 1, the first row, get
		// the small top margin, and every card gets a side-sized bottom margin.
		if (position % 2 == 0) {
			if (position == 0) {
				layoutParams.setMargins((int) sideMargin, (int) smallMargin, (int) innerMargin, (int) sideMargin);
			} else {
				layoutParams.setMargins((int) sideMargin, 0, (int) innerMargin, (int) sideMargin);
			}
		} else {
			if (position == 1) {
				layoutParams.setMargins((int) innerMargin, (int) smallMargin, (int) sideMargin, (int) sideMargin);
			} else {
				layoutParams.setMargins((int) innerMargin, 0, (int) sideMargin, (int) sideMargin);
			}
		}
		holder.itemView.setLayoutParams(layoutParams);

		// Only an empty-string URL takes the placeholder path; a null URL is passed to Glide.
		// Clearing first stops a pending load for the card's previous item from overwriting the
		// placeholder.
		if (item.firstImageUrl != null && item.firstImageUrl.equals("")) {
			Glide.with(context).clear(holder.thumbnail);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.thumbnail.setImageResource(R.drawable.camping);
			holder.noImage.setVisibility(View.VISIBLE);
		} else {
			// Loaded images are centred without scaling, unlike the placeholder, which is
			// stretched to fit.
			holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
			Glide.with(context).load(item.firstImageUrl).apply(new RequestOptions()
					.format(DecodeFormat.PREFER_RGB_565)
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.priority(Priority.HIGH))
					.into(holder.thumbnail);
			holder.noImage.setVisibility(View.INVISIBLE);
			holder.thumbnail.setVisibility(View.VISIBLE);
		}
		holder.itemView.setOnClickListener(new ReviewClickListener(this, holder));
		holder.title.setText(item.facilityName);
		holder.address.setText(item.getAddress());
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_grid, parent, false);

		double width = AppUtils.screenWidth(context) - reservedWidth;
		// The thumbnail height is 70% of the truncated column width, so 468 px columns give a
		// height of 327 px.
		layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((int) (width / 2d) * 0.7f));

		return new GridViewHolder(view);
	}

	/**
	 * This is an inner class so that its constructor can read the adapter's current layoutParams.
	 */
	public class GridViewHolder extends RecyclerView.ViewHolder {
		public ImageView thumbnail;
		public TextView noImage;
		public TextView title;
		public TextView address;

		public GridViewHolder(@NonNull View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.iv_thumbnail);
			thumbnail.setLayoutParams(layoutParams);
			noImage = itemView.findViewById(R.id.tv_no_image);
			// noImage gets the thumbnail's width and height through a separate params object.
			noImage.setLayoutParams(new ConstraintLayout.LayoutParams(layoutParams.width, layoutParams.height));
			title = itemView.findViewById(R.id.tv_title);
			address = itemView.findViewById(R.id.tv_address);
		}
	}
}
