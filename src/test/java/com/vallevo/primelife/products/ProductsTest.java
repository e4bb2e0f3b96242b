/*
 * Tests the products screen offline and online, and the path from a product to its detail page.
 * The first test removes the active network through the ConnectivityManager shadow, so the list
 * comes from local data. It then restores the saved network and calls the list fragment's refresh
 * listener, which must add a second product to the first category. The second test taps the first
 * product and rebuilds the detail activity from the started intent. It then checks the toolbar
 * title, the five tab names, the HTML loaded into the first four pages and the plan shown on the
 * calculator tab. name reads the English menu name shared by groups and children.
 */
package com.vallevo.primelife.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.projectDetailSection.ProductDetailActivity;
import com.vallevo.primelife.view.SpinnerTextLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void offlineListComesFromTheSeedAndPullToRefreshAddsTheServersNewProduct() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored before the refresh.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity main = TestSupport.openPage(MenuHelper.id_Products, "Products");
        ExpandableListView list = main.findViewById(R.id.explvProducts);
        // Polls until the two categories are listed from local data.
        TestSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // the seed (as of 2021-01-01): one plan in each category
        assertEquals("Endowment Plans", name(list.getExpandableListAdapter().getGroup(0)));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Term Plans", name(list.getExpandableListAdapter().getGroup(1)));

        // The network must be back before refreshing, or the refresh has no server to reach.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager()
                .findFragmentByTag("ProductsListFragment")).onRefresh();
        // the stand-in added "Single Premium Endowment" after the seed date
        TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        assertEquals("Single Premium Endowment", name(list.getExpandableListAdapter().getChild(0, 1)));
    }

    @Test
    public void tappingAProductOpensItsDetailTabsAndCalculator() {
        MainActivity main = TestSupport.openPage(MenuHelper.id_Products, "Products");
        ExpandableListView list = main.findViewById(R.id.explvProducts);
        // the local read may list the categories before the first sync has stored their products
        TestSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2
                && list.getExpandableListAdapter().getChildrenCount(0) > 0);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Once group 0 is expanded, flat position 0 is its header and position 1 its first child,
        // which is the row clicked with that child's adapter id.
        list.expandGroup(0);
        list.performItemClick(null, 1, adapter.getChildId(0, 0));
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
        // can still take it afterwards.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The default of 0 makes a missing product id extra fail the check.
        assertEquals(1, intent.getIntExtra(ProductDetailActivity.INTENT_KEY_PRODUCT_ID, 0));

        // Robolectric does not launch the started activity, so the detail screen is built from the
        // captured intent.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        assertEquals("Endowment Plan", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        String[] titles = {"Key Features", "Policy Requirements", "Benefits", "Riders", "Premium Calculator"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        ViewPager pager = detail.findViewById(R.id.vpProducts);
        String[] html = {"Pays the sum assured at maturity", "Proposal form, age proof and a photo.",
                "Sum assured with bonus.", "Accidental death and critical illness cover."};
        // Only the first four tabs hold WebViews, and each check is a substring of the loaded
        // data, so surrounding markup does not matter.
        for (int i = 0; i < html.length; i++) {
            WebView page = pager.getChildAt(i).findViewById(R.id.webView);
            // Page content is loaded later, so each page is polled until loadDataWithBaseURL has
            // been called.
            TestSupport.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(html[i]));
        }

        // Index 4 is the Premium Calculator tab.
        pager.setCurrentItem(4);
        // The calculator's views exist only after its page is created, so the test waits for the
        // plan spinner before reading it.
        TestSupport.waitFor(() -> detail.findViewById(R.id.sptProductPlans) != null);
        // the calculator tab opens on this product
        Spinner plans = ((SpinnerTextLayout) detail.findViewById(R.id.sptProductPlans)).getSpinner();
        TestSupport.waitFor(() -> plans.getSelectedItem() != null);
        assertEquals("Endowment Plan", plans.getSelectedItem().toString());
    }

    /**
     * Categories and products are both read as MenuItem; another item type throws
     * ClassCastException.
     */
    private static String name(Object item) {
        return ((MenuItem) item).getMenuNameEn();
    }
}
