/*
 * Adds vertical spacing to RecyclerView items: every item gets the space below it, and only the
 * item at adapter position 0 also gets it above.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距：每项下方留 spaceDp，第一项上方也留同样的间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(Context context, int spaceDp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 5 dp at density 1.5 is 7.5
        // and becomes 8.
        space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
