/*
 * Links the grid view to an interactor. Each onResume fetches menu items synchronously through the
 * interactor, using the view's context, and pushes them to setMenuData. A clicked item goes
 * straight back to the view's startNextActivity, and onDestroy drops the view reference, so no
 * call may reach the presenter after that.
 */
package com.vallevo.primelife.menu;

import com.vallevo.primelife.menu.interfaces.MenuInteractor;
import com.vallevo.primelife.menu.interfaces.MenuPresenter;
import com.vallevo.primelife.model.interfaces.MenuItem;

import java.util.ArrayList;

public class GridMenuPresenterImpl implements MenuPresenter {

    Gridview gridview;
    MenuInteractor menuInteractor;

    public GridMenuPresenterImpl(Gridview gridview, MenuInteractor menuInteractor) {
        this.gridview = gridview;
        this.menuInteractor=menuInteractor;
    }

    @Override
    public void onMenuItemClicked(MenuItem menuItem) {
        gridview.startNextActivity(menuItem);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        initializeMenu();

    }

    @Override
    public void initializeMenu() {
        ArrayList<MenuItem> menuList = menuInteractor.fetchMenuItems(gridview.getContext());
        gridview.setMenuData(menuList);
    }

    @Override
    public void onDestroy() {
        gridview=null;
    }


}
