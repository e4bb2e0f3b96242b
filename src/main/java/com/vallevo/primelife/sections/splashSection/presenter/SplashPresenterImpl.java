/*
 * Drives the splash screen on startup: the constructor checks the stored launch state, then either
 * resets and refetches all section data or only refreshes it. fetchRequiredData races the main
 * server fetch against a 20-second timer. Whichever settles first either opens the grid menu or
 * shows the start button, depending on whether this is the first launch. The view and interacter
 * are shared by all callbacks and are nulled in onDestroy, which is why later steps recheck
 * splashView before use.
 */
package com.vallevo.primelife.sections.splashSection.presenter;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.VersionOutdatedException;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.sections.aboutSection.interacter.BoardOfDirectorInteraterImpl;
import com.vallevo.primelife.sections.aboutSection.interacter.InformationOfficerInteracterImpl;
import com.vallevo.primelife.sections.aboutSection.interacter.ManagersInteracterImpl;
import com.vallevo.primelife.sections.aboutSection.interacter.OverviewInteracterImpl;
import com.vallevo.primelife.sections.contactusSection.interater.ContactUsInteracterImpl;
import com.vallevo.primelife.sections.networkSection.branchPage.interacter.BranchInteracterImpl;
import com.vallevo.primelife.sections.splashSection.interacter.SplashInteracter;
import com.vallevo.primelife.sections.splashSection.view.SplashView;
import com.vallevo.primelife.sharedPreference.SharedPreferenceDate;
import com.vallevo.primelife.sharedPreference.SharedPreferenceFirstAppLaunch;
import com.vallevo.primelife.sharedPreference.SharedPreferenceVersionCode;
import com.vallevo.primelife.utility.Utility;

public class SplashPresenterImpl implements SplashPresenter<SplashView> {


    SharedPreferenceDate sharedPreferenceDate;
    SharedPreferenceVersionCode sharedPreferenceVersionCode;

    /**
     * Delay in milliseconds, used only by navigateToNextPage(true), which is reached when a
     * returning user has no network.
     */
    private static final int SPLASH_TIMER = 2000;
    private CountDownTimer countDownTimer;
    /**
     * Bound to the main looper, so the delayed navigation runs on the UI thread whichever thread
     * schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    SplashView splashView;
    SplashInteracter interacter;

    public SplashPresenterImpl(SplashView splashView, SplashInteracter interacter) {
        this.splashView = splashView;
        this.interacter = interacter;

        // Must be assigned before checkInitialStatus runs, because that method reads the stored
        // version code through it.
        sharedPreferenceVersionCode = new SharedPreferenceVersionCode(splashView.getContext());

        // Called from the constructor, so creating the presenter at once starts loading and
        // possibly network requests.
        checkInitialStatus();
    }

    @Override
    public void setUpApp(boolean isFirstLogin) {

        // Full reset path. Each section interacter below shares one ApiRequest, clears its stored
        // data and fetches again with a null callback, so none of them reports back here. Only
        // fetchRequiredData decides when the splash ends.
        splashView.showLoading();

//      setting up date from shared preferenc
        sharedPreferenceDate = new SharedPreferenceDate(splashView.getContext());

//        each time first delete the date for old dateshared preference
        sharedPreferenceDate.clearDate();
        // A single ApiRequest from getInstance is handed to every section interacter created
        // below.
        ApiRequest apiRequest = ApiRequest.getInstance(splashView.getContext());

//        delete all old data present in phone
        // Runs before the section fetches below start, so it cannot wipe rows they have stored.
        interacter.clearAllData(null);

        // The overview, managers, board-of-directors and information-officer interacters are all
        // built with Language.English.
        OverviewInteracterImpl overviewInteracter = new OverviewInteracterImpl(splashView.getContext(), Language.English, apiRequest);
        overviewInteracter.clearData();
        overviewInteracter.fetchDataFromServer(NavigationId.overViewId, null);

        ManagersInteracterImpl managersInteracter = new ManagersInteracterImpl(splashView.getContext(), Language.English, apiRequest);
        managersInteracter.clearData();
        managersInteracter.fetchDataFromServer(NavigationId.managementTeamId, null);

        BoardOfDirectorInteraterImpl boardOfDirectorInteracter = new BoardOfDirectorInteraterImpl(splashView.getContext(), Language.English, apiRequest);
        boardOfDirectorInteracter.clearData();
        boardOfDirectorInteracter.fetchDataFromServer(NavigationId.boardOfDirectorsId, null);

        InformationOfficerInteracterImpl informationOfficerInteracter = new InformationOfficerInteracterImpl(splashView.getContext(), Language.English, apiRequest);
        informationOfficerInteracter.clearData();
        informationOfficerInteracter.fetchDataFromServer(NavigationId.informationOfficersId, null);

        // Placed between the about-section fetches and the contact and branch fetches; it starts
        // the main fetch and the timer that decide navigation.
        fetchRequiredData(isFirstLogin);

        // Contact us and branch use Language.Nepali, unlike the English about-section interacters
        // above.
        ContactUsInteracterImpl contactUsInteracter = new ContactUsInteracterImpl(splashView.getContext(), Language.Nepali, apiRequest);
        contactUsInteracter.clearData();
        contactUsInteracter.fetchDataFromServer(NavigationId.contactUsId, null);

//      branch
        BranchInteracterImpl branchInteracter = new BranchInteracterImpl(splashView.getContext(), Language.Nepali, apiRequest);
        branchInteracter.clearData();
        branchInteracter.fetchDataFromServer(NavigationId.branchId, null);
    }

    @Override
    public void fetchRequiredData(final boolean isFirstLogin) {

        if (splashView != null) {

            if (Utility.isNetworkAvailable(splashView.getContext())) {

                interacter.fetchAllDataFromServer(new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean obj) {
//                        only start next activity when it is not first login
                        if (!isFirstLogin) {
                            navigateToNextPage(false);
                        } else {
                            dislayStartButton();
                        }

                        // Stops the fallback timer so its onFinish does not repeat the navigation
                        // or start-button step. The null check covers a callback that arrives
                        // before the timer below has been assigned.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // For an outdated version only the timer is stopped; no navigation or
                        // start button follows from this branch.
                        if (e instanceof VersionOutdatedException) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
//                            version code outdated
                        } else if (isFirstLogin) {
//                            only when it is first time launch 
                            if (splashView != null) {
                                // On a first launch, a failed fetch closes the page with this
                                // message.
                                splashView.finishPage("Unable to fetch data");
                            }
                        } else {
//                            continue to the next page with the data already stored
                            onSuccess(true);
                        }
                    }
                });
//                        fallback timer so the splash does not wait too long for the server
                countDownTimer = new CountDownTimer(20000, 20000) {
                    // The interval equals the total length of 20000 ms, so ticking has no use;
                    // only onFinish matters.
                    @Override
                    public void onTick(long l) {

                    }

                    // Fires 20 s after start unless it was cancelled, and takes the same branch as
                    // onSuccess.
                    @Override
                    public void onFinish() {
                        if (!isFirstLogin) {
                            navigateToNextPage(false);
                        } else {
                            dislayStartButton();
                        }
                    }
                }.start();
            } else {
                // Offline there is no fetch and no timer: a first launch shows the start button,
                // and a returning user gets delayed navigation.
                if (isFirstLogin) {
                    dislayStartButton();
                } else {
                    navigateToNextPage(true);
                }
            }
        }
    }


    @Override
    public void navigateToNextPage(boolean delay) {

        if (splashView != null) {
            if (delay) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked inside the Runnable because onDestroy may null the view during
                        // the 2000 ms wait.
                        if (splashView != null) {
                            splashView.startNextActivtyGridMenu();
                        }
                    }
                }, SPLASH_TIMER);
            } else {
                if (splashView != null) {
                    splashView.startNextActivtyGridMenu();
                }
            }
        }
    }

    @Override
    public void checkInitialStatus() {
//        check for first login from preferenc --or check from preference for data fetch in local server

        SharedPreferenceFirstAppLaunch sharedIsFirstLogin = new SharedPreferenceFirstAppLaunch(splashView.getContext());
        // Reads true when the flag has never been written.
        boolean isFirstLogin = sharedIsFirstLogin.getIsFirstLogin();

        // Example: a stored version code of 30 with first login false gives 30 < 33, so
        // setUpApp(false) runs a full reset. Then 33 is stored, and the next launch takes the else
        // branch.
        if (isFirstLogin || sharedPreferenceVersionCode.getVersionCode() < 33) {
            setUpApp(isFirstLogin);

//          set the version code
            sharedPreferenceVersionCode.setVersionCode(33);
//            set the first launch into false
            sharedIsFirstLogin.setIsFirstLogin(false);
        } else {

            if (splashView != null) {
                // Returning-user path: stored data is not cleared; the text is set, loading is
                // shown, and the data is only refreshed.
                splashView.setLoadingText("Loading..");
                splashView.showLoading();
            }
            fetchRequiredData(isFirstLogin);
        }
    }

    @Override
    public void navigateToLanguageSwitcherPage() {
        if (splashView != null) {
            splashView.startLanguageSwitcherActivity();
        }
    }

    @Override
    public void dislayStartButton() {
        if (splashView != null) {
            // The data view is shown before the getting-started button is added to it.
            splashView.showDataView();
            splashView.showGettingStartedButton();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // After this, every guarded step, including a delayed Runnable still pending on the
        // handler, skips the view.
        splashView = null;
        interacter = null;
    }
}
