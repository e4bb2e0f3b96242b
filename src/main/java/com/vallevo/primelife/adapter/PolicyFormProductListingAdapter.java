/*
 * Lists products with their computed premium, lets the user tick optional riders for each product,
 * and shows a buy button labelled with the running yearly total. Ticked riders are kept in
 * productAndRiders, keyed by product id, so they survive recycling, and every bind rebuilds the
 * rider checkboxes from that map. setTextInButton works out the basic, rider and total amounts and
 * stores them as keyed tags on the buy button. The buy click reads those tags back, so
 * setTextInButton has to run for a holder before its buy button is tapped; customOnBindViewHolder
 * does this at its end. Buy taps and info taps both go to one ButtonClickListener.
 */
package com.vallevo.primelife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.OnlinePolicyCompareRider;
import com.vallevo.primelife.model.PremuimAmount;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.interfaces.IProductListing;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PolicyFormProductListingAdapter extends SelectableRecycleViewAdapter<IProductListing, PolicyFormProductListingAdapter.PolicyFormProductItemViewHolder> {
    private ButtonClickListener buttonClickListener;
    /**
     * Maps a product id to the riders ticked for that product. An entry is created on the first
     * tick and stays, possibly empty, after its riders are unticked.
     */
    private HashMap<Integer, List<OnlinePolicyCompareRider>> productAndRiders = new HashMap<>();

    public PolicyFormProductListingAdapter(List<IProductListing> items) {
        super(items, Language.English);
    }

    @Override
    protected void customOnBindViewHolder(final PolicyFormProductItemViewHolder holder, int position) {
        final IProductListing iProductListing = getItem(position);
        holder.txtProductName.setText(iProductListing.getProductDetail().getProductName());
        holder.txtSumAssured.setText(Utility.formatWithCommaWithoutDecimal(iProductListing.getSummAssured()));
        holder.txtTerm.setText(iProductListing.getTerm() + " years");
        // A recycled holder still holds the rider views of its previous product. Clearing them
        // first stops rows from piling up rider checkboxes.
        holder.llRiderLayout.removeAllViews();
        if (iProductListing.getCalculatedPremium().getRiders() != null) {
            for (final OnlinePolicyCompareRider rider : iProductListing.getCalculatedPremium().getRiders()) {
                View riderView = LayoutInflater.from(context).inflate(R.layout.online_policy_product_list_checkbox_item, holder.llRiderLayout, false);
                CheckedTextView checkBox = (CheckedTextView) riderView.findViewById(R.id.cbProducts);
                checkBox.setText(rider.getRiderName() + " (" + rider.getRiderAmt() + ")");
                // Checked state comes from the map, so it is restored after recycling. contains
                // relies on OnlinePolicyCompareRider equality.
                List<OnlinePolicyCompareRider> selectedRiders = productAndRiders.get(iProductListing.getProductDetail().getProductId());
                checkBox.setChecked(selectedRiders != null && selectedRiders.contains(rider));
                // The click handler reads the product, premium and rider back from these keyed
                // tags on the view it receives.
                checkBox.setTag(R.integer.key_product_detail, iProductListing.getProductDetail());
                checkBox.setTag(R.integer.key_calculated_premium, iProductListing.getCalculatedPremium());
                checkBox.setTag(R.integer.key_rider, rider);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckedTextView checkedTextView = (CheckedTextView) v;
                        // CheckedTextView does not toggle itself on click, so the handler flips
                        // the state before reading it.
                        if (checkedTextView.isChecked()) {
                            checkedTextView.setChecked(false);
                        } else {
                            checkedTextView.setChecked(true);
                        }
                        ProductDetail productDetail = (ProductDetail) v.getTag(R.integer.key_product_detail);
                        CalculatedPremium calculatedPremium = (CalculatedPremium) v.getTag(R.integer.key_calculated_premium);
                        OnlinePolicyCompareRider riderClicked = (OnlinePolicyCompareRider) v.getTag(R.integer.key_rider);
                        // When no list exists yet for this product, a new one is made here and
                        // registered by the put below.
                        List<OnlinePolicyCompareRider> onlinePolicyCompareRiderList = productAndRiders.get(productDetail.getProductId());
                        if (onlinePolicyCompareRiderList == null) {
                            onlinePolicyCompareRiderList = new ArrayList<>();
                        }
                        if (checkedTextView.isChecked()) {

                            if (!onlinePolicyCompareRiderList.contains(riderClicked))
                                onlinePolicyCompareRiderList.add(riderClicked);

                        } else {
                            if (onlinePolicyCompareRiderList.contains(riderClicked))
                                onlinePolicyCompareRiderList.remove(riderClicked);
                        }

                        // The put comes after the update so that a list created on the first tick
                        // is stored in the map.
                        productAndRiders.put(productDetail.getProductId(), onlinePolicyCompareRiderList);
                        // Updates the label and the tags right away, so a buy tap right after
                        // ticking uses the new rider total.
                        setTextInButton(holder.btnBuyNow, calculatedPremium);
                        holder.itemView.invalidate();
                    }
                });
                holder.llRiderLayout.addView(riderView);
                holder.llRiderLayout.invalidate();
            }
        }
        // The plain tag holds the item. The keyed tags read in the buy click are set by
        // setTextInButton.
        holder.btnBuyNow.setTag(iProductListing);
        holder.btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IProductListing productListing = (IProductListing) v.getTag();
                    // These casts unbox Double tags. If setTextInButton has not run for this
                    // button, a tag is null and unboxing throws.
                    double basicPremuimAmt = (double) v.getTag(R.integer.key_basic_premium);
                    double totalRiderAmt = (double) v.getTag(R.integer.key_rider_premium);
                    double totalAmount = (double) v.getTag(R.integer.key_calculated_premium);
                    if (buttonClickListener != null) {
                        // Passes this product's ticked riders. The list is null if the user never
                        // ticked a rider for this product, and empty if every ticked rider was
                        // unticked again.
                        buttonClickListener.buyBtnclicked(productListing, productAndRiders.get(productListing.getProductDetail().getProductId()), basicPremuimAmt, totalRiderAmt, totalAmount);
                    }

            }
        });

        holder.fiInfo.setTag(iProductListing);
        holder.fiInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.infoIconClicked((IProductListing) v.getTag());
                }
            }
        });


        // Sets the label and tags on every bind, so the buy button of a recycled holder never
        // carries the amounts of another product.
        setTextInButton(holder.btnBuyNow, iProductListing.getCalculatedPremium());
        holder.itemView.invalidate();
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public interface ButtonClickListener {
        void buyBtnclicked(final IProductListing iProductListing, final List<OnlinePolicyCompareRider> onlinePolicyCompareRiders, final double basicPremuimAmt, double riderAmount, double totalAmount);

        void infoIconClicked(IProductListing holder);
    }

    /**
     * Basic premium is the first premium amount parsed from its string minus that entry's rider
     * part, and the ticked riders' amounts are then added to it. With premium "12000", rider part
     * 2000 and ticked riders of 500 and 300, this gives basic 10000, riders 800 and total 10800.
     * getPremiumAmt must have at least one entry, or get(0) throws.
     */
    private void setTextInButton(Button button, CalculatedPremium calculatedPremium) {
        // Basic premium is the first premium amount without its rider part
        double premiumAmount = Utility.getDoubleFromString(calculatedPremium.getPremiumAmt().get(0).getPremiumAmt()) - calculatedPremium.getPremiumAmt().get(0).getRiderAmount();
        // The lookup uses the premium's product id, while the click handler stores riders under
        // the product detail's id; the two must be equal for ticked riders to be counted.
        List<OnlinePolicyCompareRider> onlinePolicyCompareRiders = productAndRiders.get(calculatedPremium.getProductId());
        double totalRiderAmt = 0;
        if (onlinePolicyCompareRiders != null) {
            for (OnlinePolicyCompareRider rider : onlinePolicyCompareRiders) {
                totalRiderAmt += rider.getRiderAmt();
            }
        }
        double totalAmt = premiumAmount + totalRiderAmt;
        button.setTag(R.integer.key_basic_premium, premiumAmount);
        button.setTag(R.integer.key_rider_premium, totalRiderAmt);
        button.setTag(R.integer.key_calculated_premium, totalAmt);
        button.setText("Buy Now / Rs " + Utility.formatWithCommaWithoutDecimal(totalAmt) + " Yearly");
    }

    @Override
    protected PolicyFormProductItemViewHolder getViewHolder(View view, int viewType) {
        return new PolicyFormProductItemViewHolder(view);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_product_listing_item;
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter.
     */
    public class PolicyFormProductItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProductName;
        public TextView txtSumAssured;
        public TextView txtTerm;
        public LinearLayout llRiderLayout;
        public Button btnBuyNow;
        public TextView fiInfo;

        public PolicyFormProductItemViewHolder(View itemView) {
            super(itemView);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            txtSumAssured = itemView.findViewById(R.id.etxtSumAssured);
            txtTerm = itemView.findViewById(R.id.txtTerm);
            llRiderLayout = itemView.findViewById(R.id.llRiderLayout);
            btnBuyNow = itemView.findViewById(R.id.btnBuy);
            fiInfo = itemView.findViewById(R.id.fiInfo);
        }
    }


}
