/*
 * Robolectric tests of the app's start-up path: splash to grid menu on the first and on later
 * launches, with the server up or unreachable, then grid and drawer navigation into MainActivity.
 * The TestSupport rule gives each test fresh singletons and a running local server. Robolectric
 * only records started activities, so each next screen is built from the intent the previous one
 * recorded.
 */
package com.vallevo.primelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.app.PrimeLifeApplication;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.menu.GridMenuActivity;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.aboutSection.AboutUsContainerFragment;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.sections.languageSwitcherSection.LanguageSwitcherActivity;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.splashSection.SplashActivity;
import com.vallevo.primelife.sharedPreference.SharedPreferenceFirstAppLaunch;
import com.vallevo.primelife.sharedPreference.SharedPreferenceVersionCode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The rule's before() cancels calls left by an earlier test and clears the database and API
     * singletons, so counts asserted below come only from this test's own sync.
     */
    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void firstLaunchSyncsThenGetStartedOpensTheGrid() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View getStarted = splash.findViewById(R.id.btnGetStarted);
        // Get Started becomes visible only after the first-launch sync answers, so waiting on its
        // visibility also waits for the network reply posted to the main looper.
        TestSupport.waitFor(() -> getStarted.getVisibility() == View.VISIBLE);

        // the stand-in's two live categories were stored by the startup sync
        assertEquals(2, DatabaseManager.getInstance(splash).getCategoryArrayList().size());
        // The flow clears the first-launch flag. That flag is what sends later launches down the
        // repeat path tested next.
        assertFalse(new SharedPreferenceFirstAppLaunch(splash).getIsFirstLogin());

        getStarted.performClick();
        // getNextStartedActivity removes the recorded intent. That same intent is then handed to
        // buildActivity, so the grid receives whatever extras the splash put in it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GridMenuActivity.class.getName(), next.getComponent().getClassName());

        GridMenuActivity grid = Robolectric.buildActivity(GridMenuActivity.class, next).setup().get();
        RecyclerView menu = grid.findViewById(R.id.rvGridMenu);
        assertEquals(7, menu.getAdapter().getItemCount());
    }

    @Test
    public void repeatLaunchGoesStraightToTheGrid() {
        // Marking the first launch as done and storing a version code sets up the repeat-launch
        // case. In that case the splash must move on by itself, without showing Get Started.
        new SharedPreferenceFirstAppLaunch(RuntimeEnvironment.getApplication()).setIsFirstLogin(false);
        new SharedPreferenceVersionCode(RuntimeEnvironment.getApplication()).setVersionCode(33);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity looks without removing, so the intent is still there for
        // getNextStartedActivity in the assertion below.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(GridMenuActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.btnGetStarted).getVisibility());
        // the refresh went out before moving on: the stand-in's categories are stored
        assertEquals(2, DatabaseManager.getInstance(splash).getCategoryArrayList().size());
    }

    @Test
    public void repeatLaunchWithTheServerDownStillReachesTheGrid() {
        new SharedPreferenceFirstAppLaunch(RuntimeEnvironment.getApplication()).setIsFirstLogin(false);
        new SharedPreferenceVersionCode(RuntimeEnvironment.getApplication()).setVersionCode(33);
        // The current server URL is saved and put back in finally, so later tests in the same JVM
        // reach the local server again even when an assertion here fails.
        String server = System.getProperty("primelife.server");
        // A port that was bound and then closed refuses connections. The refresh therefore fails
        // quickly, and the test checks that the splash still reaches the grid.
        System.setProperty("primelife.server", TestSupport.unreachableServer());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(GridMenuActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.setProperty("primelife.server", server);
        }
    }

    @Test
    public void gridTapOpensMainActivityOnThatItem() {
        GridMenuActivity grid = Robolectric.buildActivity(GridMenuActivity.class).setup().get();
        RecyclerView menu = grid.findViewById(R.id.rvGridMenu);
        // Robolectric does not lay out a RecyclerView by itself. Measuring and laying it out at a
        // fixed size creates the view holders that findViewHolderForAdapterPosition needs; without
        // this it returns null.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        // The card at position 1 is expected to be Products; the parcelable extra read below
        // confirms it.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);

        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // SELECTED_GRID_ITEM is the extra MainActivity reads its item from; TestSupport.openPage
        // uses the same key.
        MenuItem item = next.getParcelableExtra("SELECTED_GRID_ITEM");
        assertEquals(MenuHelper.id_Products, item.getMenuId());
    }

    @Test
    public void drawerLanguageItemOpensTheSwitcherAndTheChoiceSticks() {
        MainActivity main = TestSupport.openPage(MenuHelper.id_Contact_us, "Contact Us");
        tapDrawer(main, MenuHelper.id_Language_Switcher);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LanguageSwitcherActivity.class.getName(), next.getComponent().getClassName());

        LanguageSwitcherActivity switcher = Robolectric.buildActivity(LanguageSwitcherActivity.class, next).setup().get();
        // Choosing Nepali must store the language on the application object and then start the
        // grid menu again. The wait ends once that start is recorded.
        switcher.findViewById(R.id.csNepali).performClick();
        TestSupport.waitFor(() -> shadowOf(switcher).peekNextStartedActivity() != null);

        PrimeLifeApplication app = (PrimeLifeApplication) RuntimeEnvironment.getApplication();
        assertEquals(Language.Nepali, app.getLanguageType());
        assertEquals(GridMenuActivity.class.getName(),
                shadowOf(switcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemOpensItsPageAndHomeReturnsToTheGrid() {
        MainActivity main = TestSupport.openPage(MenuHelper.id_Contact_us, "Contact Us");
        tapDrawer(main, MenuHelper.id_About_Prime_Life);
        // The drawer tap's fragment transaction commits on the main looper, so the looper is idled
        // before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AboutUsContainerFragment);
        assertEquals("About Us", main.getSupportActionBar().getTitle().toString());
        assertFalse(main.isFinishing());

        tapDrawer(main, MenuHelper.id_Home);
        // Home finishes MainActivity instead of starting a new grid activity, so isFinishing turns
        // true.
        assertTrue(main.isFinishing());
    }

    /**
     * Finds the drawer position of menuId by walking MenuHelper's list, which the drawer adapter
     * is expected to follow in order. An id that is not in the list walks past the end and throws
     * IndexOutOfBoundsException.
     */
    private static void tapDrawer(MainActivity main, int menuId) {
        RecyclerView drawer = main.findViewById(R.id.navigationRecyclerView);
        drawer.measure(0, 0);
        // The 4000-pixel height gives every drawer row a view holder, not only the rows that would
        // fit on a phone screen.
        drawer.layout(0, 0, 800, 4000);
        int position = 0;
        while (new MenuHelper(main).getMenuList().get(position).getMenuId() != menuId) {
            position++;
        }
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
