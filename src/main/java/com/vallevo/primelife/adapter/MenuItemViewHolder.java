/*
 * Caches the icon and name views of a menu row, and is shared by GridMenuAdapter and
 * MenuListAdaptor.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.view.FontIcon;

public class MenuItemViewHolder extends RecyclerView.ViewHolder {
    FontIcon fiMenuIcon;
    TextView txtMenuName;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
        // The adapters set this FontIcon's text to the item's icon value.
        fiMenuIcon = itemView.findViewById(R.id.fiMenuIcon);
        txtMenuName = itemView.findViewById(R.id.txtMenuName);
    }
}
