/*
 * Builds one tab's text for a product away from the calling thread. A task on the disk IO executor
 * uses the tab id to pick one pair of the product's En/Np fields. Utility.getDataInSetLanguage,
 * together with the inherited languagetype, picks one of the pair. The result is then passed to
 * the callback's onSuccess.
 */
package com.vallevo.primelife.sections.projectDetailSection.interacter;

import android.content.Context;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.tabManager.ProductDetailTabManager;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.Utility;

public class ProductFeatureInteracterImpl extends BaseInteractorImpl implements ProductFeatureInteracter<String> {
    public ProductFeatureInteracterImpl(Context context, int languageType) {
        super(context, languageType);
    }

    @Override
    public void fetchLocalData(final Product product, final int dataType, final Callback<String> callback) {
        // The callback is invoked from the executor's thread, not the caller's, so receivers that
        // touch views must move to the UI thread themselves.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Stays empty when dataType matches none of the four tab ids, so an unknown type
                // still reaches onSuccess with an empty string instead of an error.
                String feautureData = "";
                switch (dataType) {
                    case ProductDetailTabManager.keyFeaturesId:
                        feautureData = Utility.getDataInSetLanguage(languagetype, new WebData(product.getProductDescEn(), product.getProductDescNp()));
                        break;
                    case ProductDetailTabManager.policyRequirementId:
                        feautureData = Utility.getDataInSetLanguage(languagetype, new WebData(product.getPolicyRequirementEn(), product.getPolicyRequirementNp()));
                        break;
                    case ProductDetailTabManager.benefitsId:
                        feautureData = Utility.getDataInSetLanguage(languagetype, new WebData(product.getBenefitEn(), product.getBenefitNp()));
                        break;
                    case ProductDetailTabManager.ridersId:
                        feautureData = Utility.getDataInSetLanguage(languagetype, new WebData(product.getRiderEn(), product.getRiderNp()));
                        break;
                }
                // Every path ends here; onError is never called from this method.
                callback.onSuccess(feautureData);
            }
        });
    }
}
