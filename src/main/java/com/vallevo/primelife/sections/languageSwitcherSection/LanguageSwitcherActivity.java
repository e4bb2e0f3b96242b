/*
 * Hosts LanguageSwitcherFragment as the whole screen; the activity supplies only the layout and
 * its container.
 */
package com.vallevo.primelife.sections.languageSwitcherSection;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseActivity;

public class LanguageSwitcherActivity extends BaseActivity {
    FrameLayout activity_language_switcher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language_switcher);

        // The fragment is tagged with its class's simple name, so it can be looked up later with
        // findFragmentByTag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_language_switcher, new LanguageSwitcherFragment(), LanguageSwitcherFragment.class.getSimpleName())
                .commit();
    }
}
