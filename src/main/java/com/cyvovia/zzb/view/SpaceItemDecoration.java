/*
 * Converts the dp space to pixels and splits it between neighbouring columns so every cell gets
 * the same outer gaps, using the grid's span count, or 1 for other layout managers.
 */
package com.cyvovia.zzb.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing (in dp) around the cells of a grid, or between the rows of a list (one column).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int px = (int) (space * view.getResources().getDisplayMetrics().density);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets set here.
        if (position < 0) return;
        int column = position % spanCount;
        // With a space of 16 px and 3 columns, left/right come out as 16/5, 11/10 and 6/16, so
        // each inner gap adds up to 16.
        outRect.left = px - column * px / spanCount;
        outRect.right = (column + 1) * px / spanCount;
        // Only the first row gets a top gap; every row gets a bottom gap, which doubles as the gap
        // to the next row.
        outRect.top = position < spanCount ? px : 0;
        outRect.bottom = px;
    }
}
