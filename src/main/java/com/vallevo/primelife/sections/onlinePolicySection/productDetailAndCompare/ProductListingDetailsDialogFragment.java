/*
 * Shows a read-only product detail in a dialog, reusing the product detail layout with the Compare
 * and Buy Now buttons hidden. All content comes from an IProductListing parcelable passed under
 * KEY_PRODUCT_DETAIL, so there is no presenter and no loading state. The text setters post to a
 * new main-looper Handler on each call, while initiateViews sets the image directly.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.dialog.BaseDialogFragment;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.interfaces.IProductListing;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view.BaseProductDetail;
import com.vallevo.primelife.utility.ImageUtils;
import com.vallevo.primelife.utility.Utility;

public class ProductListingDetailsDialogFragment extends BaseDialogFragment implements BaseProductDetail {

    /**
     * Argument key for the IProductListing parcelable that initiateViews reads.
     */
    public static final String KEY_PRODUCT_DETAIL = "KEY_PRODUCT_DETAIL";
    private ImageView ivProductImage;
    private TextView txtProductName;
    private TextView txtSumAssured;
    private TextView txtTerm;
    private WebView wbDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar and applies the DialogStyle theme.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }

    @Override
    public void setImageInView(final String base64image) {
        // Posting to the main looper lets this be called from any thread. The view fields must
        // already be bound by the time the runnable runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty string shows the logo drawable rather than decoding base64.
                if (base64image.isEmpty()) {
                    ivProductImage.setImageResource(R.drawable.logo);
                } else {
                    ivProductImage.setImageBitmap(ImageUtils.getImageBitmapFromBase64CodedString(base64image));
                }
            }
        });
    }

    @Override
    public void setPlanName(final String planName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                txtProductName.setText(planName);
            }
        });
    }

    @Override
    public void setSumAssured(final String sumAssured) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                txtSumAssured.setText(sumAssured);
            }
        });
    }

    @Override
    public void setTerm(final String term) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Appends a fixed unit: a term of "20" becomes "20 Year".
                txtTerm.setText(term + " Year");
            }
        });
    }

    @Override
    public void setDataInWebView(final String description) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    String content = description;

                    // A null description leaves the WebView untouched.
                    if (content != null) {
                        StringBuilder htmlText = new StringBuilder();
                        htmlText.append("<html><head><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/>");
                        htmlText.append("</head><body style=\"font-family: noto\">");
                        htmlText.append(content.toString()).append("</body></html>");

                        wbDesc.loadDataWithBaseURL("file:///android_asset/", htmlText.toString(), "text/html", "utf-8", null);
                        // Software rendering and no caching are applied after each load. Any
                        // exception is printed and swallowed, so a bad description does not crash
                        // the dialog.
                        wbDesc.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        wbDesc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initiateViews(View view) {
        ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
        txtProductName = (TextView) view.findViewById(R.id.txtProductName);
        txtSumAssured = (TextView) view.findViewById(R.id.txtSumAssured);
        txtTerm = (TextView) view.findViewById(R.id.txtTerm);
        wbDesc = (WebView) view.findViewById(R.id.wbDesc);
        // Both buttons are hidden because this dialog only displays details.
        view.findViewById(R.id.btnCompare).setVisibility(View.GONE);
        view.findViewById(R.id.btnBuyNow).setVisibility(View.GONE);

        // getArguments() must be non-null here. If no parcelable was stored under the key, every
        // view keeps its layout default.
        IProductListing productListing = (IProductListing) getArguments().getParcelable(KEY_PRODUCT_DETAIL);
        if (productListing != null) {
            ProductDetail productDetail = productListing.getProductDetail();
            setPlanName(productDetail.getProductName());
            setSumAssured(String.valueOf(productListing.getSummAssured()));
            // The five text sections are joined into one HTML body in this order: product
            // description, short description, policy requirement, benefit, rider.
            setDataInWebView(Utility.filterNull(productDetail.getProductDesc()).concat(Utility.filterNull(productDetail.getShortDesc())).concat(Utility.filterNull(productDetail.getPolicyRequirement())).concat(Utility.filterNull(productDetail.getBenefit())).concat(Utility.filterNull(productDetail.getRider())));
            setTerm(String.valueOf(productListing.getTerm()));
            // The image is set on the calling thread, with the same empty-string fallback to the
            // logo that setImageInView uses.
            String base64Image = productDetail.getThumbnailBase64();
            if (base64Image.isEmpty()) {
                ivProductImage.setImageResource(R.drawable.logo);
            } else {
                ivProductImage.setImageBitmap(ImageUtils.getImageBitmapFromBase64CodedString(base64Image));
            }
        }
    }

    /**
     * Empty because all content comes from the arguments; showHideLoadingDialog below is empty for
     * the same reason.
     */
    @Override
    public void initiatePresenter() {

    }

    @Override
    public void showHideLoadingDialog(boolean show, String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
