/*
 * Reads the item_margin dimension once, as whole pixels, and returns it as every item's offset, so
 * neighbouring items end up two margins apart.
 */
package com.evrabex.epaper.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrabex.epaper.R;

/**
 * Gives every grid item the same margin on each side.
 */
public class BaseRecycleMarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public BaseRecycleMarginDecoration(Context context) {
        // getDimensionPixelSize rounds the resource to whole pixels and gives at least one pixel
        // for a nonzero size.
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets add up between neighbours, so two side-by-side items are 2×margin apart while
        // the outer edges get one margin.
        outRect.set(margin, margin, margin, margin);
    }
}
