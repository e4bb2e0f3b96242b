/*
 * Runs the second page of the online-policy basic-info form. It collects district, occupation and
 * qualification from lists the presenter supplies, height from two fixed feet and inch spinners,
 * and weight, and asks the presenter for a BMI once height and weight are both filled in.
 * onViewCreated calls initiateViews, which wires the widgets and creates the presenter; the
 * presenter starts the three list fetches and answers through the setValuesIn* callbacks, which
 * install the adapters. setValuesInViews and getEnteredUserData read those adapters, so they only
 * work after all three lists have arrived. Navigation goes to a parent fragment that implements
 * NavigationListener, and each call carries formStep.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.helper.FormValidator;
import com.vallevo.primelife.helper.NavigationState;
import com.vallevo.primelife.model.BMI;
import com.vallevo.primelife.model.BasicForm2Data;
import com.vallevo.primelife.model.Height;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IOccupation;
import com.vallevo.primelife.model.interfaces.IQualification;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter.BasicForm2InteracterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.presenter.BasicInfoForm2Presenter;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.presenter.BasicInfoForm2PresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view.BasicInfoForm2;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.NavigationListener;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class BasicInfoForm2Fragment extends BaseFragment<BasicInfoForm2Presenter, BasicInfoForm2> implements BasicInfoForm2 {
    private Button btnSubmit;
    private Button btnBack;
    private EditText etxtWeight;
    private EditText etxtBMI;
    private Spinner spDisctrict;
    private Spinner spOccupation;
    private Spinner spQualification;
    private Spinner spFeet;
    private Spinner spInch;
    private TextView txtErrorMsgHeight;
    private TextView txtErrorMsgWeight;

    /*Utility Variables*/
    private BasicInfoForm2Presenter presenter;
    /**
     * Only etxtWeight is registered with this validator, under the NON_ZERO rule.
     */
    private FormValidator formValidator;

    /**
     * These three adapters are null until the matching presenter callback runs. Both
     * setValuesInViews and getEnteredUserData dereference them.
     */
    private ListArrayAdapter<IOccupation> occupationSpinnerArrayAdapter;
    private ListArrayAdapter<IQualification> qualificationSpinnerArrayAdapter;
    private ListArrayAdapter<IDistrict> districtSpinnerArrayAdapter;

    /**
     * Set in onAttach only when the parent fragment implements NavigationListener, and null
     * otherwise. Both navigation methods call it without a check.
     */
    private NavigationListener navigationListener;

    /**
     * These flags make each height listener ignore its first selection callback, which a Spinner
     * sends for its default position after its adapter is set. Without them, setting up the form
     * could start a BMI request.
     */
    private boolean initializationFeetSp = true;
    private boolean initializationInchSp = true;

    /**
     * The step index passed to the parent on every navigation and stored in BasicForm2Data. It
     * stays 0 when no arguments were set.
     */
    private int formStep;

    /**
     * Stores formStep in the fragment arguments under KEY_FORM_STEP, because arguments are
     * restored when the framework recreates the fragment. onCreate reads the value back from the
     * same key.
     */
    public static BasicInfoForm2Fragment newInstance(int formStep) {
        BasicInfoForm2Fragment fragment = new BasicInfoForm2Fragment();
        Bundle args = new Bundle();
        args.putInt("KEY_FORM_STEP", formStep);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            formStep = getArguments().getInt("KEY_FORM_STEP");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_basic_info_form_online_form_2, container, false);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is the parent fragment, not the host activity, so this page must be nested
        // inside a navigating parent.
        if (getParentFragment() instanceof NavigationListener) {
            navigationListener = (NavigationListener) getParentFragment();
        }
    }


    @Override
    public void setValuesInOccupationList(final List<IOccupation> data) {
        // Each call builds a new adapter and replaces any earlier one. The work is posted through
        // the inherited handler rather than run on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                occupationSpinnerArrayAdapter = new ListArrayAdapter<IOccupation>(getContext(), data, R.color.secondaryTextColor);
                spOccupation.setAdapter(occupationSpinnerArrayAdapter);

            }
        });

    }

    @Override
    public void setValuesInQualification(final List<IQualification> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                qualificationSpinnerArrayAdapter = new ListArrayAdapter<IQualification>(getContext(), data, R.color.secondaryTextColor);
                spQualification.setAdapter(qualificationSpinnerArrayAdapter);

            }
        });

    }

    @Override
    public void setValuesInDistricts(final List<IDistrict> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                districtSpinnerArrayAdapter = new ListArrayAdapter<IDistrict>(getContext(), data, R.color.secondaryTextColor);
                spDisctrict.setAdapter(districtSpinnerArrayAdapter);

            }
        });

    }

    @Override
    public void setValuesInBMI(final BMI bmi) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Shows whatever bmi.getBMI() returns, turned into text with String.valueOf and no
                // formatting.
                etxtBMI.setText(String.valueOf(bmi.getBMI()));

            }
        });

    }

    @Override
    public void requestParentFragmentForBackPageNavigation() {
        // Puts IS_BACK_PRESSED_FROM_BASIC_INFO=true on the host activity's intent before asking
        // the parent for the previous step. The extra stays on that intent after this fragment is
        // gone.
        super.getActivity().getIntent().putExtra("IS_BACK_PRESSED_FROM_BASIC_INFO", true);
        navigationListener.navigateTo(formStep, NavigationState.Previous);
    }

    @Override
    public void navigateToNextPage() {
        navigationListener.navigateTo(formStep, NavigationState.Next);
    }

    @Override
    public void submitBtnClicked() {
        // Hides the keyboard first, then hands the submit decision to the presenter.
        hideKeyboard();
        presenter.submitClickListener();
    }

    @Override
    public void startBMIApiCall() {
        // Returns early if the fragment is being removed or has no context, so views are not
        // touched during teardown.
        if (isRemoving() || getContext() == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {

                // Position 0 on either height spinner, or a weight that is empty or exactly "0",
                // blocks the request. Only one error is shown: the height error when the weight is
                // usable, otherwise the weight error. For example, weight "70" with feet unset
                // shows the height error, and an empty weight with height unset shows only the
                // weight error.
                if (spFeet.getSelectedItemPosition() == 0 || spInch.getSelectedItemPosition() == 0 || (etxtWeight.getText().toString().isEmpty()) || etxtWeight.getText().toString().equalsIgnoreCase("0")) {
                    if (!etxtWeight.getText().toString().isEmpty() && !etxtWeight.getText().toString().equalsIgnoreCase("0")) {

                        txtErrorMsgHeight.setText(getString(R.string.error_msg_height));
                        txtErrorMsgHeight.setVisibility(View.VISIBLE);
                    } else {

                        txtErrorMsgWeight.setText(getString(R.string.error_weight));
                        txtErrorMsgWeight.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtErrorMsgHeight.setVisibility(View.GONE);
                    txtErrorMsgWeight.setVisibility(View.GONE);
                    // presenter is set to null in onDestroy, and this runnable may run after that.
                    // Example: weight "70", feet label "5", inch label "7" gives fetchBMI("70", 5,
                    // 7) after Utility.getIntFromString converts the labels.
                    if (presenter != null)
                        presenter.fetchBMI(etxtWeight.getText().toString(), Utility.getIntFromString(spFeet.getSelectedItem().toString()), Utility.getIntFromString(spInch.getSelectedItem().toString()));
                }


            }
        });

    }

    @Override
    public boolean areAllViewsValid() {
        // Fails on any unset spinner or any failed validator field. The snackbar text follows a
        // priority order: the three lists first, then height, then weight. Example: with district
        // unset and weight empty, only "Please fill up required fields" is shown. It still returns
        // false even when none of the three message branches matches.
        if (!formValidator.areAllFieldsValidated() || spFeet.getSelectedItemPosition() == 0 || spInch.getSelectedItemPosition() == 0 || spDisctrict.getSelectedItemPosition() == 0 || spOccupation.getSelectedItemPosition() == 0 || spQualification.getSelectedItemPosition() == 0) {
            if (spDisctrict.getSelectedItemPosition() == 0 || spOccupation.getSelectedItemPosition() == 0 || spQualification.getSelectedItemPosition() == 0) {
                showSnackbar("Please fill up required fields");
            } else if (spFeet.getSelectedItemPosition() == 0 || spInch.getSelectedItemPosition() == 0) {
                showSnackbar(getString(R.string.error_msg_height));
            } else if (!formValidator.isFieldValidatedAccordingToType(etxtWeight, FormValidator.ValidationType.NON_ZERO)) {
                showSnackbar(getString(R.string.error_weight));
            }
            return false;
        }
        return true;
    }

    @Override
    public String getBMIFromView() {
        return etxtBMI.getText().toString();
    }

    @Override
    public BasicForm2Data getEnteredUserData() {
        // Reads each code or id from the adapter item at the selected position, and builds Height
        // from the two spinner labels as strings. It is meant to follow a true result from
        // areAllViewsValid, since that method treats position 0 as nothing chosen.
        return new BasicForm2Data(
                districtSpinnerArrayAdapter.getItem(spDisctrict.getSelectedItemPosition()).getCode(),
                occupationSpinnerArrayAdapter.getItem(spOccupation.getSelectedItemPosition()).getId(),
                qualificationSpinnerArrayAdapter.getItem(spQualification.getSelectedItemPosition()).getId(),
                new Height(spFeet.getSelectedItem().toString(), spInch.getSelectedItem().toString()),
                etxtWeight.getText().toString(),
                etxtBMI.getText().toString(),
                formStep
        );

    }

    @Override
    public void setValuesInViews(final BasicForm2Data basicForm2Data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Weight and BMI are restored together, and only when the stored weight parses
                // above 0. An empty or zero saved weight leaves both fields as they are.
                if (Utility.getDoubleFromString(basicForm2Data.getWeight()) > 0) {
                    etxtWeight.setText(basicForm2Data.getWeight());
                    etxtBMI.setText(basicForm2Data.getBmi());
                }

                int i = 0;
                // Each search selects the first item whose code or id matches. When nothing
                // matches, the spinner keeps its current selection.
                for (; i < districtSpinnerArrayAdapter.getCount(); i++) {
                    if (districtSpinnerArrayAdapter.getItem(i).getCode() == basicForm2Data.getDistrictCode()) {
                        spDisctrict.setSelection(i);
                        break;
                    }
                }
                for (i = 0; i < occupationSpinnerArrayAdapter.getCount(); i++) {
                    if (occupationSpinnerArrayAdapter.getItem(i).getId() == basicForm2Data.getOccupationId()) {
                        spOccupation.setSelection(i);
                        break;
                    }
                }

                for (i = 0; i < qualificationSpinnerArrayAdapter.getCount(); i++) {
                    if (qualificationSpinnerArrayAdapter.getItem(i).getId() == basicForm2Data.getQualificationId()) {
                        spQualification.setSelection(i);
                        break;
                    }
                }
                i = 0;
                // Feet are matched by label text, ignoring case. Example: a saved feet value "5"
                // finds the label "5" at index 5. Calling setSelection here can fire the height
                // listeners, which may start a BMI request.
                for (; i < spFeet.getCount(); i++) {
                    CharSequence feet = spFeet.getAdapter().getItem(i).toString();
                    if (feet.toString().equalsIgnoreCase(basicForm2Data.getHeight().getFeet())) {
                        spFeet.setSelection(i);
                        break;
                    }
                }
                // Inches are restored only when a feet value matched. A saved height whose feet
                // are not found leaves the inch spinner on its "Inch" placeholder.
                if (spFeet.getSelectedItemPosition() != 0) {
                    i = 0;
                    for (; i < spInch.getCount(); i++) {
                        CharSequence inch = spInch.getAdapter().getItem(i).toString();
                        if (inch.toString().equalsIgnoreCase(basicForm2Data.getHeight().getInch())) {
                            spInch.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });
    }


    @Override
    public void showErrorMsg(String errorMsg) {
        // Sets the error-layout background before the base class shows the message.
        setErrorLayoutBackground();
        super.showErrorMsg(errorMsg);
    }

    @Override
    public void showLoading() {
        // Sets the loading-layout background before the base class shows the loading state.
        setLayoutLoadingLayoutBackground();
        super.showLoading();
    }

    @Override
    public void showSnackbar(String msg) {
        super.showSnackbar(msg);
    }

    @Override
    public void initiateViews(View view) {
        showLoading();
        spDisctrict = (Spinner) view.findViewById(R.id.spDisctrict);
        spOccupation = (Spinner) view.findViewById(R.id.spOccupation);
        spQualification = (Spinner) view.findViewById(R.id.spQualification);
        spFeet = (Spinner) view.findViewById(R.id.spFeet);
        spInch = (Spinner) view.findViewById(R.id.spInch);
        etxtWeight = (EditText) view.findViewById(R.id.etxtWeight);
        etxtBMI = (EditText) view.findViewById(R.id.etxtBMI);
        txtErrorMsgHeight = (TextView) view.findViewById(R.id.txtErrorMsgHeight);
        txtErrorMsgWeight = (TextView) view.findViewById(R.id.txtErrorMsgWeight);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnBack = (Button) view.findViewById(R.id.btnBack);

        // The presenter is created here, so the three list fetches start as soon as the views are
        // bound. It exists before any listener that calls it is attached.
        initiatePresenter();
        formValidator = new FormValidator();
        formValidator.addEditTextWithValidation(etxtWeight, FormValidator.ValidationType.NON_ZERO);
        // With no key listener the BMI field cannot be typed into, but it can still take focus.
        // Its focus listener is attached further down, so this first requestFocus does not start a
        // BMI request.
        etxtBMI.setKeyListener(null);
        etxtBMI.requestFocus();
        /**Listeners**/
        btnBack.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);

        /**hardCode values**/
        ArrayList<String> listFeet = new ArrayList<>();
        // Index 0 of each list is a placeholder label, which is why position 0 means "not chosen"
        // throughout this class. Feet run from 1 to 7 and inches from 0 to 11.
        listFeet.add("Feet");
        listFeet.add("1");
        listFeet.add("2");
        listFeet.add("3");
        listFeet.add("4");
        listFeet.add("5");
        listFeet.add("6");
        listFeet.add("7");

        ArrayList<String> listInch = new ArrayList<>();
        listInch.add("Inch");
        listInch.add("0");
        listInch.add("1");
        listInch.add("2");
        listInch.add("3");
        listInch.add("4");
        listInch.add("5");
        listInch.add("6");
        listInch.add("7");
        listInch.add("8");
        listInch.add("9");
        listInch.add("10");
        listInch.add("11");
        ListArrayAdapter<String> feetTextArrayAdapter = new ListArrayAdapter<String>(getContext(), listFeet, R.color.secondaryTextColor);
        ListArrayAdapter<String> inchTextArrayAdapter = new ListArrayAdapter<String>(getContext(), listInch, R.color.secondaryTextColor);
        spFeet.setAdapter(feetTextArrayAdapter);
        spInch.setAdapter(inchTextArrayAdapter);
        spFeet.setOnItemSelectedListener(feetHeightSelectedListerner);
        spInch.setOnItemSelectedListener(inchHeightSelectedListerner);
        /** edit text listeners **/

        etxtWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    startBMIApiCall();
                } else {
                    etxtBMI.setText("");
                    txtErrorMsgWeight.setVisibility(View.GONE);
                }
            }
        });
        etxtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A BMI request starts only once the weight text has two or more characters.
                // Example: typing "7" clears the BMI, and typing "70" starts a request; every
                // later keystroke starts another.
                if (s.length() >= 2) {
                    startBMIApiCall();
                } else {
                    etxtBMI.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Touching the read-only BMI field hides the keyboard and asks for a fresh BMI, which runs
        // the same checks as leaving the weight field.
        etxtBMI.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Utility.hideKeyboard(getActivity());
                    startBMIApiCall();
                }
            }
        });

    }

    private AdapterView.OnItemSelectedListener feetHeightSelectedListerner = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
            // The first callback and any return to the placeholder are ignored. Otherwise the
            // height error is cleared, and a BMI request starts only when weight is non-empty and
            // the other height spinner is also set.
            if (initializationFeetSp || position == 0) {
                initializationFeetSp = false;
            } else {
                txtErrorMsgHeight.setVisibility(View.GONE);
                if (!etxtWeight.getText().toString().isEmpty() && spInch.getSelectedItemPosition() != 0) {
                    startBMIApiCall();
                }
                initializationFeetSp = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };
    private AdapterView.OnItemSelectedListener inchHeightSelectedListerner = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
            // Mirrors the feet listener, but requires a feet selection before requesting a BMI.
            if (initializationInchSp || position == 0) {
                initializationInchSp = false;
            } else {
                txtErrorMsgHeight.setVisibility(View.GONE);
                if (!etxtWeight.getText().toString().isEmpty() && spFeet.getSelectedItemPosition() != 0) {
                    startBMIApiCall();
                }
                initializationInchSp = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };

    @Override
    public void initiatePresenter() {
        // The interactor gets this fragment's context and the base class's getApiRequest(). The
        // three fetch results come back through the setValuesIn* callbacks.
        presenter = new BasicInfoForm2PresenterImpl(this, new BasicForm2InteracterImpl(this.getContext(), getApiRequest()));
        presenter.fetchOccupation();
        presenter.fetchQualification();
        presenter.fetchDistricts();
    }

    @Override
    public void showHideLoadingDialog(final boolean isOpen) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The loading dialog uses the child fragment manager, so it is only touched while
                // the fragment is added.
                if (isAdded()) {
                    if (isOpen) {
                        Utility.showLoadingDialog(getChildFragmentManager(), "saving data..", true);
                    } else {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                    }
                }
            }
        });
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Submit hides the keyboard through Utility before submitBtnClicked hides it again
            // through the base method. Back is sent to the presenter instead of navigating
            // directly.
            switch (v.getId()) {
                case R.id.btnSubmit:
                    Utility.hideKeyboard(getActivity());
                    submitBtnClicked();
                    break;

                case R.id.btnBack:
                    presenter.backClickListener();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        // The presenter gets its own onDestroy before the reference is cleared. Later posted
        // runnables see null, and startBMIApiCall checks for it.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }
}
