/* Stand-in for IndefinitePagerIndicator (not served here): a row of dots for the pages of a RecyclerView or a
   ViewPager, the current page filled. At most five dots show; the window follows the current page and a dot at its
   edge is drawn small when more pages lie beyond. The content description reads "Page <n> of <count>". */
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndefinitePagerIndicator extends View {
    private static final int MAX_VISIBLE_DOTS = 5;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float smallDotRadius;
    private final float dotSpacing;

    private int pageCount;
    private int currentPage;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> recyclerAdapter;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            update(pageOfRecycler(), recyclerCount());
        }
    };

    private final RecyclerView.AdapterDataObserver recyclerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update(pageOfRecycler(), recyclerCount());
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            update(position, pagerCount());
        }
    };

    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            update(viewPager.getCurrentItem(), pagerCount());
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            watchPagerAdapter(newAdapter);
            update(pager.getCurrentItem(), pagerCount());
        }
    };

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        smallDotRadius = 2.5f * density;
        dotSpacing = 12 * density;
        selectedPaint.setColor(Color.DKGRAY);
        dotPaint.setColor(Color.LTGRAY);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        detach();
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        recyclerAdapter = recyclerView.getAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.registerAdapterDataObserver(recyclerObserver);
        }
        currentPage = 0;
        update(pageOfRecycler(), recyclerCount());
    }

    public void attachToViewPager(ViewPager viewPager) {
        detach();
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        watchPagerAdapter(viewPager.getAdapter());
        update(viewPager.getCurrentItem(), pagerCount());
    }

    private void detach() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            if (recyclerAdapter != null) {
                recyclerAdapter.unregisterAdapterDataObserver(recyclerObserver);
            }
            recyclerView = null;
            recyclerAdapter = null;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            watchPagerAdapter(null);
            viewPager = null;
        }
    }

    private void watchPagerAdapter(PagerAdapter adapter) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(pagerObserver);
        }
        pagerAdapter = adapter;
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(pagerObserver);
        }
    }

    private int recyclerCount() {
        return recyclerAdapter == null ? 0 : recyclerAdapter.getItemCount();
    }

    private int pagerCount() {
        return pagerAdapter == null ? 0 : pagerAdapter.getCount();
    }

    /** The page of the child nearest the middle of the list, or the current page when nothing is laid out. */
    private int pageOfRecycler() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean vertical = layoutManager != null && layoutManager.canScrollVertically();
        float middle = (vertical ? recyclerView.getHeight() : recyclerView.getWidth()) / 2f;
        int page = currentPage;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float center = vertical ? (child.getTop() + child.getBottom()) / 2f : (child.getLeft() + child.getRight()) / 2f;
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && Math.abs(center - middle) < best) {
                best = Math.abs(center - middle);
                page = position;
            }
        }
        return page;
    }

    private void update(int page, int count) {
        pageCount = count;
        currentPage = count == 0 ? 0 : Math.max(0, Math.min(page, count - 1));
        setContentDescription(count == 0 ? null : "Page " + (currentPage + 1) + " of " + count);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (MAX_VISIBLE_DOTS * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        int visible = Math.min(pageCount, MAX_VISIBLE_DOTS);
        int first = Math.max(0, Math.min(currentPage - visible / 2, pageCount - visible));
        float x = (getWidth() - (visible - 1) * dotSpacing) / 2f;
        float y = getHeight() / 2f;
        for (int page = first; page < first + visible; page++) {
            boolean moreBeyond = (page == first && first > 0) || (page == first + visible - 1 && page < pageCount - 1);
            float radius = moreBeyond && page != currentPage ? smallDotRadius : dotRadius;
            canvas.drawCircle(x, y, radius, page == currentPage ? selectedPaint : dotPaint);
            x += dotSpacing;
        }
    }
}
