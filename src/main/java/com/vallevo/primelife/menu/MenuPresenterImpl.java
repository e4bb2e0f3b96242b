/*
 * Connects a menu view to a source of menu items. Construction loads the items from the
 * interactor, using the view's context, and hands them to the view. Each clicked item is then
 * passed on to the click listener that the view supplies.
 */
package com.vallevo.primelife.menu;

import com.vallevo.primelife.menu.interfaces.FragmentMenuView;
import com.vallevo.primelife.menu.interfaces.MenuInteractor;
import com.vallevo.primelife.menu.interfaces.MenuPresenter;
import com.vallevo.primelife.model.interfaces.MenuItem;

public class MenuPresenterImpl implements MenuPresenter {
    FragmentMenuView menuView;
    MenuInteractor menuInteractor;

    public MenuPresenterImpl(FragmentMenuView menuView, MenuInteractor menuInteractor) {
        this.menuView = menuView;
        this.menuInteractor = menuInteractor;
        // Runs last in the constructor because it reads both fields just assigned above.
        initializeMenu();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // After this point, onMenuItemClicked and initializeMenu must not run, because both
        // dereference the view.
        menuView = null;
    }

    @Override
    public void onMenuItemClicked(MenuItem menuItem) {
        menuView.getMenuClickListener().menuClicked(menuItem);
    }

    @Override
    public void initializeMenu() {
        menuView.setMenuData(menuInteractor.fetchMenuItems(menuView.getContext()));
    }
}
