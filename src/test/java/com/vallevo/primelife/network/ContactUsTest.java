/*
 * Opens Contact Us, checks the corporate office fields the page shows, and checks that the same
 * contact data is kept in SharedPreferenceContactUs.
 */
package com.vallevo.primelife.network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sharedPreference.SharedPreferenceContactUs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void showsTheCorporateOfficeAndKeepsIt() {
        MainActivity main = TestSupport.openPage(MenuHelper.id_Contact_us, "Contact Us");
        // The view can exist before the fetched text does, so both the lookup and the branch name
        // are checked.
        TestSupport.waitFor(() -> main.findViewById(R.id.txtBranchName) != null
                && text(main, R.id.txtBranchName).equals("Durbar Marg, Kathmandu"));

        assertEquals("Corporate Office", text(main, R.id.txtCorporateTitle));
        assertEquals("P. Box 1234", text(main, R.id.txtPOBox));
        assertEquals("Tel: 01-4000000", text(main, R.id.txtPhone));
        assertEquals("Toll Free: 16600100000", text(main, R.id.txtTollFreePhone));
        assertEquals("info@insurer.example", text(main, R.id.txtEmail));
        assertEquals("www.insurer.example", text(main, R.id.txtWeb));
        // The stored email matches the one shown, so the contact data outlasts this screen.
        assertEquals("info@insurer.example", new SharedPreferenceContactUs(main).getContactUs().getEmail());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
