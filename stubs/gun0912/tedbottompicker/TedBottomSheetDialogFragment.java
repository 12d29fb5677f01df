/* Stand-in for TedBottomPicker's bottom sheet (not served here): lists MediaStore images, untitled; a tap picks one. */
package gun0912.tedbottompicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class TedBottomSheetDialogFragment extends BottomSheetDialog {

    /** Called with the picked image. */
    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private static final int COLUMNS = 3;

    public TedBottomSheetDialogFragment(Context context, int maxCount, OnImageSelectedListener listener) {
        super(context);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        grid.setAdapter(new ImageAdapter(loadImages(context, maxCount), listener));
        setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Content Uris of the device's images, newest first, at most maxCount. */
    static List<Uri> loadImages(Context context, int maxCount) {
        List<Uri> uris = new ArrayList<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext() && uris.size() < maxCount) {
                uris.add(ContentUris.withAppendedId(images, cursor.getLong(0)));
            }
        }
        return uris;
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Uri> uris;
        private final OnImageSelectedListener listener;

        ImageAdapter(List<Uri> uris, OnImageSelectedListener listener) {
            this.uris = uris;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            int side = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Uri uri = uris.get(position);
            ImageView image = (ImageView) holder.itemView;
            Glide.with(image).load(uri).centerCrop().into(image);
            image.setOnClickListener(view -> {
                dismiss();
                listener.onImageSelected(uri);
            });
        }
    }
}
