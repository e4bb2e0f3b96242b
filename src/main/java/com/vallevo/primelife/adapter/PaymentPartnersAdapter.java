/*
 * Shows payment partners in a grid, each cell with an image and a name. The image URL is a base
 * URL joined with each partner's relative path. setData supplies both together and triggers a full
 * rebind. The adapter holds its own list, and getItemCount, binding and clearList all work on the
 * list object passed to setData.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;
import com.vallevo.primelife.utility.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PaymentPartnersAdapter extends BaseRecyclerViewAdapter<PaymentPartnersAdapter.ImageViewHolder> {

    List<IPaymentGateway> list = new ArrayList<>();
    /**
     * This value is prefixed to every item's image path, and it is only set by setData.
     */
    String imageBaseUrl;

    /**
     * The list reference is kept, not copied, so later changes to the caller's list show up here.
     */
    public void setData(String baseUrl, List<IPaymentGateway> list) {
        imageBaseUrl = baseUrl;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected PaymentPartnersAdapter.ImageViewHolder getViewHolder(View view, int viewType) {
        return new PaymentPartnersAdapter.ImageViewHolder(view);
    }

    @Override
    protected void clearList() {
        // This empties the list last passed to setData, which is the caller's object, and sends no
        // notification.
        list.clear();

    }

    @Override
    public void onBindViewHolder(PaymentPartnersAdapter.ImageViewHolder holder, int position) {
        IPaymentGateway item = list.get(position);

        final WeakReference<ImageView> docImageReference = new WeakReference<>(holder.ivGridImage);
        // Plain concatenation means the base URL must end where the relative path begins. For
        // example, a base of "X/" and an image of "p.png" give "X/p.png".
        ImageUtils.loadImageFromUrl(imageBaseUrl +item.getImage(), docImageReference, new Callback() {
            @Override
            public void onError(Exception e) {
                // If the view has been collected, the fallback drawable is skipped.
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
    public int getItemCount() {
        return list.size();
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
