/*
 * Builds a fresh MenuHelper from the given context on each call and returns only its grid menu
 * list.
 */
package com.vallevo.primelife.menu;

import android.content.Context;

import com.vallevo.primelife.menu.interfaces.MenuInteractor;
import com.vallevo.primelife.model.interfaces.MenuItem;

import java.util.ArrayList;

public class GridMenuInteractorImpl implements MenuInteractor{
    @Override
    public ArrayList<MenuItem> fetchMenuItems(Context context) {
        return new MenuHelper(context).getGridMenuItems();
    }
}
