/*
 * A dialog that lets the user change a policy quote: product plan, sum assured, term, payment
 * frequency, riders, and a date of birth typed in the AD or BS calendar. The arguments bundle
 * supplies the earlier quote, and onViewCreated binds the views first and then builds the
 * presenter, which starts by fetching the product list. The presenter drives the dialog through
 * the ProductDetailFilterView callbacks. Most of these post their work to the main looper, so they
 * may be called from any thread, while the getters read the widgets directly. A calculate request
 * reaches the host through OnCalculateBtnClickListener, and the dialog then dismisses itself.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.app.PrimeLifeApplication;
import com.vallevo.primelife.comparePolicyRepo.RepositoryImpl;
import com.vallevo.primelife.dialog.BaseDialogFragment;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.OnlinePolicyCompareRider;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter.ProductDetailFilterInteracterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter.ProductDetailFilterPresenter;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter.ProductDetailFilterPresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view.ProductDetailFilterView;
import com.vallevo.primelife.utility.PolicyDataValidation;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPolicyFilterDialogFragment extends BaseDialogFragment implements ProductDetailFilterView {

    /**
     * Bundle keys that setArguments reads. A host that opens this dialog passes the previous
     * quote's values under these names.
     */
    public static final String KEY_SUM_ASSURED = "KEY_SUM_ASSURED";
    public static final String KEY_TERM = "KEY_TERM";
    public static final String KEY_PAYMENT_FREQUENCIES = "KEY_PAYMENT_FREQUENCIES";
    public static final String KEY_CALCULATED_PREMIUM = "KEY_CALCULATED_PREMIUM";
    public static final String KEY_PRODUCT_DETAIL = "KEY_PRODUCT_DETAIL";
    public static final int MAX_SUM_ASSURED = 500000;

    private Spinner spProductPlans, spTerm, spPaymentFrequency;
    private TextView txtSumAssuredErrMsg, txtAgeMsg, txtSumAssuredLabel;
    private LinearLayout llRiders;
    private EditText etxtSumAssured, etxtYear, etxtMonth, etxtDays;
    private Button btnCalculate;
    private ListArrayAdapter<IOnlineComparePolicyProduct> spinnerArrayAdapterProducts;
    private ListArrayAdapter<OnlinePolicyComparePaymentFrequency> spinnerArrayAdapterPaymentFrequency;
    private ListArrayAdapter<Integer> spinnerArrayAdapterTerms;
    /**
     * Mirrors the rider rows that are currently checked. The row click listener adds and removes
     * entries, and setRiders and selectRiders reset it. getRiders hands out this same list object.
     */
    private ArrayList<OnlinePolicyCompareRider> selectedRiders = new ArrayList<>();
    protected View layoutLoading, layoutDataView, layoutErrorLoading;
    protected TextView txtErrorMsg, txtReloadData;
    protected RelativeLayout errMsgLayout;
    private OnCalculateBtnClickListener calculateBtnClickListener;
    private ProductDetailFilterPresenter presenter;
    /**
     * Filled from the arguments or by the presenter through setSelectedProductDetail. It is handed
     * to the presenter when the presenter is built and to the host listener on calculate.
     */
    private ProductDetail selectedProductDetail;
    private Spinner spCalendarType;
    /**
     * Position of the calendar type last selected, through setDobType or by the user. It starts at
     * 0, which is AD.
     */
    private int selectedDobPosition = 0;
    /**
     * Set only from the arguments. It is read only when setPaymentFrequency builds the frequency
     * adapter.
     */
    private ArrayList<OnlinePolicyComparePaymentFrequency> paymentFrequencies;
    /**
     * The earlier quote. When it is null, setTerms, setPaymentFrequency and selectProduct do
     * nothing. When present, it supplies the product id, term and riders to preselect.
     */
    private CalculatedPremium calculatedPremium;
    /**
     * Returned by getDefaultSumAssured. It is separate from whatever text is currently in the
     * sum-assured field.
     */
    private double sumAssured;
    private int term;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A null bundle leaves every field at its default. A missing key falls back to 0.0 for sum
        // assured, 0 for term and null for the parcelables.
        if (args != null) {
            paymentFrequencies = args.getParcelableArrayList(KEY_PAYMENT_FREQUENCIES);
            calculatedPremium = (CalculatedPremium) args.get(KEY_CALCULATED_PREMIUM);
            sumAssured = args.getDouble(KEY_SUM_ASSURED, 0.0);
            term = args.getInt(KEY_TERM, 0);
            selectedProductDetail = (ProductDetail) args.get(KEY_PRODUCT_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_edit_plan_product_detail, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the presenter. fetchProductList can call back into
        // setProductsList, which fills the adapter created in initiateViews.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void initiateViews(View view) {
        super.initiateViews(view);
        spProductPlans = view.findViewById(R.id.spProductPlans);
        // The products adapter starts empty, so no selection event fires until setProductsList
        // supplies items.
        spinnerArrayAdapterProducts = new ListArrayAdapter<>(getContext(), new ArrayList<>(), R.color.secondaryTextColor);
        spProductPlans.setAdapter(spinnerArrayAdapterProducts);
        txtSumAssuredLabel = view.findViewById(R.id.txtSumAssuredLabel);
        etxtSumAssured = view.findViewById(R.id.etxtSumAssured);
        txtSumAssuredErrMsg = view.findViewById(R.id.txtSumAssuredErrMsg);
        spTerm = view.findViewById(R.id.txtTerm);
        spinnerArrayAdapterTerms = new ListArrayAdapter<>(getContext(), new ArrayList<>(), R.color.secondaryTextColor);
        spTerm.setAdapter(spinnerArrayAdapterTerms);
        spPaymentFrequency = view.findViewById(R.id.spPaymentFrequency);

        txtAgeMsg = view.findViewById(R.id.txtAgeMsg);
        etxtYear = view.findViewById(R.id.etxtYear);
        etxtMonth = view.findViewById(R.id.etxtMonth);
        etxtDays = view.findViewById(R.id.etxtDays);

        // Gaining focus hides any earlier sum-assured error, so the message only shows until the
        // user returns to the field.
        etxtSumAssured.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setSumAssuredError("");
                }
            }
        });

        etxtYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A complete four-digit year moves focus to the month field. If month and day are
                // already filled, it also asks for the age check immediately instead of waiting
                // for a focus change.
                if (charSequence.length() == 4) {
                    etxtMonth.requestFocus();
                    if (!etxtMonth.getText().toString().isEmpty() && !etxtDays.getText().toString().isEmpty()) {
                        presenter.fetchUserDobFromServer();
                    }
                } else {
                    // Any other year length clears the age message, so an age computed from an
                    // older date is not left on screen. Clearing the fields on a calendar switch
                    // lands here too.
                    txtAgeMsg.setText("");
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
                // Two month digits move focus to the days field. Any other length clears the age
                // message, as for the year.
                if (charSequence.length() == 2) {
                    etxtDays.requestFocus();
                } else {
                    txtAgeMsg.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etxtYear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Leaving the year field triggers the age check only when month and day are also
                // filled.
                if (!b) {
                    if (!etxtMonth.getText().toString().isEmpty() && !etxtDays.getText().toString().isEmpty()) {
                        presenter.fetchUserDobFromServer();
                    }
                }
            }
        });

        etxtMonth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Same rule for the month field: the check waits until year and day are filled.
                if (!b) {
                    if (!etxtYear.getText().toString().isEmpty() && !etxtDays.getText().toString().isEmpty()) {
                        presenter.fetchUserDobFromServer();
                    }
                }
            }
        });

        etxtDays.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Leaving the days field always requests the check, whatever the other two fields
                // hold.
                if (!b) {
                    presenter.fetchUserDobFromServer();
                }
            }
        });

        etxtDays.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the platform also run its default handling of the action
                // after the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utility.hideKeyboard(getActivity());
                }
                return false;
            }
        });

        spProductPlans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each product selection, including programmatic ones from selectProduct, passes
                // the product id to the presenter.
                IOnlineComparePolicyProduct product = spinnerArrayAdapterProducts.getItem(i);
                presenter.onProductSelected(product.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Index 0 is AD and index 1 is BS. That ordering matches selectedDobPosition starting at
        // 0, so the first automatic selection does not clear the date fields.
        spCalendarType = view.findViewById(R.id.spCalendarType);
        ArrayList<String> list1 = new ArrayList<>();
        list1.add("AD");
        list1.add("BS");
        ListArrayAdapter<String> adapter1 = new ListArrayAdapter<String>(getContext(), list1, R.color.secondaryTextColor);
        spCalendarType.setAdapter(adapter1);
        spCalendarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching between AD and BS clears the date fields, because a year, month and
                // day typed for one calendar do not carry over to the other. Reselecting the
                // position last recorded leaves them alone. That includes position
                // 0, which is selected when the adapter is first set.
                if (selectedDobPosition != i) {
                    etxtYear.setText("");
                    etxtMonth.setText("");
                    etxtDays.setText("");
                    selectedDobPosition = i;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        llRiders = view.findViewById(R.id.llRiders);

        btnCalculate = view.findViewById(R.id.btnCalculate);
        // The click only notifies the presenter. The dialog closes only when
        // requestMainPageToCalculatePremium later runs with a listener set.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCalculateClicked();
            }
        });


    }

    @Override
    public void initiatePresenter() {
        // Requires the hosting activity's application to be a PrimeLifeApplication. The same API
        // request object backs both the interactor and its repository.
        PrimeLifeApplication application = (PrimeLifeApplication) getActivity().getApplication();
        presenter = new ProductDetailFilterPresenterImpl(this,
                new ProductDetailFilterInteracterImpl(getContext(), application.getApiRequest(), new RepositoryImpl(application.getApiRequest())));
        // The product detail from the arguments is handed over before the first fetch, so the
        // presenter has it when the list arrives.
        presenter.setSelectedProductDetail(selectedProductDetail);
        presenter.fetchProductList();
    }

    @Override
    public void setProductsList(List<IOnlineComparePolicyProduct> list) {
        // Posting to the main looper lets the presenter deliver results from a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                spinnerArrayAdapterProducts.clear();
                spinnerArrayAdapterProducts.setObjects(list);
                // Selection waits for a second post on the spinner, so the spinner has taken in
                // the new items before a position is chosen.
                spProductPlans.post(new Runnable() {
                    @Override
                    public void run() {
                        selectProduct();
                    }
                });

            }
        });
    }

    @Override
    public void selectProduct() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only the earlier quote's product is preselected. If no product id matches, or
                // there is no earlier quote, the spinner keeps its current position.
                if (calculatedPremium != null) {
                    for (int i = 0; i < spinnerArrayAdapterProducts.getCount(); i++) {
                        if (spinnerArrayAdapterProducts.getItem(i).getId() == calculatedPremium.getProductId()) {
                            spProductPlans.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setSumAssuredLabelMaxmin(String minSumAssured, String maxSumAssured) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The minimum is shown as received. The maximum is parsed to a double and passed
                // through PolicyDataValidation.validateSumAssured before display, for example "Sum
                // Assured [Rs.<min> - Rs.<max>]".
                txtSumAssuredLabel.setText("Sum Assured [Rs." + minSumAssured + " - Rs."+
                        PolicyDataValidation.validateSumAssured(Utility.getDoubleFromString(maxSumAssured))+"]");
            }
        });

    }

    @Override
    public void setSumAssured(String sumAssured) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                etxtSumAssured.setText(sumAssured);
            }
        });
    }

    @Override
    public void setSumAssuredError(String errorMsg) {
        // Runs on the calling thread, unlike most setters here. An empty message hides the error
        // line, and the message must not be null.
        if (!errorMsg.isEmpty()) {
            txtSumAssuredErrMsg.setText(errorMsg);
            txtSumAssuredErrMsg.setVisibility(View.VISIBLE);
        } else {
            txtSumAssuredErrMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDobType(String dobType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < spCalendarType.getAdapter().getCount(); i++) {
                    // Matching ignores case, so "bs" selects index 1. A type that matches neither
                    // entry leaves the spinner unchanged.
                    if (spCalendarType.getAdapter().getItem(i).toString().equalsIgnoreCase(dobType)) {
                        spCalendarType.setSelection(i);
                        // Recording the position here means the spinner listener, which fires
                        // later, sees an equal position and does not wipe a date that setDob fills
                        // in.
                        selectedDobPosition = i;
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void setDob(String year, String month, String day) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                etxtYear.setText(year);
                etxtMonth.setText(month);
                etxtDays.setText(day);
            }
        });
    }

    @Override
    public void selectTerm(int term) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Picks the first term that is equal to or greater than the requested one. With
                // items 5, 10 and 15 and a request of 12, index 2 (term 15) is selected. If every
                // item is smaller, the selection does not move.
                if (spinnerArrayAdapterTerms != null) {
                    for (int i = 0; i < spinnerArrayAdapterTerms.getCount(); i++) {
                        if (spinnerArrayAdapterTerms.getItem(i) == term || spinnerArrayAdapterTerms.getItem(i) > term) {
                            final int j = i;
                            // The selection is posted once more so it lands after the spinner has
                            // applied any freshly set items.
                            spTerm.post(new Runnable() {
                                @Override
                                public void run() {
                                    spTerm.setSelection(j);
                                }
                            });
                            break;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void setTerms(ArrayList<Integer> arrayList) {
        // Without an earlier quote the term list is dropped and the term spinner stays empty. With
        // one, the list is shown and the quote's own term is then matched by selectTerm.
        if (calculatedPremium != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    spinnerArrayAdapterTerms.setObjects(arrayList);
                    spTerm.post(new Runnable() {
                        @Override
                        public void run() {
                            selectTerm(calculatedPremium.getTerm());
                        }
                    });
                }
            });
        }

    }

    @Override
    public void selectPaymentFrequency(int paymentFrequency) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always chooses the first frequency whose name is "yearly", ignoring case. If
                // none matches, the spinner stays at its default position.
                for (int i = 0; i < spinnerArrayAdapterPaymentFrequency.getCount(); i++) {
                    if (spinnerArrayAdapterPaymentFrequency.getItem(i).getPaymentFreq().equalsIgnoreCase("yearly")) {
                        spPaymentFrequency.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void setRiders(ArrayList<OnlinePolicyCompareRider> arrayList, boolean selectValue) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Rebuilds the rider rows from scratch and empties the selection, so rows and
                // selectedRiders start out in step.
                llRiders.removeAllViews();
                selectedRiders.clear();
                for (OnlinePolicyCompareRider rider : arrayList) {
                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_checked_textview, llRiders, false);
                    CheckedTextView checkedTextView = viewGroup.findViewById(R.id.chckTxtTitle);
                    // Each row carries its rider as a tag. The click listener uses the tag to know
                    // which rider to add or remove.
                    checkedTextView.setTag(rider);
                    checkedTextView.setText(rider.getRiderName());
                    checkedTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckedTextView ctv = (CheckedTextView) view;
                            OnlinePolicyCompareRider rider = (OnlinePolicyCompareRider) view.getTag();
                            if (!ctv.isChecked()) {
                                ctv.setChecked(true);
                                selectedRiders.add(rider);
                            } else {
                                ctv.setChecked(false);
                                selectedRiders.remove(rider);
                            }
                        }
                    });
                    // When selectValue is true, riders that appear in the earlier quote (matched
                    // by rider id) are pre-checked by simulating a click. This goes through the
                    // same listener, so selectedRiders gets the entry too.
                    if (calculatedPremium.getRiders() != null && selectValue) {
                        for (OnlinePolicyCompareRider riderTemp : calculatedPremium.getRiders()) {
                            if (riderTemp.getRiderId() == rider.getRiderId()) {
                                checkedTextView.performClick();
                                break;
                            }
                        }
                    }

                    llRiders.addView(viewGroup);
                }
                llRiders.invalidate();

                // An empty list replaces the container's content with a single "No Riders" label
                // instead of rows.
                if (arrayList.size() == 0) {
                    llRiders.removeAllViews();
                    CustomTextView customTextView = (CustomTextView) LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_item, llRiders, false);
                    customTextView.setText("No Riders");
                    llRiders.addView(customTextView);
                }
            }
        });
    }

    @Override
    public void selectRiders(ArrayList<OnlinePolicyCompareRider> riders) {
        // Checks each row whose tagged rider id appears in the list, adding the rider from the
        // list to selectedRiders. An empty list only empties selectedRiders and leaves the row
        // check marks as they are.
        if (riders.size() > 0) {
            // Clearing happens at once on the calling thread, before the posted re-marking runs.
            selectedRiders.clear();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < llRiders.getChildCount(); i++) {
                        ViewGroup v = (ViewGroup) llRiders.getChildAt(i);
                        CheckedTextView checkedTextView = v.findViewById(R.id.chckTxtTitle);
                        OnlinePolicyCompareRider cr = (OnlinePolicyCompareRider) checkedTextView.getTag();
                        for (OnlinePolicyCompareRider rider : riders) {
                            if (rider.getRiderId() == cr.getRiderId()) {
                                checkedTextView.setChecked(true);
                                selectedRiders.add(rider);
                                break;
                            }
                        }
                    }
                }
            });
        } else {
            selectedRiders.clear();
        }
    }

    @Override
    public void setSelectedProductDetail(ProductDetail productDetail) {
        this.selectedProductDetail = productDetail;
    }

    @Override
    public void setPaymentFrequency() {
        if (calculatedPremium != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The frequency list from the arguments is shown, yearly is chosen, and the
                    // spinner is disabled, so the user cannot pick another frequency.
                    spinnerArrayAdapterPaymentFrequency = new ListArrayAdapter<>(getContext(), paymentFrequencies, R.color.secondaryTextColor);
                    spPaymentFrequency.setAdapter(spinnerArrayAdapterPaymentFrequency);

                    selectPaymentFrequency(0);
                    spPaymentFrequency.setEnabled(false);
                }
            });
        }
    }

    @Override
    public String getYear() {
        return etxtYear.getText().toString();
    }

    @Override
    public String getMonth() {
        return etxtMonth.getText().toString();
    }

    @Override
    public String getDay() {
        return etxtDays.getText().toString();
    }

    @Override
    public String getDobType() {
        // Returns the selected entry's text, "AD" or "BS".
        return spCalendarType.getSelectedItem().toString();
    }

    @Override
    public void setAge(String age) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A computed age appears in grey and makes the message line visible.
                txtAgeMsg.setText("Your age is " + age);
                txtAgeMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGrey));
                txtAgeMsg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setAgeError(String minAge, String maxAge) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                txtAgeMsg.setText("Your age must be between " + minAge + " and " + maxAge);
                // The allowed range is shown in red. Visibility is not changed here; the presenter
                // or the user's input path must make the line visible.
                txtAgeMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.redDark));
            }
        });
    }

    @Override
    public ProductDetail getSelectedProductDetail() {
        return selectedProductDetail;
    }

    @Override
    public CalculatedPremium getCalculatedPremium() {
        return calculatedPremium;
    }

    @Override
    public String getSumAssured() {
        return etxtSumAssured.getText().toString();
    }

    @Override
    public double getDefaultSumAssured() {
        return sumAssured;
    }

    @Override
    public int getTerm() {
        if (spinnerArrayAdapterTerms != null) {
            // Reads the term at the spinner's current position from the adapter created in
            // initiateViews. The zero branch applies only before views exist.
            return spinnerArrayAdapterTerms.getItem(spTerm.getSelectedItemPosition());
        } else
            return 0;

    }

    @Override
    public List<OnlinePolicyCompareRider> getRiders() {
        return selectedRiders;
    }

    @Override
    public int getPaymentFrequency() {
        // Depends on the adapter built in setPaymentFrequency, which exists only when there was an
        // earlier quote.
        return spinnerArrayAdapterPaymentFrequency.getItem(spPaymentFrequency.getSelectedItemPosition()).getPaymentFreqId();
    }

    @Override
    public void requestMainPageToCalculatePremium(CalculatePremiumRequest calculatePremiumRequest) {
        // With no listener registered, the request is dropped and the dialog stays open. With one,
        // the host gets the request and the current product detail, and the dialog then dismisses
        // itself.
        if (calculateBtnClickListener != null) {
            calculateBtnClickListener.onCalculateClicked(calculatePremiumRequest, selectedProductDetail);
            dismiss();
        }
    }

    @Override
    public void onReloadBtnClicked() {
        // Retries the initial load by fetching the product list again.
        presenter.fetchProductList();
    }


    /**
     * The host must register this before the user calculates; otherwise calculate requests go
     * nowhere.
     */
    public void setCalculateBtnClickListener(OnCalculateBtnClickListener calculateBtnClickListener) {
        this.calculateBtnClickListener = calculateBtnClickListener;
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, so it can stop its work while the fragment is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Implemented by the host screen to receive the premium request built from this dialog, along
     * with the selected product detail.
     */
    public interface OnCalculateBtnClickListener {
        void onCalculateClicked(CalculatePremiumRequest calculatePremiumRequest, ProductDetail selectedProductDetail);

    }

}
