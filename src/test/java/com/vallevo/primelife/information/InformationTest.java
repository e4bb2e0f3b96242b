/*
 * Drives the Information section's five pager tabs under Robolectric. setUp opens the section
 * through TestSupport before each test. openTab then selects a tab, advances the main looper one
 * second so the page's delayed fetch runs, and lays out its list, and rowText reads rows back. A
 * row tap either leads to openDetail, which builds the detail activity from the intent the tap
 * started, or starts the download flow, which is checked through the shadow DownloadManager and a
 * completion broadcast. The tab constants must match the pager's page order, since openTab and
 * pageOf index pages by them.
 */
package com.vallevo.primelife.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.login.LoginSteps;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.NoticeNewsDetailActivity;
import com.vallevo.primelife.sections.mainSection.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    // tab positions, in InformationTabManager's order
    private static final int TRAINING = 0, BANKS = 1, DOWNLOADS = 2, NOTICE = 3, NEWS = 4;

    /**
     * Set fresh in setUp before each test; every helper reaches the pager, system services and
     * started intents through it.
     */
    private MainActivity main;

    /**
     * Rule from TestSupport that wraps every test; its setup lives outside this class.
     */
    @Rule
    public final TestRule app = TestSupport.app();

    @Before
    public void setUp() {
        main = TestSupport.openPage(MenuHelper.id_Information, "Information");
    }

    @Test
    public void agentTrainingsAreListedAndCached() {
        RecyclerView list = openTab(TRAINING, 4);
        assertEquals("Kathmandu", rowText(list, 0, R.id.txtPlaceOfTrainingValue));
        assertEquals("2020/02/17", rowText(list, 0, R.id.txtStartValue));
        // The same four rows are also kept in the local database, so the list has a cached copy to
        // show before the next fetch.
        assertEquals(4, DatabaseManager.getInstance(main).getAgentTrainingList().size());
    }

    @Test
    public void noticesFetchTheNextPageAtTheEndOfTheListAndItsRowsOpen() {
        RecyclerView list = openTab(NOTICE, 50);
        // Fifty rows make the first page; they are read back through getNewsNoticeList with the
        // key 302.
        assertEquals(50, DatabaseManager.getInstance(main).getNewsNoticeList(302).size());

        // Scrolling far past the end reaches the last row, which is what triggers the next page
        // fetch.
        list.scrollBy(0, 1000000);
        // 50 rows plus the 5 of the next page gives 55, so position 54 is the last row and comes
        // from the new page.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 55);
        assertEquals("Notice 1: office circular", rowText(list, 54, R.id.txtNewsTitle));
        NoticeNewsDetailActivity detail = openDetail(list, 54);
        assertEquals("Notice 1: office circular", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void newsRowOpensItsDetail() {
        NoticeNewsDetailActivity detail = openDetail(openTab(NEWS, 3), 0);
        assertEquals("News Detail", detail.getSupportActionBar().getTitle());
        assertEquals("New branch opens in Dhangadhi", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("2 Mar 2020, Mon", ((TextView) detail.findViewById(R.id.txtDate)).getText().toString());
        WebView body = detail.findViewById(R.id.webBody);
        // The body goes to the WebView as HTML data, so the check reads the shadow's last
        // loadDataWithBaseURL and looks for the bold markup rather than rendered text.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>Dhangadhi</b>"));
    }

    @Test
    public void bankingPartnersAreSortedByName() {
        RecyclerView list = openTab(BANKS, 4);
        // A name starting with lowercase a comes before names starting with capital C and S, so
        // the order ignores case; a plain String comparison would put it last, since 'a' sorts
        // after every capital letter.
        assertEquals("agricultural Development Bank", rowText(list, 0, R.id.txtBankName));
        assertEquals("Citizens Bank", rowText(list, 1, R.id.txtBankName));
        assertEquals("Sunrise Bank", rowText(list, 3, R.id.txtBankName));
        // Account numbers are kept as text, dashes included.
        assertEquals("0400-9988-7766", rowText(list, 0, R.id.txtBankAccountNo));
    }

    @Test
    public void confirmedDownloadGoesToTheDownloadManagerAndSaysWhenComplete() {
        RecyclerView list = openTab(DOWNLOADS, 3);
        // Tapping a download row asks for confirmation first; nothing reaches the DownloadManager
        // until Yes is tapped.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The confirmation is a child fragment of the page, so it is looked up through the page's
        // child fragment manager.
        Fragment downloads = pageOf(DOWNLOADS);
        TestSupport.waitFor(() -> downloads.getChildFragmentManager().findFragmentByTag("ConfirmationDialogFragment") != null);
        downloads.getChildFragmentManager().findFragmentByTag("ConfirmationDialogFragment").getView()
                .findViewById(R.id.btnYes).performClick();

        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request after confirming; a second enqueue would show up in this count.
        assertEquals(1, shadowOf(manager).getRequestCount());
        long id = 0; // Robolectric numbers each test's downloads from 0
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        // The expected URI is the server base from the primelife.server system property joined
        // directly with the file path.
        assertEquals(System.getProperty("primelife.server") + "files/downloads/proposal_form.pdf",
                shadowOf(request).getUri().toString());

        // The request is marked successful before the broadcast so that the completion for this id
        // reports a finished download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The broadcast is handled on the main looper, so it is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PrimeLife: File Download complete.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileAlreadyInDownloadsIsNotFetchedAgain() throws Exception {
        // An empty file under the name the row downloads is created; mkdirs comes first because
        // the folder may not exist in a fresh Robolectric file system.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        new File(folder, "proposal_form.pdf").createNewFile();

        RecyclerView list = openTab(DOWNLOADS, 3);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // LoginSteps.shows walks the visible view tree, so a snackbar message counts.
        TestSupport.waitFor(() -> LoginSteps.shows(main, "File is already downloaded at Download"));
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Zero requests: the existing file stopped the download before anything was enqueued.
        assertEquals(0, shadowOf(manager).getRequestCount());
    }

    @Test
    public void refreshOfflineSaysSoAndKeepsTheList() {
        RecyclerView list = openTab(NEWS, 3);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ((SwipeRefreshLayout.OnRefreshListener) pageOf(NEWS)).onRefresh();
        // The refresh is started by calling the page fragment's listener directly; with no network
        // it should only show the message.
        TestSupport.waitFor(() -> LoginSteps.shows(main, "No Internet Connection"));
        // The three rows from before stay, so an offline refresh leaves the adapter as it was.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Selects a tab, lets its page fetch from the server, and lays out its list once it has count rows. */
    private RecyclerView openTab(int position, int count) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(position);
        // the lists ask the server 1 s after showing their cache
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list is looked up in the page fragment's own view; looking it up on the activity
        // could find another page's rvList, since the pages share that id.
        RecyclerView list = pageOf(position).getView().findViewById(R.id.rvList);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        // The 1080 by 1200 box fits only some rows, so rows further down need rowText's scroll
        // first.
        list.layout(0, 0, 1080, 1200);
        return list;
    }

    /** Taps the row and starts the detail screen it asks for, once that shows its item. */
    private NoticeNewsDetailActivity openDetail(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap may start the activity from posted work, so the test waits for the intent
        // instead of reading it at once.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The intent is consumed here and handed to a new controller, which setup runs through
        // create, start and resume.
        NoticeNewsDetailActivity detail = Robolectric.buildActivity(NoticeNewsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // mLayoutData turns visible once the item is shown; reading the fields before then could
        // find them empty.
        TestSupport.waitFor(() -> detail.findViewById(R.id.mLayoutData).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The page fragment itself: the pager's adapter hands out the instances it was given. */
    private Fragment pageOf(int position) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        // getItem is called on the adapter directly instead of going through the fragment manager.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // scrollToPosition only takes effect at the next layout, hence the layout call right after
        // it.
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1200);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
