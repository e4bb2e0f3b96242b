package com.lorveto.nepalidateconverter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hosts activity_main and looks up the Nepali year, month and day inputs, the English year text
 * and the convert button. Convert shows the English date of the Nepali date typed in, as
 * yyyy-MM-dd.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EditText etxtNepaliYear = (EditText)findViewById(R.id.etxtNepaliYear);
        EditText etxtNepaliMonth = (EditText)findViewById(R.id.etxtNepaliMonth);
        EditText etxtNepaliDay = (EditText)findViewById(R.id.etxtNepaliDay);
        TextView txtEnglishYear = (TextView) findViewById(R.id.txtEnglishYear);
        Button btnConvert = (Button)findViewById(R.id.btnConvert);
        btnConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field, like a date the converter cannot convert, leaves no date shown.
                txtEnglishYear.setText("");
                try {
                    new DateConverter().getConvertedEnglishDate(Integer.parseInt(etxtNepaliYear.getText().toString()),
                            Integer.parseInt(etxtNepaliMonth.getText().toString()),
                            Integer.parseInt(etxtNepaliDay.getText().toString()), new DateConverter.CallBackDateCalculation() {
                                @Override
                                public void dateCalculated(Date adDate) {
                                    if (adDate != null) {
                                        txtEnglishYear.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(adDate));
                                    }
                                }
                            });
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
