/*
 * Source of the menu entries, built with the caller's Android Context; MenuPresenterImpl calls it
 * from initializeMenu.
 */
package com.vallevo.primelife.menu.interfaces;

import android.content.Context;

import com.vallevo.primelife.model.interfaces.MenuItem;

import java.util.ArrayList;

public interface MenuInteractor {
    ArrayList<MenuItem> fetchMenuItems(Context context);
}
