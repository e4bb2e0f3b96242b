/*
 * Opens the payment partners page from the menu and checks that its grid lists two partners. It
 * then checks that the first card shows its name, that the logo has loaded, and that the data
 * layout is visible.
 */
package com.vallevo.primelife.network;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.mainSection.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentPartnersTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void gridShowsEachActivePartnersLogoAndName() {
        MainActivity main = TestSupport.openPage(MenuHelper.id_PAYMENT_PARTNERS, "Payment Partners");
        TestSupport.waitFor(() -> main.findViewById(R.id.rvList) != null);
        RecyclerView grid = main.findViewById(R.id.rvList);
        // The adapter fills in the background, so the test waits for exactly two items before it
        // lays out the grid.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null below.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);

        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mountain Bank", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        ImageView logo = first.findViewById(R.id.ivGridImage);
        // The logo arrives later than the title, so the test waits until the ImageView holds a
        // decoded bitmap before reading its width.
        TestSupport.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mLayoutData).getVisibility());
    }
}
