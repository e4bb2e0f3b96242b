package com.vallevo.primelife.menu;

import android.content.Context;

import com.vallevo.primelife.menu.interfaces.MenuInteractor;
import com.vallevo.primelife.model.interfaces.MenuItem;

import java.util.ArrayList;

/**
 * Builds the drawer menu items afresh from resources on every call.
 */
public class MenuInteractorImpl implements MenuInteractor{
    @Override
    public ArrayList<MenuItem> fetchMenuItems(Context context) {
        return new MenuHelper(context).getMenuList();
    }
}
