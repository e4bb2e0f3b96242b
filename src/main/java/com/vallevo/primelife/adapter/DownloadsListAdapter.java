/*
 * Binds Download items into layout_download_item rows, each showing one title. The base adapter
 * holds the items and languageType; this class only supplies the layout, the holder and the
 * binding.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.model.Download;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

/**
 * Lists downloadable files by title, in the language of languageType.
 */
public class DownloadsListAdapter extends SelectableRecycleViewAdapter<Download, DownloadsListAdapter.DownloadViewHolder> {

    public DownloadsListAdapter(ArrayList<Download> list, int languageType) {
        super(list, languageType);
    }

    @Override
    protected void customOnBindViewHolder(DownloadViewHolder holder, int position) {
        // The Download is passed straight to getDataInSetLanguage. The other adapters instead wrap
        // two strings in a new WebData, so the item itself must be usable as that call's argument.
        holder.txtDownloadTitle.setText(Utility.getDataInSetLanguage(languageType, getItem(position)));
    }

    @Override
    protected DownloadViewHolder getViewHolder(View view, int viewType) {
        return new DownloadViewHolder(view);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_download_item;
    }

    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        TextView txtDownloadTitle;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            txtDownloadTitle = itemView.findViewById(R.id.txtDownloadTitle);
        }
    }
}
