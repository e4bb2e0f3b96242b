/*
 * Wraps a policy status in parentheses and colors it green when it contains "enforce" in any
 * letter case, and red otherwise.
 */
package com.vallevo.primelife.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.vallevo.primelife.R;

public class PolicyStatusStringBuilder {

    Context context;
    String policyStatus;

    public PolicyStatusStringBuilder(Context context, String policyStatus) {
        this.context = context;
        this.policyStatus = policyStatus;
    }

    public SpannableStringBuilder getStringBuilder() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString str1 = new SpannableString(policyStatus);
        // Lowercasing makes the match ignore case, and contains matches substrings, so both
        // "Enforced" and "Not Enforce" turn green.
        if (policyStatus.toLowerCase().contains("enforce")) {
            str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green)), 0, str1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, str1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // Only the status text carries the color span, so the parentheses keep the surrounding
        // text color.
        builder.append("(").append(str1).append(")");
        return builder;
    }
}
