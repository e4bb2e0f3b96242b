package com.vallevo.primelife.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the listener when a downward scroll reaches the end of the list. It fires only after a
 * real scroll, so never for an empty list.
 */
public class RecyclerViewScrollEndListener extends RecyclerView.OnScrollListener {

    private final ScrollEndReachListener scrollEndReachListener;

    public RecyclerViewScrollEndListener(ScrollEndReachListener scrollEndReachListener) {
        this.scrollEndReachListener = scrollEndReachListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            scrollEndReachListener.scrollEndReached();
        }
    }

    public interface ScrollEndReachListener {
        void scrollEndReached();
    }
}
