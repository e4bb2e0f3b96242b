/*
 * Drawer-based host for the app's sections. onCreate sets up the toolbar, drawer and MenuFragment;
 * on a first start it also opens the page for the item passed in and starts push registration.
 * Menu clicks and that first item both go through selectPageBasedOnGridView, which maps the menu
 * id to one of three actions: place a fragment in R.id.container under the item's title, start the
 * language switcher, or finish on Home. Login changes reported by the login section reach the menu
 * fragment through userLogin.
 */
package com.vallevo.primelife.sections.mainSection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.gcm.GcmManager;
import com.vallevo.primelife.menu.MenuFragment;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.sections.InformationSection.InformationContainerFragment;
import com.vallevo.primelife.sections.aboutSection.AboutUsContainerFragment;
import com.vallevo.primelife.sections.languageSwitcherSection.LanguageSwitcherActivity;
import com.vallevo.primelife.sections.loginSection.LoginContainerFragment;
import com.vallevo.primelife.sections.mainSection.view.MainView;
import com.vallevo.primelife.sections.premiumCalculatorSection.PremiumCalculatorContainerFragment;
import com.vallevo.primelife.sections.productListSection.ProductsListFragment;
import com.vallevo.primelife.sections.PaymentPartners.PaymentPartnersFragment;
import com.vallevo.primelife.sections.applyForAgent.ApplyForAgentFragment;
import com.vallevo.primelife.sections.contactusSection.ContactUsFragment;
import com.vallevo.primelife.sections.networkSection.NetworkContainerFragment;
import com.vallevo.primelife.sections.onlinePolicySection.GetOnlinePolicyBasicInfoContainerFragment;

/**
 * Hosts the drawer menu and the page of each menu item. It opens on the item chosen in the grid
 * menu (extra "SELECTED_GRID_ITEM"); "Home" returns to the grid.
 */
public class MainActivity extends BaseActivity implements MainView, MenuFragment.OnMenuItemClicked,
        LoginContainerFragment.UserLoginListener {

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private MenuFragment menuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_section);
        initiateViews();
        initiatePresenter();
        // Null only on a first start. After recreation the fragment manager restores the shown
        // page itself, so opening it again and registering for push are both skipped.
        if (savedInstanceState == null) {
            MenuItem menuItem = getIntent().getParcelableExtra("SELECTED_GRID_ITEM");
            // Without the extra no page is opened, and the container stays empty until a menu item
            // is chosen.
            if (menuItem != null) {
                selectPageBasedOnGridView(menuItem);
            }
            GcmManager gcmManager = new GcmManager(this);
            gcmManager.setListner(() -> Log.i("GcmManager", "Push registration finished"));
            gcmManager.initGcmRegister();
        }
    }

    /**
     * Runs on every onCreate, recreation included, so a new MenuFragment replaces any restored one
     * and menuFragment always refers to the one on screen.
     */
    @Override
    public void initiateViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        menuFragment = MenuFragment.newInstance(null, null);
        // commitNow executes the transaction before returning, so the fragment is already added
        // when setUpDrawer is called on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.menuContainer, menuFragment).commitNow();
        menuFragment.setUpDrawer(toolbar, drawerLayout);
    }

    @Override
    public void initiatePresenter() {

    }

    @Override
    public void menuClicked(MenuItem menuItem) {
        selectPageBasedOnGridView(menuItem);
    }

    @Override
    public void selectPageBasedOnGridView(MenuItem item) {
        // An id with no case does nothing. Home and the language switcher leave the toolbar title
        // and the container as they are; every other case goes through openPage.
        switch (item.getMenuId()) {
            case MenuHelper.id_Home:
                navigateToHomePage();
                break;
            case MenuHelper.id_Products:
                openPage(item, ProductsListFragment.newInstance());
                break;
            case MenuHelper.id_Premium_Calulator:
                openPage(item, PremiumCalculatorContainerFragment.newInstance(true, null));
                break;
            case MenuHelper.id_About_Prime_Life:
                openPage(item, AboutUsContainerFragment.newInstance());
                break;
            case MenuHelper.id_Language_Switcher:
                navigatePage(new Intent(this, LanguageSwitcherActivity.class));
                break;
            case MenuHelper.id_Information:
                openPage(item, InformationContainerFragment.newInstance());
                break;
            case MenuHelper.id_Networks:
                openPage(item, NetworkContainerFragment.newInstance());
                break;
            case MenuHelper.id_Contact_us:
                openPage(item, ContactUsFragment.newInstance());
                break;
            case MenuHelper.id_PAYMENT_PARTNERS:
                openPage(item, PaymentPartnersFragment.newInstance());
                break;
            case MenuHelper.id_Apply_FOR_AGENT:
                openPage(item, ApplyForAgentFragment.newInstance());
                break;
            case MenuHelper.id_Login:
                openPage(item, LoginContainerFragment.newInstance());
                break;
            case MenuHelper.id_Get_Online_Policy:
                openPage(item, GetOnlinePolicyBasicInfoContainerFragment.newInstance());
                break;
        }
    }

    /**
     * Shows the page of a menu item under the item's name.
     */
    private void openPage(MenuItem item, Fragment fragment) {
        setToolbarTitle(item);
        // The tag is the fragment's simple class name, such as "ProductsListFragment", so
        // findFragmentByTag can find the shown page under that name.
        changeFragment(fragment, fragment.getClass().getSimpleName());
    }

    @Override
    public void changeFragment(Fragment fragment, String tag) {
        // Replace with no addToBackStack drops the previous page, so Back never returns to it and
        // leaves the activity instead. commit runs later on the main thread and throws if called
        // after the state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    /**
     * May be called from a network callback, so the change is posted to the UI thread.
     */
    @Override
    public void setElevation(final boolean res) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Converts 4 dp to pixels: at a density of 2.0 the shadow is 8 px, at 3.0 it is 12
                // px, and false removes it. initiateViews sets the action bar before this can run.
                getSupportActionBar().setElevation(res ? getResources().getDisplayMetrics().density * 4 : 0);
            }
        });
    }

    @Override
    public void userLogin(boolean isUserLogin) {
        menuFragment.setLoggedInState(isUserLogin);
    }

    @Override
    public void navigateToHomePage() {
        // Finishing pops this activity off the task rather than starting another one, so going
        // home adds no new activity.
        finish();
    }

    @Override
    public void navigatePage(Intent intent) {
        startActivity(intent);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does default handling
        // run, which leaves the activity because no page is on the back stack.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
