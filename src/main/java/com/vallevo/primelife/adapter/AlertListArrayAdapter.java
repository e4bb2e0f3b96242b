/*
 * Adapter that shows each item's toString in simple_spinner_item_with_padding, coloured by a text
 * colour resource and, for drop-down rows, an optional background colour resource. It keeps its
 * own objectList reference beside the items stored by ArrayAdapter. getView and getItem read
 * objectList. setObjects updates both stores, so they stay in step only when items are replaced
 * through it.
 */
package com.vallevo.primelife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallevo.primelife.R;

import java.util.List;

public class AlertListArrayAdapter<T> extends ArrayAdapter<T> {
    private T[] objects = null;

    private final int textColor;
    /**
     * Colour resource id for drop-down rows; -1 means none was given and the background is left
     * unchanged.
     */
    private int backgroundColor = -1;
    private List<T> objectList;

    public AlertListArrayAdapter(Context context, List<T> objects, int textColor) {
        super(context, R.layout.simple_spinner_item_with_padding, objects);
        this.textColor = textColor;
        this.objectList = objects;
    }

    public AlertListArrayAdapter(Context context, List<T> objects, int textColor, int backgroundColor) {
        super(context, R.layout.simple_spinner_item_with_padding, objects);
        this.textColor = textColor;
        this.objectList = objects;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused. The layout root must
        // be a TextView for the cast.
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_spinner_item_with_padding, parent, false);
        view.setTextColor(ContextCompat.getColor(parent.getContext(), textColor));
        view.setText(objectList.get(position).toString());
        return view;
    }

    /**
     * Replaces the reference, then refills the superclass's stored items from the same list and
     * notifies observers.
     */
    public void setObjects(List<T> objects) {
        this.objectList = objects;
        super.clear();
        super.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return objectList.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The superclass builds the row, then the text colour and optional background are applied
        // on top.
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) view;
        tv.setTextColor(ContextCompat.getColor(parent.getContext(), textColor));
        if (backgroundColor != -1) {
            tv.setBackgroundColor(ContextCompat.getColor(parent.getContext(), backgroundColor));
        }
        return view;
    }
}
