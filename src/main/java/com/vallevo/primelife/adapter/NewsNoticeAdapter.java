/*
 * Lists news and notices, showing the heading in the chosen language and a date split into day,
 * month and year views. In English mode, or when no Nepali date string exists, the date comes from
 * epoch milliseconds inside brackets in the English date. Otherwise the Nepali date string is
 * split on its comma and spaces.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class NewsNoticeAdapter extends SelectableRecycleViewAdapter<NewsNoticeModel, NewsNoticeAdapter.NewsNoticeViewHolder> {
    public NewsNoticeAdapter(ArrayList<NewsNoticeModel> list, int languageType) {
        super(list, languageType);
    }

    @Override
    protected void customOnBindViewHolder(NewsNoticeViewHolder holder, int position) {
        NewsNoticeModel model = getItem(position);
        WebData web = new WebData(model.getHeadingEn(), model.getHeadingNp());

        String heading = Utility.getDataInSetLanguage(languageType, web);
        holder.txtNewsTitle.setText(heading);
        if (languageType == Language.English) {
            setEngLishDate(holder, model);
        } else {
            // A null or empty Nepali date falls back to the English date, so the three date views
            // are still filled.
            if (model.getDateNpString() == null || model.getDateNpString().isEmpty()) {
                setEngLishDate(holder, model);
            } else {
                // The expected shape is "A B, C ...". The first word A goes to the month view, B
                // to the day view, and C to the year view. A string without a comma or a space
                // throws ArrayIndexOutOfBoundsException.
                String[] split = model.getDateNpString().split("\\,");
                String[] dmy = split[0].trim().split(" ");
                holder.txtMonth.setText(dmy[0]);
                holder.txtDayMonth.setText(dmy[1]);
                String yearStr = split[1].trim();
                dmy = yearStr.split(" ");
                holder.txtYear.setText(dmy[0]);
            }
        }
    }

    /**
     * With a null model the method returns early, and the recycled row keeps its earlier date
     * text.
     */
    private void setEngLishDate(NewsNoticeViewHolder holder, NewsNoticeModel model) {
        if (model == null)
            return;

        Calendar cal = Calendar.getInstance();
        // The text between brackets must parse as a long, or a NumberFormatException is thrown.
        // The Calendar uses the device's default time zone.
        cal.setTimeInMillis(Long.valueOf(Utility.getTextWithinBracket(model.getDateEn())));

        holder.txtDayMonth.setText("" + cal.get(Calendar.DATE));
        // The month is the short US-locale name in upper case, for example "JAN".
        holder.txtMonth.setText("" + cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US).toUpperCase(Locale.US));
        holder.txtYear.setText("" + cal.get(Calendar.YEAR));
    }

    @Override
    protected NewsNoticeViewHolder getViewHolder(View view, int viewType) {
        return new NewsNoticeViewHolder(view);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_news_list_item;
    }

    public class NewsNoticeViewHolder extends RecyclerView.ViewHolder {
        TextView txtDayMonth, txtMonth, txtYear, txtNewsTitle;

        public NewsNoticeViewHolder(View itemView) {
            super(itemView);
            txtDayMonth = itemView.findViewById(R.id.txtDayMonth);
            txtMonth = itemView.findViewById(R.id.txtMonth);
            txtYear = itemView.findViewById(R.id.txtYear);
            txtNewsTitle = itemView.findViewById(R.id.txtNewsTitle);
        }
    }
}
