/*
 * Exercises the Networks section. Its first tab lists regions under the corporate office, and each
 * row opens BranchDetailActivity for the next level down; its second tab lists corporate agents.
 * openNetworks opens the page and advances the looper one second for the delayed fetch. shownList
 * waits for a row count and lays the list out, and click taps a row and returns the started
 * intent, which open builds into a detail activity. Other tests check that stored regions missing
 * from the fetch are dropped, and that destroying the page before its fetch does not crash.
 */
package com.vallevo.primelife.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.networkSection.branchDetail.BranchDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetworksTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void regionsUnderTheCorporateOfficeOpenTheirBranchesThenSubBranches() {
        MainActivity main = openNetworks();
        // Two regions sit under the corporate office row.
        RecyclerView regions = shownList(main.findViewById(R.id.rvBranch), 2);
        TestSupport.waitFor(() -> text(main, R.id.txtBranchName).equals("Durbar Marg, Kathmandu"));
        assertEquals("Regional Office", text(main, R.id.txtChildLevel));
        assertEquals("Eastern Regional Office", rowName(regions, 0));

        // Each level opens the same activity type; a region shows its own level with Branch Office
        // as the level below it.
        BranchDetailActivity region = open(click(regions, 0));
        assertEquals("Regional Office", text(region, R.id.txtLevel));
        assertEquals("Eastern Regional Office", text(region, R.id.txtName));
        assertEquals("Branch Office", text(region, R.id.txtChildLevel));
        RecyclerView branches = shownList(region.findViewById(R.id.rvList), 2);
        assertEquals("Itahari Branch", rowName(branches, 1));

        // Position 1 picks the second branch, whose detail shows a contact person and one
        // sub-branch.
        BranchDetailActivity branch = open(click(branches, 1));
        assertEquals("Ram Thapa", text(branch, R.id.txtPersonName));
        RecyclerView subBranches = shownList(branch.findViewById(R.id.rvList), 1);
        assertEquals("Dharan Sub-branch", rowName(subBranches, 0));
    }

    @Test
    public void aRegionDeletedOnTheServerLeavesTheList() {
        // A region with id 3 is stored before the page opens; it is not among the two the fetch
        // returns.
        Branch stored = new Branch();
        stored.setId(3);
        stored.setName("Far Western Regional Office");
        // The application context is used because no activity exists yet.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
                .storeBranches(new ArrayList<>(Collections.singletonList(stored)), 0);

        MainActivity main = openNetworks();
        RecyclerView regions = shownList(main.findViewById(R.id.rvBranch), 2);
        assertEquals("Eastern Regional Office", rowName(regions, 0));
        assertEquals("Western Regional Office", rowName(regions, 1));
        // The database holds two regions afterwards, so the fetch replaced the stored region
        // instead of adding to it.
        assertEquals(2, DatabaseManager.getInstance(main).getRegionalList().size());
    }

    @Test
    public void secondTabListsTheCorporateAgents() {
        MainActivity main = openNetworks();
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // Idled so the second page is created and its list attached.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("Corporate Agents", tabs.getTabAt(1).getText().toString());

        RecyclerView agents = shownList(main.findViewById(R.id.rvCorporateAgents), 2);
        assertEquals("Himal Cooperative Ltd.", rowName(agents, 0));
        assertEquals("New Road, Kathmandu",
                ((TextView) agents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtAddress)).getText().toString());
    }

    @Test
    public void leavingNetworksBeforeItsRefreshDoesNotCrash() {
        ActivityController<MainActivity> page = TestSupport.openPageController(MenuHelper.id_Networks, "Networks");
        TestSupport.waitFor(() -> page.get().findViewById(R.id.rvBranch) != null);
        // The activity is torn down right after its views appear, before the delayed refresh has
        // run.
        page.pause().stop().destroy();
        // the refresh both tabs queued for a second after showing now finds them gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MainActivity openNetworks() {
        MainActivity main = TestSupport.openPage(MenuHelper.id_Networks, "Networks");
        // rvBranch appears once the first page is in place.
        TestSupport.waitFor(() -> main.findViewById(R.id.rvBranch) != null);
        // the pages ask the server one second after showing what is stored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Waits for the list to hold count rows, then lays it out. */
    private static RecyclerView shownList(RecyclerView list, int count) {
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the list sizes itself to its rows;
        // the fixed layout box then gives view holders for the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Laid out again before each lookup, because earlier taps or data changes may have left the
     * list without holders.
     */
    private static String rowName(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtName)).getText().toString();
    }

    private static Intent click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Read from the application rather than from a given activity, so the same helper serves
        // lists on the main screen and on detail screens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Guards against the row starting some other screen, since the caller builds a
        // BranchDetailActivity from this intent.
        assertTrue(next.getComponent().getClassName().endsWith("BranchDetailActivity"));
        return next;
    }

    private static BranchDetailActivity open(Intent intent) {
        // setup runs create, start and resume, so the detail's views exist when it returns.
        return Robolectric.buildActivity(BranchDetailActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
