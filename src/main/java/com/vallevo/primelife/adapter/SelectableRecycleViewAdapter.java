/*
 * Generic base for list adapters that hold items of type S, a language code and an optional item
 * click listener. onBindViewHolder makes the whole row report its current item and then hands over
 * to the subclass's customOnBindViewHolder. Subclasses supply their layout and holder through the
 * BaseRecyclerViewAdapter hooks. The items are replaced or extended through setListItems and
 * addDataInList, and each of these calls notifyDataSetChanged.
 */
package com.vallevo.primelife.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.helper.Language;

import java.util.ArrayList;
import java.util.List;

public abstract class  SelectableRecycleViewAdapter<S, T extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T>{
    RecyclerItemClickListener<S> recyclerItemClickListener;
    List<S> list = new ArrayList<>();
    int languageType = Language.Nepali;

    public SelectableRecycleViewAdapter(List<S> list, int languageType)
    {
        // Keeps the caller's list object, so setListItems and clearList change the caller's list
        // as well.
        this.list = list;
        this.languageType = languageType;
    }

    public void setRecyclerItemClickListener(RecyclerItemClickListener<S> recyclerItemClickListener)
    {
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    public void setListItems(List<S> list, int language)
    {
        this.languageType = language;
        setListItems(list);
    }

    public void setListItems(List<S> list)
    {
        // Clears and then refills the same list object. Passing the adapter's own list therefore
        // empties it, because clear runs before addAll.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addDataInList(List<S> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    protected abstract void customOnBindViewHolder(T holder, int position);

    @Override
    public void onBindViewHolder(final T holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the row is tapped so that later moves are respected;
                // NO_POSITION skips the call.
                if(recyclerItemClickListener!=null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                    recyclerItemClickListener.onItemClicked(list.get(holder.getAdapterPosition()));

                }
            }
        });
        customOnBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (list!=null) ? list.size():0;
    }

    public interface RecyclerItemClickListener<S>
    {
        void onItemClicked(S item);
    }

    public S getItem(int position){

        return list.get(position);
    }

    @Override
    protected void clearList() {
        list.clear();
    }

}
