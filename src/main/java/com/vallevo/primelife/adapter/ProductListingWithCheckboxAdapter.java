/*
 * Shows compare-policy products as a list of checkable rows; a row is checked when its product id
 * is in the selectedProducts list given by the caller. A tap flips the checkbox and reports the
 * product and its new state to CBClickListener. The adapter never changes selectedProducts itself,
 * so the caller has to update that list, or the next rebind of the row will restore the old state.
 */
package com.vallevo.primelife.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;

import java.util.List;

public class ProductListingWithCheckboxAdapter extends SelectableRecycleViewAdapter<IOnlineComparePolicyProduct, ProductListingWithCheckboxAdapter.ProductListingCheckboxViewHolder> {
    /**
     * Kept as the same list object the caller passed, so the caller's later changes to it are seen
     * on the next bind.
     */
    private List<Integer> selectedProducts;
    private CBClickListener cbClickListener;

    public ProductListingWithCheckboxAdapter(List<IOnlineComparePolicyProduct> items, List<Integer> selectedProducts) {
        super(items, Language.English);
        this.selectedProducts = selectedProducts;
    }

    public void setCbClickListener(CBClickListener cbClickListener) {
        this.cbClickListener = cbClickListener;
    }

    @Override
    protected void customOnBindViewHolder(ProductListingCheckboxViewHolder holder, int position) {
        IOnlineComparePolicyProduct onlineComparePolicyProduct = getItem(position);
        holder.cbProducts.setText(onlineComparePolicyProduct.getProductName());
        holder.cbProducts.setTag(onlineComparePolicyProduct);

        // Both branches are needed because a recycled holder keeps the checked state of its
        // previous item.
        if(selectedProducts.contains(onlineComparePolicyProduct.getId())){
            holder.cbProducts.setChecked(true);
        }
        else{
            holder.cbProducts.setChecked(false);
        }
        holder.cbProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IOnlineComparePolicyProduct onlineComparePolicyProduct = (IOnlineComparePolicyProduct) v.getTag();
                AppCompatCheckedTextView cbVw = (AppCompatCheckedTextView) v;
                // CheckedTextView does not toggle on click, so the state is flipped by hand before
                // it is reported.
                if(cbVw.isChecked()){
                    cbVw.setChecked(false);
                }
                else{
                    cbVw.setChecked(true);
                }

                if(cbClickListener!=null)
                {
                    // Reports the state after the flip, so true means the product was just
                    // checked.
                    cbClickListener.CBClicked(onlineComparePolicyProduct, cbVw.isChecked());
                }
                cbVw.invalidate();
            }
        });
    }

    @Override
    protected ProductListingCheckboxViewHolder getViewHolder(View view, int viewType) {
        return new ProductListingCheckboxViewHolder(view);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.online_policy_product_list_checkbox_item;
    }

    public class ProductListingCheckboxViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatCheckedTextView cbProducts;

        public ProductListingCheckboxViewHolder(View itemView) {
            super(itemView);
            cbProducts = itemView.findViewById(R.id.cbProducts);
        }

    }
    public interface CBClickListener{
        void CBClicked(IOnlineComparePolicyProduct comparePolicyProduct, boolean isChecked);
    }
}
