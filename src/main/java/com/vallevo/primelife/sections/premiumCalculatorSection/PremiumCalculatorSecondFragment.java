/*
 * Shows a read-only summary of a premium calculation and the premiums the presenter computes for
 * it. The Product from the arguments supplies the plan name, riders, date of birth, term and sum
 * assured, which are written into the views when they are created. The presenter is then built and
 * asked to fetch values; it answers through displayPremiumValues, which fills mLayoutData. Every
 * display method posts its work to the main looper, so it may be called from any thread and takes
 * effect later. The edit button sends the same product back to the first page through the parent
 * container.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.helper.DateValidator;
import com.vallevo.primelife.model.CalulatedValue;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.Rider;
import com.vallevo.primelife.sections.premiumCalculatorSection.interactor.PremiumCalculatorInteractorImpl;
import com.vallevo.primelife.sections.premiumCalculatorSection.presenter.PremiumCalculatorSecondPresenter;
import com.vallevo.primelife.sections.premiumCalculatorSection.presenter.PremiumCalculatorSecondPresenterImpl;
import com.vallevo.primelife.sections.premiumCalculatorSection.view.PremiumCalculatorSecondView;
import com.vallevo.primelife.sections.productListSection.interacter.ProductListInteracterImpl;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class PremiumCalculatorSecondFragment extends
        BaseFragment<PremiumCalculatorSecondPresenter<PremiumCalculatorSecondView>, PremiumCalculatorSecondView>
        implements PremiumCalculatorSecondView {

    /**
     * Created in initiatePresenter and set to null in onDestroy; the reload click reads it at
     * click time.
     */
    PremiumCalculatorSecondPresenter premiumCalculatorSecondPresenter;
    /**
     * Read from the arguments; initiateViews dereferences it directly, so it must not be null.
     */
    Product product;
    boolean isFromMenu = false;

    TextView txtPlanName;
    LinearLayout llListLayout;
    TextView txtDobValue, txtTermValue, txtSumAssuredValue;
    FloatingActionButton fab;

    LinearLayout mLayoutData;

    /**
     * Does nothing on this screen.
     */
    @Override
    public void hideSwipeRefresh() {

    }

    @Override
    public void showSnackbar(String s) {

    }


    /**
     * The product is written even when null, unlike in the container's newInstance.
     */
    public static PremiumCalculatorSecondFragment newInstance(boolean isFromMenu, Product product) {
        PremiumCalculatorSecondFragment premiumCalculatorSecondFragment = new PremiumCalculatorSecondFragment();
        Bundle args = new Bundle();
        args.putBoolean(PremiumCalculatorContainerFragment.key_from_menu, isFromMenu);
        args.putParcelable(PremiumCalculatorContainerFragment.key_product, product);
        premiumCalculatorSecondFragment.setArguments(args);
        return premiumCalculatorSecondFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFromMenu = getArguments().getBoolean(PremiumCalculatorContainerFragment.key_from_menu);
            product = getArguments().getParcelable(PremiumCalculatorContainerFragment.key_product);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_calculator_second, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views come first because the fetch started in initiatePresenter reports back through
        // views set up here.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void initiateViews(View view) {

        txtPlanName = view.findViewById(R.id.txtPlanName);
        txtPlanName.setText(product.getProductNameEn());

        llListLayout = view.findViewById(R.id.llListLayout);
        // The rows are built in a posted task, so they appear only after this method returns.
        displaySelectedRiders(product.getSelectedRiders());

        txtDobValue = view.findViewById(R.id.txtDobValue);
        // Arguments go in the order year, month, day, date type; displayDate shows them as
        // day/month/year.
        displayDate(product.getYear(), product.getMonth(), product.getDate(), product.getYearType());

        txtTermValue = view.findViewById(R.id.txtTermValue);
        displayTerm(product.getTerm());

        txtSumAssuredValue = view.findViewById(R.id.txtSumAssuredValue);
        displaySumAssured(product.getSumAssured());

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editButtonClicked();
            }
        });

        mLayoutData = view.findViewById(R.id.mLayoutData);

        // Reruns the same fetch for the same product, for example after a failed load.
        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                premiumCalculatorSecondPresenter.fetchDataForCalculation(product);
            }
        });

    }

    @Override
    public void initiatePresenter() {
        // The calculator interactor wraps a product list interactor; both use the application's
        // current language, and the inner one also takes the API request object.
        premiumCalculatorSecondPresenter = new PremiumCalculatorSecondPresenterImpl(
                this, new PremiumCalculatorInteractorImpl(getContext(), getPrimeLifeApplication().getLanguageType(),

                new ProductListInteracterImpl(getContext(), getPrimeLifeApplication().getLanguageType(), getApiRequest())));
        premiumCalculatorSecondPresenter.fetchDataForCalculation(product);
    }


    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showDataLayoutView() {
        super.showDataLayoutView();
    }



    @Override
    public void onDestroy() {
        // The presenter is told first so it stops reporting to this view before the reference is
        // dropped.
        premiumCalculatorSecondPresenter.onDestroy();
        premiumCalculatorSecondPresenter = null;
        super.onDestroy();
    }

    @Override
    public void displayPremiumValues(final ArrayList<CalulatedValue> calulatedValues) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Clearing first prevents rows from piling up when a reload calls this method
                    // again.
                    mLayoutData.removeAllViews();
                    // The first row keeps the layout's default texts and serves as the column
                    // header; only its discount column is hidden.
                    LinearLayout premiumItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_premium_frequency_title, mLayoutData, false);
                    premiumItem.findViewById(R.id.txtDiscountAmt).setVisibility(View.GONE);
                    mLayoutData.addView(premiumItem);

                    for (CalulatedValue calulatedValue : calulatedValues) {
                        LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_premium_frequency_title, mLayoutData, false);
                        TextView txtPaymentFreq = item.findViewById(R.id.txtFrequency);
                        txtPaymentFreq.setText(calulatedValue.getPaymentFrquencyName());

                        TextView txtPaymentValue = item.findViewById(R.id.txtPremiumValue);
                        // Rounds up to a whole amount before formatting, so 1234.01 is shown as
                        // 1235.
                        double value = Math.ceil(calulatedValue.getPaymentValue());
                        txtPaymentValue.setText(Utility.formatWithComma(value));
                        txtPaymentValue.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                        TextView txtDiscountAmount = item.findViewById(R.id.txtDiscountAmt);
                        txtDiscountAmount.setText(Utility.formatWithComma(calulatedValue.getDiscountAmount()));
                        txtDiscountAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                        // The discount is filled in but each row keeps it hidden, matching the
                        // header row.
                        txtDiscountAmount.setVisibility(View.GONE);

                        mLayoutData.addView(item);
                    }

                    mLayoutData.invalidate();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void displaySelectedRiders(final ArrayList<Rider> riders) {

        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    llListLayout.removeAllViews();

                    if (riders.size() > 0) {

                        for (Rider rider : riders) {
                            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_list_items_with_bullet, llListLayout, false);
                            TextView riderTitle = item.findViewById(R.id.txtListItem);
                            riderTitle.setText(rider.getRiderNameEn());

                            TextView sumAssuredValue = item.findViewById(R.id.txtListMore);
                            // Each rider row reads "[Sum Assured:" plus the rider's applicable sum
                            // assured formatted without decimals, plus "]".
                            sumAssuredValue.setText("[Sum Assured:" + Utility.formatWithCommaWithoutDecimal(rider.getApplicableSumAssured()) + "]");
                            llListLayout.addView(item);
                        }

                    } else {
                        LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_list_items_with_bullet, llListLayout, false);
                        TextView riderTitle = item.findViewById(R.id.txtListItem);
                        riderTitle.setText("No riders selected");

                        View arrowView = item.findViewById(R.id.fiArrowIcon);
                        // INVISIBLE rather than GONE keeps the arrow's space, so the placeholder
                        // lines up with normal rider rows.
                        arrowView.setVisibility(View.INVISIBLE);

                        llListLayout.addView(item);
                    }

                    llListLayout.invalidate();

                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void displayDate(final int year, final int month, final int date, final int dateType) {

        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Parts are joined without zero padding, so day 5 and month 3 appear as 5/3.
                    String value = date + "/" + month + "/" + year;

                    // Only the AD and BS types add a suffix, which includes a trailing space; any
                    // other type leaves the date bare.
                    if (dateType == DateValidator.AD) {
                        value += " AD ";
                    } else if (dateType == DateValidator.BS) {
                        value += " BS ";
                    }

                    txtDobValue.setText(value);
                }
            });

        } catch (Exception e) {
        }

    }

    @Override
    public void displayTerm(final int selectedTerm) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String value = selectedTerm + "";
                    txtTermValue.setText(value);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void displaySumAssured(final Long calculatedValue) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String value = Utility.formatWithComma(calculatedValue.longValue());
                    txtSumAssuredValue.setText(value);
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void editButtonClicked() {
        PremiumCalculatorContainerFragment premiumCalculatorContainerFragment = (PremiumCalculatorContainerFragment) getParentFragment();
        premiumCalculatorContainerFragment.changeFragment(PremiumCalculatorContainerFragment.firstPage, product);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
