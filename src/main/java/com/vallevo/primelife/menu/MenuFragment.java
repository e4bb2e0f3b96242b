/*
 * Navigation drawer fragment that lists menu entries vertically inside MainActivity. onViewCreated
 * builds the list with an empty adapter and then creates a MenuPresenterImpl; items arrive later
 * through setMenuData, and login state comes from stored preferences at setup and from
 * setLoggedInState afterwards. Tapping an entry closes the host's drawers and passes the entry to
 * the presenter. onAttach takes the host MainActivity as the click listener exposed by
 * getMenuClickListener, and setUpDrawer wires a toggle to the toolbar and drawer layout the host
 * passes in.
 */
package com.vallevo.primelife.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.MenuListAdaptor;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.menu.interfaces.FragmentMenuView;
import com.vallevo.primelife.menu.interfaces.MenuPresenter;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sharedPreference.SharedPreferenceLogin;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link MenuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MenuFragment extends BaseFragment<MenuPresenter<FragmentMenuView>,FragmentMenuView> implements FragmentMenuView {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RecyclerView mNavigationView;
    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    ImageView ivPrimeLifeLogo;
    MenuListAdaptor menuListAdaptor;
    OnMenuItemClicked menuItemClickedListener;
    MenuPresenter menuPresenter;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MenuFragment.
     */
    public static MenuFragment newInstance(String param1, String param2) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Values kept in the arguments bundle are restored by the framework when it recreates the
        // fragment, unlike constructor parameters.
        fragment.setArguments(args);
        return fragment;
    }

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created with the bare constructor; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views come first so the adapter and its click listener exist before the presenter is
        // created.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or the cast throws; a listener that is already set is
        // kept.
        if(menuItemClickedListener == null){
            menuItemClickedListener = (MainActivity)getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds the activity.
        menuItemClickedListener=null;
    }

    @Override
    public void setMenuData(final List menuList) {
        // Adapter updates are posted to the UI thread, so setMenuData may be called from any
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is cast, so it must actually be an ArrayList of menu items.
                menuListAdaptor.setListItems((ArrayList<MenuItem>) menuList,getPrimeLifeApplication().getLanguageType());
            }
        });

    }

    @Override
    public void setLoggedInState(final boolean isLoggedIn) {
        try {
            // The update is handed to the main-thread executor; a failure to schedule it is only
            // printed.
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    menuListAdaptor.setLoggedIn(isLoggedIn);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void setMenuSelection(int position) {

    }

    @Override
    public void setUpDrawer(Toolbar toolbar, DrawerLayout drawerLayout) {

        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                  /* host Activity */
                mDrawerLayout,                  /* DrawerLayout object */
                toolbar,                         /* nav drawer icon to replace 'Up' caret */
                R.string.open,                  /* "open drawer" description */
                R.string.close                  /* "close drawer" description */
        ) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // The keyboard is hidden both when the drawer settles closed and when it settles
                // open.
                Utility.hideKeyboard(getActivity());

            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                Utility.hideKeyboard(getActivity());
                super.onDrawerOpened(drawerView);
            }
        };

        // The toggle listens to drawer slides so the toolbar icon follows the drawer.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Sets the toolbar icon to match whether the drawer is open now.
        mDrawerToggle.syncState();
    }
    @Override
    public OnMenuItemClicked getMenuClickListener() {
        return menuItemClickedListener;
    }

    @Override
    public void showDataLayoutView() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private View.OnClickListener menuIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Any right drawer is closed first, then the left drawer is toggled.
            if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
                mDrawerLayout.closeDrawer(Gravity.RIGHT);

            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    };

    /**
     * Closes every drawer of the host MainActivity's layout, found through a cast, not through
     * mDrawerLayout.
     */
    private void closeDrawers() {
        ((MainActivity)getActivity()).getDrawerLayout().closeDrawers();
    }

    public SelectableRecycleViewAdapter.RecyclerItemClickListener itemClickListener
            = new SelectableRecycleViewAdapter.RecyclerItemClickListener<MenuItem>() {
        @Override
        public void onItemClicked(MenuItem data) {
            // The drawer closes first, then the presenter handles the chosen entry.
            closeDrawers();

            menuPresenter.onMenuItemClicked(data);
        }
    };

    @Override
    public void initiateViews(View view) {
        ivPrimeLifeLogo = view.findViewById(R.id.ivPrimeLifeLogo);
        int languageType = getPrimeLifeApplication().getLanguageType();
        if(languageType==0)
            ivPrimeLifeLogo.setImageResource(R.drawable.logo_no_bg);
        else
            ivPrimeLifeLogo.setImageResource(R.drawable.logo_no_bg);


        mNavigationView = view.findViewById(R.id.navigationRecyclerView);
        // Vertical list with thin dividers between rows.
        mNavigationView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mNavigationView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.drawable_divider_thin));
        // Starts empty; setMenuData fills it in the current language.
        menuListAdaptor = new MenuListAdaptor(new ArrayList(),getPrimeLifeApplication().getLanguageType());
        menuListAdaptor.setRecyclerItemClickListener(itemClickListener);
        // A stored login type of -1 is treated as logged out.
        if(new SharedPreferenceLogin(getContext()).getLoginType()==-1){
            menuListAdaptor.setLoggedIn(false);
        }else{
            menuListAdaptor.setLoggedIn(true);
        }
        mNavigationView.setAdapter(menuListAdaptor);

    }

    @Override
    public void initiatePresenter() {
        menuPresenter = new MenuPresenterImpl(this,new MenuInteractorImpl());
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter releases the view, and the field is cleared so it is not used again.
        menuPresenter.onDestroy();
        menuPresenter = null;
        super.onDestroy();
    }

    /**
     * Implemented by MainActivity to receive tapped menu items; handed out through
     * getMenuClickListener.
     */
    public interface OnMenuItemClicked{
        void menuClicked(MenuItem menuItem);
    }
}
