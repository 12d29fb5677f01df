package app.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.SearchKeyword;

/**
 * Opens the tapped blog post in the browser. The post's link is kept in SearchKeyword.label.
 */
public final class BlogClickListener implements View.OnClickListener {
    public final BlogListAdapter adapter;
    public final BlogListAdapter.BlogViewHolder holder;

    public BlogClickListener(BlogListAdapter adapter, BlogListAdapter.BlogViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        SearchKeyword post = adapter.items.get(holder.getAbsoluteAdapterPosition());
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.label)));
    }
}
