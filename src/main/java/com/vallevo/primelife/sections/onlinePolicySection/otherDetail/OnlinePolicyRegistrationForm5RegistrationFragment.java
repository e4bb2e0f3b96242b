/*
 * Shows the last step of an online policy registration: a read-only summary of the personal,
 * nominee and document data, a payment method choice built from a fetched list, and a declaration
 * checkbox that must be ticked before submitting. The fragment is the view side of a presenter and
 * interactor pair. It forwards button presses and navigation to GetOnlinePolicyForm5Presenter, and
 * the presenter calls back the setter methods here to fill the summary, list payment methods,
 * toggle loading dialogs, start a Khalti checkout or announce the receipt download. Nearly every
 * callback posts its work to handler, so view changes run on the handler's thread instead of the
 * caller's. The chosen method is kept in selectedPaymentMethod, read from the PaymentMethod stored
 * as each radio button's tag, and together with the checkbox it decides both validation and the
 * request built by getFormData.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.khalti.checkout.helper.Config;
import com.khalti.checkout.helper.KhaltiCheckOut;
import com.khalti.checkout.helper.OnCheckOutListener;
import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.helper.DownloadHelper;
import com.vallevo.primelife.helper.FormSteps;
import com.vallevo.primelife.helper.Khalti;
import com.vallevo.primelife.model.PaymentMethod;
import com.vallevo.primelife.model.SavePaymentRequest;
import com.vallevo.primelife.model.interfaces.IDocumentDetail;
import com.vallevo.primelife.model.interfaces.INominee;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm5InteractorImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm5Presenter;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm5PresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm5View;
import com.vallevo.primelife.utility.AnimUtils;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.ImageUtils;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.FontIconPolicyCompare;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Relies on members it does not declare itself, such as currentPosition, formStep,
 * navigationListener, handler, layoutDataView, the ARG_ keys and showSnackbar, which come from the
 * registration base class.
 */
public class OnlinePolicyRegistrationForm5RegistrationFragment extends BaseOnlinePolicyRegistrationFragment implements
        GetOnlinePolicyForm5View {

    /**
     * Created in initiatePresenter and set to null in onDestroy, so it is only usable between
     * those two points.
     */
    private GetOnlinePolicyForm5Presenter presenter;
    private RadioGroup rgPaymentMethod;
    private CheckBox cbDeclarationStatement;
    private Button btnSubmit;
    private Button btnPrevious;
    private Button btnExit;
    private TextView txtPaymentMethodError;
    /**
     * Stays null until the user checks a radio button; a null value is what makes
     * areAllFieldsValid fail and shows the payment error.
     */
    private PaymentMethod selectedPaymentMethod = null;

    private TextView txtName;
    private TextView txtGender;
    private TextView txtState;
    private TextView txtDOB;
    private TextView txtDistrict;
    private TextView txtContactNumber;
    private TextView txtMunicipality;
    private TextView txtEmail;
    private TextView txtWardNo;
    private TextView txtFatherName;
    private TextView txtMotherName;
    private TextView txtHeight;
    private TextView txtWeight;
    private TextView txtAnnualIncome;
    private TextView txtBMI;

    private RadioButton rbKhalti;
    private RadioButton rbEsewa;
    private RadioButton rbSelfPay;
    private TextView txtNomineeName;
    private TextView txtNomineeGender;
    private TextView txtNomineeEmail;
    private TextView txtNomineeContactNo;
    private TextView txtNomineeRelation;
    private TextView txtNomineeFatherName;
    private TextView txtNomineeState;
    private TextView txtNomineeDistrict;
    private TextView txtNomineeLocalUnit;
    private TextView txtNomineeWardNo;
    private TextView txtDocumentType;
    private TextView txtDocumentNumber;
    private TextView txtDocumentIssuedDate;
    private TextView txtDocumentIssuedPlace;
    private ImageView ivUploadedDoc1;
    private ImageView ivUploadedDoc2;

    /**
     * Each section has a header row (rl) that expands or collapses its body (cl), and an edit icon
     * (fi) that jumps back to the form step holding that data.
     */
    private View clDocumentDetails;
    private View clNomineeDetails;
    private View clPersonalDetails;
    private View rlDocumentDetail;
    private View rlNomineeDetail;
    private View rlPersonalDetail;
    private FontIconPolicyCompare fiDocumentEdit;
    private FontIconPolicyCompare fiNominee;
    private FontIconPolicyCompare fiPersonalEdit;
    private TextView txtDeclarationStatement;

    /**
     * Packs the pager position and form step into the arguments bundle, so onCreate can read them
     * back even when the system recreates the fragment.
     */
    public static OnlinePolicyRegistrationForm5RegistrationFragment newInstance(int currentPosition, int formStep) {
        OnlinePolicyRegistrationForm5RegistrationFragment fragment = new OnlinePolicyRegistrationForm5RegistrationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, currentPosition);
        bundle.putInt(ARG_FORM_STEP, formStep);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values fall back to 0 when the arguments lack them.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(ARG_POSITION, 0);
            formStep = getArguments().getInt(ARG_FORM_STEP, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_online_policy_5, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The navigation listener is only taken from the parent fragment when the parent
        // implements NavigationListener; the edit icons rely on it to change steps.
        if (getParentFragment() instanceof NavigationListener) {
            navigationListener = (NavigationListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initiateViews(View view) {
        rlPersonalDetail = view.findViewById(R.id.rlPersonalDetail);
        rlNomineeDetail = view.findViewById(R.id.rlNomineeDetail);
        rlDocumentDetail = view.findViewById(R.id.rlDocumentDetail);
        clPersonalDetails = view.findViewById(R.id.clPersonalDetails);
        clNomineeDetails = view.findViewById(R.id.clNomineeDetails);
        clDocumentDetails = view.findViewById(R.id.clDocumentDetails);
        // Header rows and edit icons share one click listener, which tells them apart by view id.
        rlPersonalDetail.setOnClickListener(clickListener);
        rlNomineeDetail.setOnClickListener(clickListener);
        rlDocumentDetail.setOnClickListener(clickListener);

        fiPersonalEdit = view.findViewById(R.id.fiPersonalEdit);
        fiPersonalEdit.setOnClickListener(clickListener);
        fiNominee = view.findViewById(R.id.fiNomineeEdit);
        fiNominee.setOnClickListener(clickListener);
        fiDocumentEdit = view.findViewById(R.id.fiDocumentEdit);
        fiDocumentEdit.setOnClickListener(clickListener);


        txtName = view.findViewById(R.id.txtName);
        txtGender = view.findViewById(R.id.txtGender);
        txtState = view.findViewById(R.id.txtState);
        txtDOB = view.findViewById(R.id.txtDOB);
        txtDistrict = view.findViewById(R.id.txtDistrict);
        txtContactNumber = view.findViewById(R.id.txtContactNumber);
        txtMunicipality = view.findViewById(R.id.txtMunicipality);
        txtEmail = view.findViewById(R.id.txtEmail);
        txtWardNo = view.findViewById(R.id.txtWardNo);
        txtFatherName = view.findViewById(R.id.txtFatherName);
        txtMotherName = view.findViewById(R.id.txtMotherName);
        txtHeight = view.findViewById(R.id.txtHeight);
        txtWeight = view.findViewById(R.id.txtWeight);
        txtAnnualIncome = view.findViewById(R.id.txtAnnualIncome);
        txtBMI = view.findViewById(R.id.etxtBMI);

        txtNomineeName = view.findViewById(R.id.txtNomineeName);
        txtNomineeGender = view.findViewById(R.id.txtNomineeGender);
        txtNomineeEmail = view.findViewById(R.id.txtNomineeEmail);
        txtNomineeContactNo = view.findViewById(R.id.txtNomineeContactNo);
        txtNomineeRelation = view.findViewById(R.id.txtNomineeRelation);
        txtNomineeFatherName = view.findViewById(R.id.txtNomineeFatherName);
        txtNomineeState = view.findViewById(R.id.txtNomineeState);
        txtNomineeDistrict = view.findViewById(R.id.txtNomineeDistrict);
        txtNomineeLocalUnit = view.findViewById(R.id.txtNomineeMunicipality);
        txtNomineeWardNo = view.findViewById(R.id.txtNomineeWardNo);

        txtDocumentType = view.findViewById(R.id.txtDocumentType);
        txtDocumentNumber = view.findViewById(R.id.txtDocumentNumber);
        txtDocumentIssuedDate = view.findViewById(R.id.txtDocumentIssuedDate);
        txtDocumentIssuedPlace = view.findViewById(R.id.txtDocumentIssuedPlace);
        cbDeclarationStatement = view.findViewById(R.id.cbDeclaration);
        ivUploadedDoc1 = view.findViewById(R.id.ivUploadedDoc1);
        ivUploadedDoc2 = view.findViewById(R.id.ivUploadedDoc2);

        rgPaymentMethod = view.findViewById(R.id.rgPaymentMethod);
        txtPaymentMethodError = view.findViewById(R.id.txtPaymentMethodError);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnPrevious = view.findViewById(R.id.btnPrevious);
        btnExit = view.findViewById(R.id.btnExit);

        btnPrevious.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);
        btnExit.setOnClickListener(clickListener);

        // Reads the checked button through getCheckedRadioButtonId instead of the id parameter,
        // then casts its tag back to the PaymentMethod that setPaymentMethods stored there;
        // choosing any method also hides the payment error.
        rgPaymentMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                RadioButton rb = rgPaymentMethod.findViewById(rgPaymentMethod.getCheckedRadioButtonId());
                selectedPaymentMethod = (PaymentMethod) rb.getTag();
                txtPaymentMethodError.setVisibility(View.GONE);
            }
        });

        // Runs last, after every view is bound, because the presenter starts fetching payment
        // methods at once and its callbacks write into these views.
        initiatePresenter();
    }

    @Override
    public void initiatePresenter() {
        // The interactor gets the context, the shared API request object and a DownloadHelper; the
        // first fetch passes true, the same flag the reload button uses.
        presenter = new GetOnlinePolicyForm5PresenterImpl(this, new GetOnlinePolicyForm5InteractorImpl(getContext(),
                getApiRequest(), new DownloadHelper(getContext())));
        presenter.fetchPaymentMethods(true);
    }

    @Override
    protected void onReloadBtnClicked() {
        // The reload button repeats the same fetch as the first load, so a failed load can be
        // retried without recreating the fragment.
        presenter.fetchPaymentMethods(true);
    }

    @Override
    public void saveExitDialogPositiveBtnClicked() {
        presenter.saveDataAndExit();
    }

    @Override
    public void emailConfirmationBtnClicked() {
        presenter.emailConfirmationDialogPositiveClickListener();
    }

    @Override
    public void nextClicked() {
        // An empty radio group means the payment methods never arrived, so the list is fetched
        // again with false instead of moving on; only a filled group lets the presenter validate
        // and continue.
        if (rgPaymentMethod.getChildCount() == 0)
            presenter.fetchPaymentMethods(false);
        else
            presenter.nextClickListener();
    }

    @Override
    public void higherIndicatorClicked(int position) {
        presenter.manageNavigationToLaterPages(position);
    }

    @Override
    public void lowerIndicatorClicked(int position) {
        presenter.navigatedToPreviousPage(position);
    }

    @Override
    public boolean areAllFieldsValid() {
        // Both conditions must hold; for example, a chosen method with the declaration unticked
        // still returns false.
        return selectedPaymentMethod != null && cbDeclarationStatement.isChecked();
    }

    @Override
    public void showHideLoadingDialog(boolean showLoadingDialog) {
        // The data layout is shown at once on the calling thread, while showing or hiding the
        // dialog is posted, so the dialog change runs on the handler's thread.
        showDataLayoutView();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (showLoadingDialog)
                    Utility.showLoadingDialog(getChildFragmentManager(), "Loading..", true);
                else
                    Utility.hideLoadingDialog(getChildFragmentManager());
            }
        });
    }

    @Override
    public void showHideLoadingDialog(boolean showLoadingDialog, String content) {
        // Same as the overload above, but the loading dialog shows the given text in place of the
        // default message.
        showDataLayoutView();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (showLoadingDialog)
                    Utility.showLoadingDialog(getChildFragmentManager(), content, true);
                else
                    Utility.hideLoadingDialog(getChildFragmentManager());
            }
        });
    }

    @Override
    public void showErrorAfterValidation() {
        // The two checks are independent, so a missing payment method and an unticked declaration
        // can both be reported in one pass: an inline error for the first and a snackbar for the
        // second.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (selectedPaymentMethod == null) {
                    txtPaymentMethodError.setText("Please select your payment method");
                    txtPaymentMethodError.setVisibility(View.VISIBLE);
                    rgPaymentMethod.requestFocus();
                } else {
                    txtPaymentMethodError.setVisibility(View.GONE);
                }

                if (!cbDeclarationStatement.isChecked()) {
                    showSnackbar("Please accept declaration to proceed forward");
                }
            }
        });
    }

    @Override
    public void setValuesInPersonalViews(IPersonalInfoForm personalData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Joins salutation, first, middle and last name with single spaces; only the
                // middle name is passed through filterNull, and when it is empty the result holds
                // two spaces between first and last name.
                txtName.setText(personalData.getSalutationTitle() + " " + personalData.getFirstName() + " " + Utility.filterNull(personalData.getMiddleName()) + " " + personalData.getLastName());
                txtGender.setText(personalData.getGenderTitle());
                txtDOB.setText(DateUtility.getUserVisibleFormatDateWithSlash(personalData.getDonInBS()));
                txtContactNumber.setText(personalData.getMobileNo());
                txtEmail.setText(personalData.getEmailAddress());

                txtFatherName.setText(personalData.getFatherName());
                txtMotherName.setText(personalData.getMotherName());

                txtState.setText(personalData.getState());
                txtDistrict.setText(personalData.getDistrict());
                txtMunicipality.setText(personalData.getLocalUnit());
                // String.valueOf turns a numeric ward into text, so it is not taken for a string
                // resource id by the setText(int) overload.
                txtWardNo.setText(String.valueOf(personalData.getWard()));

                // Built from the height's two parts, so feet 5 and inch 6 display as "5 Feet 6
                // inch".
                txtHeight.setText(personalData.getHeight().getFeet() + " Feet " + personalData.getHeight().getInch() + " inch");
                txtWeight.setText(personalData.getWeight());
                txtBMI.setText(personalData.getBmi());

                txtAnnualIncome.setText(personalData.getAnnualIncomeAmt());
            }
        });
    }

    @Override
    public void setValuesInNomineeViews(INominee nomineeData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without a nominee the whole section, header included, is hidden, not just left
                // blank.
                if (nomineeData == null) {
                    rlNomineeDetail.setVisibility(View.GONE);
                    clNomineeDetails.setVisibility(View.GONE);
                } else {
                    txtNomineeName.setText(nomineeData.getSalutationTitle() + " " + nomineeData.getFirstName() + " " +
                            Utility.filterNull(
                                    nomineeData.getMiddleName()) + " " + nomineeData.getLastName());
                    txtNomineeGender.setText(nomineeData.getGenderTitle());

                    // Optional nominee fields are shown only when filterNull leaves a non-empty
                    // value, and hidden otherwise, so earlier values do not linger on screen.
                    if (!Utility.filterNull(nomineeData.getEmailAddress()).isEmpty()) {
                        txtNomineeEmail.setText(nomineeData.getEmailAddress());
                        txtNomineeEmail.setVisibility(View.VISIBLE);
                    } else {
                        txtNomineeEmail.setVisibility(View.GONE);
                    }

                    txtNomineeContactNo.setText(nomineeData.getMobileNo());
                    txtNomineeRelation.setText(nomineeData.getRelationship());
                    // Relationship is always shown, unlike the optional fields below it.
                    txtNomineeRelation.setVisibility(View.VISIBLE);

                    if (!Utility.filterNull(nomineeData.getNomineeFatherName()).isEmpty()) {
                        txtNomineeFatherName.setText(nomineeData.getNomineeFatherName());
                        txtNomineeFatherName.setVisibility(View.VISIBLE);
                    } else {
                        txtNomineeFatherName.setVisibility(View.GONE);
                    }

                    if (!Utility.filterNull(nomineeData.getState()).isEmpty()) {
                        txtNomineeState.setText(nomineeData.getState());
                        txtNomineeState.setVisibility(View.VISIBLE);
                    } else {
                        txtNomineeState.setVisibility(View.GONE);
                    }

                    if (!Utility.filterNull(nomineeData.getDistrict()).isEmpty()) {
                        txtNomineeDistrict.setText(nomineeData.getDistrict());
                        txtNomineeDistrict.setVisibility(View.VISIBLE);
                    } else {
                        txtNomineeDistrict.setVisibility(View.GONE);
                    }

                    if (!Utility.filterNull(nomineeData.getLocalUnit()).isEmpty()) {
                        txtNomineeLocalUnit.setText(nomineeData.getLocalUnit());
                        txtNomineeLocalUnit.setVisibility(View.VISIBLE);
                    } else {
                        txtNomineeLocalUnit.setVisibility(View.GONE);
                    }

                    // A ward number of 0 counts as missing and hides the field; any other value is
                    // shown through String.valueOf for the same reason as the personal ward.
                    if (nomineeData.getWardNo() != 0) {
                        txtNomineeWardNo.setText(String.valueOf(nomineeData.getWardNo()));
                        txtNomineeWardNo.setVisibility(View.VISIBLE);
                    } else {
                        txtNomineeWardNo.setVisibility(View.GONE);
                    }
                    // Set visible again here because an earlier call with a null nominee may have
                    // hidden both the header and the body.
                    rlNomineeDetail.setVisibility(View.VISIBLE);
                    clNomineeDetails.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setValuesInDocumentDetail(IDocumentDetail documentDetail) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                txtDocumentType.setText(documentDetail.getDocumentTypeName());
                txtDocumentNumber.setText(documentDetail.getDocumentNo());
                // Date and date type are joined with one space, so the issued date is followed by
                // its date type.
                txtDocumentIssuedDate.setText(documentDetail.getIssuedDate() + " " + documentDetail.getIssuedDateType());
                txtDocumentIssuedPlace.setText(documentDetail.getIssuedPlace());
                // The image loader gets a weak reference, so a pending load does not keep the
                // image view from being collected.
                WeakReference<ImageView> reference = new WeakReference<>(ivUploadedDoc1);
                ImageUtils.loadImageFromUrl(documentDetail.getDocumentFile(), reference, new Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        // A successful load that returns null falls back to the generic image
                        // drawable; load errors are ignored and leave the view unchanged.
                        if (response == null) {
                            ivUploadedDoc1.setImageResource(R.drawable.ic_image);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                    }
                });

                // The same local variable is reused for the second image, the person photo, loaded
                // into the second image view.
                reference = new WeakReference<>(ivUploadedDoc2);
                ImageUtils.loadImageFromUrl(documentDetail.getPersonImage(), reference, new Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response == null) {
                            ivUploadedDoc2.setImageResource(R.drawable.ic_image);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                    }
                });
            }
        });
    }


    @Override
    public void setSelectedPaymentMethod(int paymentMethodId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every child is cast to RadioButton and its tag to PaymentMethod, which holds
                // because setPaymentMethods is what adds the children and tags them.
                for (int i = 0; i < rgPaymentMethod.getChildCount(); i++) {
                    RadioButton rbPayment = (RadioButton) rgPaymentMethod.getChildAt(i);
                    PaymentMethod payment = (PaymentMethod) rbPayment.getTag();
                    if (payment.getPaymentMethodId() == paymentMethodId) {
                        // Checking the matching button fires the group's change listener, which
                        // sets selectedPaymentMethod from the tag, so a restored choice also
                        // counts for validation.
                        rbPayment.setChecked(true);
                    } else {
                        rbPayment.setChecked(false);
                    }
                }
            }
        });
    }

    @Override
    public SavePaymentRequest getFormData() {
        // Pairs the current form step with the chosen method; the method is whatever
        // selectedPaymentMethod holds at call time, including null if nothing is selected.
        return new SavePaymentRequest(formStep, selectedPaymentMethod);
    }

    @Override
    public String getDownloadPath() {
        // The separator plus the leading slash of "/Download" gives two slashes, for example
        // "/storage/emulated/0//Download", which the file system reads as one.
        return Environment.getExternalStorageDirectory() + File.separator + "/Download";
    }

    @Override
    public void showAlertAfterReceiptDownloadStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
                Bundle bundle = new Bundle();
                // Title and text go to SimpleDialogFragment through the bundle under these two
                // keys.
                bundle.putString("TITLE_KEY", "Download Alert");
                bundle.putString("DISPLAY_TEXT_KEY", "Your policy has been generated. Your " +
                        "file will be downloaded in /Downloads folder and a copy of the receipt is sent in your email address. " +
                        "Please visit the Prime Life Insurance office to get your policy number.");

                simpleDialogFragment.setOnPositiveButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the alert with its positive button leaves the registration flow
                        // and returns to the home page.
                        navigateHomePageWithSetResult();
                    }
                });

                simpleDialogFragment.setArguments(bundle);
                simpleDialogFragment.show(getChildFragmentManager(),
                        SimpleDialogFragment.class.getSimpleName());
            }
        });
    }

    /**
     * Called from a request callback (OkHttp's thread), so the checkout starts from the main looper.
     */
    @Override
    public void startKhaltiPayment(final String productName, final String productId, final double totalAmount) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                startKhaltiCheckOut(productName, productId, totalAmount);
            }
        });
    }

    private void startKhaltiCheckOut(String productName, String productId, double totalAmount) {
        // Khalti takes the amount in paisa, the hundredth part of a rupee. For example, 1500.5
        // becomes 150050.0, and Math.round passes 150050.
        Double totalAmountPaisa = 100 * totalAmount;
        // The merchant key comes from the Khalti helper; product name, product id and the rounded
        // amount in paisa fill the rest of the checkout config.
        Khalti khalti = new Khalti();
        Config khaltiConfigs = new Config.Builder(
                khalti.getKey(),
                productName,
                productId,
                Math.round(totalAmountPaisa), new OnCheckOutListener() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                // Only the keys are logged so the payment token stays out of the log
                Log.d("Payment confirmed", "" + data.keySet());
                // The token from the Khalti success data goes to the presenter for verification;
                // the presenter is read from the fragment's field when the callback fires, not
                // when the config is built.
                OnlinePolicyRegistrationForm5RegistrationFragment.this.presenter.verifyKhaltiPayment(data.get("token").toString());
            }

            @Override
            public void onError(String action,
                                Map<String, String> errorMap) {
                // The error action is used as the log tag, and the whole error map is both logged
                // and shown as a snackbar on the data layout.
                Log.d(action, errorMap.toString());
                Utility.showSnackBar(
                        layoutDataView,
                        errorMap.toString());
            }
        }
        ).build();
        // The checkout is built from the fragment's context, so it must be called while the
        // fragment is attached.
        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(getContext(), khaltiConfigs);
        khaltiCheckOut.show();
    }

    @Override
    public void setPaymentMethods(List<PaymentMethod> paymentMethods, boolean enabled) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the group first lets repeated fetches, from reload or from nextClicked,
                // replace the buttons instead of adding duplicates.
                rgPaymentMethod.removeAllViews();
                int i = 0;
                for (PaymentMethod paymentMethod : paymentMethods) {
                    RadioButton radioButton = new RadioButton(getContext());
                    radioButton.setText(paymentMethod.getPaymentMethodDisplayName());
                    radioButton.setTextColor(ContextCompat.getColor(radioButton.getContext(),
                            R.color.secondaryTextColor));
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    // The margin and padding values are in pixels, not dp: an 8 px right margin
                    // and 4 px padding on each side.
                    params.setMargins(0, 0, 8, 0);
                    radioButton.setPadding(4, 0, 4, 0);
                    radioButton.setLayoutParams(params);
                    // The tag carries the whole PaymentMethod, which the change listener and
                    // setSelectedPaymentMethod both read back.
                    radioButton.setTag(paymentMethod);
                    // Inserting at an increasing index keeps the buttons in the same order as the
                    // fetched list.
                    rgPaymentMethod.addView(radioButton, i++);
                }

                // The enabled flag from the presenter is applied to the group after all buttons
                // are added.
                rgPaymentMethod.setEnabled(enabled);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment itself is destroyed, and its field is
        // cleared afterwards.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    /**
     * One listener serves every clickable view; the header rows toggle their section, the edit
     * icons navigate, and the three buttons drive paging, submission and exit.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rlPersonalDetail:
                    // A body that is GONE is expanded, and any other state collapses it, so each
                    // tap flips the section.
                    if (clPersonalDetails.getVisibility() == View.GONE) {
                        AnimUtils.expand(clPersonalDetails);
                    } else {
                        AnimUtils.collapse(clPersonalDetails);
                    }
                    break;
                case R.id.rlNomineeDetail:
                    if (clNomineeDetails.getVisibility() == View.GONE) {
                        AnimUtils.expand(clNomineeDetails);
                    } else {
                        AnimUtils.collapse(clNomineeDetails);
                    }
                    break;
                case R.id.rlDocumentDetail:
                    if (clDocumentDetails.getVisibility() == View.GONE) {
                        AnimUtils.expand(clDocumentDetails);
                    } else {
                        AnimUtils.collapse(clDocumentDetails);
                    }
                    break;
                case R.id.fiPersonalEdit:
                    // Edit icons jump straight to the form step holding that data, through the
                    // listener taken from the parent fragment in onAttach.
                    navigationListener.navigateTo(FormSteps.REG_PERSONAL_INFO);
                    break;
                case R.id.fiNomineeEdit:
                    navigationListener.navigateTo(FormSteps.REG_NOMINEE_INFO);
                    break;
                case R.id.fiDocumentEdit:
                    navigationListener.navigateTo(FormSteps.REG_DOCUMENT_UPLOAD);
                    break;
                case R.id.btnPrevious:
                    // Uses the base class's move to the previous page.
                    navigatePrevPage();
                    break;
                case R.id.btnSubmit:
                    // Submit goes through nextClicked, so it gets the same check that payment
                    // methods have loaded.
                    nextClicked();
                    break;
                case R.id.btnExit:
                    // Exit is handed to the presenter, which decides what happens before leaving.
                    presenter.saveExitClickListener();
                    break;
            }
        }
    };
}
