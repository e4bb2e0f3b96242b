package com.vallevo.primelife.online;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.dialog.ContinueDialogFragment;
import com.vallevo.primelife.dialog.MobileCodeVerificationDialog;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.BasicInfoForm1Fragment;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.BasicInfoForm2Fragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm1RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm2RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm3RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm4RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm5RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.PolicyOnlineRegistrationActivity;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.ProductDetailsFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import standin.OnlinePolicyQuotes;

/**
 * Shared steps of the online application tests: opening the page from the menu, finding the
 * screens and dialogs the app shows, and filling the early steps.
 */
final class OnlineFlow {

    private OnlineFlow() {
    }

    /** Opens "Get Online Policy" as the drawer does. */
    static MainActivity open() {
        return TestSupport.openPage(MenuHelper.id_Get_Online_Policy, "Get Online Policy");
    }

    /** Waits until a fragment of that type is shown anywhere in the activity and returns it. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        TestSupport.waitFor(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static void click(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        view.performClick();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    static void settle() {
        int[] quiet = {0};
        TestSupport.waitFor(() -> {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && client().dispatcher().runningCallsCount() == 0;
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 5;
        });
    }

    /**
     * Waits until no request is queued or in flight without running the main looper, so what the
     * answers posted to it is still waiting there.
     */
    static void awaitAnswers() {
        long end = System.currentTimeMillis() + 15000;
        while (client().dispatcher().runningCallsCount() + client().dispatcher().queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still running");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static OkHttpClient client() {
        try {
            Field field = ApiRequest.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static final AtomicInteger APPLICANTS = new AtomicInteger();

    /** A mobile number no other application of this test run uses. */
    static String newMobile() {
        return String.format("98%08d", APPLICANTS.incrementAndGet());
    }

    static void select(View root, int spinnerId, int position) {
        ((Spinner) root.findViewById(spinnerId)).setSelection(position);
        settle();
    }

    static void type(View root, int editTextId, String text) {
        ((EditText) root.findViewById(editTextId)).setText(text);
    }

    /** The applicants' date of birth: 15 January 36 years ago, so aged 35 or 36. */
    static final LocalDate BORN = LocalDate.of(LocalDate.now().getYear() - 36, 1, 15);

    /**
     * Fills basic info 1 (Endowment Plan, male, date of birth in AD) with the names, date of birth
     * and mobile given, and the current city Kathmandu or the one given, and presses Next.
     */
    static void fillBasicInfo1(MainActivity main, String firstName, String lastName, LocalDate born, String mobile) {
        fillBasicInfo1(main, firstName, lastName, born, mobile, "Kathmandu");
    }

    static void fillBasicInfo1(MainActivity main, String firstName, String lastName, LocalDate born, String mobile, String currentCity) {
        click(enterBasicInfo1(main, firstName, lastName, born, mobile, currentCity), R.id.btnNext);
        settle();
    }

    /** Fills basic info 1 as fillBasicInfo1 does, without pressing Next. */
    static BasicInfoForm1Fragment enterBasicInfo1(MainActivity main, String firstName, String lastName, LocalDate born, String mobile, String currentCity) {
        BasicInfoForm1Fragment form = shown(main, BasicInfoForm1Fragment.class);
        settle();
        View root = form.getView();
        select(root, R.id.sptProductPlans, 1);
        select(root, R.id.spGender, 1);
        select(root, R.id.spCalendarType, 1);
        type(root, R.id.etxtFirstName, firstName);
        type(root, R.id.etxtLastName, lastName);
        type(root, R.id.etxtYear, String.valueOf(born.getYear()));
        type(root, R.id.etxtMonth, String.format("%02d", born.getMonthValue()));
        type(root, R.id.etxtDays, String.format("%02d", born.getDayOfMonth()));
        type(root, R.id.etxtMobile, mobile);
        type(root, R.id.etxtCurrentCity, currentCity);
        settle();
        return form;
    }

    /** Fills basic info 2 (Kaski, first occupation and qualification, 5 ft 7 in, 65 kg) and presses Next. */
    static void fillBasicInfo2(MainActivity main) {
        BasicInfoForm2Fragment form = shown(main, BasicInfoForm2Fragment.class);
        settle();
        View root = form.getView();
        select(root, R.id.spDisctrict, 3);
        select(root, R.id.spOccupation, 1);
        select(root, R.id.spQualification, 1);
        select(root, R.id.spFeet, 5);
        select(root, R.id.spInch, 8);
        type(root, R.id.etxtWeight, "65");
        settle();
        click(form, R.id.btnSubmit);
        settle();
    }

    /** Starts a new application and fills basic info 1 and 2; returns the quotation once its premium shows. */
    static ProductDetailsFragment quotation(MainActivity main, String firstName, String lastName, String mobile) {
        return quotation(main, firstName, lastName, BORN, mobile);
    }

    static ProductDetailsFragment quotation(MainActivity main, String firstName, String lastName, LocalDate born, String mobile) {
        startNew(main);
        fillBasicInfo1(main, firstName, lastName, born, mobile);
        fillBasicInfo2(main);
        ProductDetailsFragment detail = shown(main, ProductDetailsFragment.class);
        Button buyNow = detail.getView().findViewById(R.id.btnBuyNow);
        TestSupport.waitFor(() -> buyNow.getText().toString().contains("Rs"));
        settle();
        return detail;
    }

    /** Enters the code the stand-in texted to the mobile in the verification dialog and presses Verify. */
    static void enterSmsCode(Fragment host, String code) {
        MobileCodeVerificationDialog dialog = shown(host.getActivity(), MobileCodeVerificationDialog.class);
        type(dialog.getView(), R.id.etxtVerificationCode, code);
        click(dialog, R.id.btnVerify);
        settle();
    }

    /** Goes from a new application to the registration forms: basic info, Buy, the SMS code. */
    static PolicyOnlineRegistrationActivity registration(String firstName, String lastName, LocalDate born, String mobile) {
        MainActivity main = open();
        ProductDetailsFragment detail = quotation(main, firstName, lastName, born, mobile);
        click(detail, R.id.btnBuyNow);
        settle();
        enterSmsCode(detail, OnlinePolicyQuotes.lastSmsCode(mobile));
        Intent next = shadowOf(main).getNextStartedActivity();
        PolicyOnlineRegistrationActivity activity = Robolectric.buildActivity(PolicyOnlineRegistrationActivity.class, next).setup().get();
        settle();
        return activity;
    }

    /** Completes form 1 (personal details) and presses Next. */
    static void fillPersonalDetails(PolicyOnlineRegistrationActivity activity) {
        OnlinePolicyRegistrationForm1RegistrationFragment form = shown(activity, OnlinePolicyRegistrationForm1RegistrationFragment.class);
        settle();
        View root = form.getView();
        type(root, R.id.etxtEmail, "applicant@example.com");
        type(root, R.id.etxtFatherName, "Krishna");
        type(root, R.id.etxtMotherName, "Laxmi");
        select(root, R.id.spMaritalStatus, 1);
        select(root, R.id.spLocalUnit, 1);
        type(root, R.id.etxtWardNo, "4");
        select(root, R.id.spAnnualIncome, 1);
        click(form, R.id.btnNext);
        settle();
    }

    /** Answers both previous-insurance questions "No" on form 2 and presses Next. */
    static void answerNoPreviousInsurance(PolicyOnlineRegistrationActivity activity) {
        OnlinePolicyRegistrationForm2RegistrationFragment form = shown(activity, OnlinePolicyRegistrationForm2RegistrationFragment.class);
        settle();
        click(form, R.id.rbQ1No);
        click(form, R.id.rbQ2No);
        click(form, R.id.btnNext);
        settle();
    }

    /** Completes form 3 (the nominee) and presses Next. */
    static void fillNominee(PolicyOnlineRegistrationActivity activity) {
        OnlinePolicyRegistrationForm3RegistrationFragment form = shown(activity, OnlinePolicyRegistrationForm3RegistrationFragment.class);
        settle();
        View root = form.getView();
        select(root, R.id.spSalutation, 2);
        type(root, R.id.etxtFirstName, "Sunita");
        type(root, R.id.etxtLastName, "Tamang");
        select(root, R.id.spGender, 2);
        type(root, R.id.etxtMobile, "9801234567");
        select(root, R.id.spRelationship, 1);
        type(root, R.id.etxtNomineeParentName, "Krishna");
        select(root, R.id.spState, 1);
        select(root, R.id.spDistrict, 1);
        select(root, R.id.spLocalUnit, 1);
        type(root, R.id.etxtWardNo, "4");
        click(form, R.id.btnNext);
        settle();
    }

    /**
     * Completes form 4: a photo and a document image taken with the camera (a test picture is
     * written where the app asked the camera to put it), a citizenship issued on the date given
     * (AD), then Next.
     */
    static void fillDocuments(PolicyOnlineRegistrationActivity activity, LocalDate issued) throws IOException {
        OnlinePolicyRegistrationForm4RegistrationFragment form = shown(activity, OnlinePolicyRegistrationForm4RegistrationFragment.class);
        settle();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // as on a device, the public Pictures folder lies in the external storage root (a new
        // folder for each test, so the FileProvider forgets the roots of an earlier test)
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        pictures.mkdirs();
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        takePicture(activity, form, R.id.btnChooseFileImage);
        takePicture(activity, form, R.id.btnChooseFileDocument);

        View root = form.getView();
        select(root, R.id.spCalendarType, 1);
        type(root, R.id.etxtYear, String.valueOf(issued.getYear()));
        type(root, R.id.etxtMonth, String.format("%02d", issued.getMonthValue()));
        type(root, R.id.etxtDays, String.format("%02d", issued.getDayOfMonth()));
        type(root, R.id.etxtDocIssuedPlace, "Kathmandu");
        type(root, R.id.etxtDocNumber, "27-01-75-01234");
        click(form, R.id.btnNext);
        settle();
    }

    private static void takePicture(PolicyOnlineRegistrationActivity activity, Fragment form, int buttonId) throws IOException {
        click(form, buttonId);
        settle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // the app's FileProvider maps the public Pictures folder to content://…/public_pictures/
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        settle();
    }

    /** On form 5, picks the payment method shown with that text and, if asked, ticks the declaration; then Submit. */
    static OnlinePolicyRegistrationForm5RegistrationFragment submit(PolicyOnlineRegistrationActivity activity, String method, boolean declare) {
        OnlinePolicyRegistrationForm5RegistrationFragment form = shown(activity, OnlinePolicyRegistrationForm5RegistrationFragment.class);
        RadioGroup methods = form.getView().findViewById(R.id.rgPaymentMethod);
        TestSupport.waitFor(() -> methods.getChildCount() > 0);
        settle();
        for (int i = 0; i < methods.getChildCount(); i++) {
            RadioButton button = (RadioButton) methods.getChildAt(i);
            if (button.getText().toString().equals(method)) {
                button.performClick();
            }
        }
        if (declare) {
            click(form, R.id.cbDeclaration);
        }
        click(form, R.id.btnSubmit);
        settle();
        return form;
    }

    /** The text of the snackbar showing in the activity, or null. */
    static String snackbar(FragmentActivity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    /** The text of the snackbar showing in the window of the view (e.g. a dialog's), or null. */
    static String snackbar(View inWindow) {
        TextView text = inWindow.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Answers the resume prompt with "Start New". */
    static void startNew(MainActivity main) {
        click(shown(main, ContinueDialogFragment.class), R.id.btnNew);
    }
}
