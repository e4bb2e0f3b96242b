/*
 * Fills a grid of menu cells, each showing the item's icon text and its name in the current
 * language. Cells are tinted by position and get the height set through setItemHeight. Both
 * setters rebind every visible cell. The bind step rebuilds each cell's layout params, so height
 * and margin follow the latest values.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.vallevo.primelife.R;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class GridMenuAdapter extends SelectableRecycleViewAdapter<MenuItem, MenuItemViewHolder> {
    private boolean isLoggedIn;

    /**
     * Height in pixels given to every cell. It stays 0 until setItemHeight is called.
     */
    int itemHeight;

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        notifyDataSetChanged();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
        notifyDataSetChanged();
    }


    public GridMenuAdapter(ArrayList<MenuItem> items, int languageType) {
        super(items, languageType);
    }

    @Override
    protected void customOnBindViewHolder(MenuItemViewHolder holder, int position) {
        MenuItem item = getItem(position);
        holder.fiMenuIcon.setText(item.getMenuIcon());

        holder.txtMenuName.setText(Utility.getDataInSetLanguage(languageType, new WebData(item.getMenuNameEn(), item.getMenuNameNep())));

        // The colour repeats every four positions: 0 and 1 get the primary colour, 2 and 3 the
        // accent colour. For example, position 6 gives r = 2, so accent.
        int r = position % 4;

        if (r == 0 || r == 1)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary));
        else
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent));

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        ViewGroup.MarginLayoutParams marginLp = new ViewGroup.MarginLayoutParams(lp);

        // Odd positions get a 3 px left margin, which leaves a thin gap before them. Even
        // positions keep zero margins.
        if (position % 2 != 0) {
            marginLp.setMargins(3, 0, 0, 0);
        }

        // FrameLayout's copy constructor takes the MarginLayoutParams, so the width, the height
        // and the margin set above all carry over.
        lp = new FrameLayout.LayoutParams(marginLp);
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    protected MenuItemViewHolder getViewHolder(View view, int viewType) {
        return new MenuItemViewHolder(view);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_grid_menu_item;
    }

}
