/*
 * Robolectric tests for the About section's four tabs: the overview web text, directors, managers
 * and information officers, all served by the local test server. Most tests open MainActivity on
 * the About item and switch the ViewPager tab. They wait for the grid or web view to fill, then
 * check the cards and the dialog a card opens. Other tests cover a delta sync deleting a stored
 * director, the error layout when the server can't be reached, and the splash prefetch filling the
 * database and the overview cache.
 */
package com.vallevo.primelife.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.dialog.DescriptionDialogFragment;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.model.Director;
import com.vallevo.primelife.sections.aboutSection.AboutUsContainerFragment;
import com.vallevo.primelife.sections.aboutSection.BoardOfDirectorsFragment;
import com.vallevo.primelife.sections.aboutSection.InformationOfficerFragment;
import com.vallevo.primelife.sections.aboutSection.ManagersTeamFragment;
import com.vallevo.primelife.sections.aboutSection.OverviewFragment;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.splashSection.SplashActivity;
import com.vallevo.primelife.sharedPreference.SharedPreferenceAboutUsOverview;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    /**
     * Overview text the test server is expected to return. The checks use contains, so other
     * content around it in the page or the cache doesn't matter.
     */
    private static final String OVERVIEW_TEXT = "A life insurer serving families across the country since 2008.";

    /**
     * Set by openTab; later checks reach preferences and the database through this activity's
     * context.
     */
    private MainActivity main;

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void overviewShowsTheStandInTextCachesItAndRefreshFetchesAgain() {
        OverviewFragment overview = openTab(0, OverviewFragment.class);
        WebView webView = overview.getView().findViewById(R.id.webView);
        // The shadow records the last loadDataWithBaseURL call. It stays null until the
        // presenter's answer reaches the fragment.
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null
                && shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(OVERVIEW_TEXT));
        SharedPreferenceAboutUsOverview cache = new SharedPreferenceAboutUsOverview(main);
        assertTrue(cache.getOverViewEnglish().contains(OVERVIEW_TEXT));

        // Clearing the cache first means the text can only come back through a new server answer,
        // which shows that onRefresh really fetched again.
        cache.clearData();
        overview.onRefresh();
        TestSupport.waitFor(() -> cache.getOverViewEnglish().contains(OVERVIEW_TEXT));
    }

    @Test
    public void boardOfDirectorsShowsTheGridAndACardOpensThatDirector() {
        BoardOfDirectorsFragment board = openTab(1, BoardOfDirectorsFragment.class);
        RecyclerView grid = gridOf(board, 2);
        assertCard(grid, 0, "Asha Karki", "Chairperson");
        assertDialog(board, grid, 0, "Asha Karki", "Chairperson", "Chairs the board since 2016.",
                "01-4000001", "asha.karki@insurer.example");
    }

    @Test
    public void managementTeamShowsTheGridAndACardOpensThatManager() {
        ManagersTeamFragment managers = openTab(2, ManagersTeamFragment.class);
        RecyclerView grid = gridOf(managers, 2);
        assertCard(grid, 1, "Eshan Gurung", "Chief Finance Officer");
        assertDialog(managers, grid, 1, "Eshan Gurung", "Chief Finance Officer", "Heads finance and accounts.",
                "01-4000011", "cfo@insurer.example");
    }

    @Test
    public void informationOfficersShowTheGridAndACardOpensThatOfficer() {
        InformationOfficerFragment officers = openTab(3, InformationOfficerFragment.class);
        RecyclerView grid = gridOf(officers, 1);
        assertCard(grid, 0, "Gita Adhikari", "Information Officer");
        assertDialog(officers, grid, 0, "Gita Adhikari", "Information Officer",
                "Answers requests for public information.", "01-4000020", "info@insurer.example");
    }

    @Test
    public void deltaSyncDeletesTheDirectorTheStandInListsAsDeleted() {
        // stored by an earlier sync; the stand-in now lists id 3 under "Deleted"
        Director former = new Director();
        former.setDirectorId(3);
        former.setDirectorNameEn("Chandra Rai");
        // This stored director, id 3, must be gone after the tab's sync, leaving only the two
        // directors the grid shows.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
                .storeDirectorsList(new ArrayList<>(Collections.singletonList(former)));

        BoardOfDirectorsFragment board = openTab(1, BoardOfDirectorsFragment.class);
        RecyclerView grid = gridOf(board, 2);
        assertCard(grid, 0, "Asha Karki", "Chairperson");
        assertCard(grid, 1, "Bikash Thapa", "Director");
        // Checking the database and not just the grid shows the deletion was written to storage,
        // not merely left out of the adapter.
        assertEquals(2, DatabaseManager.getInstance(main).getDirectorsList().size());
    }

    @Test
    public void serverFailureWithNothingCachedShowsTheErrorLayout() {
        String server = System.getProperty("primelife.server");
        // The unreachable URL is put back in finally so it can't leak into later tests in the same
        // JVM.
        System.setProperty("primelife.server", TestSupport.unreachableServer());
        try {
            BoardOfDirectorsFragment board = openTab(1, BoardOfDirectorsFragment.class);
            TextView message = board.getView().findViewById(R.id.txtErrorMsg);
            // The failure arrives asynchronously, so the test waits on the message text. The data
            // layout must stay hidden because nothing was cached.
            TestSupport.waitFor(() -> "Error contacting Server".equals(message.getText().toString()));
            assertEquals(View.VISIBLE, board.getView().findViewById(R.id.layoutErrorLoading).getVisibility());
            assertEquals(View.GONE, board.getView().findViewById(R.id.mLayoutData).getVisibility());
        } finally {
            System.setProperty("primelife.server", server);
        }
    }

    @Test
    public void firstLaunchPrefetchesTheAboutSection() {
        // on a device an exception escaping any thread ends the app; the prefetch passes no callback
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            DatabaseManager db = DatabaseManager.getInstance(splash);
            SharedPreferenceAboutUsOverview overview = new SharedPreferenceAboutUsOverview(splash);
            // The four parts of the prefetch arrive independently: directors, managers, officers
            // and the English overview. The wait covers all of them before any assertion.
            TestSupport.waitFor(() -> db.getDirectorsList().size() == 2 && db.getManagersList().size() == 2
                    && db.getOfficersList().size() == 1 && overview.getOverViewEnglish().contains(OVERVIEW_TEXT));
            assertEquals("Asha Karki", db.getDirectorsList().get(0).getDirectorNameEn());
            assertEquals("Deepa Shrestha", db.getManagersList().get(0).getManagerNameEn());
            assertEquals("Gita Adhikari", db.getOfficersList().get(0).getOfficerNameEn());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Putting back the previous handler stops the collecting lambda from swallowing
            // exceptions in later tests.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /** Opens About from the menu, selects the tab at position and returns its page. */
    private <T extends Fragment> T openTab(int position, Class<T> type) {
        main = TestSupport.openPage(MenuHelper.id_About_Prime_Life, "About Us");
        // Idling first attaches the About container and its pager adapter before setCurrentItem,
        // so the requested tab exists to select.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        // the presenters ask the server 100 ms after reading the cache
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The container is found by its simple class name used as a tag. The tab page is then
        // picked from its child fragments by type, so the order in which the ViewPager added them
        // doesn't matter.
        AboutUsContainerFragment about = (AboutUsContainerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(AboutUsContainerFragment.class.getSimpleName());
        for (Fragment page : about.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Waits until the page's grid holds count cards, then lays it out. */
    private RecyclerView gridOf(Fragment page, int count) {
        RecyclerView grid = page.getView().findViewById(R.id.rvList);
        // Also waiting for mLayoutData to be visible ensures the loading state has ended, not just
        // that the adapter received items.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == count
                && page.getView().findViewById(R.id.mLayoutData).getVisibility() == View.VISIBLE);
        // An explicit measure and layout create the view holders; without them
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private void assertCard(RecyclerView grid, int position, String name, String title) {
        View card = grid.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) card.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(title, ((TextView) card.findViewById(R.id.txtSubTitle)).getText().toString());
        // A non-null drawable only shows that some image was set, not which one.
        assertNotNull(((ImageView) card.findViewById(R.id.ivGridImage)).getDrawable());
    }

    private void assertDialog(Fragment page, RecyclerView grid, int position, String name, String title,
                              String description, String phone, String email) {
        // The click shows a dialog fragment whose transaction commits on the main looper, so the
        // looper is idled before the dialog is looked up.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found in the page's child fragment manager under the tag name + "Dialog".
        // The expected name must therefore match the name the card's click uses for that tag.
        DescriptionDialogFragment dialog = (DescriptionDialogFragment) page.getChildFragmentManager()
                .findFragmentByTag(name + "Dialog");
        View view = dialog.getView();
        assertEquals(name, text(view, R.id.txtTitle));
        assertEquals(title, text(view, R.id.txtSubTitle));
        assertEquals(description, text(view, R.id.txtMessage));
        assertEquals(phone, text(view, R.id.txtPhone));
        assertEquals(email, text(view, R.id.txtEmail));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
