/*
 * Shows contact details in seven text views, picking for most fields between a plain value and its
 * Np variant by the app's current language type. In onViewCreated the fragment binds its text
 * views, then builds a presenter around a new interactor and hands it this fragment as its view.
 * setValuesInViews posts its updates to the main thread, so it can be called from any thread. The
 * presenter is released in onDestroy.
 */
package com.vallevo.primelife.sections.contactusSection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.ContactUs;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.sections.contactusSection.interater.ContactUsInteracterImpl;
import com.vallevo.primelife.sections.contactusSection.presenter.ContactUsPresenter;
import com.vallevo.primelife.sections.contactusSection.presenter.ContactUsPresenterImpl;
import com.vallevo.primelife.sections.contactusSection.view.ContactUsView;
import com.vallevo.primelife.utility.Utility;

public class ContactUsFragment
        extends BaseFragment<ContactUsPresenter<ContactUsView>, ContactUsView>
        implements ContactUsView {

    ContactUsPresenter                                             contactUsPresenter;

    TextView                                                       txtCorporateTitle;
    TextView                                                       txtBranchName;
    TextView                                                       txtPOBox;
    TextView                                                       txtPhone;
    TextView                                                       txtTollFreePhone;
    TextView                                                       txtEmail;
    TextView                                                       txtWeb;

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void setValuesInViews(final ContactUs contactUs){
        // The try covers only creating the Handler and posting. The Runnable runs later on the
        // main thread, outside it.
        try{
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The language type is read on each update, so the text follows the setting at
                    // display time.
                    int languageType = getPrimeLifeApplication().getLanguageType();
                    // Joins address and city with a comma, each in the chosen language. For
                    // example, address "A" and city "B" give "A, B".
                    String branchName = Utility.getDataInSetLanguage(languageType,new WebData(contactUs.getAddress(),contactUs.getAddressNp())) +
                            ", " + Utility.getDataInSetLanguage(languageType,new WebData(contactUs.getCity(),contactUs.getCityNp()));

                    // Any language type other than Language.English gets the _np title string.
                    if(languageType==Language.English)
                        txtCorporateTitle.setText(getString(R.string.corporate_office));
                    else
                        txtCorporateTitle.setText(getString(R.string.corporate_office_np));

                    txtBranchName.setText(branchName);
                    txtPOBox.setText("P. Box " + Utility.getDataInSetLanguage(languageType,new WebData(contactUs.getPoBox(),contactUs.getPoBoxNp())));
                    txtPhone.setText("Tel: " + Utility.getDataInSetLanguage(languageType,new WebData(contactUs.getPhone(),contactUs.getPhoneNp())));
                    String tollFreeNo = Utility.getDataInSetLanguage(languageType,new WebData(contactUs.getTollFreeNo(),contactUs.getTollFreeNoNp()));
                    // An empty toll-free value hides the row with GONE, so it takes no space. A
                    // present value gets its prefix and is made visible again, which undoes an
                    // earlier hide.
                    if(!tollFreeNo.isEmpty()){
                        txtTollFreePhone.setText("Toll Free: " + tollFreeNo);
                        txtTollFreePhone.setVisibility(View.VISIBLE);
                    }
                    else
                        txtTollFreePhone.setVisibility(View.GONE);
                    // Email and web address have no Np variant and are set as received.
                    txtEmail.setText(contactUs.getEmail());
                    txtWeb.setText(contactUs.getWebSite());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showMsg(String msg) {
        super.showErrorMsg(msg);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the presenter is built, so the text view fields are set before
        // the presenter, which holds this fragment, exists.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void initiateViews(View view) {
        txtCorporateTitle = view.findViewById(R.id.txtCorporateTitle);
        txtBranchName = view.findViewById(R.id.txtBranchName);
        txtPOBox = view.findViewById(R.id.txtPOBox);
        txtPhone = view.findViewById(R.id.txtPhone);
        txtTollFreePhone = view.findViewById(R.id.txtTollFreePhone);
        txtEmail = view.findViewById(R.id.txtEmail);
        txtWeb = view.findViewById(R.id.txtWeb);
    }

    @Override
    public void initiatePresenter(){
        // The interactor receives the language type read once here, while setValuesInViews reads
        // it afresh on every update.
        contactUsPresenter = new ContactUsPresenterImpl(this,new ContactUsInteracterImpl(getContext(),getPrimeLifeApplication().getLanguageType(),getApiRequest()));
    }

    @Override
    public void onDestroy() {
        // The presenter's own onDestroy runs before the field is cleared and before the base class
        // is destroyed.
        contactUsPresenter.onDestroy();
        contactUsPresenter = null;
        super.onDestroy();
    }

}
