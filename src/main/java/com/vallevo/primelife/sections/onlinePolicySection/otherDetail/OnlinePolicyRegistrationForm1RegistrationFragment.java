/*
 * Runs the first step of the online policy registration form: it collects personal and address
 * details through text fields and spinners, and passes loading, saving and navigation to a
 * presenter. initiateViews binds every view, gives each spinner an empty adapter, wires the
 * listeners, and then creates the presenter, which fetches the user's data. The presenter answers
 * through the setValue* methods, which fill the adapters, and the select* methods, which pick
 * stored items; all of these post their work to the UI thread. Choosing a state loads its
 * districts, and choosing a district loads its local units. Validation combines FormValidator
 * checks with a rule that spinner position 0 counts as no choice.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.helper.FormValidator;
import com.vallevo.primelife.model.PersonalInfo;
import com.vallevo.primelife.model.interfaces.IAnnualIncome;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.IMaritalStatus;
import com.vallevo.primelife.model.interfaces.INationality;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.ISalutation;
import com.vallevo.primelife.model.interfaces.IState;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm1PolicyInteracterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm1Presenter;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm1PresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm1View;

import java.util.ArrayList;
import java.util.List;

public class OnlinePolicyRegistrationForm1RegistrationFragment extends BaseOnlinePolicyRegistrationFragment implements GetOnlinePolicyForm1View {

    /**
     * Created at the end of initiateViews and set to null in onDestroy, so it is only usable
     * between those two points.
     */
    GetOnlinePolicyForm1Presenter presenter;
    /**
     * Holds the text fields registered in initiateViews together with their validation rules;
     * areAllFieldsValid and showErrorAfterValidation both check against it.
     */
    private FormValidator formValidator;
    private Spinner spSalutation;
    private EditText etxtFirstName;
    private EditText etxtMiddleName;
    private EditText etxtLastName;
    private Spinner spGender;
    private EditText etxtEmail;
    private Spinner spNationality;
    private EditText etxtFatherName;
    private EditText etxtMotherName;
    private Spinner spState;
    private Spinner spDistrict;
    private Spinner spLocalUnit;
    private EditText etxtWardNo;
    private Spinner spAnnualIncome;
    private EditText etxtCompanyName;
    private EditText etxtCompanyAddress;
    private TextView txtFirstNameError;
    private TextView txtMiddleNameError;
    private TextView txtLastNameError;
    private TextView txtEmailError;
    private TextView txtFatherNameError;
    private TextView txtMotherNameError;
    private TextView txtLocalUnitError;
    private TextView txtWardNoError;
    private TextView txtAnnualIncomeError;
    private Spinner spMaritalStatus;
    private TextView txtMaritalStatusError;
    /**
     * Returns false, so the touch is not consumed and the spinner still opens. Moving focus to the
     * inherited layoutDataView first takes focus away from any EditText that has it.
     */
    private View.OnTouchListener spinnerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            layoutDataView.requestFocus();
            return false;
        }
    };
    /**
     * Only gaining focus hides a field's error label; losing focus changes nothing, so a label
     * reappears only when showErrorAfterValidation runs again.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Company name and company address have no error labels and never get this listener,
            // so they have no case here.
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.etxtEmail:
                        txtEmailError.setVisibility(View.GONE);
                        break;
                    case R.id.etxtMotherName:
                        txtMotherNameError.setVisibility(View.GONE);
                        break;
                    case R.id.etxtMiddleName:
                        txtMiddleNameError.setVisibility(View.GONE);
                        break;
                    case R.id.etxtFirstName:
                        txtFirstNameError.setVisibility(View.GONE);
                        break;
                    case R.id.etxtFatherName:
                        txtFatherNameError.setVisibility(View.GONE);
                        break;
                    case R.id.etxtLastName:
                        txtLastNameError.setVisibility(View.GONE);
                        break;
                    case R.id.etxtWardNo:
                        txtWardNoError.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };
    /**
     * Shared by the inherited next and exit buttons; each button id maps to the matching presenter
     * action.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNext:
                    presenter.nextClickListener();
                    break;
                case R.id.btnExit:
                    presenter.saveExitClickListener();
                    break;
            }
        }
    };

    /**
     * Stores the position and form step in the fragment arguments, which the framework keeps when
     * it recreates the fragment; onCreate reads them back.
     */
    public static OnlinePolicyRegistrationForm1RegistrationFragment newInstance(int currentPosition, int formStep) {
        OnlinePolicyRegistrationForm1RegistrationFragment fragment = new OnlinePolicyRegistrationForm1RegistrationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, currentPosition);
        args.putInt(ARG_FORM_STEP, formStep);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values stay at 0 when an argument is missing, because getInt falls back to the
        // default given here.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(ARG_POSITION, 0);
            formStep = getArguments().getInt(ARG_FORM_STEP, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_get_online_policy_1, container, false);
    }

    @Override
    public void initiateViews(View rootView) {
        // The base implementation runs first; the inherited btnNext, btnExit, layoutDataView and
        // handler used later in this class are not declared here.
        super.initiateViews(rootView);
        spSalutation = (Spinner) rootView.findViewById(R.id.spSalutation);
        etxtFirstName = (EditText) rootView.findViewById(R.id.etxtFirstName);
        etxtMiddleName = (EditText) rootView.findViewById(R.id.etxtMiddleName);
        etxtLastName = (EditText) rootView.findViewById(R.id.etxtLastName);
        spGender = (Spinner) rootView.findViewById(R.id.spGender);
        etxtEmail = (EditText) rootView.findViewById(R.id.etxtEmail);
        spNationality = (Spinner) rootView.findViewById(R.id.spNationality);
        etxtFatherName = (EditText) rootView.findViewById(R.id.etxtFatherName);
        etxtMotherName = (EditText) rootView.findViewById(R.id.etxtMotherName);
        spMaritalStatus = (Spinner) rootView.findViewById(R.id.spMaritalStatus);
        spState = (Spinner) rootView.findViewById(R.id.spState);
        spDistrict = (Spinner) rootView.findViewById(R.id.spDistrict);
        spLocalUnit = (Spinner) rootView.findViewById(R.id.spLocalUnit);
        etxtWardNo = (EditText) rootView.findViewById(R.id.etxtWardNo);
        spAnnualIncome = (Spinner) rootView.findViewById(R.id.spAnnualIncome);
        etxtCompanyName = (EditText) rootView.findViewById(R.id.etxtCompanyName);
        etxtCompanyAddress = (EditText) rootView.findViewById(R.id.etxtCompanyAddress);
        txtFirstNameError = (TextView) rootView.findViewById(R.id.txtFirstNameError);
        txtMiddleNameError = (TextView) rootView.findViewById(R.id.txtMiddleNameError);
        txtLastNameError = (TextView) rootView.findViewById(R.id.txtLastNameError);
        txtEmailError = (TextView) rootView.findViewById(R.id.txtEmailError);
        txtFatherNameError = (TextView) rootView.findViewById(R.id.txtFatherNameError);
        txtMotherNameError = (TextView) rootView.findViewById(R.id.txtMotherNameError);
        txtWardNoError = (TextView) rootView.findViewById(R.id.txtWardNoError);
        txtLocalUnitError = (TextView) rootView.findViewById(R.id.txtLocalUnitError);
        txtAnnualIncomeError = (TextView) rootView.findViewById(R.id.txtAnnualIncomeError);
        txtMaritalStatusError = (TextView) rootView.findViewById(R.id.txtMaritalStatusError);

        // Every spinner starts with an empty list; the presenter's callbacks replace the contents
        // once its data arrives.
        ListArrayAdapter<ISalutation> salutationListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<ISalutation>(), R.color.secondaryTextColor);
        spSalutation.setAdapter(salutationListArrayAdapter);

        ListArrayAdapter<IGender> genderListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<IGender>(), R.color.secondaryTextColor);
        spGender.setAdapter(genderListArrayAdapter);

        ListArrayAdapter<INationality> nationalityListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<INationality>(), R.color.secondaryTextColor);
        spNationality.setAdapter(nationalityListArrayAdapter);

        ListArrayAdapter<IMaritalStatus> maritalStatusArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<IMaritalStatus>(), R.color.secondaryTextColor);
        spMaritalStatus.setAdapter(maritalStatusArrayAdapter);

        ListArrayAdapter<IState> stateArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<IState>(), R.color.secondaryTextColor);
        spState.setAdapter(stateArrayAdapter);

        ListArrayAdapter<IDistrict> districtArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<IDistrict>(), R.color.secondaryTextColor);
        spDistrict.setAdapter(districtArrayAdapter);

        ListArrayAdapter<ILocalUnit> localUnitArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<ILocalUnit>(), R.color.secondaryTextColor);
        spLocalUnit.setAdapter(localUnitArrayAdapter);

        spMaritalStatus.setOnTouchListener(spinnerTouchListener);
        spNationality.setOnTouchListener(spinnerTouchListener);

        // Gives immediate feedback: landing on position 0 shows the error, and any other item
        // hides it.
        spMaritalStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    txtMaritalStatusError.setVisibility(View.VISIBLE);
                else
                    txtMaritalStatusError.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Start of the cascade: a new state reloads districts for that state's id, and the
        // district listener below then reloads local units.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Load district
                presenter.fetchDistrict(((IState) spState.getSelectedItem()).getStateId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spState.setOnTouchListener(spinnerTouchListener);

        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up local units by the district's code, the same value selectDistrict
                // matches against when it restores a saved district.
                presenter.fetchLocalUnits(((IDistrict) spDistrict.getSelectedItem()).getCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spDistrict.setOnTouchListener(spinnerTouchListener);

        // Same position-0 rule as marital status; areAllFieldsValid and showErrorAfterValidation
        // apply it again.
        spLocalUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    txtLocalUnitError.setVisibility(View.VISIBLE);
                else
                    txtLocalUnitError.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spLocalUnit.setOnTouchListener(spinnerTouchListener);

        ListArrayAdapter<IAnnualIncome> annualIncomeListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<IAnnualIncome>(), R.color.secondaryTextColor);
        spAnnualIncome.setAdapter(annualIncomeListArrayAdapter);
        spAnnualIncome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    txtAnnualIncomeError.setVisibility(View.VISIBLE);
                else
                    txtAnnualIncomeError.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spAnnualIncome.setOnTouchListener(spinnerTouchListener);
        // Middle name accepts empty or text and ward number must be non-zero. Company name and
        // company address are not registered, so they never block validation.
        formValidator = new FormValidator();

        formValidator.addEditTextWithValidation(etxtFirstName, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtLastName, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtEmail, FormValidator.ValidationType.EMAIL);
        formValidator.addEditTextWithValidation(etxtFatherName, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtMotherName, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtWardNo, FormValidator.ValidationType.NON_ZERO);
        formValidator.addEditTextWithValidation(etxtMiddleName, FormValidator.ValidationType.EMPTY_OR_TEXT);

        // validation Error Listener
        etxtFirstName.setOnFocusChangeListener(focusChangeListener);
        etxtMiddleName.setOnFocusChangeListener(focusChangeListener);
        etxtLastName.setOnFocusChangeListener(focusChangeListener);
        etxtEmail.setOnFocusChangeListener(focusChangeListener);
        etxtFatherName.setOnFocusChangeListener(focusChangeListener);
        etxtMotherName.setOnFocusChangeListener(focusChangeListener);
        etxtWardNo.setOnFocusChangeListener(focusChangeListener);

        btnNext.setOnClickListener(clickListener);
        btnExit.setOnClickListener(clickListener);
        // Must come last: the presenter fetches at once, and its callbacks write to the views
        // bound above.
        initiatePresenter();
    }

    @Override
    protected void onReloadBtnClicked() {
        // Starts the same fetch as initiatePresenter, so the form can be filled again after a
        // failed load.
        presenter.fetchUserDataFromServer();
    }

    @Override
    public void initiatePresenter() {
        presenter = new GetOnlinePolicyForm1PresenterImpl(this, new GetOnlinePolicyForm1PolicyInteracterImpl(getContext(), getApiRequest()));
        presenter.fetchUserDataFromServer();
    }

    @Override
    public boolean areAllFieldsValid() {
        // Only marital status, local unit and annual income must be off position 0. Salutation,
        // gender, nationality, state and district pass with any item, including the first.
        return formValidator.areAllFieldsValidated() && spMaritalStatus.getSelectedItemPosition() != 0 && spLocalUnit.getSelectedItemPosition() != 0 &&
                spAnnualIncome.getSelectedItemPosition() != 0;
    }

    @Override
    public void saveExitDialogPositiveBtnClicked() {
        // Save-and-exit asks only for a valid email, not the full form; isEmailValid also shows or
        // hides the email error label as a side effect.
        if (isEmailValid()) {
            presenter.saveDataAndExit();
        } else {
            showSnackbar("Please enter your email address");
        }
    }

    @Override
    public void emailConfirmationBtnClicked() {
        presenter.emailConfirmationDialogPositiveClickListener();
    }

    @Override
    public void nextClicked() {
        presenter.nextClickListener();
    }

    @Override
    public void lowerIndicatorClicked(int position) {
        presenter.navigatedToPreviousPage(position);
    }

    @Override
    public void higherIndicatorClicked(int position) {
        presenter.manageNavigationToLaterPages(position);
    }

    @Override
    public void setValuesInViews(final IPersonalInfoForm policyRegistrationForm1Data) {
        // Posted through the inherited handler so the presenter may call this from any thread; the
        // fields are filled later, on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtFirstName.setText(policyRegistrationForm1Data.getFirstName());
                etxtMiddleName.setText(policyRegistrationForm1Data.getMiddleName());
                etxtLastName.setText(policyRegistrationForm1Data.getLastName());
                etxtEmail.setText(policyRegistrationForm1Data.getEmailAddress());
                etxtFatherName.setText(policyRegistrationForm1Data.getFatherName());
                etxtMotherName.setText(policyRegistrationForm1Data.getMotherName());
                // The ward value is converted with String.valueOf before display, because the text
                // field only shows text.
                etxtWardNo.setText(String.valueOf(policyRegistrationForm1Data.getWard()));
                etxtCompanyName.setText(policyRegistrationForm1Data.getCompanyName());
                etxtCompanyAddress.setText(policyRegistrationForm1Data.getCompanyAddress());
            }
        });
    }

    @Override
    public PersonalInfo getFormData() {
        // Reads each spinner item at its current selected position. For example, with salutation
        // position 2 selected, the id of adapter item 2 is stored.
        PersonalInfo policyRegistrationForm1 = new PersonalInfo();
        policyRegistrationForm1.setSalutationId(((ISalutation) spSalutation.getAdapter().getItem(spSalutation.getSelectedItemPosition())).getId());
        policyRegistrationForm1.setFirstName(etxtFirstName.getText().toString());
        policyRegistrationForm1.setMiddleName(etxtMiddleName.getText().toString());
        policyRegistrationForm1.setLastName(etxtLastName.getText().toString());
        policyRegistrationForm1.setGenderId(((IGender) spGender.getAdapter().getItem(spGender.getSelectedItemPosition())).getId());
        policyRegistrationForm1.setNationalityCode(((INationality) spNationality.getAdapter().getItem(spNationality.getSelectedItemPosition())).getCode());
        policyRegistrationForm1.setEmailAddress(etxtEmail.getText().toString());
        policyRegistrationForm1.setFatherName(etxtFatherName.getText().toString());
        policyRegistrationForm1.setMotherName(etxtMotherName.getText().toString());
        // State, district and local unit each store both a code and a display name taken from the
        // same selected item.
        IState iState = (IState) spState.getAdapter().getItem(spState.getSelectedItemPosition());
        policyRegistrationForm1.setStateCode(iState.getStateId());
        policyRegistrationForm1.setStateName(iState.getStateName());
        IDistrict iDistrict = (IDistrict) spDistrict.getAdapter().getItem(spDistrict.getSelectedItemPosition());
        policyRegistrationForm1.setDistrictCode(iDistrict.getCode());
        policyRegistrationForm1.setDistrict(iDistrict.getDistrictName());
        ILocalUnit iLocalUnit = (ILocalUnit) spLocalUnit.getAdapter().getItem(spLocalUnit.getSelectedItemPosition());
        policyRegistrationForm1.setLocalUnitCode(iLocalUnit.getId());
        policyRegistrationForm1.setLocalUnit(iLocalUnit.getName());
        // Saved as the raw text of the field; the NON_ZERO rule is checked only by the validation
        // methods, not here.
        policyRegistrationForm1.setWardNo(etxtWardNo.getText().toString());
        policyRegistrationForm1.setAnnualIncomeId(((IAnnualIncome) spAnnualIncome.getAdapter().getItem(spAnnualIncome.getSelectedItemPosition())).getId());
        policyRegistrationForm1.setCompanyName(etxtCompanyName.getText().toString());
        policyRegistrationForm1.setCompanyAddress(etxtCompanyAddress.getText().toString());
        policyRegistrationForm1.setMaritalStatusId(((IMaritalStatus) spMaritalStatus.getAdapter().getItem(spMaritalStatus.getSelectedItemPosition())).getId());
        // formStep comes from the fragment arguments read in onCreate.
        policyRegistrationForm1.setFormStep(formStep);
        return policyRegistrationForm1;
    }

    @Override
    public void selectSalutation(final int id) {
        // Posted to the spinner so the search runs on the UI thread against whatever the adapter
        // holds at that moment.
        spSalutation.post(new Runnable() {
            @Override
            public void run() {
                // Linear search that selects the first item whose id matches. If no item matches,
                // the current selection stays as it was.
                for (int i = 0; i < spSalutation.getAdapter().getCount(); i++) {
                    if (id == ((ISalutation) spSalutation.getAdapter().getItem(i)).getId()) {
                        spSalutation.setSelection(i);
                        break;
                    }
                }
            }
        });
    }


    @Override
    public void selectState(final int stateId) {
        // When this changes the selected state, the state listener fires and requests that state's
        // districts, so restoring a state also reloads the district list.
        spState.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < spState.getAdapter().getCount(); i++) {
                    if (stateId == ((IState) spState.getAdapter().getItem(i)).getStateId()) {
                        spState.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void selectLocalUnit(final int localUnitId) {
        spLocalUnit.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < spLocalUnit.getAdapter().getCount(); i++) {
                    if (localUnitId == ((ILocalUnit) spLocalUnit.getAdapter().getItem(i)).getId()) {
                        spLocalUnit.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void selectDistrict(final int districtId) {
        spDistrict.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < spDistrict.getAdapter().getCount(); i++) {
                    // Matches on the district code, the same value sent to fetchLocalUnits, so a
                    // changed selection here goes on to reload local units.
                    if (districtId == ((IDistrict) spDistrict.getAdapter().getItem(i)).getCode()) {
                        spDistrict.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void setValueInSalutationAdapter(final List<ISalutation> salutationList) {
        // Each adapter fill clears the old items and then sets the new list, inside a handler post
        // so it runs on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((ListArrayAdapter) spSalutation.getAdapter()).clear();
                ((ListArrayAdapter) spSalutation.getAdapter()).setObjects(salutationList);
            }
        });
    }

    @Override
    public void setValueInStateAdapter(final List<IState> stateList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Replacing states can change the selected item, which through the state listener
                // can reload districts.
                ListArrayAdapter listArrayAdapter = (ListArrayAdapter) spState.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(stateList);
            }
        });
    }

    @Override
    public void setValueInDistrictAdapter(final List<IDistrict> districtList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Replacing districts can in turn change the selected district and, through its
                // listener, reload local units.
                ListArrayAdapter listArrayAdapter = (ListArrayAdapter) spDistrict.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(districtList);

            }
        });
    }

    @Override
    public void setValuesInLocalUnitAdapter(final List<ILocalUnit> localUnitList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Position 0 of the new list again counts as unselected for validation.
                ListArrayAdapter listArrayAdapter = (ListArrayAdapter) spLocalUnit.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(localUnitList);

            }
        });
    }

    @Override
    public void setValuesInGenderAdapter(final List<IGender> genderList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter listArrayAdapter = (ListArrayAdapter) spGender.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(genderList);
            }
        });
    }

    @Override
    public void setValuesInMaritalStatusAdapter(final List<IMaritalStatus> maritalStatusList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter listArrayAdapter = (ListArrayAdapter) spMaritalStatus.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(maritalStatusList);
            }
        });
    }

    @Override
    public void setValuesInNationality(final List<INationality> nationalityList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter listArrayAdapter = (ListArrayAdapter) spNationality.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(nationalityList);
            }
        });
    }

    @Override
    public void selectGender(final int genderID) {
        spGender.post(new Runnable() {
            @Override
            public void run() {
                // Reads items through the adapter fetched once, while the loop bound reads
                // getCount again on each pass.
                SpinnerAdapter spinnerAdapter = spGender.getAdapter();
                for (int i = 0; i < spGender.getAdapter().getCount(); i++) {
                    if (genderID == ((IGender) spinnerAdapter.getItem(i)).getId()) {
                        spGender.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void selectMaritalStatus(final int maritalStatusId) {
        spMaritalStatus.post(new Runnable() {
            @Override
            public void run() {
                // Picking a stored status other than position 0 also hides the marital status
                // error through the item listener.
                SpinnerAdapter spinnerAdapter = spMaritalStatus.getAdapter();
                for (int i = 0; i < spMaritalStatus.getAdapter().getCount(); i++) {
                    if (maritalStatusId == ((IMaritalStatus) spinnerAdapter.getItem(i)).getId()) {
                        spMaritalStatus.setSelection(i);
                        break;
                    }
                }
            }
        });
    }


    @Override
    public void selectNationality(final String nationality) {
        spNationality.post(new Runnable() {
            @Override
            public void run() {
                SpinnerAdapter spinnerAdapter = spNationality.getAdapter();
                for (int i = 0; i < spNationality.getAdapter().getCount(); i++) {
                    // The nationality code is compared case-insensitively, so "abc" matches an
                    // item coded "ABC". The argument must not be null, because equalsIgnoreCase is
                    // called on it.
                    if (nationality.equalsIgnoreCase(((INationality) spinnerAdapter.getItem(i)).getCode())) {
                        spNationality.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void setValuesInAnnualIncome(final List<IAnnualIncome> annualIncome) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter listArrayAdapter = (ListArrayAdapter) spAnnualIncome.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(annualIncome);
            }
        });
    }

    @Override
    public void selectAnnualIncome(final int incomeId) {
        // Same first-match search as the other select methods; a selection other than position 0
        // hides the annual income error through its listener.
        spAnnualIncome.post(new Runnable() {
            @Override
            public void run() {
                SpinnerAdapter spinnerAdapter = spAnnualIncome.getAdapter();
                for (int i = 0; i < spAnnualIncome.getAdapter().getCount(); i++) {
                    if (incomeId == ((IAnnualIncome) spinnerAdapter.getItem(i)).getId()) {
                        spAnnualIncome.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Sets every error label from the current state of the fields: VISIBLE for a field that fails,
     * GONE for one that passes.
     */
    @Override
    public void showErrorAfterValidation() {
        // A failing name field shows the empty-field message when it has no text, and the
        // invalid-name message otherwise.
        if (!formValidator.isFieldValidatedAccordingToType(etxtFirstName, FormValidator.ValidationType.ONLY_TEXT)) {
            if (etxtFirstName.getText().toString().isEmpty()) {
                txtFirstNameError.setText(getString(R.string.error_msg_field_empty));
            } else {
                txtFirstNameError.setText(getString(R.string.error_msg_invalid_name));
            }
            txtFirstNameError.setVisibility(View.VISIBLE);
        } else {
            txtFirstNameError.setVisibility(View.GONE);
        }
        if (!formValidator.isFieldValidatedAccordingToType(etxtLastName, FormValidator.ValidationType.ONLY_TEXT)) {
            if (etxtLastName.getText().toString().isEmpty()) {
                txtLastNameError.setText(getString(R.string.error_msg_field_empty));
            } else {
                txtLastNameError.setText(getString(R.string.error_msg_invalid_name));
            }
            txtLastNameError.setVisibility(View.VISIBLE);
        } else {
            txtLastNameError.setVisibility(View.GONE);
        }
        // Middle name is optional: an error appears only when it has text that fails the text-only
        // rule, so an empty middle name always hides the label.
        if (!(etxtMiddleName.getText().toString().isEmpty()) && !formValidator.isFieldValidatedAccordingToType(etxtMiddleName, FormValidator.ValidationType.ONLY_TEXT)) {
            txtMiddleNameError.setText(getString(R.string.error_msg_invalid_name));
            txtMiddleNameError.setVisibility(View.VISIBLE);
        } else {
            txtMiddleNameError.setVisibility(View.GONE);
        }
        // The return value is not needed here; the call is made for its side effect on the email
        // error label.
        isEmailValid();

        if (!formValidator.isFieldValidatedAccordingToType(etxtFatherName, FormValidator.ValidationType.ONLY_TEXT)) {
            if (etxtFatherName.getText().toString().isEmpty()) {
                txtFatherNameError.setText(getString(R.string.error_msg_field_empty));
            } else {
                txtFatherNameError.setText(getString(R.string.error_msg_invalid_name));
            }
            txtFatherNameError.setVisibility(View.VISIBLE);
        } else {
            txtFatherNameError.setVisibility(View.GONE);
        }

        if (!formValidator.isFieldValidatedAccordingToType(etxtMotherName, FormValidator.ValidationType.ONLY_TEXT)) {
            if (etxtMotherName.getText().toString().isEmpty()) {
                txtMotherNameError.setText(getString(R.string.error_msg_field_empty));
            } else {
                txtMotherNameError.setText(getString(R.string.error_msg_invalid_name));
            }
            txtMotherNameError.setVisibility(View.VISIBLE);
        } else {
            txtMotherNameError.setVisibility(View.GONE);
        }
        // A ward number that fails shows the empty-field message whether the field is empty or
        // holds a zero value.
        if (!formValidator.isFieldValidatedAccordingToType(etxtWardNo, FormValidator.ValidationType.NON_ZERO)) {
            txtWardNoError.setText(getString(R.string.error_msg_field_empty));
            txtWardNoError.setVisibility(View.VISIBLE);
        } else {
            txtWardNoError.setVisibility(View.GONE);
        }

        // These three spinner checks repeat the position-0 rule from areAllFieldsValid, so the
        // labels shown match that result.
        if (spLocalUnit.getSelectedItemPosition() == 0)
            txtLocalUnitError.setVisibility(View.VISIBLE);
        else
            txtLocalUnitError.setVisibility(View.GONE);

        if (spAnnualIncome.getSelectedItemPosition() == 0)
            txtAnnualIncomeError.setVisibility(View.VISIBLE);
        else
            txtAnnualIncomeError.setVisibility(View.GONE);

        if (spMaritalStatus.getSelectedItemPosition() == 0)
            txtMaritalStatusError.setVisibility(View.VISIBLE);
        else
            txtMaritalStatusError.setVisibility(View.GONE);
    }

    @Override
    public boolean isEmailValid() {
        // Returns the validation result and also updates the email error label, so both callers
        // also refresh what the user sees.
        if (!formValidator.isFieldValidatedAccordingToType(etxtEmail, FormValidator.ValidationType.EMAIL)) {
            txtEmailError.setText(R.string.error_msg_email);
            txtEmailError.setVisibility(View.VISIBLE);
            return false;
        } else {
            txtEmailError.setVisibility(View.GONE);
            return true;
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // The error background is set before the base class displays the message.
        setErrorLayoutBackground();
        super.showErrorMsg(msg);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown; any presenter call from a listener
        // after this point would find the field null.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }
}
