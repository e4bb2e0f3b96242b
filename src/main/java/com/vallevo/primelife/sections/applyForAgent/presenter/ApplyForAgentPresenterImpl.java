/*
 * Drives the agent application form between a view and an interactor. Fetch methods ask the
 * interactor for lists, and their callbacks pass results to the set...InView methods, which
 * forward them to the matching view spinner. Saving first asks the view to validate its fields,
 * then submits the view's data and reports success or failure in a dialog. Date checking runs on
 * the main thread and stores its verdict in isDateValid for later reading. onDestroy drops both
 * collaborators, so callbacks touch the view only after a null check.
 */
package com.vallevo.primelife.sections.applyForAgent.presenter;

import android.os.Handler;
import android.os.Looper;

import com.lorveto.nepalidateconverter.DateConverter;
import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.DataReceivedCallback;
import com.vallevo.primelife.helper.DateValidator;
import com.vallevo.primelife.model.ApplyAgentRequest;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.IState;
import com.vallevo.primelife.sections.applyForAgent.interactor.ApplyForAgentInteractor;
import com.vallevo.primelife.sections.applyForAgent.view.ApplyForAgentView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ApplyForAgentPresenterImpl implements ApplyForAgentPresenter<ApplyForAgentView> {
    ApplyForAgentView view;
    ApplyForAgentInteractor interactor;
    /**
     * Written only by the Runnable that validateDate posts. It is false until a check has finished
     * and keeps the last result until the next check completes.
     */
    private boolean isDateValid = false;

    public ApplyForAgentPresenterImpl(ApplyForAgentView applyForAgentView, ApplyForAgentInteractor applyForAgentInteractor) {
        view = applyForAgentView;
        interactor = applyForAgentInteractor;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Callbacks still in flight after this point test view for null and skip their updates.
        view = null;
        interactor = null;
    }

    @Override
    public void fetchGender() {
        interactor.fetchGender(new Callback<List<IGender>>() {
            @Override
            public void onSuccess(List<IGender> iGeders) {
                setGenderValuesInView(iGeders);
            }

            @Override
            public void onError(Exception exception) {

            }
        });
    }

    @Override
    public void fetchStateFromServer() {
        // The loading state is replaced by showDataLayoutView on success or by showErrorMsg on
        // failure.
        view.showLoading();
        interactor.fetchStateFromServer(new Callback<List<IState>>() {
            @Override
            public void onSuccess(List<IState> iState) {
                setStatesInView(iState);
                if(view!=null) view.showDataLayoutView();
            }

            @Override
            public void onError(Exception exception) {
                if(view!=null) view.showErrorMsg("Error contacting server..");
            }
        });
    }

    @Override
    public void fetchDistrictFromServer(int stateId) {
        interactor.fetchDistrictFromServer(stateId, new Callback<List<IDistrict>>() {
            @Override
            public void onSuccess(List<IDistrict> iDistricts) {
                setDistrictInView(iDistricts);
            }

            @Override
            public void onError(Exception exception) {

            }
        });
    }

    @Override
    public void fetchLocalUnitsFromServer(int districtId) {
        interactor.fetchLocalUnitsFromServer(districtId, new Callback<List<ILocalUnit>>() {
            @Override
            public void onSuccess(List<ILocalUnit> iLocalUnits) {
                setLocalUnitsInView(iLocalUnits);
            }

            @Override
            public void onError(Exception exception) {

            }
        });
    }

    @Override
    public void saveBtnClicked() {
        view.hideKeyboard();
        // The keyboard is hidden whether or not validation passes, and only a form the view
        // accepts is read out and sent.
        if (view.isFieldsValid() ) {
            saveDataInServer(view.getUserEnteredData());
        }else{
            view.showErrorAfterValidation();
        }
    }

    @Override
    public void resetButtonClicked() {
        view.hideKeyboard();
        view.resetView();
    }

    @Override
    public void saveDataInServer(ApplyAgentRequest applyAgentRequest) {
        // The dialog is closed in both outcomes. On success the form is also cleared, while on
        // failure resetView is not called and the entered data stays for another attempt.
        view.showHideLoadingDialog(true,"Saving data..");
        interactor.saveDataInServer(applyAgentRequest, new DataReceivedCallback() {
            @Override
            public void onSuccess() {
                if(view!=null){
                    view.showHideLoadingDialog(false,"");
                    view.showSimpleDialog("Thank you","Your request has been received successfully. We will get back to you as soon as possible.");
                    view.resetView();
                }

            }

            @Override
            public void onError(String error) {
                if(view!=null){
                    view.showHideLoadingDialog(false,"");
                    view.showSimpleDialog("Sorry","Could not submit your request. Please try again.");
                }
            }
        });

    }

    /**
     * Each set...InView forwards to the view only while one is attached, so lists arriving after
     * onDestroy are dropped.
     */
    @Override
    public void setGenderValuesInView(List<IGender> gender) {
        if(view!=null){
            view.setValueInGenderSpinner(gender);
        }

    }

    @Override
    public void setStatesInView(List<IState> states) {
        if(view!=null){
            view.setValueInStateSpinner(states);
        }
    }

    @Override
    public void setDistrictInView(List<IDistrict> districts) {
        if(view!=null){
            view.setValueInDistrictSpinner(districts);
        }
    }

    @Override
    public void setLocalUnitsInView(List<ILocalUnit> localUnits) {
        if(view!=null){
            view.setValuesInLocalUnits(localUnits);
        }
    }

    @Override
    public void validateDate(String year, String month, String day, DateValidator.DATE_TYPE selectedDateType) {
        // The work is posted to the main looper, so the view and isDateValid change on the UI
        // thread. Even when this is called on that thread, the result appears only after the
        // current message finishes, so isDateValid() read right after this call still holds the
        // previous outcome.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                // Non-lenient, so an out-of-range field such as day 32 throws when the time is
                // computed instead of rolling into the next month.
                calendar.setLenient(false);
                if(selectedDateType==DateValidator.DATE_TYPE.AD){
                    // Calendar months count from 0, so month "3" becomes 2, which is March, and
                    // hour and minute are set to midnight.
                    calendar.set(Integer.valueOf(year),Integer.valueOf(month)-1,Integer.valueOf(day),0,0);
                    // Whole days, truncated. At 15:00, today's date gives 54,000,000 / 86,400,000
                    // = 0, which is rejected. Yesterday's date gives 140,400,000 / 86,400,000 = 1,
                    // which is accepted. An impossible date (e.g. 30 February) throws and counts as
                    // 0, so it is rejected too.
                    long difference = 0;
                    // The exception comes from getTimeInMillis, where the non-lenient calendar
                    // first checks its fields.
                    try {
                        difference = (Calendar.getInstance().getTimeInMillis()-calendar.getTimeInMillis())/(24*60*60*1000);
                    } catch (IllegalArgumentException e) {
                    }
                    // Difference is positive only when the date lies at least one full day in the past
                    if(difference <= 0){
                        isDateValid = false;
                        if(view!=null) view.showErrorInDate(view.getContext().getString(R.string.date_not_valid));
                    }else {
                        isDateValid = true;
                        if(view!=null) view.showErrorInDate("");
                    }
                }else{
                    // Any type other than AD is turned into a Date by DateConverter, which answers
                    // through a callback. The same non-lenient calendar then measures whole days
                    // against now, as in the AD branch.
                    DateConverter dateConverter = new DateConverter();
                    dateConverter.getConvertedEnglishDate(Integer.valueOf(year),Integer.valueOf(month),Integer.valueOf(day), new DateConverter.CallBackDateCalculation() {
                        @Override
                        public void dateCalculated(Date engDate) {
                            // A null Date means no conversion was produced, and the date gets the
                            // same invalid message.
                            if(engDate!=null){
                                calendar.setTime(engDate);
                                calendar.getTime();
                                // Example: a converted date ten days back at the current time of
                                // day gives 864,000,000 / 86,400,000 = 10, which is accepted.
                                long difference = (Calendar.getInstance().getTimeInMillis()-calendar.getTimeInMillis())/(24*60*60*1000);
                                // Difference is positive only when the date lies at least one full day in the past
                                if(difference <= 0){
                                    isDateValid = false;
                                    if(view!=null){
                                        view.showErrorInDate(view.getContext().getString(R.string.date_not_valid));
                                    }

                                }else{
                                    isDateValid = true;
                                    if(view!=null){
                                        view.showErrorInDate("");
                                    }

                                }
                            }else{
                                isDateValid = false;
                                if(view!=null){
                                    view.showErrorInDate(view.getContext().getString(R.string.date_not_valid));
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    @Override
    public boolean isDateValid() {
        // Reflects the last finished validateDate run, not one still waiting in the main looper's
        // queue.
        return isDateValid;
    }
}
