/*
 * Menu presenter contract that adds item-click handling and menu loading to BasePresenter, which
 * is parameterised by the view type V.
 */
package com.vallevo.primelife.menu.interfaces;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.interfaces.MenuItem;

public interface MenuPresenter<V> extends BasePresenter<V> {
    void onMenuItemClicked(MenuItem menuItem);
    void initializeMenu();
}
