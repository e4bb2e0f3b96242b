/*
 * Drives the first data-entry step of a premium calculator. The user picks a product plan, enters
 * a date of birth in AD or BS, a sum assured, a term and optional riders, and the fragment passes
 * each input to a presenter that validates it and calls back into this view's setters. Everything
 * the user edits lands in the single `product` field, which the spinners, text watchers and
 * presenter callbacks all read and write. A valid date leads to showAge, which stores the date and
 * age and then fetches terms, plus riders if a sum is entered. Calculate copies the selected
 * riders into `product` and runs validateViews, and changeFragment hands `product` on to step 2 of
 * the parent container. Most setters wrap their work in runOnUiThread or post to the main looper,
 * so they can be called from any thread.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.dialog.ProposerAgeDialogFragment;
import com.vallevo.primelife.helper.DateValidator;
import com.vallevo.primelife.model.DateModel;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.Rider;
import com.vallevo.primelife.sections.premiumCalculatorSection.interactor.PremiumCalculatorInteractorImpl;
import com.vallevo.primelife.sections.premiumCalculatorSection.presenter.PremiumCalculatorFirstPresenter;
import com.vallevo.primelife.sections.premiumCalculatorSection.presenter.PremiumCalculatorFirstPresenterImpl;
import com.vallevo.primelife.sections.premiumCalculatorSection.view.PremiumCalculatorFirstView;
import com.vallevo.primelife.sections.productListSection.interacter.ProductListInteracterImpl;
import com.vallevo.primelife.utility.AnimUtils;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.SpinnerTextLayout;

import java.util.ArrayList;

/*
 * Shows the data entry view for premium calculator.
 * */
public class PremiumCalculatorFirstFragment extends BaseFragment implements PremiumCalculatorFirstView, View.OnFocusChangeListener {

    /**
     * Backing adapters for the plan and term spinners; setProductPlansList and setTerms replace
     * their contents through setObjects rather than recreating them.
     */
    ListArrayAdapter arrayAdapterTerms, arrayAdapterProductPlans;

    /**
     * Starting list given to the plan adapter; the presenter's list later replaces the adapter's
     * contents.
     */
    ArrayList<Product> productList;
    SpinnerTextLayout sptTerm;
    /**
     * Holds the age list from the most recent showAgeDialog call.
     */
    private ArrayList<Integer> ageListDisplayedInDialog;
    /**
     * Riders whose rows are currently checked. setRiderBenefits rebuilds it as an empty list, row
     * clicks add and remove entries, and calculationBtnClicked copies it into the product.
     */
    ArrayList<Rider> selectedRiderList = new ArrayList<>();
    /**
     * Ids of checked riders that ask for the proposer's age. The proposer-age layout stays
     * expanded while this list is non-empty, and the presenter reads it through
     * getProposerAgeRequirementCount.
     */
    private ArrayList<Integer> proposerAgeRequiredRiderIdCount;
    /**
     * The product being edited. setProductPlan replaces it when a plan is chosen. Most handlers
     * dereference it directly, so they rely on a plan having been set first.
     */
    private Product product;
    SpinnerTextLayout sptProductPlans;

    /**
     * Spinner index of the last accepted term, restored when an out-of-range term is picked.
     */
    int previousPositionTerm = 0;

    PremiumCalculatorFirstPresenter premiumCalculatorFirstPresenter;
    EditText etxtYear, etxtMonth, etxtDay, etxtSumAssured, etxtProposerAge;
    TextView txtAge, txtErrorSumAssured, txtErrorDateOfBirth, txtPlanNameLabel, txtPlanName;
    LinearLayout llRiderLayout;
    Button btnCalculate;

    RadioGroup rgYearType;
    RelativeLayout rlProposerAge;
    TextInputLayout txtInputLayoutProposerAge;

    ScrollView scMainView;
    View clCalculatorWrapper;

    /**
     * Read from the "key_from_menu" argument in onViewCreated.
     */
    private boolean isFromMenu;

    /**
     * Factory that packs the arguments. The product is stored only when non-null; when it is
     * missing, onViewCreated reads null and no plan is preselected. The menu flag is stored in
     * every case.
     */
    public static PremiumCalculatorFirstFragment newInstance(Product product, boolean isFromMenu) {
        Bundle args = new Bundle();
        if (product != null)
            args.putParcelable("key_product", product);
        args.putBoolean("key_from_menu", isFromMenu);
        PremiumCalculatorFirstFragment fragment = new PremiumCalculatorFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_premium_calculator_first, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read before the views and the presenter are set up, so `product` already
        // holds the passed plan when listeners and presenter callbacks first use it.
        if (getArguments() != null) {
            product = getArguments().getParcelable("key_product");
            isFromMenu = getArguments().getBoolean("key_from_menu", false);
        }

        // Views must exist before the presenter is built, because initiatePresenter immediately
        // requests the product list and that callback writes into the adapters created in
        // initiateViews.
        initiateViews(view);
        initiatePresenter();
    }

    /**
     * Name : initiateViews
     * Description : It is used to initiate all the views.
     */
    @Override
    public void initiateViews(View view) {

        txtPlanNameLabel = view.findViewById(R.id.txtPlanNameLabel);
        txtPlanName = view.findViewById(R.id.txtPlanName);

        sptProductPlans = view.findViewById(R.id.sptProductPlans);
        // Runs here because it touches only the two plan-name views and the plan spinner, which
        // have just been looked up.
        manageViewBasedOnData();
        sptTerm = view.findViewById(R.id.sptTerm);

        rgYearType = view.findViewById(R.id.rgYearType);
        scMainView = view.findViewById(R.id.scMainView);
        // Re-validates the sum assured on every scroll while that field has focus, so its error
        // text and the rider fetch follow the typed amount without waiting for focus loss.
        scMainView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (etxtSumAssured.isFocused()) validateSumAssured();
        });

        // Stores the new calendar type in the product and re-validates only when a year is typed,
        // because the same digits stand for a different date in AD and BS. The lambda reads
        // etxtYear when it fires, so it works even though etxtYear is assigned below.
        rgYearType.setOnCheckedChangeListener((group, checkedId) -> {
            product.setYearType(getSelectedYearType());
            if (etxtYear.getText().toString() != null && !etxtYear.getText().toString().isEmpty())
                validateDate();
        });

        etxtYear = view.findViewById(R.id.etxtYear);
        etxtYear.setOnFocusChangeListener(this);
        etxtYear.addTextChangedListener(etxtYearTextWatcher);

        etxtMonth = view.findViewById(R.id.etxtMonth);
        etxtMonth.addTextChangedListener(etxtMonthTextWatcher);
        etxtMonth.setOnFocusChangeListener(this);

        // The day field has no focus listener; its text watcher alone validates it.
        etxtDay = view.findViewById(R.id.etxtDay);
        etxtDay.addTextChangedListener(etxtDayTextWatcher);

        // The sum assured is validated on focus loss (onFocusChange), on scroll, and when the term
        // layout is clicked.
        etxtSumAssured = view.findViewById(R.id.etxtSumAssured);
        etxtSumAssured.setOnFocusChangeListener(this);

        txtAge = view.findViewById(R.id.txtAge);

        txtErrorSumAssured = view.findViewById(R.id.txtErrorSumAssured);
        txtErrorDateOfBirth = view.findViewById(R.id.txtErrorDateOfBirth);

        productList = new ArrayList<>();
        arrayAdapterProductPlans = new ListArrayAdapter<>(getContext(), productList, R.color.black);
        sptProductPlans.getSpinner().setAdapter(arrayAdapterProductPlans);
        sptProductPlans.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Product product = (Product) arrayAdapterProductPlans.getItem(i);
                // Resets only when the chosen plan has a different product id or no plan is loaded
                // yet. Selecting the same id, for example through selectProductInSpinner, keeps
                // the entered data.
                if ((PremiumCalculatorFirstFragment.this.product != null && PremiumCalculatorFirstFragment.this.product.getProductId() != product.getProductId()) ||
                        PremiumCalculatorFirstFragment.this.product == null) {
                    resetViews();
                    // resetViews queues its own runnable on the same handler, so the reset runs
                    // before this queued setProductPlan and cannot wipe the values it restores.
                    handler.post(() -> setProductPlan(product)); // This is to ensure Plan data is properly updated based on selection
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sptProductPlans.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideKeyboard();
            }
        });
        // The term adapter starts empty and is filled by setTerms once an age is known.
        arrayAdapterTerms = new ListArrayAdapter<>(getContext(), new ArrayList(), R.color.black);

        sptTerm.getSpinner().setAdapter(arrayAdapterTerms);
        sptTerm.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int term = (int) arrayAdapterTerms.getItem(i);
                // Rejects terms outside the product's inclusive range. For example, with min 5 and
                // max 20, picking 25 restores previousPositionTerm and shows the dialog.
                // Re-selecting the previous index fires this listener again with an in-range
                // value.
                if (term < product.getMinTerm() || term > product.getMaxTerm()) {
                    sptTerm.getSpinner().setSelection(previousPositionTerm);
                    showDialogFragmen("Term should not exceed " + product.getMaxTerm());
                    return;
                }
                // An accepted term goes straight into the product, and its index becomes the new
                // fallback.
                product.setTerm(term);
                previousPositionTerm = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Tapping the term layout first validates the sum. If no terms are loaded, it fetches them
        // when an age is known, or otherwise asks for a date of birth.
        sptTerm.setOnClickListener(view1 -> {
            validateSumAssured();
            if (sptTerm.getSpinner().getAdapter().getCount() == 0) {
                if (product.getAge() > 0) {
                    premiumCalculatorFirstPresenter.fetchTermsList(product);
                } else {
                    etxtMonth.setFocusable(true);
                    txtErrorDateOfBirth.setText(getString(R.string.error_msg_enter_dob));
                }
            }
        });

        llRiderLayout = view.findViewById(R.id.llRiderLayout);
        clCalculatorWrapper = view.findViewById(R.id.clCalculatorWrapper);

        // Touching the rider area or the wrapper clears the current focus, which fires
        // onFocusChange validation such as the sum-assured check.
        llRiderLayout.setOnTouchListener(touchListener);
        clCalculatorWrapper.setOnTouchListener(touchListener);

        btnCalculate = view.findViewById(R.id.btnCalculate);
        // Clearing the sum field's focus first runs its focus-loss validation before the
        // calculation starts.
        btnCalculate.setOnClickListener(view1 -> {
            etxtSumAssured.clearFocus();
            view1.requestFocus();
            calculationBtnClicked();
        });

        txtInputLayoutProposerAge = view.findViewById(R.id.txtInputLayoutProposerAge);
        etxtProposerAge = view.findViewById(R.id.etxtProposerAge);
        etxtProposerAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only an exactly two-digit entry is accepted. "4" or "100" shows the age error,
                // while "45" stores 45 in the product, lets the presenter re-check rider age
                // requirements and recolours every rider hint.
                if (charSequence.length() != 2) {
                    txtInputLayoutProposerAge.setError(getString(R.string.error_msg_age));
                } else if (charSequence.length() == 2) {
                    product.setProposerAge(Integer.valueOf(charSequence.toString()));
                    premiumCalculatorFirstPresenter.isRiderAgeRequirementValid();
                    validateListOfRidersView();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Returning false lets the IME's default Done handling continue after the keyboard is
        // hidden.
        etxtProposerAge.setOnEditorActionListener((view1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
            }
            return false;
        });
        rlProposerAge = view.findViewById(R.id.rlProposerAge);
    }

    /**
     * Name : terms
     * Description : It is a setter method used to set the terms in term spinner (Year only).
     */
    @Override
    public void setTerms(ArrayList<Integer> terms) {
        // Replaces the term list and, if the product already has a term, selects the matching
        // entry and clears the error. For example, term 10 with terms [5, 10, 15] selects index 1.
        // A term that is not in the list leaves the spinner's default selection. If the fragment
        // is detached, getActivity() is null and the catch absorbs the failure.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    arrayAdapterTerms.setObjects(terms);
                    if (product.getTerm() != 0) {
                        for (int i = 0; i < terms.size(); i++) {
                            if (product.getTerm() == terms.get(i)) {
                                sptTerm.getSpinner().setSelection(i);
                                sptTerm.setErrorMessage(null);
                                break;
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name : productPlan
     * Description : It is a setter method used to set the ProductPlan.
     */
    @Override
    public void setProductPlan(Product productPlan) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (productPlan != null) {
                        // From here on, edits are written into the passed plan object, so
                        // previously entered values carry over.
                        product = productPlan; //It is to continue with previous data.
                        if (productPlan.getYear() != 0) {
                            // A stored date is restored with its calendar type: yearType 1 checks
                            // the AD radio and 0 checks the BS radio.
                            if (productPlan.getYearType() == 1) {
                                rgYearType.check(R.id.radioAD);
                            } else if (productPlan.getYearType() == 0) {
                                rgYearType.check(R.id.radioBS);
                            }
                        }

                        if (productPlan.getYear() != 0) {
                            // Each watcher is detached while its text is restored. This stops
                            // every field from validating and clearing riders on its own; a single
                            // validateDate runs once all three are set.
                            etxtYear.removeTextChangedListener(etxtYearTextWatcher);
                            etxtYear.setText(productPlan.getYear() + "");
                            etxtYear.addTextChangedListener(etxtYearTextWatcher);

                            etxtMonth.removeTextChangedListener(etxtMonthTextWatcher);
                            etxtMonth.setText(productPlan.getMonth() + "");
                            etxtMonth.addTextChangedListener(etxtMonthTextWatcher);

                            etxtDay.removeTextChangedListener(etxtDayTextWatcher);
                            etxtDay.setText(productPlan.getDate() + "");
                            etxtDay.addTextChangedListener(etxtDayTextWatcher);

                            validateDate();
                        }

                        if (productPlan.getMinSumAssured() != 0) {
                            String sumAssuredHint = "Sum Assured" + " [";
                            // Builds the hint from whole-number bounds. For example, min 100000.0
                            // and max 0 gives "Sum Assured [100000 - " followed by the unlimited
                            // text and "]".
                            String minAmount = Double.valueOf(productPlan.getMinSumAssured()).longValue() + "";
                            String maxAmount = Double.valueOf(productPlan.getMaxSumAssured()).longValue() + "";
                            if (productPlan.getMaxSumAssured() == 0) {
                                maxAmount = getString(R.string.text_unlimited);
                            }
                            sumAssuredHint = sumAssuredHint + minAmount + " - " + maxAmount + "]";
                            etxtSumAssured.setHint(sumAssuredHint);
                        }


                        if (productPlan.getSumAssured() != 0) {
                            etxtSumAssured.setText(productPlan.getSumAssured() + "");
                        }

                        // A stored proposer age is written back into the field, and the
                        // proposer-age layout is expanded.
                        if (product.getProposerAge() != 0) {
                            setProposerAgeInView(product.getProposerAge());
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Name : selectProductInSpinner
     * Description : It is a setter method used to select product in spinner based on the id
     */
    @Override
    public void selectProductInSpinner(int productId) {
        // Linear search by product id. When nothing matches, the current selection is left
        // unchanged.
        for (int i = 0; i < arrayAdapterProductPlans.getCount(); i++) {
            if (productId == ((Product) arrayAdapterProductPlans.getItem(i)).getProductId()) {
                sptProductPlans.getSpinner().setSelection(i);
                sptProductPlans.setErrorMessage(null);
                break;
            }
        }
    }

    /**
     * Name : productPlansList
     * Description :It is a setter method used to set the List of ProductsPlans.
     */
    @Override
    public void setProductPlansList(ArrayList<Product> productPlansList) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    arrayAdapterProductPlans.setObjects(productPlansList);
                    if (product != null) {
                        // Reselects the current product once the list arrives. Because the id
                        // matches, the selection listener does not reset the form.
                        selectProductInSpinner(product.getProductId());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Name : riderBenefits
     * Description :It is a setter method used to set the rider benefits which is dynamically set by adding checkboxes.
     */
    @Override
    public void setRiderBenefits(ArrayList<Rider> riderBenefits) {
        // Rebuilds one checkable row per rider and starts both tracking lists empty. Riders
        // already listed in the product's selected riders are checked through performClick, so the
        // same bookkeeping as a user tap runs: list updates, proposer-age tracking and the age
        // fetch.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llRiderLayout.removeAllViews();
                    selectedRiderList = new ArrayList<>();
                    proposerAgeRequiredRiderIdCount = new ArrayList<>();

                    for (Rider rider : riderBenefits) {
                        // Rows are built only while the fragment still has a context.
                        if (getContext() != null) {
                            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                            ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.layout_checked_textview, llRiderLayout, false);

                            CheckedTextView checkedTextView = viewGroup.findViewById(R.id.chckTxtTitle);
                            TextView txtViewMsg = viewGroup.findViewById(R.id.txtViewMsg);
                            // Only riders that ask for the proposer's age get the limit hint;
                            // other rows keep the layout's default hint.
                            if(rider.isAskForProposerAge()){
                                setProposerHint(txtViewMsg, rider);
                            }
                            checkedTextView.setTag(rider);
                            checkedTextView.setText(rider.getRiderNameEn());

                            checkedTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Moves focus off the sum field so its validation runs before
                                    // the rider is toggled.
                                    etxtSumAssured.clearFocus();
                                    view.requestFocus();

                                    CheckedTextView checkedTextView = (CheckedTextView) view;
                                    Rider rider = (Rider) checkedTextView.getTag();
                                    if (checkedTextView.isChecked()) {
                                        checkedTextView.setChecked(false);
                                        selectedRiderList.remove(rider);

                                        // The rider id is removed as an Integer object, so it is
                                        // removed by value, not by index. The layout collapses
                                        // when the last age-requiring rider is unchecked, and
                                        // collapsing also sets the proposer age to 0.
                                        if (rider.isAskForProposerAge() == true) {
                                            //remove rider
                                            proposerAgeRequiredRiderIdCount.remove(((Integer) rider.getRiderId()));
                                            if (proposerAgeRequiredRiderIdCount.size() == 0) {
                                                showHideProposerAgeLayout(false);
                                            } else {
                                                showHideProposerAgeLayout(true);
                                            }
                                        }
                                        //To reset text color
                                        TextView txtHint = (TextView) ((ViewGroup) checkedTextView.getParent()).findViewById(R.id.txtViewMsg);
                                        txtHint.setTextColor(ContextCompat.getColor(getContext(),R.color.lightGrey));
                                    } else {
                                        // Checking an age-requiring rider records its id, shows
                                        // the current proposer age, and asks the presenter for
                                        // that rider's ages, passing true only while no proposer
                                        // age is set.
                                        checkedTextView.setChecked(true);
                                        if (rider.isAskForProposerAge() == true) {
                                            //add rider
                                            proposerAgeRequiredRiderIdCount.add(rider.getRiderId());
                                            etxtProposerAge.setText(product.getProposerAge() + "");
                                            if (product.getProposerAge() == 0)
                                                premiumCalculatorFirstPresenter.fetchAgeListBasedOnRiderId(rider.getRiderId(), true);
                                            else
                                                premiumCalculatorFirstPresenter.fetchAgeListBasedOnRiderId(rider.getRiderId(), false);
                                        }
                                        selectedRiderList.add(rider);
                                    }
                                }
                            });

                            // Pre-checks the row when the product already lists this rider as
                            // selected.
                            if (product != null) {
                                if (product.getSelectedRiders() != null) {
                                    for (Rider riderObject : product.getSelectedRiders()) {
                                        if (riderObject.getRiderId() == rider.getRiderId()) {
                                            checkedTextView.performClick();
                                            break;
                                        }
                                    }
                                }
                            }

                            llRiderLayout.addView(viewGroup);
                            llRiderLayout.invalidate();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the inclusive limits into the hint, for example "Proposer's age Limit [18 - 60 ]",
     * and makes it visible. Because the text is overwritten, calling it again does not stack text.
     */
    private void setProposerHint(TextView txtViewMsg, Rider rider) {
        txtViewMsg.setText("");
        txtViewMsg.setText("Proposer's age Limit [" + rider.getMinProposerAgeLimit() + " - " + rider.getMaxProposerAgeLimit() + " ]");
        txtViewMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Colours one rider row's hint by whether the product's proposer age lies inside that rider's
     * inclusive limits. With limits 18–60, age 45 gives grey and age 65 gives red plus the
     * not-applicable suffix. Rows for riders that do not ask for an age have their hint hidden.
     */
    private void manageCheckTextViewState(CheckedTextView checkedTextView) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Rider rider = (Rider) checkedTextView.getTag();
                    TextView txtHint = (TextView) ((ViewGroup) checkedTextView.getParent()).findViewById(R.id.txtViewMsg);
                    if (rider.isAskForProposerAge() == true) {
                        if (product.getProposerAge() >= rider.getMinProposerAgeLimit() && product.getProposerAge() <= rider.getMaxProposerAgeLimit()) {
                            txtHint.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGrey));
                            setProposerHint(txtHint, rider);
                        } else {
                            txtHint.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                            setProposerHint(txtHint, rider);
                            // The suffix is added right after setProposerHint rewrites the text,
                            // so repeated checks do not repeat it.
                            txtHint.setText(txtHint.getText() + getString(R.string.msg_rider_not_applicable));
                        }
                        txtHint.setVisibility(View.VISIBLE);
                    } else {
                        txtHint.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Name : calculationBtnClicked
     * Description : It is a callback function triggered when calculation button clicked.
     */
    @Override
    public void calculationBtnClicked() {
        // Copies the checked riders into the product before validation, so the presenter sees the
        // current selection.
        Utility.hideKeyboard(getActivity());
        if (selectedRiderList != null)
            product.setSelectedRiders(selectedRiderList);

        validateViews();
    }

    /**
     * Name : changeFragment
     * Description : It is used to move to the next step of the premium calculator with the current product.
     */
    @Override
    public void changeFragment() {
        ((PremiumCalculatorContainerFragment) getParentFragment()).changeFragment(2, product);
    }

    /**
     * Name : validateViews
     * Description : It is used to check all the data that is entered into the view.
     */
    @Override
    public void validateViews() {
        // Checks run in order and only the first failure is reported: non-empty age text (set by
        // showAge or the loading message), then a non-empty sum, then loaded terms, and only then
        // the presenter's full validation.
        String age = txtAge.getText().toString();
        if (age == null || age.isEmpty()) {
            etxtYear.setFocusable(true);
            showErrorInDate(getString(R.string.enter_correct_date));
        } else if (etxtSumAssured.getText().toString() == null || etxtSumAssured.getText().toString().isEmpty()) {
            showErrorSumAssured(true);
        } else {
            // The sum is stored in the product before the term check, so it is kept even when
            // terms are missing.
            product.setSumAssured(Long.valueOf(etxtSumAssured.getText().toString()));
            if (sptTerm.getSpinner().getAdapter().getCount() > 0) {
                premiumCalculatorFirstPresenter.validateValuesInViews(product);
            } else {
                sptTerm.setErrorMessage(getString(R.string.error_msg_term_not_selected));
            }
        }
    }

    /**
     * Name : manageViewBasedOnData
     * Description : It is a callback function that allows to reuse the same fragment to show a subview.
     */
    @Override
    public void manageViewBasedOnData() {
        // Hides the plan label, shows the quote-detail title and shows the plan spinner.
        txtPlanNameLabel.setVisibility(View.GONE);
        txtPlanName.setText(getString(R.string.quote_detail));
        sptProductPlans.setVisibility(View.VISIBLE);
    }

    /**
     * Name : getSelectedYearType
     * Description : It is used to return the year type selected by user. AD/BS
     */
    private int getSelectedYearType() {
        // Any checked id other than radioAD, including none checked, maps to BS.
        return rgYearType.getCheckedRadioButtonId() == R.id.radioAD ? DateValidator.AD : DateValidator.BS;
    }

    /**
     * Name : validateDate
     * Description : It is used to validate the entered date.
     */
    @Override
    public void validateDate() {
        // All three parts must be present; otherwise the date-not-valid error is shown. When they
        // are, the error is cleared and the raw strings, the calendar type and the product go to
        // the presenter.
        if (etxtYear.getText().toString().isEmpty() ||
                etxtMonth.getText().toString().isEmpty() ||
                etxtDay.getText().toString().isEmpty()) {
            showErrorInDate(getString(R.string.date_not_valid));
        } else {
            showErrorInDate("");
            int yearType = getSelectedYearType();
            premiumCalculatorFirstPresenter.validateDate(etxtYear.getText().toString(), etxtMonth.getText().toString(), etxtDay.getText().toString(), yearType, product);
        }
    }

    /**
     * Name : showErrorInDate
     * Description : It is used to show the error in date and hide txtAge textview.
     */
    @Override
    public void showErrorInDate(final String msg) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty message shows the error and empties the term list, because terms
                // depend on the age. The age text is hidden only for the date-not-valid message. A
                // null or empty message hides the error.
                if (msg != null && !msg.isEmpty()) {
                    txtErrorDateOfBirth.setText(msg);
                    txtErrorDateOfBirth.setVisibility(View.VISIBLE);
                    arrayAdapterTerms.setObjects(new ArrayList<Integer>());
                    if (msg.equalsIgnoreCase(getString(R.string.date_not_valid))) {
                        txtAge.setVisibility(View.GONE);
                    }
                } else {
                    txtErrorDateOfBirth.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Name : showLoadingInAgeTextView
     * Description : It is used to show the loading message instead of age textview.
     */
    @Override
    public void showLoadingInAgeTextView(String message) {
        // Unlike the other setters, this one does not switch to the UI thread.
        txtAge.setText(message);
        txtAge.setVisibility(View.VISIBLE);
    }

    /**
     * Name : showAge
     * Description : It is used to show the age of proposer and set the properties of product model.
     */
    @Override
    public void showAge(int age, DateModel dateModel) {
        // Negative ages are ignored. For age 35 it shows "Your age is 35", stores the date parts,
        // calendar type and age in the product, refetches terms, and fetches riders only if a sum
        // is typed.
        if (age >= 0) {
            try{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtAge.setText("Your age is " + age);
                        txtAge.setVisibility(View.VISIBLE);
                        product.setYear(dateModel.getYear());
                        product.setMonth(dateModel.getMonth());
                        product.setDate(dateModel.getDate());
                        // The calendar type is read from the radio group at this moment, not from
                        // the one used when validation started.
                        product.setYearType(getSelectedYearType());
                        product.setAge(age);
                        premiumCalculatorFirstPresenter.fetchTermsList(product);
                        if (etxtSumAssured.getText().toString().length() > 0) {
                            premiumCalculatorFirstPresenter.fetchRiderBasedOnProductIdAndAge(product.getProductId(), product.getAge(), etxtSumAssured.getText().toString());
                        }
                    }
                });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Name : showErrorSumAssured
     * Description : It is used to show sumassured error message only when show value is true.
     */
    @Override
    public void showErrorSumAssured(boolean show) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (show == false) {
                        txtErrorSumAssured.setVisibility(View.GONE);
                    } else {
                        // Uses whole-number bounds, for example min 50000.0 and max 0 gives "Sum
                        // Assured must be between 50000 and " plus the unlimited text.
                        Double maxAmountDouble = product.getMaxSumAssured();
                        Double minAmountDouble = product.getMinSumAssured();
                        String maxAmount = maxAmountDouble.longValue() + "";
                        if (product.getMaxSumAssured() == 0) {
                            maxAmount = getString(R.string.text_unlimited);
                        }
                        String minAmount = minAmountDouble.longValue() + "";

                        String errorMessage = "Sum Assured must be between " + minAmount + " and " + maxAmount;
                        txtErrorSumAssured.setText(errorMessage);
                        txtErrorSumAssured.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name : setRidersInProduct
     * Description : It is a setter method used to set the riders in product model which user has selected.
     */
    @Override
    public void setRidersInProduct(ArrayList<Rider> riderList) {
        product.setSelectedRiders(riderList);
    }

    /**
     * Name : resetViews
     * Description : It is a callback function triggered  to reset or clear the data available in View.
     */
    @Override
    public void resetViews() {
        // Queued on the handler so it runs after the current event. Clearing the fields fires
        // their text watchers. The product's date, sum, riders and proposer age are zeroed, and
        // yearType 1 is the value setProductPlan maps to the AD radio.
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtYear.setText("");
                etxtMonth.setText("");
                etxtDay.setText("");
                etxtSumAssured.setText("");
                etxtSumAssured.setHint("Sum Assured");
                etxtProposerAge.setText("");
                txtAge.setText("");
                showErrorInDate(null);
                showErrorSumAssured(false);
                sptTerm.setErrorMessage(null);
                arrayAdapterTerms.clear();
                llRiderLayout.removeAllViews();
                llRiderLayout.invalidate();
                rlProposerAge.setVisibility(View.GONE);
                if (product != null) {
                    product.setYearType(1);
                    product.setYear(0);
                    product.setMonth(0);
                    product.setDate(0);
                    product.setSumAssured(0L);
                    product.setRiders(null);
                    product.setProposerAge(0);
                    product.setSelectedRiders(new ArrayList<Rider>());
                    // Also collapses the proposer-age layout through
                    // showHideProposerAgeLayout(false).
                    removeSelectedRiders();
                }
            }
        });
    }

    /**
     * Name : showHideLoadingDialog
     * Description : It is used to identify the view to show/hide loading dialog.
     */
    @Override
    public void showHideLoadingDialog(boolean showAgeDialog) {
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showAgeDialog) {
                        // The loading dialog lives in the child fragment manager, so the same
                        // manager is used to hide it.
                        Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.fetching_data));
                    } else {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Setting the text fires the proposer-age watcher, which for a two-digit value stores it and
     * recolours the rider hints.
     */
    private void setProposerAgeInView(int proposerAge) {
        etxtProposerAge.setText(proposerAge + "");
        showHideProposerAgeLayout(true);
    }

    @Override
    public void showAgeDialog(ArrayList<Integer> ageList) {
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Builds a new dialog on each call. A chosen age is stored in the product and
                    // shown, and the dialog is dismissed. On any dismissal where no age was
                    // stored, the rider hints are recoloured and the layout is kept expanded.
                    ageListDisplayedInDialog = ageList;
                    ProposerAgeDialogFragment ageDialogFragment = new ProposerAgeDialogFragment();
                    Bundle args = new Bundle();
                    args.putIntegerArrayList("KEY_AGE_LIST", ageList);
                    args.putString("TITLE_KEY", getString(R.string.title_text_proposer_age));
                    ageDialogFragment.setArguments(args);
                    ageDialogFragment.setAgeSelectedListener(new ProposerAgeDialogFragment.AgeSelectedListener() {
                        @Override
                        public void ageSelected(int selectedAge) {
                            product.setProposerAge(selectedAge);
                            setProposerAgeInView(selectedAge);
                            ageDialogFragment.dismiss();
                        }
                    });
                    ageDialogFragment.setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (product.getProposerAge() == 0) {
                                validateListOfRidersView();
                            }
                            showHideProposerAgeLayout(true);
                        }
                    });
                    ageDialogFragment.show(getChildFragmentManager(), ProposerAgeDialogFragment.class.getSimpleName());
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public ArrayList<Integer> getProposerAgeRequirementCount() {
        // Returns the field itself, so the caller sees later changes made by row clicks.
        return proposerAgeRequiredRiderIdCount;
    }

    @Override
    public void showSnackbarView(String msg) {
        super.showSnackbar(msg);
    }

    @Override
    public void showHideProposerAgeLayout(Boolean show) {
        // Posted to the main looper so any thread can call it. Hiding also clears the field's
        // error and sets the product's proposer age to 0.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    AnimUtils.expand(rlProposerAge);
                } else {
                    etxtProposerAge.setError("");
                    txtInputLayoutProposerAge.setErrorEnabled(false);
                    product.setProposerAge(0);
                    AnimUtils.collapse(rlProposerAge);
                }
            }
        });

    }

    @Override
    public String getProposerEditTextValue() {
        // Raw field text, which may be empty.
        return etxtProposerAge.getText().toString();
    }

    @Override
    public void showErrorProposerAgeView(boolean show) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Showing the error also moves focus to the age field.
                if (show) {
                    txtInputLayoutProposerAge.setError(getString(R.string.error_msg_proposer_age));
                    etxtProposerAge.requestFocus();
                } else {
                    txtInputLayoutProposerAge.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    public void validateListOfRidersView() {

        // Assumes each rider row's root is a LinearLayout holding chckTxtTitle, and refreshes
        // every row's hint colour and text.
        for (int i = 0; i < llRiderLayout.getChildCount(); i++) {
            CheckedTextView checkedTextView = ((LinearLayout) llRiderLayout.getChildAt(i)).findViewById(R.id.chckTxtTitle);
            manageCheckTextViewState(checkedTextView);
        }
    }

    @Override
    public void showDataLayoutView() {
        super.showDataLayoutView();
    }

    /**
     * Name : onReloadBtnClicked
     * Description : It is a callback function triggered when reload button is clicked on Page.
     */
    @Override
    protected void onReloadBtnClicked() {
        // Retrying after a load failure asks the presenter to fetch from the server again.
        premiumCalculatorFirstPresenter.fetchFromServer();
    }

    /**
     * Name : initiatePresenter
     * Description : It is used to initiate the presenter.
     */
    @Override
    public void initiatePresenter() {
        // The calculator interactor wraps a product-list interactor built from the same context,
        // language type and API request.
        PremiumCalculatorInteractorImpl premiumCalculatorInteractor = new PremiumCalculatorInteractorImpl(getContext(), getPrimeLifeApplication().getLanguageType(), new ProductListInteracterImpl(getContext(), getPrimeLifeApplication().getLanguageType(), getApiRequest()));
        premiumCalculatorFirstPresenter = new PremiumCalculatorFirstPresenterImpl(this, premiumCalculatorInteractor);
        // Starts the chain that ends in setProductPlansList.
        premiumCalculatorFirstPresenter.fetchAllProductList();
    }

    /**
     * Name : removeSelectedRiders
     * Description : It is used to remove all the selected riders.
     */
    private void removeSelectedRiders() {
        // Clears only the product's selected riders, then collapses the proposer-age layout, which
        // also sets the proposer age to 0.
        if (product != null)
            product.setSelectedRiders(new ArrayList<>());
        showHideProposerAgeLayout(false);
    }

    /**
     * Name : etxtYearTextWatcher
     * Description : It is used to update the view whenever the year edittext box changes.
     */
    private TextWatcher etxtYearTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A year is validated once it reaches four digits, and only if month and day are
            // filled. Every edit clears the product's selected riders.
            if (charSequence.length() == 4) {
                if (!etxtMonth.getText().toString().isEmpty() && !etxtDay.getText().toString().isEmpty()) {
                    validateDate();
                }
            }
            removeSelectedRiders();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Name : etxtMonthTextWatcher
     * Description : It is used to update the view whenever the month edittext box changes.
     */
    private TextWatcher etxtMonthTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any non-empty month is validated when a day is already filled.
            if (charSequence.length() > 0) {
                if (!etxtDay.getText().toString().isEmpty()) {
                    validateDate();
                }
            }
            removeSelectedRiders();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Name : etxtDayTextWatcher
     * Description : It is used to update the view whenever the day edittext box changes.
     */
    private TextWatcher etxtDayTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A non-empty day is checked first with DateValidator for the current calendar. If it
            // passes, the full date is validated; otherwise an error naming the product's age
            // bounds is shown. An emptied day also runs validateDate, which reports the missing
            // part.
            if (charSequence.length() > 0) {
                removeSelectedRiders();
                int selectedId = rgYearType.getCheckedRadioButtonId();
                boolean isUnderAD = selectedId == R.id.radioAD ? true : false;
                boolean isDateValid = DateValidator.isDateValid(Integer.valueOf(charSequence.toString()), isUnderAD ? DateValidator.AD : DateValidator.BS);
                if (isDateValid == true) {
                    validateDate();
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorInDate("Date not valid. Age must be between " + product.getMinAge() + " and " + product.getMaxAge());
                        }
                    });

                }
            } else {
                validateDate();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };


    /**
     * Name : touchListener
     * Description : It is a touch listener to current scrollview. It is used to clear the focus to the edittext if it is focused.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returns false so the touch still reaches the touched view.
            if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                getActivity().getCurrentFocus().clearFocus();
            }
            return false;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated and restores the argument product. If the plan list has not
        // arrived yet, the selection finds nothing, and setProductPlansList selects the plan
        // later.
        if (getArguments() != null) {
            if (getArguments().getParcelable("key_product") != null) {
                Product checkProduct = (Product) getArguments().get("key_product");
                selectProductInSpinner(checkProduct.getProductId());
                setProductPlan(checkProduct);
            }
        }
    }

    /**
     * Name : onFocusChange
     * Description : It is triggered when focus changes in any textview
     */
    @Override
    public void onFocusChange(View view, boolean isFocused) {
        // On focus loss, an empty year or month gets its own message, the month range is checked,
        // and the sum is validated. When the sum field gains focus, the cursor moves to the end of
        // its text.
        if (isFocused == false) {
            String input = ((TextView) view).getText().toString();
            switch (view.getId()) {
                case R.id.etxtYear: {
                    if (input.isEmpty()) {
                        txtErrorDateOfBirth.setText(getString(R.string.error_msg_year_empty));
                    }
                    break;
                }
                case R.id.etxtMonth: {
                    if (!input.isEmpty()) {
                        if (!DateValidator.isMonthValid(Integer.valueOf(input))) {
                            showErrorInDate(getString(R.string.date_not_valid));
                        }
                    } else {
                        txtErrorDateOfBirth.setText(getString(R.string.error_msg_month_empty));
                    }
                    break;
                }
                case R.id.etxtSumAssured: {
                    validateSumAssured();
                    break;
                }
            }
        } else {
            if (view.getId() == R.id.etxtSumAssured) {
                if (etxtSumAssured.getText() != null)
                    etxtSumAssured.setSelection(etxtSumAssured.getText().length());
            }
        }
    }

    /**
     * Name : validateSumAssured
     * Description : It is used to validate the sumassured entered
     */
    private void validateSumAssured() {
        // Parses the sum and writes it back normalised, for example "007500" becomes "7500", with
        // the cursor at the end. It then shows or hides the range error and refetches riders for
        // the current age whether or not the sum is in range. An empty field only sets the
        // empty-sum message.
        String inputSumAssured = etxtSumAssured.getText().toString().trim();
        if (inputSumAssured != null && !inputSumAssured.isEmpty()) {
            Long sumAssured = Long.valueOf(inputSumAssured);
            etxtSumAssured.setText("");
            etxtSumAssured.setText(sumAssured + "");
            etxtSumAssured.setSelection(etxtSumAssured.getText().length());
            Boolean isValid = premiumCalculatorFirstPresenter.isSumAssuredValid(sumAssured, product);
            if (isValid)
                showErrorSumAssured(false);
            else {
                showErrorSumAssured(true);
            }
            premiumCalculatorFirstPresenter.fetchRiderBasedOnProductIdAndAge(product.getProductId(), product.getAge(), etxtSumAssured.getText().toString());
        } else {
            txtErrorSumAssured.setText(getString(R.string.error_msg_sum_assured_empty));
        }
    }

    /**
     * Name : onDestroy
     * Description : It is used to destroy the view and object.
     */
    @Override
    public void onDestroy() {

        // The presenter is released and cleared before super.onDestroy().
        if (premiumCalculatorFirstPresenter != null) {
            premiumCalculatorFirstPresenter.onDestroy();
            premiumCalculatorFirstPresenter = null;
        }

        super.onDestroy();
    }

    @Override
    public void hideKeyboard() {
        // Also clears focus from the scroll view's focused child, which fires that field's
        // focus-loss validation.
        super.hideKeyboard();
        if (scMainView.getFocusedChild() != null)
            scMainView.getFocusedChild().clearFocus();
    }
}
