/*
 * Collects the first page of an online policy proposal and hands it to a presenter that validates,
 * saves and restores it. On startup the fragment either shows a continue dialog or, when the
 * activity intent says the user came back, loads the product list directly. Spinner selections and
 * date-field edits call into the presenter, for example a product pick triggers a gender fetch,
 * and a finished date computes the age. The presenter calls back the setters and dialog methods,
 * which mostly post their UI work through the inherited handler. Navigation goes to a parent
 * NavigationListener or to a registration activity whose result code decides the next step.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.comparePolicyRepo.RepositoryImpl;
import com.vallevo.primelife.dialog.ConfirmationDialogFragment;
import com.vallevo.primelife.dialog.ContinueDialogFragment;
import com.vallevo.primelife.dialog.ReferenceCodeDialogFragment;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.helper.FormValidator;
import com.vallevo.primelife.helper.NavigationState;
import com.vallevo.primelife.model.BasicForm1Data;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter.BasicForm1InteracterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.presenter.BasicInfoForm1Presenter;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.presenter.BasicInfoForm1PresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view.BasicInfoForm1;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.NavigationListener;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.PolicyOnlineRegistrationActivity;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.CustomEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * View half of the presenter pair: the presenter owns the logic and calls back the setters, dialog
 * methods and navigation methods below, while this class only reads and writes widgets.
 */
public class BasicInfoForm1Fragment extends BaseFragment implements BasicInfoForm1 {

    /**
     * Step index read from the arguments; it is passed to the parent on navigation and stored in
     * the submitted BasicForm1Data.
     */
    private int formstep;
    private FormValidator formValidator;
    private CustomEditText etxtFirstName, etxtMiddleName, etxtLastName, etxtYear,
            etxtMonth, etxtDays, etxtMobile, etxtCurrentCity;
    private Spinner sptProductPlans, spGender, spCalendarType;
    private TextView txtAge;
    private Button btnNext;

    /**
     * Both dialogs stay null until created, so dismissContinueDialog checks each one before
     * dismissing.
     */
    private ContinueDialogFragment continueDialogFragment;
    private ReferenceCodeDialogFragment referenceCodeDialogFragment;

    /**
     * Set only when the parent fragment implements NavigationListener, otherwise it stays null;
     * the navigation calls below assume the parent implements it.
     */
    private NavigationListener navigationListener;
    private BasicInfoForm1Presenter presenter;

    /**
     * Stores the step in the fragment arguments rather than a field, because Android restores
     * arguments when it recreates the fragment.
     */
    public static BasicInfoForm1Fragment newInstance(int formstep) {
        BasicInfoForm1Fragment basicInfoForm1Fragment = new BasicInfoForm1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_FORM_STEP", formstep);
        basicInfoForm1Fragment.setArguments(bundle);
        return basicInfoForm1Fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments formstep keeps its default of 0.
        if (getArguments() != null) {
            formstep = getArguments().getInt("KEY_FORM_STEP");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basic_info_form_online_form_1, container, false);
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the parent fragment is checked, not the host activity.
        if (getParentFragment() instanceof NavigationListener)
            navigationListener = (NavigationListener) getParentFragment();
    }


    @Override
    public void showErrorMsg(String msg) {
        // The error background is set before the base class shows the message.
        setErrorLayoutBackground();
        super.showErrorMsg(msg);
    }


    @Override
    public void showLoading() {
        // Skipped when the fragment is not visible, so background work for a hidden page does not
        // show a loader.
        if (isVisible()) {
            setLayoutLoadingLayoutBackground();
            super.showLoading();
        }
    }


    /**
     * Does nothing until year, month and day all hold text. For example "2050", "05", "12" with
     * "BS" selected becomes CalculateAgeParams("2050","05","12","BS"), and the presenter handles
     * the rest.
     */
    private void calculateAge() {
        if (!etxtYear.getText().toString().isEmpty() && !etxtMonth.getText().toString().isEmpty()
                && !etxtDays.getText().toString().isEmpty()) {
            CalculateAgeParams calculateAgeParams = new CalculateAgeParams(etxtYear.getText().toString(),
                    etxtMonth.getText().toString(), etxtDays.getText().toString(),
                    spCalendarType.getSelectedItem().toString());
            presenter.calculateAge(calculateAgeParams);
        }
    }

    @Override
    public void initiateViews(View view) {
        spCalendarType = (Spinner)view.findViewById(R.id.spCalendarType);
        spGender = (Spinner)view.findViewById(R.id.spGender);
        // Index 0 is "BS" and index 1 is "AD", so BS is selected first; setDobType later matches
        // against these strings.
        List<String> dateString = new ArrayList<>();
        dateString.add("BS");
        dateString.add("AD");

        ListArrayAdapter<String> arrayAdapter = new ListArrayAdapter<String>(getContext(),dateString,R.color.secondaryTextColor);
        spCalendarType.setAdapter(arrayAdapter);

        // Changing the calendar type recomputes the age, because the same digits mean a different
        // date in the other calendar.
        spCalendarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                calculateAge();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sptProductPlans = (Spinner) view.findViewById(R.id.sptProductPlans);
        sptProductPlans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // The cast relies on setValuesInProductList having filled this adapter with
                // IOnlineComparePolicyProduct items. The gender list depends on the chosen
                // product, so each selection fetches genders for that product id.
                IOnlineComparePolicyProduct iOnlineComparePolicyProduct = (IOnlineComparePolicyProduct) sptProductPlans.getAdapter().getItem(i);
                presenter.fetchGenderProductWise(iOnlineComparePolicyProduct.getId());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        etxtFirstName = (CustomEditText) view.findViewById(R.id.etxtFirstName);
        etxtMiddleName = (CustomEditText) view.findViewById(R.id.etxtMiddleName);
        etxtLastName = (CustomEditText) view.findViewById(R.id.etxtLastName);
        etxtYear = (CustomEditText) view.findViewById(R.id.etxtYear);
        etxtMonth = (CustomEditText) view.findViewById(R.id.etxtMonth);
        etxtDays = (CustomEditText) view.findViewById(R.id.etxtDays);
        etxtMobile = (CustomEditText) view.findViewById(R.id.etxtMobile);
        etxtCurrentCity = (CustomEditText) view.findViewById(R.id.etxtCurrentCity);

        txtAge = (TextView) view.findViewById(R.id.txtAge);

        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and saving are left to the presenter, which calls back
                // areAllFieldsValid and getEnteredUserData.
                presenter.nextClickListener();
                Utility.hideKeyboard(getActivity());

            }
        });

        // Middle name is not registered here and current city is optional (EMPTY_OR_TEXT);
        // areAllFieldsValid checks middle name on its own when picking an error message.
        formValidator = new FormValidator();
        formValidator.addEditTextWithValidation(etxtFirstName, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtLastName, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtYear, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addEditTextWithValidation(etxtMonth, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addEditTextWithValidation(etxtDays, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addEditTextWithValidation(etxtMobile, FormValidator.ValidationType.MOBILE);
        formValidator.addEditTextWithValidation(etxtCurrentCity, FormValidator.ValidationType.EMPTY_OR_TEXT);

        // Move focus to the next date field once the current one is complete
        etxtYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A complete four-digit year moves focus to month. Any other length, including
                // deletions, clears the DOB held by the presenter, so a date computed from earlier
                // text is dropped until calculateAge runs again.
                if(charSequence.length() == 4) {
                    etxtMonth.requestFocus();
                }else {
                    presenter.clearDob();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etxtMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule for a two-digit month: advance to the day field, otherwise clear the
                // presenter's DOB.
                if(charSequence.length() == 2) {
                    etxtDays.requestFocus();
                }else {
                    presenter.clearDob();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etxtDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A two-digit day moves on to mobile; unlike year and month, edits here do not
                // call clearDob.
                if(charSequence.length() == 2) {
                    etxtMobile.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Leaving any of the three date fields triggers calculateAge, which still waits until all
        // three are filled.
        etxtYear.setOnFocusChangeListener(focusChangeListenerDob);
        etxtMonth.setOnFocusChangeListener(focusChangeListenerDob);
        etxtDays.setOnFocusChangeListener(focusChangeListenerDob);

        // The listeners above read presenter only when events fire later, but the branch below
        // calls it right away, so it must be built here first.
        initiatePresenter();

        // Read from the host activity's intent with a default of false. Without the flag the user
        // must choose start new, continue or cancel; with it the product list is fetched at once.
        boolean isBackPressedFromBasicInfoForm = getActivity().getIntent().
                                                        getBooleanExtra("IS_BACK_PRESSED_FROM_BASIC_INFO", false);
        if (!isBackPressedFromBasicInfoForm) {
            continueDialogFragment = new ContinueDialogFragment();
            continueDialogFragment.setBtnClickListener(new ContinueDialogFragment.ButtonClickListener() {
                @Override
                public void buttonClicked(ContinueDialogFragment.UserSelection userSelection) {

                    switch (userSelection) {
                        case START_NEW:
                            presenter.startNewClicked();
                            break;
                        case CONTINUE:
                            presenter.continueFormClicked();
                            break;
                        case CANCEL:
                            presenter.cancelClicked();
                            break;
                    }
                }
            });

            // Not cancelable, so the only way out is one of the three buttons handled above.
            continueDialogFragment.setCancelable(false);
            continueDialogFragment.show(getChildFragmentManager(), ContinueDialogFragment.class.getSimpleName());
        } else {
            presenter.fetchComparePolicyProducts(0,0);
        }

    }


    private View.OnFocusChangeListener focusChangeListenerDob = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocused) {

            if (!isFocused) {
                calculateAge();
            }
        }
    };

    @Override
    protected void onReloadBtnClicked() {
        // A reload repeats the same product fetch that the back-pressed path makes.
        presenter.fetchComparePolicyProducts(0, 0);
    }


    @Override
    public void initiatePresenter() {
        // The interacter and the repository are each given getApiRequest(), and the presenter gets
        // this fragment as its view.
        presenter = new BasicInfoForm1PresenterImpl(this,
                                    new BasicForm1InteracterImpl(getContext(),
                                                                getApiRequest(),
                                                                new RepositoryImpl(getApiRequest())));
    }


    @Override
    public void setValuesInProductList(List<IOnlineComparePolicyProduct> listProduct) {

        // Copied into a final local so the posted Runnable can capture it; the adapter is swapped
        // on the handler's thread rather than the caller's.
        final List<IOnlineComparePolicyProduct> data = listProduct;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter<IOnlineComparePolicyProduct> productListArrayAdapter
                        = new ListArrayAdapter<IOnlineComparePolicyProduct>(getContext(), data, R.color.secondaryTextColor);
                sptProductPlans.setAdapter(productListArrayAdapter);
            }
        });

    }


    @Override
    public void requestParentFragmentForNextPageNavigation() {
        // Moves on from the step recorded in the arguments.
        navigationListener.navigateTo(formstep, NavigationState.Next);
    }


    @Override
    public BasicForm1Data getEnteredUserData() {
        // Requires the product and gender adapters to be set and the presenter to hold a DOB; the
        // AD date, BS date and age all come from that UserDob, not from the text fields.
        IOnlineComparePolicyProduct iOnlineComparePolicyProduct = (IOnlineComparePolicyProduct) sptProductPlans.getAdapter().getItem(sptProductPlans.getSelectedItemPosition());
        int policyProductId = iOnlineComparePolicyProduct.getId();

        UserDob userDob = presenter.getUserDobData();

        IGender gender = (IGender) spGender.getAdapter().getItem(spGender.getSelectedItemPosition());

        int genderId = gender.getId();

        // The first argument is an empty string and the third is 0; formstep goes in last.
        return new BasicForm1Data("", policyProductId,
                0, genderId,
                etxtFirstName.getText().toString(),
                etxtMiddleName.getText().toString(),
                etxtLastName.getText().toString(),
                spCalendarType.getSelectedItem().toString(),
                userDob.getDateInAD(),
                userDob.getDateInBS(),
                etxtMobile.getText().toString(),
                userDob.getAge(),
                etxtCurrentCity.getText().toString(),
                formstep);
    }


    @Override
    public void setValuesInGenderView(List<IGender> genders) {

        // Posted like the product list; selectGender relies on this post being queued before its
        // own.
        final List<IGender> data = genders;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter<IGender> genderListArrayAdapter
                        = new ListArrayAdapter<IGender>(getContext(), data, R.color.secondaryTextColor);
                spGender.setAdapter(genderListArrayAdapter);
            }
        });
    }


    @Override
    public boolean areAllFieldsValid() {

        // Returns true only when every registered field passes and both spinners are past index 0,
        // which is treated as nothing selected; every other path shows one snackbar and returns
        // false.
        if (formValidator.areAllFieldsValidated() && sptProductPlans.getSelectedItemPosition() != 0
                && spGender.getSelectedItemPosition() != 0) {
            return true;
        }

        // When both spinners sit at 0 and first name, last name and mobile are all empty, one
        // generic message replaces the specific ones.
        if(sptProductPlans.getSelectedItemPosition() == 0 && spGender.getSelectedItemPosition() == 0
                && etxtFirstName.getText().toString().isEmpty() && etxtLastName.getText().toString().isEmpty()
                    && etxtMobile.getText().toString().isEmpty()){
            showSnackbar("Please fill up all the required fields");
        }else{
            // Checks run in a fixed order and only the first failure is reported. For example, a
            // product at index 2 with gender still at 0 shows "Gender not selected" even if the
            // names are blank.
            if(sptProductPlans.getSelectedItemPosition() == 0)
                showSnackbar("Product Plan not selected");
            else if(spGender.getSelectedItemPosition() == 0)
                showSnackbar("Gender not selected");
            else if(!formValidator.isFieldValidatedAccordingToType(etxtFirstName, FormValidator.ValidationType.ONLY_TEXT))
                showSnackbar("First Name is invalid");
            else if(!formValidator.isFieldValidatedAccordingToType(etxtMiddleName, FormValidator.ValidationType.EMPTY_OR_TEXT))
                showSnackbar("Middle Name is invalid");
            else if(!formValidator.isFieldValidatedAccordingToType(etxtLastName, FormValidator.ValidationType.ONLY_TEXT))
                showSnackbar("Last Name is invalid");
            else if(etxtMobile.getText().toString().isEmpty()||
                    !formValidator.isFieldValidatedAccordingToType(etxtMobile, FormValidator.ValidationType.MOBILE))
                showSnackbar("Mobile number must be of 10 digits");
            else if(!etxtCurrentCity.getText().toString().isEmpty() &&
                    !formValidator.isFieldValidatedAccordingToType(etxtCurrentCity, FormValidator.ValidationType.ONLY_TEXT)){
                showSnackbar("Current City is invalid");
            }
            else{
                // Reached when the specific checks pass but the validator still fails, for example
                // when the year, month or day field is empty.
                showSnackbar("Please fill up all the required fields");
            }


        }
        return false;
    }


    @Override
    public void showHideLoadingDialog(boolean isToShow) {
        // Supplies the fixed "saving data.." text to the base overload.
        showHideLoadingDialog(isToShow,"saving data..");
    }

    @Override
    public void showUserAge(final int age) {
        // For age 34 the label reads "Your age is 34" and is made visible.
        handler.post(new Runnable() {
            @Override
            public void run() {
                txtAge.setText("Your age is " + age);
                txtAge.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public String getYear() {
        // Getters return raw field text without trimming; the presenter uses them to build the
        // date.
        return etxtYear.getText().toString();
    }

    @Override
    public String getMonth() {
        return etxtMonth.getText().toString();
    }

    @Override
    public String getDate() {
        return etxtDays.getText().toString();
    }

    @Override
    public String getDateType() {
        return spCalendarType.getSelectedItem().toString();
    }
    @Override
    public String getMobileNumber() {
        return etxtMobile.getText().toString();
    }



    @Override
    public void clearFormData() {
        etxtFirstName.clearText();
        etxtMiddleName.clearText();
        etxtLastName.clearText();
        etxtYear.clearText();
        etxtMonth.clearText();
        etxtDays.clearText();
        etxtMobile.clearText();
        spGender.setSelection(0);
    }


    @Override
    public void dismissContinueDialog() {
        if(continueDialogFragment != null)
            continueDialogFragment.dismiss();
        if(referenceCodeDialogFragment != null)
            referenceCodeDialogFragment.dismiss();
    }


    @Override
    public void displayDialogToGetReferenceCode() {
        continueDialogFragment.dismiss();
        referenceCodeDialogFragment = new ReferenceCodeDialogFragment();
        referenceCodeDialogFragment.setSubmitClickedListener(new ReferenceCodeDialogFragment.SubmitClickedListener() {
            @Override
            public void submitClicked(String referenceNumber) {
                // The presenter uses the entered reference to look up the saved form step.
                presenter.fetchFormStep(referenceNumber);
            }
        });

        referenceCodeDialogFragment.setCancelClickedListener(new ReferenceCodeDialogFragment.CancelClickedListener() {
            @Override
            public void cancelClicked() {
                // Cancel only dismisses; the presenter's data loading is started from the dismiss
                // listener instead.
                referenceCodeDialogFragment.dismiss();
            }
        });

        referenceCodeDialogFragment.setDialogDismissListener(new ReferenceCodeDialogFragment.DialogDismissListener() {
            @Override
            public void dialogDismissed() {
                presenter.initiateDataFetching();
            }
        });
        // Not cancelable, so leaving goes through submit, cancel or a dismissal from code.
        referenceCodeDialogFragment.setCancelable(false);
        referenceCodeDialogFragment.show(getChildFragmentManager(),ReferenceCodeDialogFragment.class.getSimpleName());


    }

    @Override
    public void selectPlan(final int planId) {
        // Posted on the same handler as setValuesInProductList, so a list set earlier is already
        // in the spinner when this runs; the loop picks the first item whose id matches and leaves
        // the selection unchanged when none does.
        handler.post(new Runnable() {
            @Override
            public void run() {

                for(int i =0; i< sptProductPlans.getCount();i++) {
                    IOnlineComparePolicyProduct iOnlineComparePolicyProduct = (IOnlineComparePolicyProduct) sptProductPlans.getAdapter().getItem(i);

                    if(iOnlineComparePolicyProduct.getId() == planId){
                        sptProductPlans.setSelection(i);
                        break;
                    }

                }
            }
        });
    }


    @Override
    public void selectGender(final int genderId) {
        // Same first-match search over the gender adapter; no match keeps the current selection.
        handler.post(new Runnable() {
            @Override
            public void run() {

                for(int i = 0; i< spGender.getAdapter().getCount();i++){
                    IGender iGender = (IGender) spGender.getAdapter().getItem(i);

                    if(iGender.getId() == genderId){
                        spGender.setSelection(i);
                        break;
                    }
                }
            }
        });
    }


    @Override
    public void setFirstName(final String firstName) {
        // The restoring setters post their writes so they run after any adapter posts queued
        // before them. Writing text fires the TextWatchers, so restoring a year such as "2050"
        // moves focus to the month field.
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtFirstName.setText(firstName);
            }
        });
    }


    @Override
    public void setMiddleName(final String middleName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtMiddleName.setText(middleName);
            }
        });
    }


    @Override
    public void setLastName(final String lastName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtLastName.setText(lastName);
            }
        });
    }


    @Override
    public void setDobType(final String dobType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Matching ignores case, so "ad" selects "AD" at index 1; an unknown value keeps
                // the current selection.
                for(int i = 0;i< spCalendarType.getAdapter().getCount();i++) {
                    String dob = spCalendarType.getAdapter().getItem(i).toString();

                    if(dob.equalsIgnoreCase(dobType)){
                        spCalendarType.setSelection(i);
                        break;
                    }
                }

            }
        });
    }


    @Override
    public void setYear(final String year) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtYear.setText(year);
            }
        });

    }

    @Override
    public void setMonth(final String month) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtMonth.setText(month);
            }
        });

    }

    @Override
    public void setDay(final String day) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtDays.setText(day);
            }
        });

    }

    @Override
    public void setMobile(final String mobile) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtMobile.setText(mobile);
            }
        });

    }

    @Override
    public void setCurrentCity(final String currentCity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtCurrentCity.setText(currentCity);
            }
        });

    }


    @Override
    public View getReferenceDialog() {
        // Requires displayDialogToGetReferenceCode to have created the dialog first; the returned
        // view is whatever the dialog currently holds.
        return referenceCodeDialogFragment.getView();
    }


    /**
     * Request code 2001 is what onActivityResult checks for. Called from a request callback, so
     * started from the main looper.
     */
    @Override
    public void navigateToRegistrationForm(int formStep) {
        final Intent intent = new Intent(getActivity(), PolicyOnlineRegistrationActivity.class);
        // The step is passed as an extra so the registration activity knows which form step came
        // before.
        intent.putExtra("PREVIOUS_FORM_STEP", formStep);
        handler.post(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(intent, 2001);
            }
        });
    }


    @Override
    public void displayDialogToContinue() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
                confirmationDialogFragment.setTitle("Proposal Exits");
                confirmationDialogFragment.setMessage("The proposal with this Name, Date of Birth and Plan already exists in incomplete state. " +
                        "Continuing from here, will override the proposal. Do you still want to continue?");

                confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.submitDataOfCurrentForm();

                    }
                });

                confirmationDialogFragment.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
            }
        });


    }


    @Override
    public void displayTerminateDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Title and text go in as arguments under the keys the dialog reads; no buttons
                // are wired, so the dialog only informs.
                SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_KEY", "Proposal Completed");
                bundle.putString("DISPLAY_TEXT_KEY", "The proposal with this Name, Date of Birth and Plan is already completed! You cannot continue further!");
                simpleDialogFragment.setArguments(bundle);

                simpleDialogFragment.show(getChildFragmentManager(), SimpleDialogFragment.class.getSimpleName());
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results of the 2001 request are handled, and result codes not listed below are
        // ignored. 3000 sets a flag on the activity's intent before moving to step 2, 3004 moves
        // to step 2 without it, and 3002 restarts the form as if start new were chosen.
        if (requestCode == 2001) {
            if (resultCode == 3001) {
                navigateHomePage();
            } else if (resultCode == 3000) {
                getActivity().getIntent().putExtra("IS_NAVIGATED_FROM_CHANGE_POLICY", true);
                navigationListener.navigateTo(2);
            } else if (resultCode == 3002) {
                presenter.startNewClicked();
            } else if (resultCode == 3004) {
                navigationListener.navigateTo(2);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told first so it can release its work, then the reference is dropped
        // before the base class tears down.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }
}
