/*
 * Runs the agent application form: it builds the screen, checks fields as the user types or leaves
 * them, and serves as the ApplyForAgentView that the presenter calls back into. onViewCreated runs
 * initiateViews and then initiatePresenter, which fetches genders and states. Picking a state
 * fetches its districts, and picking a district fetches its local units; the results come back
 * through the setValue methods, which refill the spinner adapters. Date fields are rechecked
 * through text watchers and the year-type radio group, and the outcome is shown through
 * showErrorInDate. The submit button and the clear menu item hand control to
 * presenter.saveBtnClicked and presenter.resetButtonClicked.
 */
package com.vallevo.primelife.sections.applyForAgent;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.helper.DateValidator;
import com.vallevo.primelife.helper.FormValidator;
import com.vallevo.primelife.model.ApplyAgentRequest;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.IState;
import com.vallevo.primelife.sections.applyForAgent.interactor.ApplyForAgentInteractorImpl;
import com.vallevo.primelife.sections.applyForAgent.presenter.ApplyForAgentPresenter;
import com.vallevo.primelife.sections.applyForAgent.presenter.ApplyForAgentPresenterImpl;
import com.vallevo.primelife.sections.applyForAgent.view.ApplyForAgentView;

import java.util.ArrayList;
import java.util.List;

public class ApplyForAgentFragment extends BaseFragment<ApplyForAgentPresenter<ApplyForAgentView>, ApplyForAgentView>
        implements ApplyForAgentView, View.OnFocusChangeListener {

    /**
     * Takes no arguments, so the fragment needs no Bundle setup before use.
     */
    public static ApplyForAgentFragment newInstance() {
        ApplyForAgentFragment fragment = new ApplyForAgentFragment();
        return fragment;
    }

    /**
     * Created in initiateViews, which also registers each EditText with its rule; isFieldsValid
     * and showErrorAfterValidation read it, so it must exist before either of them runs.
     */
    private FormValidator formValidator;

    private EditText etxtFullName, etxtYear, etxtMonth, etxtDay,
            etxtMobile, etxtEmail,
            etxtProfession, etxtQualification,
            etxtAddress, etxtWardNo, etxtNearestBranchName;

    private RadioGroup rgYearType;

    private TextView txtFullNameError, txtErrorGender, txtErrorDateOfBirth, txtMobileError, txtEmailError,
            txtProfessionError, txtQualificationError, txtAddressError, txtStateError, txtDistrictError,
            txtLocalUnitError, txtWardNoError, txtNearestBranchError;

    /**
     * For every spinner, position 0 means nothing has been chosen: isFieldsValid rejects it,
     * showErrorAfterValidation flags it, and the selection listeners ignore it.
     */
    private Spinner spGender, spState, spDistrict, spLocalUnit;

    private Button btnReset, btnSubmit;

    /**
     * Stays null until initiatePresenter runs at the end of onViewCreated; every listener and
     * watcher that calls it depends on that order.
     */
    private ApplyForAgentPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu is not called, and the clear item that resets the
        // form never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_for_agent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and adapters must exist before the presenter starts, because its fetch results are
        // written into the adapters that initiateViews installs.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void resetView() {
        // Posted through the fragment's handler, so all the widget changes below run together in
        // one later step, whichever thread calls resetView.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Setting the texts to empty fires the year, month and day watchers, but each of
                // them acts only on non-empty text, so clearing does not start a date check.
                etxtFullName.setText("");
                txtFullNameError.setVisibility(View.GONE);

                etxtYear.setText("");
                etxtMonth.setText("");
                etxtDay.setText("");
                // An empty message takes the hide branch of showErrorInDate.
                showErrorInDate("");

                spGender.setSelection(0);
                txtErrorGender.setVisibility(View.GONE);

                etxtEmail.setText("");
                txtEmailError.setVisibility(View.GONE);

                etxtMobile.setText("");
                txtMobileError.setVisibility(View.GONE);

                etxtProfession.setText("");
                txtProfessionError.setVisibility(View.GONE);

                etxtQualification.setText("");
                txtQualificationError.setVisibility(View.GONE);

                etxtAddress.setText("");
                txtAddressError.setVisibility(View.GONE);

                // Moving state, district and local unit back to position 0 does not empty their
                // lists, because the selection listeners skip position 0. The district and
                // local-unit spinners therefore keep the last fetched entries, and the year-type
                // radio choice is left as it is.
                spState.setSelection(0);
                txtStateError.setVisibility(View.GONE);

                spDistrict.setSelection(0);
                txtDistrictError.setVisibility(View.GONE);

                spLocalUnit.setSelection(0);
                txtLocalUnitError.setVisibility(View.GONE);

                etxtWardNo.setText("");
                txtWardNoError.setVisibility(View.GONE);

                etxtNearestBranchName.setText("");
                txtNearestBranchError.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public ApplyAgentRequest getUserEnteredData() {
        ApplyAgentRequest applyAgentRequest = new ApplyAgentRequest();
        applyAgentRequest.setFullname(etxtFullName.getText().toString());
        String dob = etxtYear.getText().toString() + "-" + etxtMonth.getText().toString() +
                "-" + etxtDay.getText().toString();
        applyAgentRequest.setDob(dob);
        // Takes the first letter of the gender title in upper case: the title "female" gives 'F'.
        // The title must be non-empty.
        char genderChar = ((IGender) spGender.getSelectedItem()).getTitle().toUpperCase().charAt(0);
        applyAgentRequest.setGender(genderChar);
        applyAgentRequest.setMobile(etxtMobile.getText().toString());
        applyAgentRequest.setEmail(etxtEmail.getText().toString());
        applyAgentRequest.setProfession(etxtProfession.getText().toString());
        applyAgentRequest.setQualification(etxtQualification.getText().toString());
        applyAgentRequest.setAddress(etxtAddress.getText().toString());
        // These casts need a real item selected in each spinner; an empty adapter returns null
        // from getSelectedItem.
        applyAgentRequest.setState(((IState) spState.getSelectedItem()).getStateId());
        applyAgentRequest.setDistrict(((IDistrict) spDistrict.getSelectedItem()).getCode());
        applyAgentRequest.setLocalUnit(((ILocalUnit) spLocalUnit.getSelectedItem()).getId());
        // Integer.valueOf needs the ward text to be a number; isFieldsValid checks it with
        // NON_EMPTY and through the validator's registered rules.
        applyAgentRequest.setWardNo(Integer.valueOf(etxtWardNo.getText().toString()));
        applyAgentRequest.setNearestBranch(etxtNearestBranchName.getText().toString());
        // Sends the enum constant name of the chosen calendar, AD or BS, as described in
        // getSelectedYearType.
        applyAgentRequest.setDobType(getSelectedYearType().name());
        return applyAgentRequest;
    }

    @Override
    public void setValueInGenderSpinner(List<IGender> list) {
        // Empties the adapter installed in initiateViews and gives it the new list. The cast
        // depends on that adapter still being in place. Because isFieldsValid never accepts
        // position 0, the first entry of each list acts as the placeholder.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter<IGender> listArrayAdapter = (ListArrayAdapter<IGender>) spGender.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(list);
            }
        });

    }

    @Override
    public void setValueInStateSpinner(List<IState> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter<IState> listArrayAdapter = (ListArrayAdapter<IState>) spState.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(list);
            }
        });

    }

    @Override
    public void setValueInDistrictSpinner(List<IDistrict> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter<IDistrict> listArrayAdapter = (ListArrayAdapter<IDistrict>) spDistrict.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(list);
            }
        });

    }

    @Override
    public void setValuesInLocalUnits(List<ILocalUnit> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter<ILocalUnit> listArrayAdapter = (ListArrayAdapter<ILocalUnit>) spLocalUnit.getAdapter();
                listArrayAdapter.clear();
                listArrayAdapter.setObjects(list);
            }
        });
    }

    @Override
    public boolean isFieldsValid() {
        validateDate();
        return (formValidator.areAllFieldsValidated() && presenter.isDateValid() && spGender.getSelectedItemPosition() != 0
                && spState.getSelectedItemPosition() != 0 && spDistrict.getSelectedItemPosition() != 0 &&
                spLocalUnit.getSelectedItemPosition() != 0
                && formValidator.isFieldValidatedAccordingToType(etxtWardNo, FormValidator.ValidationType.NON_EMPTY));
    }


    @Override
    public void initiateViews(View view) {
        etxtFullName = (EditText) view.findViewById(R.id.etxtFullName);
        etxtFullName.setOnFocusChangeListener(this);

        etxtMobile = (EditText) view.findViewById(R.id.etxtMobile);
        etxtMobile.setOnFocusChangeListener(this);

        etxtEmail = (EditText) view.findViewById(R.id.etxtEmail);
        etxtEmail.setOnFocusChangeListener(this);

        etxtProfession = (EditText) view.findViewById(R.id.etxtProfession);
        etxtProfession.setOnFocusChangeListener(this);

        etxtQualification = (EditText) view.findViewById(R.id.etxtQualification);
        etxtQualification.setOnFocusChangeListener(this);

        etxtAddress = (EditText) view.findViewById(R.id.etxtAddress);
        etxtAddress.setOnFocusChangeListener(this);

        etxtWardNo = (EditText) view.findViewById(R.id.etxtWardNo);
        etxtWardNo.setOnFocusChangeListener(this);

        etxtNearestBranchName = (EditText) view.findViewById(R.id.etxtNearestBranchName);
        etxtNearestBranchName.setOnFocusChangeListener(this);

        // The Done action on the last field hides the keyboard and returns true to consume the
        // event; any other action returns false so the default handling still runs.
        etxtNearestBranchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        rgYearType = (RadioGroup) view.findViewById(R.id.rgYearType);

        txtFullNameError = (TextView) view.findViewById(R.id.txtFullNameError);
        txtErrorGender = (TextView) view.findViewById(R.id.txtGenderError);
        txtErrorDateOfBirth = (TextView) view.findViewById(R.id.txtErrorDateOfBirth);
        txtMobileError = (TextView) view.findViewById(R.id.txtMobileError);
        txtEmailError = (TextView) view.findViewById(R.id.txtEmailError);
        txtProfessionError = (TextView) view.findViewById(R.id.txtProfessionError);
        txtQualificationError = (TextView) view.findViewById(R.id.txtQualificationError);
        txtAddressError = (TextView) view.findViewById(R.id.txtAddressError);
        txtStateError = (TextView) view.findViewById(R.id.txtStateError);
        txtDistrictError = (TextView) view.findViewById(R.id.txtDistrictError);
        txtLocalUnitError = (TextView) view.findViewById(R.id.txtLocalUnitError);
        txtWardNoError = (TextView) view.findViewById(R.id.txtWardNoError);
        txtNearestBranchError = (TextView) view.findViewById(R.id.txtNearestBranchError);

        // re-validate the date whenever the year type changes
        rgYearType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // With no year typed, a change of calendar does nothing, so an untouched form does
                // not show a date error.
                if (etxtYear.getText().toString() == null || etxtYear.getText().toString().isEmpty()) {
                    return;
                }
                validateDate();
            }
        });


        etxtYear = (EditText) view.findViewById(R.id.etxtYear);
        etxtYear.setOnFocusChangeListener(this);
        etxtYear.addTextChangedListener(etxtYearTextWatcher);

        etxtMonth = (EditText) view.findViewById(R.id.etxtMonth);
        etxtMonth.addTextChangedListener(etxtMonthTextWatcher);
        etxtMonth.setOnFocusChangeListener(this);

        etxtDay = (EditText) view.findViewById(R.id.etxtDay);
        etxtDay.addTextChangedListener(etxtDayTextWatcher);

        spGender = (Spinner) view.findViewById(R.id.spGender);

        spState = (Spinner) view.findViewById(R.id.spState);
        spDistrict = (Spinner) view.findViewById(R.id.spDistrict);
        spLocalUnit = (Spinner) view.findViewById(R.id.spLocalUnit);

        // Each spinner starts with an empty adapter that the presenter's setValue callbacks fill
        // later; those callbacks depend on these adapters being set here.
        ListArrayAdapter<IGender> arrayAdapter = new ListArrayAdapter<IGender>(getContext(),
                new ArrayList(), R.color.secondaryTextColor);
        spGender.setAdapter(arrayAdapter);

        ListArrayAdapter<IState> stateArrayAdapter = new ListArrayAdapter<IState>(getContext(),
                new ArrayList(), R.color.secondaryTextColor);
        spState.setAdapter(stateArrayAdapter);

        ListArrayAdapter<IDistrict> districtArrayAdapter = new ListArrayAdapter<IDistrict>(getContext(),
                new ArrayList(), R.color.secondaryTextColor);
        spDistrict.setAdapter(districtArrayAdapter);

        ListArrayAdapter<ILocalUnit> localUnitArrayAdapter = new ListArrayAdapter<ILocalUnit>(getContext(),
                new ArrayList(), R.color.secondaryTextColor);
        spLocalUnit.setAdapter(localUnitArrayAdapter);

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real state choice resets district and local unit to their placeholders before
                // fetching that state's districts, so no district from the previous state stays
                // selected. Position 0 is skipped, so resetting to the placeholder does not
                // trigger a fetch.
                if (position != 0) {
                    txtStateError.setVisibility(View.GONE);
                    spDistrict.setSelection(0);
                    spLocalUnit.setSelection(0);
                    presenter.fetchDistrictFromServer(((IState) spState.getSelectedItem()).getStateId());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Touching a spinner pulls focus away from the current text field, which runs that field's
        // onFocusChange blur checks.
        spState.setOnTouchListener(spinnerTouchListener);

        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern one level down: a real district resets the local unit and fetches
                // the local units for the district code.
                if (position != 0) {
                    txtDistrictError.setVisibility(View.GONE);
                    spLocalUnit.setSelection(0);
                    presenter.fetchLocalUnitsFromServer(((IDistrict) spDistrict.getSelectedItem()).getCode());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spDistrict.setOnTouchListener(spinnerTouchListener);

        spLocalUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    txtLocalUnitError.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spLocalUnit.setOnTouchListener(spinnerTouchListener);

        // Every rule registered here takes part in areAllFieldsValidated. showErrorAfterValidation
        // checks each field again by type to choose which message to show.
        formValidator = new FormValidator();
        formValidator.addEditTextWithValidation(etxtFullName, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtMobile, FormValidator.ValidationType.MOBILE);
        formValidator.addEditTextWithValidation(etxtEmail, FormValidator.ValidationType.EMPTY_OR_EMAIL);
        formValidator.addEditTextWithValidation(etxtProfession, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtQualification, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtAddress, FormValidator.ValidationType.NON_EMPTY);
        // Ward number is registered twice, but the validator keeps one rule per field, so NON_ZERO
        // replaces NON_EMPTY; isFieldsValid checks NON_EMPTY itself.
        formValidator.addEditTextWithValidation(etxtWardNo, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addEditTextWithValidation(etxtWardNo, FormValidator.ValidationType.NON_ZERO);
        formValidator.addEditTextWithValidation(etxtNearestBranchName, FormValidator.ValidationType.NON_EMPTY);

        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        // Only the submit button gets a click listener; its id is the only case clickListener
        // handles.
        btnSubmit.setOnClickListener(clickListener);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //if not in focus
        if (!hasFocus) {
            String value = ((TextView) v).getText().toString();
            switch (v.getId()) {
                case R.id.etxtYear:
                    //if year is empty
                    if (value.isEmpty()) {
                        // Only the message text changes here; the date error line's visibility
                        // stays as showErrorInDate last left it.
                        txtErrorDateOfBirth.setText(getString(R.string.error_msg_year_empty));
                    }
                    break;

                case R.id.etxtMonth:
                    //if month is not valid
                    if (!value.isEmpty()) {
                        // Integer.valueOf expects numeric text; a non-empty month that
                        // DateValidator rejects gets the general invalid-date message, while an
                        // empty month gets its own message.
                        if (!DateValidator.isMonthValid(Integer.valueOf(value))) {
                            txtErrorDateOfBirth.setText(getString(R.string.date_not_valid));
                        }
                    } else {
                        txtErrorDateOfBirth.setText(getString(R.string.error_msg_month_empty));
                    }
                    break;
            }


        } else {
            switch (v.getId()) {
                case R.id.etxtFullName:
                    setVisibilityGone(txtFullNameError);
                    break;
                case R.id.etxtMobile:
                    setVisibilityGone(txtMobileError);
                    break;
                case R.id.etxtEmail:
                    setVisibilityGone(txtEmailError);
                    break;
                case R.id.etxtProfession:
                    setVisibilityGone(txtProfessionError);
                    break;
                case R.id.etxtQualification:
                    setVisibilityGone(txtQualificationError);
                    break;
                case R.id.etxtAddress:
                    setVisibilityGone(txtAddressError);
                    break;
                case R.id.etxtWardNo:
                    setVisibilityGone(txtWardNoError);
                    break;
                case R.id.etxtNearestBranchName:
                    setVisibilityGone(txtNearestBranchError);
                    break;
            }
        }
    }

    private void setVisibilityGone(TextView txtChange) {
        txtChange.setVisibility(View.GONE);
    }


    @Override
    public void showErrorInDate(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msg != null && !msg.isEmpty()) {
                    txtErrorDateOfBirth.setText(msg);
                    txtErrorDateOfBirth.setVisibility(View.VISIBLE);
                } else {
                    txtErrorDateOfBirth.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void showErrorAfterValidation() {
        if (formValidator.isFieldValidatedAccordingToType(etxtFullName, FormValidator.ValidationType.ONLY_TEXT)) {
            txtFullNameError.setVisibility(View.GONE);
        } else {
            if (etxtFullName.getText().toString().isEmpty()) {
                txtFullNameError.setText(getString(R.string.error_msg_field_empty));
            } else {
                txtFullNameError.setText(getString(R.string.error_msg_invalid_name));
            }
            txtFullNameError.setVisibility(View.VISIBLE);
        }

        if (spGender.getSelectedItemPosition() == 0) {
            txtErrorGender.setText(getString(R.string.error_select_value));
            txtErrorGender.setVisibility(View.VISIBLE);
        } else {
            txtErrorGender.setVisibility(View.GONE);
        }

        // EMPTY_OR_EMAIL lets a blank email pass, so this error appears only for text that is
        // present and rejected.
        if (formValidator.isFieldValidatedAccordingToType(etxtEmail, FormValidator.ValidationType.EMPTY_OR_EMAIL)) {
            txtEmailError.setVisibility(View.GONE);
        } else {
            txtEmailError.setText(R.string.error_msg_email);
            txtEmailError.setVisibility(View.VISIBLE);
        }

        if (formValidator.isFieldValidatedAccordingToType(etxtMobile, FormValidator.ValidationType.MOBILE)) {
            txtMobileError.setVisibility(View.GONE);
        } else {
            txtMobileError.setText(R.string.error_msg_mobile);
            txtMobileError.setVisibility(View.VISIBLE);
        }


        if (formValidator.isFieldValidatedAccordingToType(etxtProfession, FormValidator.ValidationType.ONLY_TEXT)) {
            txtProfessionError.setVisibility(View.GONE);
        } else {
            if (etxtProfession.getText().toString().isEmpty()) {
                txtProfessionError.setText(R.string.error_msg_field_empty);
            } else {
                txtProfessionError.setText(R.string.error_msg_invalid_value);
            }
            txtProfessionError.setVisibility(View.VISIBLE);
        }

        if (formValidator.isFieldValidatedAccordingToType(etxtQualification, FormValidator.ValidationType.ONLY_TEXT)) {
            txtQualificationError.setVisibility(View.GONE);
        } else {
            if (etxtQualification.getText().toString().isEmpty()) {
                txtQualificationError.setText(R.string.error_msg_field_empty);
            } else {
                txtQualificationError.setText(R.string.error_msg_invalid_value);
            }
            txtQualificationError.setVisibility(View.VISIBLE);
        }

        if (formValidator.isFieldValidatedAccordingToType(etxtAddress, FormValidator.ValidationType.NON_EMPTY)) {
            txtAddressError.setVisibility(View.GONE);
        } else {
            txtAddressError.setText(R.string.error_msg_field_empty);
            txtAddressError.setVisibility(View.VISIBLE);
        }

        if (spState.getSelectedItemPosition() == 0) {
            txtStateError.setText(getString(R.string.error_select_value));
            txtStateError.setVisibility(View.VISIBLE);
        } else {
            txtStateError.setVisibility(View.GONE);
        }

        if (spDistrict.getSelectedItemPosition() == 0) {
            txtDistrictError.setText(getString(R.string.error_select_value));
            txtDistrictError.setVisibility(View.VISIBLE);
        } else {
            txtDistrictError.setVisibility(View.GONE);
        }

        if (spLocalUnit.getSelectedItemPosition() == 0) {
            txtLocalUnitError.setText(getString(R.string.error_select_value));
            txtLocalUnitError.setVisibility(View.VISIBLE);
        } else {
            txtLocalUnitError.setVisibility(View.GONE);
        }


        // Checked in two steps so the message matches the cause: empty text gives the field-empty
        // message, and non-empty text that fails NON_ZERO gives the invalid-value message.
        if (formValidator.isFieldValidatedAccordingToType(etxtWardNo, FormValidator.ValidationType.NON_EMPTY)) {
            if (formValidator.isFieldValidatedAccordingToType(etxtWardNo, FormValidator.ValidationType.NON_ZERO)) {
                txtWardNoError.setVisibility(View.GONE);
            } else {
                txtWardNoError.setText(getString(R.string.error_msg_invalid_value));
                txtWardNoError.setVisibility(View.VISIBLE);
            }
        } else {
            txtWardNoError.setText(getString(R.string.error_msg_field_empty));
            txtWardNoError.setVisibility(View.VISIBLE);
        }

        if (formValidator.isFieldValidatedAccordingToType(etxtNearestBranchName, FormValidator.ValidationType.NON_EMPTY)) {
            txtNearestBranchError.setVisibility(View.GONE);
        } else {
            txtNearestBranchError.setText(R.string.error_msg_field_empty);
            txtNearestBranchError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSimpleDialog(final String title, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SimpleDialogFragment customDialogFragment = new SimpleDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_KEY", title);
                bundle.putString("DISPLAY_TEXT_KEY", msg);
                customDialogFragment.setArguments(bundle);
                customDialogFragment.show(getChildFragmentManager(), SimpleDialogFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public void validateDate() {
        if (!etxtYear.getText().toString().isEmpty() && etxtYear.getText().length() == 4 &&
                !etxtMonth.getText().toString().isEmpty() && !etxtDay.getText().toString().isEmpty()) {
            DateValidator.DATE_TYPE year_type = getSelectedYearType();
            presenter.validateDate(etxtYear.getText().toString(),
                    etxtMonth.getText().toString(), etxtDay.getText().toString(), year_type);
        } else {
            if (etxtYear.getText().toString().isEmpty() && etxtMonth.getText().toString().isEmpty() &&
                    etxtDay.getText().toString().isEmpty()) {
                showErrorInDate(getString(R.string.error_msg_field_empty));
            } else {
                showErrorInDate(getString(R.string.date_not_valid));
            }
        }
    }


    private DateValidator.DATE_TYPE getSelectedYearType() {
        // Any checked id other than the AD button, including -1 when nothing is checked, counts as
        // BS.
        return (rgYearType.getCheckedRadioButtonId() == R.id.radioAD) ?
                DateValidator.DATE_TYPE.AD : DateValidator.DATE_TYPE.BS;
    }


    @Override
    public void initiatePresenter() {
        // The interactor gets the context and the API request from the base fragment; gender is
        // fetched along with states, and district and local-unit fetches wait for the user's
        // choices.
        presenter = new ApplyForAgentPresenterImpl(this, new ApplyForAgentInteractorImpl(getContext(), getApiRequest()));
        presenter.fetchGender();
        presenter.fetchStateFromServer();
    }

    @Override
    public void onReloadBtnClicked() {
        // A reload fetches states again but not genders.
        presenter.fetchStateFromServer();
    }

    @Override
    public void showLoading() {
        // The background is set before the base class shows its loading layout; showErrorMsg below
        // uses the same order for its error layout.
        setLayoutLoadingLayoutBackground();
        super.showLoading();
    }

    @Override
    public void showErrorMsg(String msg) {
        setErrorLayoutBackground();
        super.showErrorMsg(msg);
    }

    /**
     * Waits until the year has 4 characters and month and day are filled, so a half-typed year
     * does not trigger a check on every keystroke.
     */
    private TextWatcher etxtYearTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 4 && !etxtMonth.getText().toString().isEmpty() && !etxtDay.getText().toString().isEmpty()) {
                validateDate();
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher etxtMonthTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rechecks as soon as a month is present, but only if a day is already filled.
            if (s.length() > 0 && !etxtDay.getText().toString().isEmpty()) {
                validateDate();
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher etxtDayTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The day is first checked alone against the chosen calendar through
            // DateValidator.isDateValid, which needs numeric text for Integer.valueOf. A rejected
            // day shows the invalid-date message at once, and an accepted day leads to the full
            // validateDate check.
            if (s.length() > 0) {
                int id = rgYearType.getCheckedRadioButtonId();
                // 1 for AD, 0 for BS
                int dateType = (id == R.id.radioAD) ? DateValidator.AD : DateValidator.BS;
                if (!DateValidator.isDateValid(Integer.valueOf(s.toString()), dateType)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorInDate(getString(R.string.date_not_valid));
                        }
                    });

                } else {
                    validateDate();
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnTouchListener spinnerTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View touchedView, MotionEvent event) {
            // Returning false lets the spinner still handle the touch and open its list after
            // focus has moved.
            layoutDataView.requestFocus();
            return false;
        }
    };

    /**
     * Submit passes straight to the presenter; this fragment does not check the form here.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id) {
                case R.id.btnSubmit:
                    presenter.saveBtnClicked();
                    break;
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_clear, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_clear) {
            // Clearing is left to the presenter, and the event is still passed to super, so its
            // result comes from the base implementation.
            presenter.resetButtonClicked();
        }
        return super.onOptionsItemSelected(item);
    }
}
