package com.vallevo.primelife.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.vallevo.primelife.dialog.LoadingDialogFragment;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.helper.LanguageHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: language choice, number parsing and formatting, assets,
 * keyboard, snackbar, toast and the loading dialog.
 */
public class Utility {

    private static final String LOADING_DIALOG_TAG = "loading_dialog";

    /**
     * In Nepali the Nepali text is used, or the English text when the Nepali one is null or empty.
     * Any other language gets the English text, which may be null.
     */
    public static String getDataInSetLanguage(int languageType, LanguageHelper data) {
        if (languageType == Language.Nepali && data.getNepali() != null && !data.getNepali().isEmpty()) {
            return data.getNepali();
        }
        return data.getEnglish();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns 0 for null, empty or non-numeric text.
     */
    public static double getDoubleFromString(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getIntFromString(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Boxed so callers can compare the results; never null, 0 on bad input.
     */
    public static Long getLongFromString(String value) {
        try {
            return Long.valueOf(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * The text may be a JSON string with its quotes still on.
     */
    public static float getFloatFromString(String value) {
        try {
            return Float.parseFloat(value.replace("\"", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String filterNull(String value) {
        return value != null ? value : "";
    }

    /**
     * Returns the last run of digits in the text, for example "12 / 6" gives 6, and 1 when there
     * is none. Same rule as PremiumCalculatorHelper.paymentFreqParser.
     */
    public static int getNumberFromStringParser(String text) {
        int number = 1;
        if (text != null) {
            Matcher matcher = Pattern.compile("\\d+").matcher(text);
            while (matcher.find()) {
                try {
                    number = Integer.parseInt(matcher.group());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return number;
    }

    /**
     * The text between "(" and ")", for example "/Date(1577836800000)/" gives "1577836800000".
     * Returns "" when there are no brackets.
     */
    public static String getTextWithinBracket(String text) {
        if (text == null) {
            return "";
        }
        int start = text.indexOf('(');
        int end = text.indexOf(')', start + 1);
        if (start < 0 || end < 0) {
            return "";
        }
        return text.substring(start + 1, end);
    }

    /**
     * Rounds half up to two decimals.
     */
    public static double roundup(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /**
     * Grouping commas, up to two decimals: 12000.5 gives "12,000.5".
     */
    public static String formatWithComma(double value) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    public static String formatWithComma(long value) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    /**
     * Grouping commas, no decimals: 12000 gives "12,000".
     */
    public static String formatWithCommaWithoutDecimal(double value) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    /**
     * Joins two parts with ", ", leaving out an empty part and its separator: "Main Road" and
     * "Town" give "Main Road, Town", "Main Road" and "" give "Main Road", two empty parts give "".
     */
    public static String joinWithComma(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second) ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + ", " + second;
    }

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String readDataFromAssets(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The part after the last "/".
     */
    public static String getLastStringValueInUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Looks for the file in the public Downloads folder, where DownloadHelper saves.
     */
    public static boolean checkIfFileExists(Context context, String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        return file.exists();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLoadingDialog(FragmentManager fragmentManager, String message) {
        showLoadingDialog(fragmentManager, message, false);
    }

    /**
     * Replaces any loading dialog already shown in this manager, so one hideLoadingDialog always
     * clears it.
     */
    public static void showLoadingDialog(FragmentManager fragmentManager, String message, boolean isCancelable) {
        hideLoadingDialog(fragmentManager);
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        loadingDialogFragment.setLoadingText(message);
        loadingDialogFragment.setCancelable(isCancelable);
        // Added at once, so a hide that follows straight after finds it.
        loadingDialogFragment.showNow(fragmentManager, LOADING_DIALOG_TAG);
    }

    /**
     * Does nothing when no loading dialog is shown.
     */
    public static void hideLoadingDialog(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(LOADING_DIALOG_TAG);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
