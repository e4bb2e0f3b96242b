/*
 * Goes from the quotation to Compare and checks that ProductListingActivity is the activity asked
 * for. It builds that activity from the captured intent and waits for its two plans. It then
 * checks the Money Back Plan row's term, rider label and price, ticks the rider to see the price
 * rise, and buys through SMS verification into registration. The helper row finds a bound row by
 * its product name.
 */
package com.vallevo.primelife.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.PolicyOnlineRegistrationActivity;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.ProductDetailsFragment;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.ProductListingActivity;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.ProductListingFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.OnlinePolicyQuotes;

@RunWith(RobolectricTestRunner.class)
public class CompareTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void compareListsEachPlanWithAllRidersAndBuysOne() {
        MainActivity main = OnlineFlow.open();
        String mobile = OnlineFlow.newMobile();
        ProductDetailsFragment detail = OnlineFlow.quotation(main, "Maya", "Gurung", mobile);

        OnlineFlow.click(detail, R.id.btnCompare);
        Intent compare = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListingActivity.class.getName(), compare.getComponent().getClassName());
        // Robolectric only records the started intent, so the listing activity is built and set up
        // by hand from that same intent.
        ProductListingActivity listing = Robolectric.buildActivity(ProductListingActivity.class, compare).setup().get();
        ProductListingFragment page = OnlineFlow.shown(listing, ProductListingFragment.class);
        RecyclerView plans = page.getView().findViewById(R.id.rvProductListing);
        TestSupport.waitFor(() -> plans.getAdapter().getItemCount() == 2);
        OnlineFlow.settle();
        plans.measure(0, 0);
        // The tall layout gives every row a view holder, which row relies on. With a short height,
        // later positions would be null.
        plans.layout(0, 0, 1080, 4000);

        // Money Back Plan: 500000 for 20 years (its longest) at 35 is 46.5 per 1000, rider ADB 1.0 per 1000
        RecyclerView.ViewHolder moneyBack = row(plans, "Money Back Plan");
        assertEquals("20 years", ((TextView) moneyBack.itemView.findViewById(R.id.txtTerm)).getText().toString());
        // The rider label holds its premium: 1.0 x 500000 / 1000 = 500, printed as 500.0.
        assertEquals("Accidental Death Benefit (500.0)",
                ((TextView) moneyBack.itemView.findViewById(R.id.cbProducts)).getText().toString());
        // 46.5 x 500 = 23250, shown with a thousands separator.
        assertEquals("Buy Now / Rs 23,250 Yearly", ((TextView) moneyBack.itemView.findViewById(R.id.btnBuy)).getText().toString());

        // ticking the rider adds it to the price, then Buy verifies the mobile and opens the registration
        moneyBack.itemView.findViewById(R.id.cbProducts).performClick();
        // Ticking the rider adds it: 23250 + 500 = 23750.
        assertEquals("Buy Now / Rs 23,750 Yearly", ((TextView) moneyBack.itemView.findViewById(R.id.btnBuy)).getText().toString());
        moneyBack.itemView.findViewById(R.id.btnBuy).performClick();
        OnlineFlow.settle();
        // The page is passed so the verification dialog is looked up in the listing activity, not
        // in main.
        OnlineFlow.enterSmsCode(page, OnlinePolicyQuotes.lastSmsCode(mobile));
        // The registration is started from the listing activity, so its shadow is the one read.
        Intent next = shadowOf(listing).getNextStartedActivity();
        assertEquals(PolicyOnlineRegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Walks the adapter positions in order and returns the first holder whose product name
     * matches. It throws AssertionError naming the product if none does, and assumes every
     * position has been laid out.
     */
    private static RecyclerView.ViewHolder row(RecyclerView plans, String productName) {
        for (int i = 0; i < plans.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = plans.findViewHolderForAdapterPosition(i);
            if (((TextView) holder.itemView.findViewById(R.id.txtProductName)).getText().toString().equals(productName)) {
                return holder;
            }
        }
        throw new AssertionError(productName + " not listed");
    }
}
