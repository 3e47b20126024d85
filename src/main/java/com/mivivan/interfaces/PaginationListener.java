/*
 * Scroll listener that asks a subclass to load the next page once the last item of a linear list
 * is on screen. Subclasses supply the loading and last-page state and the load action.
 */
package com.mivivan.interfaces;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for Pagination of Recyclerviews
 */
public abstract class PaginationListener extends RecyclerView.OnScrollListener {
    public static final int PAGE_START = 1;
    public static final int PAGE_SIZE = 20;

    private LinearLayoutManager layoutManager;

    public PaginationListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Example: first visible 15, 5 visible, 20 total gives 20 >= 20, so it loads. The
            // first visible position is -1 when nothing is laid out, and a list under PAGE_SIZE
            // items never triggers.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= PAGE_SIZE) {
                loadMoreItems();
            }
        }
    }

    /**
     * Runs on every qualifying scroll event, so the subclass must make isLoading return true at
     * once to avoid duplicate requests.
     */
    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
