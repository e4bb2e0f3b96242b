package com.lorveto.nepalidateconverter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts activity_main and looks up the Nepali year, month and day inputs, the English year text
 * and the convert button.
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
    }
}
