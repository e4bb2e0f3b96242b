/*
 * Contract a menu fragment fulfils so a presenter can set up its drawer, show login state and the
 * selected position, receive the item list, and hand back the listener that handles a chosen item.
 */
package com.vallevo.primelife.menu.interfaces;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.menu.MenuFragment;

import java.util.List;

public interface FragmentMenuView extends BaseViewFragment {
    void setUpDrawer(Toolbar toolbar, DrawerLayout drawerLayout);
    void setLoggedInState(boolean isLoggedIn);
    void setMenuSelection(int position);
    MenuFragment.OnMenuItemClicked getMenuClickListener();
    void setMenuData(List menuItems);
}
