/*
 * Binds IGridData items into layout_grid_item cells, each with an image and two lines of text. The
 * base adapter holds the list and languageType. customOnBindViewHolder reads the item at a
 * position and fills the holder that getViewHolder built around the inflated layout.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.model.interfaces.IGridData;
import com.vallevo.primelife.utility.ImageUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

/**
 * Grid of people: the Base64 photo, the name as title and the post as subtitle, in the set
 * language.
 */
public class GridAdapter extends SelectableRecycleViewAdapter<IGridData, GridAdapter.GridViewHolder> {

    public GridAdapter(ArrayList<IGridData> items, int languageType) {
        super(items, languageType);
    }

    @Override
    protected void customOnBindViewHolder(GridViewHolder holder, int position) {
        IGridData item = getItem(position);
        // The Base64 string is decoded to a Bitmap on every bind, including when a recycled cell
        // scrolls back into view; nothing here keeps the decoded image.
        holder.ivGridImage.setImageBitmap(ImageUtils.getImageBitmapFromBase64CodedString(item.getImage()));
        holder.txtTitle.setText(Utility.getDataInSetLanguage(languageType, new WebData(item.getGridTitleEn(), item.getGridTitleNep())));
        holder.txtSubTitle.setText(Utility.getDataInSetLanguage(languageType, new WebData(item.getGridSubtitleEn(), item.getGridSubtitleNep())));
    }

    @Override
    protected GridViewHolder getViewHolder(View view, int viewType) {
        return new GridViewHolder(view);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_grid_item;
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to the adapter
     * that created it. Its views are found once here and reused on each bind.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGridImage;
        TextView txtTitle;
        TextView txtSubTitle;

        public GridViewHolder(View itemView) {
            super(itemView);

            ivGridImage = itemView.findViewById(R.id.ivGridImage);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubTitle = itemView.findViewById(R.id.txtSubTitle);
        }
    }
}
