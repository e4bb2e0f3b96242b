/*
 * Opens the plan filter from the options menu on a quotation. It checks the sum-assured range
 * label, then sets a new sum, the second-to-last term and the first rider. After Calculate, it
 * checks that the quotation's premium and term are recalculated.
 */
package com.vallevo.primelife.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.ProductDetailPolicyFilterDialogFragment;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.ProductDetailsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditPlanTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void editPlanRecalculatesThePremium() {
        MainActivity main = OnlineFlow.open();
        ProductDetailsFragment detail = OnlineFlow.quotation(main, "Kamala", "Thapa", OnlineFlow.newMobile());

        // clickMenuItem fires the options item as if it were tapped, and this opens the filter
        // dialog.
        shadowOf(main).clickMenuItem(R.id.menu_filter);
        ProductDetailPolicyFilterDialogFragment edit = OnlineFlow.shown(main, ProductDetailPolicyFilterDialogFragment.class);
        Spinner terms = edit.getView().findViewById(R.id.txtTerm);
        // The term spinner fills after a request, so the test waits for entries before choosing
        // one.
        TestSupport.waitFor(() -> terms.getCount() > 0);
        OnlineFlow.settle();
        assertEquals("Sum Assured [Rs.100000.0 - Rs.500000.0]",
                ((TextView) edit.getView().findViewById(R.id.txtSumAssuredLabel)).getText().toString());

        // 300000 for 20 years with the Accidental Death Benefit rider: (33.5 + 1.0) x 300 a year
        OnlineFlow.type(edit.getView(), R.id.etxtSumAssured, "300000");
        // Counting from the end, this picks the second-to-last term, which the last assertion
        // expects to be 20 years.
        OnlineFlow.select(edit.getView(), R.id.txtTerm, terms.getCount() - 2);
        ((LinearLayout) edit.getView().findViewById(R.id.llRiders)).getChildAt(0)
                .findViewById(R.id.chckTxtTitle).performClick();
        // Calculate is pressed only after the sum, term and rider are all set.
        OnlineFlow.click(edit, R.id.btnCalculate);
        OnlineFlow.settle();

        Button buyNow = detail.getView().findViewById(R.id.btnBuyNow);
        // 300000 / 1000 = 300 units, and 300 x (33.5 + 1.0) = 10350.
        assertEquals("Buy Now \nRs 10350 Yearly", buyNow.getText().toString());
        assertEquals("20 Year", ((TextView) detail.getView().findViewById(R.id.txtTerm)).getText().toString());
    }
}
