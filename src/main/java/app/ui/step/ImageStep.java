/*
 * Provides a photo step that shows a fixed grid of six square tiles in three columns. ImageAdapter
 * fills the first tiles from the images list through Glide and leaves the rest blank on a light
 * gray background. Tapping any tile passes its position to ImageClickListener, which opens the
 * picker. GridSpacingDecoration puts gaps only between tiles, never on the outer edges.
 */
package app.ui.step;

import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyletia.android.campinghi.R;

import java.util.ArrayList;

import ernestoyaquello.com.verticalstepperform.Step;

public class ImageStep extends Step {

    /**
     * ImageAdapter reads this same list object. Entries added here appear once the adapter is
     * notified, but assigning a new list here is not seen by an adapter that already exists.
     */
    public ArrayList<String> images = new ArrayList<>();

    public RecyclerView recyclerView;

    /**
     * The offsets match a three-column, six-tile layout, with positions 0 to 5 forming two rows.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public GridSpacingDecoration(int i2) {
            this.spacing = i2;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
        public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
            int childLayoutPosition = recyclerView.getChildLayoutPosition(view);
            // Positions 0 and 1 are the first two columns of row one and get only a right gap.
            // With spacing 2, tile 0 gets right 2 and top 0.
            if (childLayoutPosition == 0 || childLayoutPosition == 1) {
                rect.top = 0;
                rect.left = 0;
                rect.right = this.spacing;
            } else if (childLayoutPosition == 2) {
                rect.top = 0;
                rect.left = 0;
                rect.right = 0;
            } else if (childLayoutPosition == 3 || childLayoutPosition == 4) {
                rect.top = this.spacing;
                rect.left = 0;
                rect.right = this.spacing;
            } else if (childLayoutPosition == 5) {
                rect.top = this.spacing;
                rect.left = 0;
                rect.right = 0;
            }
        }
    }

    public ImageStep(String str) {
        super(str);
    }

    @Override
    public View createStepContentLayout() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.step_image, null, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_image);
        // Three columns; with getItemCount fixed at six, this makes two rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A spacing of 2 pixels between tiles.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(2));
        this.recyclerView.setAdapter(new ImageAdapter(this));
        return inflate;
    }

    @Override
    public void onStepClosed(boolean z) {
    }

    @Override
    public void onStepMarkedAsCompleted(boolean z) {
    }

    @Override
    public void onStepMarkedAsUncompleted(boolean z) {
    }

    @Override
    public void onStepOpened(boolean z) {
    }

    @Override
    public String getStepDataAsHumanReadableString() {
        return null;
    }

    @Override
    public IsDataValid isStepDataValid(Object obj) {
        String str = (String) obj;
        return null;
    }

    @Override
    public Object getStepData() {
        return null;
    }

    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ImageStep step;

        /**
         * The picked photos (as Uri strings), shown on the first tiles in order.
         */
        public final ArrayList<String> items = images;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(@NonNull View view) {
                super(view);
            }
        }

        public ImageAdapter(ImageStep imageStep) {
            this.step = imageStep;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            // Always six tiles, however many images exist; list entries past the sixth are never
            // shown.
            return 6;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i2) {
            ((ImageViewHolder) viewHolder).itemView.setOnClickListener(new ImageClickListener(this, i2));
            // The holder's itemView is the SquareImageView built in onCreateViewHolder, so the
            // cast holds.
            ImageView tile = (ImageView) viewHolder.itemView;
            // A tile whose index is in the list loads that image, cropped to fill. Empty tiles
            // have any earlier Glide load cleared, so a recycled view does not keep a previous
            // photo.
            if (i2 < items.size()) {
                Glide.with(tile).load(items.get(i2)).centerCrop().into(tile);
            } else {
                Glide.with(tile).clear(tile);
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i2) {
            // Built in code instead of inflated. SquareImageView makes its height equal to its
            // width, so each tile is as tall as its column is wide.
            SquareImageView squareImageView = new SquareImageView(ImageStep.this.getContext());
            squareImageView.setId(R.id.gridImage);
            squareImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Context.getColor exists only from API 23; older versions use Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                squareImageView.setBackgroundColor(ImageStep.this.getContext().getColor(R.color.grayLight));
            } else {
                squareImageView.setBackgroundColor(ImageStep.this.getContext().getResources().getColor(R.color.grayLight));
            }
            return new ImageViewHolder(squareImageView);
        }
    }
}
