/*
 * Contract for the main screen: it swaps in fragments by tag, opens the page for a grid menu item,
 * toggles elevation, and navigates home or to an intent.
 */
package com.vallevo.primelife.sections.mainSection.view;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.vallevo.primelife.base.BaseView;
import com.vallevo.primelife.model.interfaces.MenuItem;

public interface MainView extends BaseView {
    void changeFragment(Fragment fragment, String tag);

    void selectPageBasedOnGridView(MenuItem item);

    void setElevation(boolean res);

    void navigateToHomePage();

    void navigatePage(Intent intent);
}
