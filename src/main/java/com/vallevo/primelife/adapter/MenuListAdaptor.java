/*
 * Binds menu items as list rows with the same holder as the grid menu, showing the icon text and
 * the name picked for the current language. Both setters rebind every row. This lets the language
 * switch on screen without building a new adapter.
 */
package com.vallevo.primelife.adapter;

import android.view.View;

import com.vallevo.primelife.R;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class MenuListAdaptor extends SelectableRecycleViewAdapter<MenuItem, MenuItemViewHolder> {
    boolean isLoggedIn;

    /**
     * This overwrites the languageType inherited from the base adapter. The next bind then picks
     * the English or Nepali name through Utility.getDataInSetLanguage.
     */
    public void setLanguageType(int languageType) {
        this.languageType = languageType;
        notifyDataSetChanged();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
        notifyDataSetChanged();
    }

    public MenuListAdaptor(ArrayList<MenuItem> items, int languageType) {
        super(items, languageType);
    }

    @Override
    protected void customOnBindViewHolder(MenuItemViewHolder holder, int position) {
        MenuItem item = getItem(position);

        holder.fiMenuIcon.setText(item.getMenuIcon());
        holder.txtMenuName.setText(Utility.getDataInSetLanguage(languageType, new WebData(item.getMenuNameEn(), item.getMenuNameNep())));
    }

    @Override
    protected MenuItemViewHolder getViewHolder(View view, int viewType) {
        return new MenuItemViewHolder(view);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_menu_item;
    }
}
