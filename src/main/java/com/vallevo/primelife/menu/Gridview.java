/*
 * View contract for the grid menu: receives the item list and opens the chosen entry.
 */
package com.vallevo.primelife.menu;

import com.vallevo.primelife.base.BaseView;
import com.vallevo.primelife.model.interfaces.MenuItem;

import java.util.List;

public interface Gridview extends BaseView{
    void setMenuData(List menuList);
    void startNextActivity(MenuItem menu);
}
