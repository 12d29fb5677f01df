/*
 * Shows camps in rows inflated from R.layout.list_distance. Each row has a thumbnail, a name, an
 * address, a distance in kilometres and a category line. onCreateViewHolder builds a
 * DistanceViewHolder that caches the six views. onBindViewHolder fills them from the CampItem at
 * that position, loads the image with Glide or shows a placeholder, and attaches a
 * MapCampClickListener built from this adapter and the holder.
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

import app.model.CampItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyletia.android.campinghi.R;

import java.util.List;

public class DistanceListAdapter extends RecyclerView.Adapter {
	public final Context context;
	public final List<CampItem> items;

	public DistanceListAdapter(Context context, List<CampItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
		DistanceViewHolder holder = (DistanceViewHolder) viewholder;
		CampItem item = items.get(position);

		// Only an empty-string URL takes the placeholder path; a null URL goes to Glide. Clearing
		// the Glide request first stops a load started for the row's previous item from later
		// replacing the placeholder.
		if (item.firstImageUrl != null && item.firstImageUrl.equals("")) {
			Glide.with(context).clear(holder.thumbnail);
			holder.thumbnail.setImageResource(R.drawable.history);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.noImage.setVisibility(View.VISIBLE);
		} else {
			// Both branches set the scale type and visibility, because a recycled holder keeps
			// whatever its previous item left.
			holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(context).load(item.firstImageUrl).apply(new RequestOptions()
					.format(DecodeFormat.PREFER_RGB_565)
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.priority(Priority.HIGH))
					.into(holder.thumbnail);
			holder.noImage.setVisibility(View.INVISIBLE);
			holder.thumbnail.setVisibility(View.VISIBLE);
		}
		holder.itemView.setOnClickListener(new MapCampClickListener(this, holder));
		holder.title.setText(item.facilityName);
		holder.address.setText(item.getAddress());
		// The distance is divided by 1000 and printed with two decimals in the default locale, so
		// 1234 becomes "1.23km".
		holder.distance.setText(String.format("%.2f", item.distance / 1000f) + "km");

		StringBuilder builder = new StringBuilder();
		// induty must be non-null, and split does not trim the parts. So "A,B" shows as "A, B",
		// but "A, B" becomes "A,  B" with two spaces. An empty string yields one empty part, which
		// gives empty text.
		String[] categories = item.induty.split(",");
		for (int i = 0; i < categories.length; i++) {
			if (i == 0)
				builder.append(categories[i]);
			else {
				builder.append(", ");
				builder.append(categories[i]);
			}
		}
		holder.category.setText(builder.toString());
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_distance, parent, false);
		return new DistanceViewHolder(view);
	}

	public static class DistanceViewHolder extends RecyclerView.ViewHolder {
		public final ImageView thumbnail;
		public final TextView noImage;
		public final TextView title;
		public final TextView address;
		public final TextView category;
		public final TextView distance;

		public DistanceViewHolder(@NonNull View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.iv_thumbnail);
			noImage = itemView.findViewById(R.id.tv_no_image);
			title = itemView.findViewById(R.id.tv_title);
			address = itemView.findViewById(R.id.tv_address);
			category = itemView.findViewById(R.id.tv_category);
			distance = itemView.findViewById(R.id.tv_distance);
		}
	}
}
