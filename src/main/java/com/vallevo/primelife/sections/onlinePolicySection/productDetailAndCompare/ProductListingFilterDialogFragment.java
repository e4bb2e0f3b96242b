/*
 * Shows a dialog where the user edits the filters for comparing policies: which products are
 * checked, the sum assured, the term, the payment frequency and a date of birth with its calendar
 * type. setArguments reads the starting values from the Bundle. onViewCreated binds the widgets
 * and then builds a ProductListingFilterPresenterImpl with an interacter, and the presenter drives
 * the dialog through the ProductListingFilterView setters and getters. Most setters post their
 * work to the main looper, so the presenter may call them from any thread. The selectedProducts
 * list is shared with the checkbox adapter and the presenter and is changed in place. When the
 * presenter calls requestMainPageToCalculatePremium, the chosen values go to the registered
 * listener and the dialog closes.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.adapter.ProductListingWithCheckboxAdapter;
import com.vallevo.primelife.app.PrimeLifeApplication;
import com.vallevo.primelife.dialog.BaseDialogFragment;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter.ProductListingFilterInteracterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter.ProductListingFilterPresenter;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter.ProductListingFilterPresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view.ProductListingFilterView;
import com.vallevo.primelife.utility.PolicyDataValidation;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class ProductListingFilterDialogFragment extends BaseDialogFragment implements ProductListingFilterView {

    /**
     * Bundle keys that the creator of this dialog fills. setArguments reads them back.
     */
    public static final String KEY_SELECTED_PAYMENT_FREQUENCY = "KEY_SELECTED_PAYMENT_FREQUENCY";
    public static final String KEY_SELECTED_PRODUCTS = "KEY_SELECTED_PRODUCTS";
    public static final String KEY_PRODUCT_LIST = "KEY_PRODUCT_LIST";
    public static final String KEY_PAYMENT_FREQUENCIES = "KEY_PAYMENT_FREQUENCIES";
    public static final String KEY_SUM_ASSURED = "KEY_SUM_ASSURED";
    public static final String KEY_TERM = "KEY_TERM";

    private ProductListingFilterPresenter presenter;

    private RecyclerView rvProducts;
    private TextView txtSumAssuredLabel;
    private TextView txtSumAssuredErrMsg;
    private EditText etxtSumAssured;
    private Spinner spTerm;
    private Spinner spPaymentFrequency;
    private TextView txtAgeMsg;
    private EditText etxtYear;
    private EditText etxtMonth;
    private EditText etxtDays;
    private Spinner spCalendarType;
    private Button btnCalculate;

    private ProductListingWithCheckboxAdapter productListingWithCheckboxAdapter;
    /**
     * Ids of the checked products. This one list object is shared with the checkbox adapter,
     * handed to the presenter and passed to the calculate listener. The checkbox callback changes
     * it in place.
     */
    private List<Integer> selectedProducts;
    private ArrayList<OnlinePolicyComparePaymentFrequency> paymentFrequencies;
    private List<IOnlineComparePolicyProduct> products;

    private OnlinePolicyComparePaymentFrequency selectedPaymentFrequency;
    /**
     * Sum assured taken from the arguments, defaulting to 0. It is only returned by
     * getDefaultSumAssured and is never updated from the edit text.
     */
    private double sumAssured;

    private OnCalculateBtnClickListener calculateBtnClickListener;

    /**
     * Position of the calendar spinner that was last seen. It starts at 0, which is "AD" in
     * calList, so the spinner's first automatic selection does not clear the date.
     */
    private int selectedDobPosition = 0;

    /**
     * Starts as the KEY_TERM argument, defaulting to 0. The term spinner listener overwrites it,
     * setTerms uses it to pick the initial item, and it is the term passed to the calculate
     * listener.
     */
    private int term;

    private ListArrayAdapter<OnlinePolicyComparePaymentFrequency> spinnerArrayAdapterPaymentFrequency;
    private ListArrayAdapter<Integer> spinnerArrayAdapterTerms;

    // Asks the presenter for the age once a complete date of birth has been entered
    private View.OnFocusChangeListener focusChangeListenerDob = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // The focus flag is ignored, so a complete date triggers a fetch both when a date
            // field gains focus and when it loses focus. For example, year "1990", month "5" and
            // day "" does not fetch, while adding day "3" does.
            if (etxtYear.getText().length() == 4 && !etxtMonth.getText().toString().isEmpty() && !etxtDays.getText().toString().isEmpty()) {
                presenter.fetchUserDobFromServer();
            }
        }
    };

    /**
     * The values are read when the arguments are set, not in onCreate. Missing numbers default to
     * 0. Missing lists or parcelables come back as null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            paymentFrequencies = args.getParcelableArrayList(KEY_PAYMENT_FREQUENCIES);
            sumAssured = args.getDouble(KEY_SUM_ASSURED, 0);
            term = args.getInt(KEY_TERM, 0);
            products = args.getParcelableArrayList(KEY_PRODUCT_LIST);
            selectedProducts = args.getIntegerArrayList(KEY_SELECTED_PRODUCTS);
            selectedPaymentFrequency = args.getParcelable(KEY_SELECTED_PAYMENT_FREQUENCY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_edit_plan_product_listing, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be bound before the presenter is created, because presenter.initiateViews can
        // call the view setters at once.
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void initiateViews(View view) {
        // These loading and error fields are not declared in this class, so they belong to
        // BaseDialogFragment.
        layoutDataView = view.findViewById(R.id.mLayoutData);
        txtErrorMsg = (TextView) view.findViewById(R.id.txtErrorMsg);


        layoutLoading = view.findViewById(R.id.layoutLoading);
        layoutErrorLoading = view.findViewById(R.id.layoutErrorLoading);
        txtReloadData = (TextView) view.findViewById(R.id.txtReloadData);
        // errMsgLayout and layoutErrorLoading look up the same view id, so both point to one view.
        errMsgLayout = (RelativeLayout) view.findViewById(R.id.layoutErrorLoading);

        rvProducts = (RecyclerView) view.findViewById(R.id.rvProducts);
        txtSumAssuredLabel = (TextView) view.findViewById(R.id.txtSumAssuredLabel);
        etxtSumAssured = (EditText) view.findViewById(R.id.etxtSumAssured);
        txtSumAssuredErrMsg = (TextView) view.findViewById(R.id.txtSumAssuredErrMsg);
        spTerm = (Spinner) view.findViewById(R.id.txtTerm);

        spPaymentFrequency = (Spinner) view.findViewById(R.id.spPaymentFrequency);

        txtAgeMsg = (TextView) view.findViewById(R.id.txtAgeMsg);
        etxtYear = (EditText) view.findViewById(R.id.etxtYear);
        etxtMonth = (EditText) view.findViewById(R.id.etxtMonth);
        etxtDays = (EditText) view.findViewById(R.id.etxtDays);


        rvProducts.setHasFixedSize(true);
        rvProducts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The reload view is looked up with no guarantee that the layout has it, so the listener
        // is set only when it exists.
        if (txtReloadData != null) {
            txtReloadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReloadBtnClicked();
                }
            });
        }

        etxtSumAssured.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focusing the field hides any old error, because an empty message makes
                // setSumAssuredError hide the error view.
                if (b) {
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
                // A 4-character year moves focus to the month field, like typing does. Any other
                // length, such as trimming "1990" to "199", clears the age message because the age
                // may no longer hold.
                if (charSequence.length() == 4) {
                    etxtMonth.requestFocus();
                } else {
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
                // Only a 2-character month moves focus on. A single-digit month such as "5" leaves
                // the user in the month field.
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

        etxtYear.setOnFocusChangeListener(focusChangeListenerDob);
        etxtMonth.setOnFocusChangeListener(focusChangeListenerDob);
        etxtDays.setOnFocusChangeListener(focusChangeListenerDob);

        etxtDays.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false lets the default handling of the Done action still run after the
                // keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utility.hideKeyboard(getActivity());
                }
                return false;
            }
        });

        spCalendarType = (Spinner) view.findViewById(R.id.spCalendarType);

        // The order of this list sets the spinner positions: "AD" is at 0 and "BS" at 1.
        // setDobType matches against these labels, ignoring case.
        ArrayList<String> calList = new ArrayList<>();
        calList.add("AD");
        calList.add("BS");

        ListArrayAdapter<String> spinnerArrayAdapter = new ListArrayAdapter<>(getContext(), calList, R.color.secondaryTextColor);
        spCalendarType.setAdapter(spinnerArrayAdapter);

        spCalendarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The date is cleared only when the new position differs from selectedDobPosition,
                // which setDobType and this listener update. This keeps a date filled in by setDob
                // intact when setDobType selects its own calendar type.
                if (selectedDobPosition != i) {
                    etxtYear.setText("");
                    etxtMonth.setText("");
                    etxtDays.setText("");
                }
                selectedDobPosition = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnCalculate = (Button) view.findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCalculateClicked();
            }
        });

        spTerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner's item is unboxed into the term field. For terms [5, 10, 15],
                // picking position 2 sets term to 15.
                term = spinnerArrayAdapterTerms.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void initiatePresenter() {
        // The hosting activity's application must be a PrimeLifeApplication, and the fragment must
        // be attached, or this cast and getActivity fail.
        PrimeLifeApplication primeLifeApplication = (PrimeLifeApplication) getActivity().getApplication();
        presenter = new ProductListingFilterPresenterImpl(this, new ProductListingFilterInteracterImpl(getContext(), primeLifeApplication.getApiRequest()));
        presenter.initiateViews();
    }

    @Override
    public void setProductsList(List<IOnlineComparePolicyProduct> products) {
        // The adapter gets the products from the presenter, not the products field, and it shares
        // the selectedProducts list so it can show which boxes are checked.
        productListingWithCheckboxAdapter = new ProductListingWithCheckboxAdapter(products, selectedProducts);
        productListingWithCheckboxAdapter.setCbClickListener(new ProductListingWithCheckboxAdapter.CBClickListener() {
            @Override
            public void CBClicked(IOnlineComparePolicyProduct policyProduct, boolean isChecked) {
                // The contains checks stop an id being added twice or removed when it is absent.
                // indexOf gives an int, so remove takes an index and drops that position. After
                // each toggle the presenter refetches parameters for the whole current selection.
                if (isChecked && !selectedProducts.contains(policyProduct.getId())) {
                    selectedProducts.add(policyProduct.getId());
                } else if (!isChecked && selectedProducts.contains(policyProduct.getId())) {
                    selectedProducts.remove(selectedProducts.indexOf(policyProduct.getId()));
                }
                presenter.fetchProductParametersForMultipleProducts(selectedProducts);
            }
        });
        rvProducts.setAdapter(productListingWithCheckboxAdapter);
        productListingWithCheckboxAdapter.notifyDataSetChanged();

    }

    @Override
    public void setSumAssuredLabelMaxmin(final String minVal, final String maxVa) {
        // Posting to the main looper lets the presenter call this from a background thread. The
        // label changes later, not before this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The minimum is shown as given. The maximum must parse as a double, because it is
                // passed through PolicyDataValidation.validateSumAssured before it is shown.
                txtSumAssuredLabel.setText("Sum Assured [Rs." + minVal + " - Rs." + PolicyDataValidation.validateSumAssured(Double.valueOf(maxVa)) + "]");
            }
        });

    }

    @Override
    public void setSumAssured(final String sumAssured) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                etxtSumAssured.setText(sumAssured);
            }
        });
    }

    @Override
    public void setSumAssuredError(final String errMsg) {
        // Unlike most setters here, this one changes views directly without posting, so the caller
        // must already be on the main thread. An empty message hides the error view.
        if (!errMsg.isEmpty()) {
            txtSumAssuredErrMsg.setText(errMsg);
            txtSumAssuredErrMsg.setVisibility(View.VISIBLE);
        } else {
            txtSumAssuredErrMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDobType(final String dobType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The labels are matched ignoring case, so "bs" selects position 1.
                // selectedDobPosition is set to the same index right away, so when the spinner
                // listener later fires for it, the positions match and the date is kept. If no
                // label matches, the selection is left unchanged.
                for (int i = 0; i < spCalendarType.getAdapter().getCount(); i++) {
                    if (spCalendarType.getAdapter().getItem(i).toString().equalsIgnoreCase(dobType)) {
                        spCalendarType.setSelection(i);
                        selectedDobPosition = i;
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void setDob(final String year, final String month, final String day) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Setting these texts fires the text watchers above, so a 4-character year and a
                // 2-character month move focus along just as typing would.
                etxtYear.setText(year);
                etxtMonth.setText(month);
                etxtDays.setText(day);
            }
        });
    }

    @Override
    public void selectTerm(final int term) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Before setTerms has built an adapter there is nothing to select, so the call
                // does nothing. The Integer item is unboxed for the comparison, so values are
                // compared, not references.
                if (spinnerArrayAdapterTerms != null) {
                    for (int i = 0; i < spinnerArrayAdapterTerms.getCount(); i++) {
                        if (spinnerArrayAdapterTerms.getItem(i) == term) {
                            final int index = i;
                            // The selection is posted to the spinner itself so it runs after the
                            // spinner has handled its new adapter.
                            spTerm.post(new Runnable() {
                                @Override
                                public void run() {
                                    spTerm.setSelection(index);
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
    public void setTerms(final ArrayList<Integer> terms) {
        // A null list is ignored and keeps any earlier adapter. Otherwise a new adapter is set and
        // the current term is chosen later. For terms [5, 10, 15] with term 10, position 1 is
        // selected.
        if (terms != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    spinnerArrayAdapterTerms = new ListArrayAdapter<>(getContext(), terms, R.color.secondaryTextColor);
                    spTerm.setAdapter(spinnerArrayAdapterTerms);
                    spTerm.post(new Runnable() {
                        @Override
                        public void run() {
                            selectTerm(term);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void selectPaymentFrequency() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Frequencies are matched by id, not by object identity, because the selected one
                // comes from the Bundle as a separate parcel. With no selected frequency, the
                // spinner keeps its default item.
                if (selectedPaymentFrequency != null) {
                    for (int i = 0; i < spinnerArrayAdapterPaymentFrequency.getCount(); i++) {
                        if (spinnerArrayAdapterPaymentFrequency.getItem(i).getPaymentFreqId() == selectedPaymentFrequency.getPaymentFreqId()) {
                            spPaymentFrequency.setSelection(i);
                            break;
                        }

                    }
                }
            }
        });

    }


    @Override
    public void setDefaultValues() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The adapter must exist before selectPaymentFrequency runs, so that call is made
                // only after setAdapter in the same posted task.
                spinnerArrayAdapterPaymentFrequency = new ListArrayAdapter<OnlinePolicyComparePaymentFrequency>(getContext(), paymentFrequencies, R.color.secondaryTextColor);
                spPaymentFrequency.setAdapter(spinnerArrayAdapterPaymentFrequency);
                selectPaymentFrequency();
            }
        });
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
        // Returns the label of the selected calendar type, "AD" or "BS".
        return spCalendarType.getSelectedItem().toString();
    }

    @Override
    public void setAge(final String age) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The message is shown in light grey and made visible. setAgeError below changes
                // only the text and color and leaves visibility as it was.
                txtAgeMsg.setText("Your age is " + age);
                txtAgeMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGrey));
                txtAgeMsg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setAgeError(final String minAge, final String maxAge) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                txtAgeMsg.setText("Your age must be between " + minAge + " and " + maxAge);
                txtAgeMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.redDark));
            }
        });
    }


    @Override
    public String getSumAssured() {
        return etxtSumAssured.getText().toString();
    }

    /**
     * Returns the value from the arguments, not what is now in etxtSumAssured.
     */
    @Override
    public double getDefaultSumAssured() {
        return sumAssured;
    }

    @Override
    public int getTerm() {
        // Reads the spinner's current item, so setTerms must have set an adapter first.
        return spinnerArrayAdapterTerms.getItem(spTerm.getSelectedItemPosition());
    }

    @Override
    public List<IOnlineComparePolicyProduct> getProducts() {
        return products;
    }

    @Override
    public List<Integer> getSelectedProducts() {
        return selectedProducts;
    }

    @Override
    public void setSelectedProducts(List<Integer> selectedProducts) {
        this.selectedProducts = selectedProducts;
    }

    @Override
    public int getPaymentFrequency() {
        // Returns the id of the frequency at the spinner's current position, not the object
        // itself.
        return spinnerArrayAdapterPaymentFrequency.getItem(spPaymentFrequency.getSelectedItemPosition()).getPaymentFreqId();
    }

    @Override
    public void requestMainPageToCalculatePremium() {
        if (calculateBtnClickListener != null) {
            // The sum assured text must parse as a double. The payment frequency is not passed on.
            // With no listener set, nothing happens and the dialog stays open.
            calculateBtnClickListener.onCalculateClicked(selectedProducts, Double.valueOf(getSumAssured()), term);
            dismiss();
        }
    }

    @Override
    public void onReloadBtnClicked() {
        // Reload refetches parameters for the products that are checked right now.
        presenter.fetchProductParametersForMultipleProducts(selectedProducts);
    }

    public void setCalculateBtnClickListener(OnCalculateBtnClickListener calculateBtnClickListener) {
        this.calculateBtnClickListener = calculateBtnClickListener;
    }


    /**
     * Implemented by whoever opens the dialog. It receives the same selectedProducts list object
     * that the dialog uses.
     */
    public interface OnCalculateBtnClickListener {
        void onCalculateClicked(List<Integer> selectedProducts, double sumAssured, int term);
    }

    @Override
    public void onDestroy() {
        // The presenter is told first so it can release its work, and is then dropped before the
        // fragment itself is destroyed.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }
}
