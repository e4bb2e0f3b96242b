/*
 * Shows a two-column grid of menu entries that opens MainActivity with the tapped entry, plus
 * icons that open a social page, an email chooser and two web pages. onCreate builds the views and
 * a GridMenuPresenterImpl. Each onResume asks the presenter to load items through
 * GridMenuInteractorImpl, and the presenter calls back into setMenuData, which fills the adapter
 * and sizes the rows once. A tapped grid item goes from the adapter to the presenter and back to
 * startNextActivity. Leaving by back needs two presses within two seconds, and onDestroy detaches
 * the presenter before the activity ends.
 */
package com.vallevo.primelife.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.GridMenuAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.menu.interfaces.MenuPresenter;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sharedPreference.SharedPreferenceLogin;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.FontIcon;

import java.util.ArrayList;
import java.util.List;

public class GridMenuActivity extends BaseActivity implements Gridview, View.OnClickListener {


    private RecyclerView rvGridMenu;
    private ImageView ivLogo;
    private MenuPresenter menuPresenter;
    /**
     * -1 means the row height is not yet measured; once set, later setMenuData calls on resume
     * keep the first computed height.
     */
    private int viewHeight = -1;
    private ImageView ivSourceCode;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later, so only a second
     * press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce=false;
    /**
     * Codes handed to openBrowser to pick which page to open.
     */
    private final int PRIMELIFE_WEBSITE = 1;
    private final int SOURCECODE_WEBSITE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_menu);
        Utility.hideKeyboard(this);

        initiateViews();
        // The presenter is created after the adapter exists, and items arrive only on onResume,
        // which runs after onCreate, so setMenuData always finds the adapter in place.
        initiatePresenter();
    }

    @Override
    public void initiateViews() {

        ivLogo =  findViewById(R.id.ivLogo);
        int languageType = getPrimeLifeApplication().getLanguageType();
        if(languageType==0)
            ivLogo.setImageResource(R.drawable.logo_no_bg);
        else
            ivLogo.setImageResource(R.drawable.logo_no_bg);

        ivSourceCode = findViewById(R.id.ivSourceCode);
        ivSourceCode.setOnClickListener(this);

        rvGridMenu = findViewById(R.id.rvGridMenu);
        // The grid's own size does not depend on its items, so adapter changes need no relayout of
        // the RecyclerView itself.
        rvGridMenu.setHasFixedSize(true);

        //Setting Colums of grid.
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        llm.setOrientation(RecyclerView.VERTICAL);

        rvGridMenu.setLayoutManager(llm);

        //Attaching adapter with grid recycler view.
        GridMenuAdapter adapter = new GridMenuAdapter(new ArrayList(), getPrimeLifeApplication().getLanguageType());
        // The adapter starts empty and is filled by setMenuData; a tap is forwarded to the
        // presenter, which calls startNextActivity on this activity.
        adapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<MenuItem>() {
            @Override
            public void onItemClicked(MenuItem data) {
                menuPresenter.onMenuItemClicked(data);
            }
        });
        rvGridMenu.setAdapter(adapter);

        FontIcon fiFacebook = findViewById(R.id.fiFacebook);
        fiFacebook.setOnClickListener(this);
        FontIcon fiEmail = findViewById(R.id.fiEmail);
        fiEmail.setOnClickListener(this);
        FontIcon fiWeb = findViewById(R.id.fiWeb);
        fiWeb.setOnClickListener(this);

    }

    /**
     * Stretches rows so they fill the grid's height, but never below minHeightGridMenu. For
     * example, 7 items over 2 columns give 4 rows, rounded up, and a 900 px grid then
     * gives 225 px per row.
     */
    private  void setMenuItemSize(final int menuItemListSize){
        // Row height depends on the grid's measured height, which is only known after a layout
        // pass, so the work waits for a global layout callback.
        ViewTreeObserver viewTreeObserver = rvGridMenu.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call so it runs once per
                    // registration; older platform versions only offer the deprecated removal
                    // method.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                        rvGridMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    else
                        rvGridMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // A listener is added on every setMenuData, but only the first one that runs
                    // measures and sets the height; later ones just unregister.
                    if(viewHeight==-1){
                        viewHeight = rvGridMenu.getHeight();

                        // Reads the column count from the layout manager, so changing the grid's
                        // span count keeps the row math correct.
                        int spanCount = ((GridLayoutManager)rvGridMenu.getLayoutManager()).getSpanCount();
                        int listRow = (menuItemListSize + spanCount - 1) / spanCount;
                        float listItemHeight = viewHeight/listRow;
                        // getDimension returns the minimum in pixels, the same unit as getHeight.
                        float minHeight = getResources().getDimension(R.dimen.minHeightGridMenu);

                        // With a short grid or many rows the minimum wins, and rows extend past
                        // the visible area instead of shrinking further.
                        if(listItemHeight<minHeight)
                            listItemHeight = minHeight;

                        ((GridMenuAdapter)rvGridMenu.getAdapter()).setItemHeight((int)listItemHeight);
                    }


                }
            });
        }
    }

    @Override
    public void initiatePresenter() {
        menuPresenter = new GridMenuPresenterImpl(this,new GridMenuInteractorImpl());
    }



    @Override
    public void setMenuData(final List menuList) {

        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so the adapter is only touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The layout listener is registered before the new items are set, so it catches
                // the layout pass those items cause.
                setMenuItemSize(menuList.size());
                ((GridMenuAdapter)rvGridMenu.getAdapter()).setListItems((ArrayList<MenuItem>) menuList,getPrimeLifeApplication().getLanguageType());

                // A stored login type of -1 is treated as logged out; any other value as logged
                // in.
                if(new SharedPreferenceLogin(GridMenuActivity.this).getLoginType()==-1){
                    ((GridMenuAdapter)rvGridMenu.getAdapter()).setLoggedIn(false);
                }else{
                    ((GridMenuAdapter)rvGridMenu.getAdapter()).setLoggedIn(true);
                }

            }
        });

    }

    @Override
    public void startNextActivity(final MenuItem menu) {
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(GridMenuActivity.this, MainActivity.class);
                    // The tapped entry travels under the key SELECTED_GRID_ITEM; the receiving
                    // screen has to read that same key.
                    intent.putExtra("SELECTED_GRID_ITEM",menu);
                    startActivity(intent);
                }
            });
        }catch (Exception e){
            // A failure to post the start is only printed; the user sees no error.
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        // The presenter uses this context to load menu resources.
        return this;
    }

    /**
     * Nothing to show here: the grid items are loaded synchronously by the presenter.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void onClick(View view) {
        // Dispatch by view id; clicks from views not listed here do nothing.
        switch (view.getId()){
            case R.id.fiFacebook: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(getOpenFacebookIntent(GridMenuActivity.this));
                    }
                });

                break;
            }
            case R.id.fiEmail: {
                sendMailAction();
                break;
            }
            case R.id.fiWeb: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(openBrowser(PRIMELIFE_WEBSITE));
                    }
                });

                break;
            }
            case R.id.ivSourceCode: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(openBrowser(SOURCECODE_WEBSITE));
                    }
                });
                break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        menuPresenter.onResume();
    }

    /**
     * Builds a plain-text send intent with one recipient and wraps it in a chooser so the user
     * picks the mail app.
     */
    private void sendMailAction() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@insurer.example" });
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            }
        });
    }

    /**
     * Maps a page code to a URL; an unknown code keeps the default set on the first line.
     */
    private Intent openBrowser(int socialType) {
        String url = "http://www.insurer.example";
        switch (socialType) {
            case PRIMELIFE_WEBSITE:
                url = "http://www.insurer.example";
                break;
            case SOURCECODE_WEBSITE:
                url = "http://www.developer.example";
                break;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * getPackageInfo throws when the Facebook app is not installed, so the catch falls back to
     * opening the page in a browser.
     */
    public static Intent getOpenFacebookIntent(Context context) {

        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://page/<id_here>")); //Trys to make intent with FB's URI
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/<user_name_here>")); //catches and opens a url to the desired page
        }
    }


    @Override
    public void onBackPressed() {
        // Second press inside the window: let the normal back handling finish the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();

        // A no-argument Handler binds to the calling thread's looper, here the main thread, so the
        // reset runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // The presenter drops its view reference before the activity goes away, and the field is
        // nulled so the presenter is not reused.
        menuPresenter.onDestroy();
        menuPresenter=null;
        super.onDestroy();
    }
}
