/*
 * Binds a list of SearchKeyword entries to rows inflated from R.layout.list_blog. Each row shows
 * the entry's keyword, category and code in three text views. RecyclerView calls
 * onCreateViewHolder, whose BlogViewHolder looks the views up once. It then calls onBindViewHolder
 * for each position, which fills those views and attaches a BlogClickListener built from this
 * adapter and the holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SearchKeyword;

import com.cyletia.android.campinghi.R;

import java.util.ArrayList;

public class BlogListAdapter extends RecyclerView.Adapter {
	public final Context context;
	/**
	 * The list is kept as passed in, not copied, so later changes by the caller show only once the
	 * adapter is notified.
	 */
	public final ArrayList<SearchKeyword> items;

	public BlogListAdapter(Context context, ArrayList<SearchKeyword> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
		BlogViewHolder holder = (BlogViewHolder) viewholder;
		SearchKeyword item = items.get(position);

		// A new listener is attached on every bind, so it always refers to the holder now showing
		// this position.
		holder.itemView.setOnClickListener(new BlogClickListener(this, holder));

		// The view names do not match their content: description gets the keyword, date gets the
		// category and blogger gets the code.
		holder.description.setText(item.keyword);
		holder.date.setText(item.category);
		holder.blogger.setText(item.code);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_blog, parent, false);
		return new BlogViewHolder(view);
	}

	public static class BlogViewHolder extends RecyclerView.ViewHolder {
		public final TextView description;
		public final TextView blogger;
		public final TextView date;

		public BlogViewHolder(@NonNull View itemView) {
			super(itemView);
			description = itemView.findViewById(R.id.tv_description);
			blogger = itemView.findViewById(R.id.tv_blogger);
			date = itemView.findViewById(R.id.tv_date);
		}
	}
}
