/*
 * Shows payment gateways in a grid, each cell with an image loaded from the gateway's URL and its
 * name. The adapter starts with an empty list and English as its language. Items reach it through
 * the base adapter's list. The image URL is used as given, with no base prefix.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;
import com.vallevo.primelife.utility.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PaymentGatewayAdapter extends SelectableRecycleViewAdapter<IPaymentGateway, PaymentGatewayAdapter.ImageViewHolder> {
    public PaymentGatewayAdapter() {
        super(new ArrayList<>(), Language.English);
    }

    @Override
    protected PaymentGatewayAdapter.ImageViewHolder getViewHolder(View view, int viewType) {
        return new PaymentGatewayAdapter.ImageViewHolder(view);
    }

    @Override
    protected void customOnBindViewHolder(PaymentGatewayAdapter.ImageViewHolder holder, int position) {
        // This reads the inherited list directly rather than through getItem.
        IPaymentGateway item = list.get(position);

        // A weak reference lets the loader finish without keeping a recycled or destroyed view in
        // memory.
        final WeakReference<ImageView> docImageReference = new WeakReference<>(holder.ivGridImage);
        ImageUtils.loadImageFromUrl(item.getImage(), docImageReference, new Callback() {
            @Override
            public void onError(Exception e) {
                // The view may already be collected, so the fallback drawable is set only if it
                // still exists.
                ImageView imageView = docImageReference.get();
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.payment);
                }
            }

            @Override
            public void onSuccess(Object result) {

            }
        });

        holder.txtTitle.setText(item.getName());
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_image_grid_item;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGridImage;
        TextView txtTitle;


        public ImageViewHolder(View itemView) {
            super(itemView);

            ivGridImage = itemView.findViewById(R.id.ivGridImage);
            txtTitle = itemView.findViewById(R.id.txtTitle);
        }
    }
}
