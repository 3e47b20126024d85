package com.mivivan.utility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EqualSpaceItemDecorator extends RecyclerView.ItemDecoration {
    private int mSpace = 0;

    public EqualSpaceItemDecorator(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // All four sides get the same pixels, so neighbours are twice that apart: space 8
        // gives 16 between items and 8 at the outer edges.
        outRect.bottom = mSpace;
        outRect.top = mSpace;
        outRect.left = mSpace;
        outRect.right = mSpace;
    }
}
