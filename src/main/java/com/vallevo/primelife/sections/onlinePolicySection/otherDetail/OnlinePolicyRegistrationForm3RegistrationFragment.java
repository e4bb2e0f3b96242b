/*
 * Shows the third step of an online policy registration form, where the user enters a nominee's
 * salutation, gender, names, mobile, email, relationship, parent's name and an address picked
 * through cascading state, district and local unit spinners plus a ward number. initiateViews
 * binds the widgets, gives each spinner an empty adapter, installs listeners and then creates the
 * presenter, which loads saved data and calls back into the view methods here to fill adapters,
 * pick spinner items and set field text, each posted so widgets are written later. Picking a state
 * asks the presenter for districts, and picking a district asks for local units. The button and
 * indicator handlers forward to the presenter, while the validity, emptiness, error display and
 * form data methods read the current widget state.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.helper.FormValidator;
import com.vallevo.primelife.helper.NavigationState;
import com.vallevo.primelife.model.PolicyRegistrationForm3;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.INominee;
import com.vallevo.primelife.model.interfaces.IRelationship;
import com.vallevo.primelife.model.interfaces.ISalutation;
import com.vallevo.primelife.model.interfaces.IState;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm3InteractorImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm3Presenter;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm3PresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm3View;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Several members used here, such as ARG_POSITION, currentPosition, formStep, handler,
 * layoutDataView, navigationListener, the three buttons and getApiRequest, are not declared in
 * this class and come from BaseOnlinePolicyRegistrationFragment or its ancestors.
 */
public class OnlinePolicyRegistrationForm3RegistrationFragment extends BaseOnlinePolicyRegistrationFragment implements GetOnlinePolicyForm3View {

    /**
     * Created in initiatePresenter and set to null in onDestroy; every spinner listener, button
     * handler and dialog callback below goes through it.
     */
    private GetOnlinePolicyForm3Presenter presenter;
    /**
     * Rebuilt on each initiateViews call, so it only holds the edit texts registered in that call;
     * areAllFieldsValid asks it about those registered fields.
     */
    private FormValidator formValidator;

    /**
     * Each spinner treats position 0 as "nothing chosen" in the validity, error and emptiness
     * checks, so the first entry the presenter supplies acts as a placeholder.
     */
    private CustomSpinner spSalutation;
    private CustomSpinner spGender;
    private CustomSpinner spRelationship;
    private CustomSpinner spState;
    private CustomSpinner spDistrict;
    private CustomSpinner spLocalUnit;

    private EditText etxtFirstName;
    private EditText etxtMiddleName;
    private EditText etxtLastName;
    private EditText etxtEmail;
    private EditText etxtMobile;
    private EditText etxtNomineeParentName;
    private EditText etxtWardNo;

    /**
     * Error labels stay hidden until showErrorAfterValidation or a spinner listener shows them,
     * and the focus listener hides the text field ones again.
     */
    private TextView txtFirstNameError;
    private TextView txtMiddleNameError;
    private TextView txtLastNameError;
    private TextView txtEmailError;
    private TextView txtMobileError;
    private TextView txtRelationshipError;
    private TextView txtNomineeParentNameError;
    private TextView txtSalutationError;
    private TextView txtGenderError;

    /**
     * The ARG_POSITION and ARG_FORM_STEP keys are read back in onCreate.
     */
    public static OnlinePolicyRegistrationForm3RegistrationFragment newInstance(int currentPosition, int formStep) {

        OnlinePolicyRegistrationForm3RegistrationFragment fragment = new OnlinePolicyRegistrationForm3RegistrationFragment();

        // The arguments Bundle is kept by the framework and restored with the fragment, so
        // onCreate can read the position and step back even after recreation.
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, currentPosition);
        args.putInt(ARG_FORM_STEP, formStep);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, currentPosition and formStep keep whatever values they already hold.
        if(getArguments() != null ) {
            // getInt returns the given default of 0 when a key is absent.
            currentPosition = getArguments().getInt(ARG_POSITION, 0);
            formStep = getArguments().getInt(ARG_FORM_STEP, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_get_online_policy_3, container, false);
    }

    @Override
    public void initiateViews(View view) {
        super.initiateViews(view);

        // A fresh validator per view creation keeps registrations from an earlier, destroyed view
        // out of the new one.
        formValidator = new FormValidator();

        spSalutation = view.findViewById(R.id.spSalutation);

        etxtFirstName = view.findViewById(R.id.etxtFirstName);
        etxtMiddleName = view.findViewById(R.id.etxtMiddleName);
        etxtLastName = view.findViewById(R.id.etxtLastName);
        etxtMobile = view.findViewById(R.id.etxtMobile);
        spGender = view.findViewById(R.id.spGender);
        spRelationship = view.findViewById(R.id.spRelationship);
        etxtEmail = view.findViewById(R.id.etxtEmail);
        etxtNomineeParentName = view.findViewById(R.id.etxtNomineeParentName);
        spState = view.findViewById(R.id.spState);
        spDistrict = view.findViewById(R.id.spDistrict);
        spLocalUnit = view.findViewById(R.id.spLocalUnit);
        etxtWardNo = view.findViewById(R.id.etxtWardNo);

        txtFirstNameError = view.findViewById(R.id.txtFirstNameError);
        txtMiddleNameError = view.findViewById(R.id.txtMiddleNameError);
        txtLastNameError = view.findViewById(R.id.txtLastNameError);
        txtMobileError = view.findViewById(R.id.txtMobileError);
        txtNomineeParentNameError = view.findViewById(R.id.txtNomineeParentNameError);
        txtEmailError = view.findViewById(R.id.txtEmailError);
        txtRelationshipError = view.findViewById(R.id.txtRelationshipError);
        txtSalutationError = view.findViewById(R.id.txtSalutationError);
        txtGenderError = view.findViewById(R.id.txtGenderError);

        // Every adapter starts with an empty list; the real entries arrive later through the
        // setValue...Adapter callbacks, which clear and refill the adapter that is set here.
        ListArrayAdapter<ISalutation> salutationListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<>(), R.color.secondaryTextColor);
        spSalutation.setAdapter(salutationListArrayAdapter);

        ListArrayAdapter<IGender> genderListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<>(), R.color.secondaryTextColor);
        spGender.setAdapter(genderListArrayAdapter);

        ListArrayAdapter<IRelationship> relationshipTypeListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<>(), R.color.secondaryTextColor);
        spRelationship.setAdapter(relationshipTypeListArrayAdapter);

        ListArrayAdapter<IState> stateListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<>(), R.color.secondaryTextColor);
        spState.setAdapter(stateListArrayAdapter);

        ListArrayAdapter<IDistrict> districtListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<>(), R.color.secondaryTextColor);
        spDistrict.setAdapter(districtListArrayAdapter);

        ListArrayAdapter<ILocalUnit> localUnitListArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<>(), R.color.secondaryTextColor);
        spLocalUnit.setAdapter(localUnitListArrayAdapter);

        // The shared touch listener moves focus to layoutDataView before a spinner opens, taking
        // focus away from any edit text; the gender spinner is not given it.
        spLocalUnit.setOnTouchListener(spinnerTouchListener);
        spSalutation.setOnTouchListener(spinnerTouchListener);

        spSalutation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The Spinner also reports its initial selection once it has items, so this can
                // run without user action; position 0 shows the salutation error and any other
                // position hides it.
                if(position == 0) {
                    txtSalutationError.setText(getString(R.string.error_msg_salutation));
                    txtSalutationError.setVisibility(View.VISIBLE);
                } else txtSalutationError.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires for every selection, including position 0 and selections made by
                // selectState, so restoring a state also reloads its districts; for example, a
                // state whose id is 3 leads to fetchDistrict(3).
                presenter.fetchDistrict(((IState) spState.getSelectedItem()).getStateId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });

        spState.setOnTouchListener(spinnerTouchListener);

        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same cascade one level down: the selected district's code, not an index, is what
                // the presenter gets to load local units.
                presenter.fetchLocalUnit(((IDistrict) spDistrict.getSelectedItem()).getCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        spDistrict.setOnTouchListener(spinnerTouchListener);

        spRelationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only hides the error; picking position 0 again does not re-show it, that happens
                // in showErrorAfterValidation.
                if(position != 0) txtRelationshipError.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        spRelationship.setOnTouchListener(spinnerTouchListener);

        // First, last and parent names must be text only, mobile must match the mobile rule, and
        // middle name may be empty or text; email and ward number are not registered here, and
        // email is checked separately in areAllFieldsValid.
        formValidator.addEditTextWithValidation(etxtFirstName, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtLastName, FormValidator.ValidationType.ONLY_TEXT);
        formValidator.addEditTextWithValidation(etxtMobile, FormValidator.ValidationType.MOBILE);
        formValidator.addEditTextWithValidation(etxtMiddleName, FormValidator.ValidationType.EMPTY_OR_TEXT);
        formValidator.addEditTextWithValidation(etxtNomineeParentName, FormValidator.ValidationType.ONLY_TEXT);

        // All six text fields share one focus listener, which hides the matching error label when
        // the field gains focus.
        etxtFirstName.setOnFocusChangeListener(focusChangeListener);
        etxtMiddleName.setOnFocusChangeListener(focusChangeListener);
        etxtLastName.setOnFocusChangeListener(focusChangeListener);
        etxtMobile.setOnFocusChangeListener(focusChangeListener);
        etxtEmail.setOnFocusChangeListener(focusChangeListener);
        etxtNomineeParentName.setOnFocusChangeListener(focusChangeListener);

        // Setting listeners
        btnPrevious.setOnClickListener(clickListener);
        // One click listener serves all three buttons and tells them apart by view id.
        btnNext.setOnClickListener(clickListener);
        btnExit.setOnClickListener(clickListener);
        // The presenter is created last, after every widget and listener exists, and at once
        // starts the fetch whose results come back through the view callbacks below.
        initiatePresenter();
    }

    @Override
    public void initiatePresenter() {
        // The interactor gets the context and the base class's API request object; the presenter
        // gets this fragment as its view.
        presenter = new GetOnlinePolicyForm3PresenterImpl(this, new GetOnlinePolicyForm3InteractorImpl(getContext(), getApiRequest()));
        presenter.fetchUserDataFromServer();
    }

    @Override
    protected void onReloadBtnClicked() {
        // Reload repeats the same fetch that initiatePresenter starts.
        presenter.fetchUserDataFromServer();
    }

    @Override
    public boolean areAllFieldsValid() {
        // Email is optional: an empty field skips the check, but a non-empty one that fails the
        // EMAIL rule returns false before anything else is checked.
        if(!etxtEmail.getText().toString().isEmpty())
            if(!formValidator.isFieldValidatedAccordingToType(etxtEmail, FormValidator.ValidationType.EMAIL))
                return false;

        // Besides the registered fields, relationship, salutation and gender must be off position
        // 0; state, district, local unit and ward number do not affect the result. For example,
        // all names and mobile valid but relationship at 0 gives false.
        return formValidator.areAllFieldsValidated() && spRelationship.getSelectedItemPosition() != 0 &&
                spSalutation.getSelectedItemPosition() != 0 && spGender.getSelectedItemPosition() != 0;
    }

    @Override
    public void saveExitDialogPositiveBtnClicked() {
        presenter.saveDataAndExit();
    }

    @Override
    public void emailConfirmationBtnClicked() {
        // The positive button of the email confirmation dialog is handled by the presenter.
        presenter.emailConfirmationDialogPositiveClickListener();
    }

    @Override
    public void nextClicked() {
        presenter.nextClickListener();
    }

    @Override
    public void higherIndicatorClicked(int position) {
        // Tapping a step indicator ahead of the current one lets the presenter decide whether
        // moving forward is allowed.
        presenter.manageNavigationToLaterPages(position);
    }

    @Override
    public void lowerIndicatorClicked(int position) {
        // Tapping an earlier step indicator is likewise passed to the presenter with the target
        // position.
        presenter.navigatedToPreviousPage(position);
    }

    @Override
    public void setValuesInViews(final INominee nominee) {
        // Field writes are posted through the inherited handler, so they run later on that
        // handler's thread rather than in the caller.
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtFirstName.setText(nominee.getFirstName());
                etxtMiddleName.setText(nominee.getMiddleName());
                etxtLastName.setText(nominee.getLastName());
                etxtMobile.setText(nominee.getMobileNo());
                etxtEmail.setText(nominee.getEmailAddress());
                etxtNomineeParentName.setText(nominee.getNomineeFatherName());
                // String.valueOf turns the ward value into its text form before display, for
                // example 5 becomes "5".
                etxtWardNo.setText(String.valueOf(nominee.getWardNo()));
            }
        });
    }

    /**
     * The constructor arguments are positional, with gender id before salutation id and the
     * address ids after the parent name, so the order here must match PolicyRegistrationForm3's
     * constructor exactly.
     */
    @Override
    public PolicyRegistrationForm3 getFormData() {
        // Each id falls back to 0 when a spinner has no selected item. Ward number goes through
        // Utility.getIntFromString, and formStep is passed along with the fields.
        PolicyRegistrationForm3 form3 = new PolicyRegistrationForm3(spGender.getSelectedItem() != null ? ((IGender)spGender.getSelectedItem()).getId() : 0,
                spSalutation.getSelectedItem() != null ? ((ISalutation) spSalutation.getSelectedItem()).getId() : 0,
                etxtFirstName.getText().toString(), etxtMiddleName.getText().toString(), etxtLastName.getText().toString(),
                etxtMobile.getText().toString(), etxtEmail.getText().toString(),
                spRelationship.getSelectedItem()!=null ? ((IRelationship)spRelationship.getSelectedItem()).getRelationId() : 0,
                etxtNomineeParentName.getText().toString(),
                spState.getSelectedItem() != null ? ((IState)spState.getSelectedItem()).getStateId() : 0,
                spDistrict.getSelectedItem() != null ? ((IDistrict)spDistrict.getSelectedItem()).getCode() : 0,
                spLocalUnit.getSelectedItem() != null ? ((ILocalUnit)spLocalUnit.getSelectedItem()).getId() : 0,
                Utility.getIntFromString(etxtWardNo.getText().toString()), formStep);
        return form3;
    }

    @Override
    public void selectSalutation(final int id) {
        spSalutation.post(new Runnable() {
            @Override
            public void run() {
                // The raw adapter is searched front to back for the first salutation whose id
                // equals the given id; with no match the current selection is left as it is. For
                // example, id 4 stored at index 2 leads to setSelection(2).
                ListArrayAdapter adapter = (ListArrayAdapter)spSalutation.getAdapter();
                for(int index = 0; index< adapter.getCount(); index++) {
                    // The cast needs every item in this adapter to be an ISalutation, which holds
                    // as long as only setValueInSalutationAdapter fills it.
                    ISalutation salutation = (ISalutation) adapter.getItem(index);
                    if (id == salutation.getId()) {
                        spSalutation.setSelection(index);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void selectState(final int stateId) {
        spState.post(new Runnable() {
            @Override
            public void run() {
                // Selecting the matching state also fires the state listener, which starts the
                // district fetch for that state.
                ListArrayAdapter adapter = (ListArrayAdapter)spState.getAdapter();
                for(int index = 0; index< adapter.getCount(); index++) {
                    IState state = (IState) adapter.getItem(index);
                    if (stateId == state.getStateId()) {
                        spState.setSelection(index);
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
                // A local unit is matched by getId; if the local unit list has not been filled yet
                // when this runs, nothing matches and no selection is made.
                ListArrayAdapter adapter = (ListArrayAdapter)spLocalUnit.getAdapter();
                for(int index = 0; index< adapter.getCount(); index++) {
                    ILocalUnit localUnit = (ILocalUnit) adapter.getItem(index);
                    if (localUnitId == localUnit.getId()) {
                        spLocalUnit.setSelection(index);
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
                // Districts are matched on getCode, the same value getFormData sends, and a match
                // fires the district listener that loads local units.
                ListArrayAdapter adapter = (ListArrayAdapter)spDistrict.getAdapter();
                for(int index = 0; index< adapter.getCount(); index++) {
                    IDistrict district = (IDistrict) adapter.getItem(index);
                    if (districtId == district.getCode()) {
                        spDistrict.setSelection(index);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void setValueInSalutationAdapter(final List<ISalutation> salutations) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter adapter = (ListArrayAdapter)spSalutation.getAdapter();
                // The old entries are cleared before the new list is handed to the adapter's
                // setObjects.
                adapter.clear();
                adapter.setObjects(salutations);
            }
        });
    }

    @Override
    public void setValueInStateAdapter(final List<IState> states) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter adapter = (ListArrayAdapter)spState.getAdapter();
                // Refilling the states can change what the state spinner reports as selected,
                // which may start a district fetch.
                adapter.clear();
                adapter.setObjects(states);
            }
        });
    }

    @Override
    public void setValueInDistrictAdapter(final List<IDistrict> districts) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter adapter = (ListArrayAdapter)spDistrict.getAdapter();
                // Refilled whenever a state selection produces a new district list from the
                // presenter.
                adapter.clear();
                adapter.setObjects(districts);
            }
        });
    }

    @Override
    public void setValuesInLocalUnitAdapter(final List<ILocalUnit> localUnits) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter adapter = (ListArrayAdapter)spLocalUnit.getAdapter();
                // Refilled whenever a district selection produces a new local unit list.
                adapter.clear();
                adapter.setObjects(localUnits);
            }
        });
    }

    @Override
    public void setValuesInGenderAdapter(final List<IGender> genders) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter adapter = (ListArrayAdapter)spGender.getAdapter();
                // Gender has its own list; selectGender later matches against these items by id.
                adapter.clear();
                adapter.setObjects(genders);
            }
        });
    }

    @Override
    public void setValuesInRelationship(final List<IRelationship> relationships) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter adapter = (ListArrayAdapter)spRelationship.getAdapter();
                // Relationship items must implement IRelationship, because selectRelationship and
                // getFormData cast them to it.
                adapter.clear();
                adapter.setObjects(relationships);
            }
        });
    }

    @Override
    public void showErrorAfterValidation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each check calls requestFocus before making its label visible; the focus
                // listener hides a label when its field gains focus, so the reverse order would
                // hide the label straight away. Because every failing text field requests focus,
                // the last one checked keeps it: with an empty first name and a bad mobile, both
                // labels show and focus ends on mobile.
                if(etxtFirstName.getText().toString().isEmpty()) {
                    etxtFirstName.requestFocus();
                    txtFirstNameError.setText(getString(R.string.error_msg_field_empty));
                    txtFirstNameError.setVisibility(View.VISIBLE);
                } else if(!formValidator.isFieldValidatedAccordingToType(etxtFirstName, FormValidator.ValidationType.ONLY_TEXT)) {
                    etxtFirstName.requestFocus();
                    txtFirstNameError.setText(getString(R.string.error_msg_invalid_name));
                    txtFirstNameError.setVisibility(View.VISIBLE);
                } else txtFirstNameError.setVisibility(View.GONE);

                if(etxtLastName.getText().toString().isEmpty()) {
                    etxtLastName.requestFocus();
                    txtLastNameError.setText(getString(R.string.error_msg_field_empty));
                    txtLastNameError.setVisibility(View.VISIBLE);
                } else if(!formValidator.isFieldValidatedAccordingToType(etxtLastName, FormValidator.ValidationType.ONLY_TEXT)) {
                    etxtLastName.requestFocus();
                    txtLastNameError.setText(getString(R.string.error_msg_invalid_name));
                    txtLastNameError.setVisibility(View.VISIBLE);
                } else txtLastNameError.setVisibility(View.GONE);

                // The middle name is optional, so only a non-empty value that fails ONLY_TEXT
                // shows an error.
                if(!etxtMiddleName.getText().toString().isEmpty()
                        && !formValidator.isFieldValidatedAccordingToType(etxtMiddleName, FormValidator.ValidationType.ONLY_TEXT)) {
                    etxtMiddleName.requestFocus();
                    txtMiddleNameError.setText(getString(R.string.error_msg_invalid_name));
                    txtMiddleNameError.setVisibility(View.VISIBLE);
                } else txtMiddleNameError.setVisibility(View.GONE);

                // Empty and malformed mobile numbers share one message.
                if(etxtMobile.getText().toString().isEmpty() || !formValidator.isFieldValidatedAccordingToType(etxtMobile, FormValidator.ValidationType.MOBILE)) {
                    etxtMobile.requestFocus();
                    txtMobileError.setText(getString(R.string.error_msg_mobile));
                    txtMobileError.setVisibility(View.VISIBLE);
                } else txtMobileError.setVisibility(View.GONE);

                // Spinner errors only change label visibility and never move focus.
                if(spRelationship.getSelectedItemPosition() == 0) {
                    txtRelationshipError.setText(getString(R.string.error_msg_relationship));
                    txtRelationshipError.setVisibility(View.VISIBLE);
                } else txtRelationshipError.setVisibility(View.GONE);

                // The parent name shows errors like first name but does not request focus.
                if(etxtNomineeParentName.getText().toString().isEmpty()) {
                    txtNomineeParentNameError.setText(getString(R.string.error_msg_field_empty));
                    txtNomineeParentNameError.setVisibility(View.VISIBLE);
                } else if(!formValidator.isFieldValidatedAccordingToType(etxtNomineeParentName, FormValidator.ValidationType.ONLY_TEXT)) {
                    txtNomineeParentNameError.setText(getString(R.string.error_msg_invalid_name));
                    txtNomineeParentNameError.setVisibility(View.VISIBLE);
                } else txtNomineeParentNameError.setVisibility(View.GONE);

                // Email is checked last among the text fields, so when invalid it takes focus from
                // any earlier failing field.
                if(!etxtEmail.getText().toString().isEmpty()
                        && !formValidator.isFieldValidatedAccordingToType(etxtEmail, FormValidator.ValidationType.EMAIL)) {
                    etxtEmail.requestFocus();
                    txtEmailError.setText(getString(R.string.error_msg_email));
                    txtEmailError.setVisibility(View.VISIBLE);
                } else txtEmailError.setVisibility(View.GONE);

                if(spSalutation.getSelectedItemPosition() == 0) {
                    txtSalutationError.setText(getString(R.string.error_msg_salutation));
                    txtSalutationError.setVisibility(View.VISIBLE);
                } else txtSalutationError.setVisibility(View.GONE);

                if(spGender.getSelectedItemPosition() == 0) {
                    txtGenderError.setText("Please select your gender");
                    txtGenderError.setVisibility(View.VISIBLE);
                } else txtGenderError.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean areAllFieldsEmpty() {
        // True only when every text field is empty and relationship, state, district and local
        // unit are all at position 0; salutation and gender are not part of this check.
        return etxtFirstName.getText().toString().isEmpty() && etxtMiddleName.getText().toString().isEmpty() &&
        etxtLastName.getText().toString().isEmpty() && etxtMobile.getText().toString().isEmpty() &&
        spRelationship.getSelectedItemPosition() == 0 && etxtEmail.getText().toString().isEmpty() &&
        etxtNomineeParentName.getText().toString().isEmpty() && spState.getSelectedItemPosition() == 0 &&
        spDistrict.getSelectedItemPosition() == 0 && spLocalUnit.getSelectedItemPosition() == 0 &&
        etxtWardNo.getText().toString().isEmpty();
    }

    @Override
    public void selectGender(final int genderID) {
        spGender.post(new Runnable() {
            @Override
            public void run() {
                // Genders are matched on getId, the same value getFormData sends.
                ListArrayAdapter adapter = (ListArrayAdapter)spGender.getAdapter();
                for(int index = 0; index< adapter.getCount(); index++) {
                    IGender gender = (IGender) adapter.getItem(index);
                    if (genderID == gender.getId()) {
                        spGender.setSelection(index);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void selectRelationship(final int relationshipId) {
        spRelationship.post(new Runnable() {
            @Override
            public void run() {
                ListArrayAdapter adapter = (ListArrayAdapter)spRelationship.getAdapter();
                for(int index = 0; index< adapter.getCount(); index++) {
                    IRelationship relationship = (IRelationship) adapter.getItem(index);
                    // Relationships are matched on getRelationId, not on the spinner position.
                    if (relationshipId  == relationship.getRelationId()) {
                        spRelationship.setSelection(index);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Returning false leaves the touch unconsumed, so the spinner still handles it and opens after
     * focus has moved to layoutDataView.
     */
    private View.OnTouchListener spinnerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            layoutDataView.requestFocus();
            return false;
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus matters; losing focus and ids not listed in the switch change
            // nothing.
            if(hasFocus) {
                switch (v.getId()) {
                    case R.id.etxtFirstName: txtFirstNameError.setVisibility(View.GONE); break;
                    case R.id.etxtMiddleName: txtMiddleNameError.setVisibility(View.GONE); break;
                    case R.id.etxtLastName: txtLastNameError.setVisibility(View.GONE); break;
                    case R.id.etxtMobile: txtMobileError.setVisibility(View.GONE); break;
                    case R.id.etxtNomineeParentName: txtNomineeParentNameError.setVisibility(View.GONE); break;
                    case R.id.etxtEmail: txtEmailError.setVisibility(View.GONE); break;
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnExit: presenter.saveExitClickListener(); break;
                // Previous goes straight to the navigation listener with this page's position,
                // without passing through the presenter.
                case R.id.btnPrevious: navigationListener.navigateTo(currentPosition, NavigationState.Previous); break;
                // Next goes through nextClicked, the same method the view interface exposes, so
                // both paths reach presenter.nextClickListener.
                case R.id.btnNext: nextClicked(); break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // The presenter is released and the reference cleared before the base class destroys the
        // fragment.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }
}
