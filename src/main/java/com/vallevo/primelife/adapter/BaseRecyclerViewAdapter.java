/*
 * Base RecyclerView adapter that inflates each row from the layout id a subclass returns and hands
 * the view to the subclass's getViewHolder. It keeps the parent's context from the first
 * onCreateViewHolder call, so getContext returns null until a row has been created.
 */
package com.vallevo.primelife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    Context context;

    public Context getContext() {
        return context;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is stored; later calls reuse it.
        if (context == null) {
            context = parent.getContext();
        }

        View view = LayoutInflater.from(context).inflate(getItemLayoutResource(viewType), parent, false);
        return getViewHolder(view, viewType);
    }

    protected abstract int getItemLayoutResource(int viewType);

    protected abstract T getViewHolder(View view, int viewType);

    /**
     * Subclasses decide how their item list is emptied.
     */
    protected abstract void clearList();
}
