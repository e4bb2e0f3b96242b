/*
 * Binds AgentTraining items into layout_agent_training_item rows showing start date, end date and
 * training place on alternating background colors. Dates and place text depend on languageType.
 * The English path always parses the English date strings, while the other path uses the Nepali
 * date strings when they are not blank.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.AgentTraining;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class AgentTrainingAdapter extends SelectableRecycleViewAdapter<AgentTraining, AgentTrainingAdapter.AgentTrainingViewHolder> {

    public AgentTrainingAdapter(ArrayList<AgentTraining> list, int selectionMode) {
        super(list, selectionMode);
    }

    @Override
    protected void customOnBindViewHolder(AgentTrainingViewHolder holder, int position) {
        AgentTraining trainingData = getItem(position);
        // Each English date is passed through getTextWithinBracket and the result is later parsed
        // with Long.valueOf. That parse throws NumberFormatException when the text is not a whole
        // number.
        String startDate = Utility.getTextWithinBracket(trainingData.getStartDateEn());
        String endDate = Utility.getTextWithinBracket(trainingData.getEndDateEn());

        // In English mode both dates are always formatted from the parsed numbers.
        if (languageType == Language.English) {
            holder.txtStartValue.setText(DateUtility.getSlashSeparatedDateFormat(Long.valueOf(startDate)));
            holder.txtEndValue.setText(DateUtility.getSlashSeparatedDateFormat(Long.valueOf(endDate)));
        } else {
            // The Nepali date is shown as given unless it is blank after trimming, in which case
            // the English value is formatted instead. The Nepali strings must be non-null for
            // trim.
            holder.txtStartValue.setText(trainingData.getStartDateNp().trim().isEmpty() ?
                    DateUtility.getSlashSeparatedDateFormat(Long.valueOf(startDate)) : trainingData.getStartDateNp());
            holder.txtEndValue.setText(trainingData.getEndDateNp().trim().isEmpty() ?
                    DateUtility.getSlashSeparatedDateFormat(Long.valueOf(endDate)) : trainingData.getEndDateNp());
        }

        // Both location strings are passed together with languageType so getDataInSetLanguage
        // picks the text to show.
        WebData webData = new WebData(trainingData.getLocation(), trainingData.getLocationNp());
        holder.txtPlaceOfTrainingValue.setText(Utility.getDataInSetLanguage(languageType, webData));

        // Even positions get lightBackground and odd ones white.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightBackground));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    protected AgentTrainingViewHolder getViewHolder(View view, int viewType) {
        return new AgentTrainingViewHolder(view);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_agent_training_item;
    }

    /**
     * Declared non-static, so each holder keeps a reference to its adapter.
     */
    public class AgentTrainingViewHolder extends RecyclerView.ViewHolder {
        TextView txtPlaceOfTrainingValue, txtStartValue, txtEndValue;

        public AgentTrainingViewHolder(View itemView) {
            super(itemView);
            txtPlaceOfTrainingValue = itemView.findViewById(R.id.txtPlaceOfTrainingValue);
            txtStartValue = itemView.findViewById(R.id.txtStartValue);
            txtEndValue = itemView.findViewById(R.id.txtEndValue);
        }
    }
}
