/*
 * Backs a spinner whose closed view and drop-down rows use the given text colour, with an optional
 * drop-down background colour. The adapter keeps its own list reference next to ArrayAdapter's
 * internal storage. getView and getItem read that reference, while the drop-down view comes from
 * ArrayAdapter, so setObjects updates both to keep them in step.
 */
package com.vallevo.primelife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vallevo.primelife.R;

import java.util.List;

public class ListArrayAdapter<T> extends ArrayAdapter<T> {
    private T[] objects = null;
    private final int textColor;
    /**
     * -1 means no background colour was given, and getDropDownView then leaves the row background
     * as it is.
     */
    private int backgroundColor = -1;
    private List<T> objectList;

    public ListArrayAdapter(Context context, List<T> objectList, @ColorRes int color) {
        super(context, R.layout.simple_spinner_item, objectList);
        setDropDownViewResource(R.layout.layout_spinner_item);
        this.textColor = color;
        this.objectList = objectList;
    }

    public ListArrayAdapter(Context context, List<T> objectList, @ColorRes int textColor, @ColorRes int backgroundColor) {
        super(context, R.layout.simple_spinner_item, objectList);
        setDropDownViewResource(R.layout.layout_spinner_item);
        this.textColor = textColor;
        this.objectList = objectList;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. The cast below needs the
        // layout's root to be a TextView.
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_spinner_item, parent, false);
        TextView txtItem = (TextView) rowView;
        txtItem.setTextColor(ContextCompat.getColor(parent.getContext(), textColor));
        // A position past the end of the list shows empty text instead of throwing.
        txtItem.setText((position < this.objectList.size()) ? this.objectList.get(position).toString() : "");

        return rowView;
    }

    /**
     * Swapping the reference alone would leave ArrayAdapter's count and drop-down rows on the old
     * data. Clearing and refilling the superclass keeps both in step.
     */
    public void setObjects(List<T> objects) {
        this.objectList = objects;
        super.clear();
        super.addAll(objects);
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public T getItem(int position) {
        // A negative position returns null. A position at or past the size still throws from
        // List.get.
        if (position >= 0) {
            return this.objectList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v;
        // The superclass inflates the drop-down layout set in the constructor and recycles
        // convertView, so the colours are reapplied on each call.
        v = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) v;
        tv.setTextColor(ContextCompat.getColor(parent.getContext(), textColor));
        if(backgroundColor != -1)
            tv.setBackgroundColor(ContextCompat.getColor(parent.getContext(), backgroundColor));

        return v;
    }
}
