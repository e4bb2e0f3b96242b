/*
 * Shows a titleless progress dialog with an optional caption. setLoadingText must be called before
 * the view is created, because initUI applies it only once. The spinner is tinted black when the
 * layout has one.
 */
package com.vallevo.primelife.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vallevo.primelife.R;

public class LoadingDialogFragment extends DialogFragment {

    private ProgressBar pbLoadingDialog;
    private String loadingText;
    private TextView txtLoadingText;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initUI(view);
    }

    private void initUI(View view){
        pbLoadingDialog = view.findViewById(R.id.pbLoadingDialog);
        if(pbLoadingDialog!=null){
            // SRC_ATOP recolours the drawable's visible pixels to black while keeping its shape.
            pbLoadingDialog.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
        txtLoadingText=view.findViewById(R.id.txtLoadingText);
        // Null means no caption was set, which keeps the layout's own text.
        if(loadingText!=null){
            txtLoadingText.setText(loadingText);
        }
    }

    public void setLoadingText(String text){
        this.loadingText=text;
    }
}
