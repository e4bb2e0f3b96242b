/*
 * Runs one step of an online policy registration form. The step collects an identity document's
 * type, issue date, issue place and number, plus a profile photo and a picture of the document.
 * The presenter built in initiatePresenter fetches saved data and pushes it back through the view
 * methods, which post their widget updates through handler; it reads the form back through
 * getFormData and the plain getters. Images come from the camera, written to a new file, or from a
 * picker. The isDocument and isProfileImage flags, set when a choose button is clicked, decide in
 * onActivityResult which preview and location field receive the result.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.AlertListArrayAdapter;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.FormValidator;
import com.vallevo.primelife.model.PolicyRegistrationForm4;
import com.vallevo.primelife.model.interfaces.IDocumentType;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm4InteractorImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm4Presenter;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm4PresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm4View;
import com.vallevo.primelife.utility.ImageUtils;
import com.vallevo.primelife.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.app.Activity.RESULT_OK;

public class OnlinePolicyRegistrationForm4RegistrationFragment extends BaseOnlinePolicyRegistrationFragment implements GetOnlinePolicyForm4View {

    /**
     * The two request codes let onActivityResult tell a picked image from a camera capture.
     * PERMISSION_REQUEST_ID is matched again in onRequestPermissionsResult.
     */
    private static final int IMAGE_SELECT_REQUEST_CODE = 1225;
    private static final int IMAGE_CAPTURE_REQUEST_CODE = 1226;
    private final int PERMISSION_REQUEST_ID = 1125;

    /**
     * Holds the path of the file made for a camera capture, or the path resolved from a picked
     * image. It is saved in onSaveInstanceState and restored in onCreate, so a capture result that
     * arrives after the fragment is recreated can still find its file.
     */
    private String mCurrentPhotoPath;

    private Button btnChooseFileImage;
    private Button btnChooseFileDocument;
    private Spinner spCalendarType;
    private Spinner spDocumentType;
    private EditText etxtYear;
    private EditText etxtMonth;
    private EditText etxtDays;
    private EditText etxtDocIssuesPlace;
    private EditText etxtDocNumber;
    private ImageView ivUploadedProfileImage, ivUploadedDoc;
    /**
     * After either choose button is clicked, exactly one of these flags is true. When both are
     * false, as before any click, onActivityResult decodes the image but assigns it nowhere.
     */
    private boolean isDocument = false;
    private boolean isProfileImage = false;
    private TextView txtIssuedDateError;
    private TextView txtIssuedPlaceError;
    private TextView txtDocNoError;
    private TextView txtDocFileError;
    private TextView txtProfileImgError;

    /**
     * Holds a local file path or the saved image's URL. It stays null until an image is chosen or
     * the saved image loads, and areAllFieldsValid fails while it is null.
     */
    private String uploadImageLocation;

    /**
     * Set the same way as uploadImageLocation, but for the document picture.
     */
    private String uploadDocumentLocation;
    private FormValidator formValidator;
    private ListArrayAdapter<IDocumentType> documentTypeSpinnerArrayAdapter;
    private GetOnlinePolicyForm4Presenter presenter;

    /**
     * Position and step go into the arguments and are read back in onCreate, where each defaults
     * to 0 when absent.
     */
    public static OnlinePolicyRegistrationForm4RegistrationFragment newInstance(int currentPosition, int step) {
        OnlinePolicyRegistrationForm4RegistrationFragment fragment = new OnlinePolicyRegistrationForm4RegistrationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, currentPosition);
        args.putInt(ARG_FORM_STEP, step);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requesting focus on the data layout takes focus off any edit text when a spinner is touched.
     * Returning false lets the spinner still handle the touch and open.
     */
    private View.OnTouchListener spinnerTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            layoutDataView.requestFocus();
            return false;
        }
    };

    /**
     * Hides the matching error label as soon as a field gains focus. The three date fields share
     * one label, and losing focus changes nothing.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.etxtDays:
                    case R.id.etxtMonth:
                    case R.id.etxtYear:
                        txtIssuedDateError.setVisibility(View.GONE);
                        break;
                    case R.id.etxtDocIssuedPlace:
                        txtIssuedPlaceError.setVisibility(View.GONE);
                        break;
                    case R.id.etxtDocNumber:
                        txtDocNoError.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };
    /**
     * The choose buttons set their flag before asking for permission or showing the dialog,
     * because the flag must already hold when the permission or activity result comes back.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utility.hideKeyboard(getActivity());
            // Only write permission is checked here, although the request below asks for read and
            // write.
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            switch (v.getId()) {
                case R.id.btnChooseFileDocument:
                    hideKeyboard();
                    isProfileImage = false;
                    isDocument = true;
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestReadWritePermission();
                    } else {
                        showDialogForChangingImage();
                    }
                    break;

                case R.id.btnChooseFileImage:
                    hideKeyboard();
                    isProfileImage = true;
                    isDocument = false;
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestReadWritePermission();
                    } else {
                        showDialogForChangingImage();
                    }
                    break;

                case R.id.btnNext:
                    nextClicked();
                    break;

                case R.id.btnPrevious:
                    navigatePrevPage();
                    break;

                case R.id.btnExit:
                    presenter.saveExitClickListener();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path so that a camera result delivered after recreation resolves to
        // the right file.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(ARG_POSITION, 0);
            formStep = getArguments().getInt(ARG_FORM_STEP, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_online_policy_4, container, false);
        return view;
    }

    /**
     * Retries the initial data fetch.
     */
    @Override
    protected void onReloadBtnClicked() {
        presenter.fetchUserDataFromServer();
    }

    /**
     * Binds the widgets, registers the five text fields with the validator as non-empty, and wires
     * the listeners. The document type adapter starts empty and is filled later by
     * setValuesInDocumentTypes.
     */
    @Override
    public void initiateViews(View view) {
        super.initiateViews(view);
        formValidator = new FormValidator();
        btnChooseFileImage = view.findViewById(R.id.btnChooseFileImage);
        ivUploadedProfileImage = view.findViewById(R.id.ivUploadedProfileImage);
        spDocumentType = view.findViewById(R.id.spDocumentType);
        spCalendarType = view.findViewById(R.id.spCalendarType);
        etxtYear = view.findViewById(R.id.etxtYear);
        etxtMonth = view.findViewById(R.id.etxtMonth);
        etxtDays = view.findViewById(R.id.etxtDays);

        // The calendar choices are fixed. selectIssueDateType matches incoming values against
        // these strings, ignoring case.
        List<String> calendarTypeArray = new ArrayList<>();
        calendarTypeArray.add("BS");
        calendarTypeArray.add("AD");
        ListArrayAdapter<String> calendarTypeSpinnerArrayAdapter = new ListArrayAdapter<>(getContext(), calendarTypeArray, R.color.secondaryTextColor);
        spCalendarType.setAdapter(calendarTypeSpinnerArrayAdapter);
        spCalendarType.setOnTouchListener(spinnerTouchListener);

        etxtDocIssuesPlace = view.findViewById(R.id.etxtDocIssuedPlace);
        etxtDocNumber = view.findViewById(R.id.etxtDocNumber);
        btnChooseFileDocument = view.findViewById(R.id.btnChooseFileDocument);
        ivUploadedDoc = view.findViewById(R.id.ivUploadedDoc);
        documentTypeSpinnerArrayAdapter = new ListArrayAdapter<>(getContext(), new ArrayList<IDocumentType>(), R.color.secondaryTextColor);
        spDocumentType.setAdapter(documentTypeSpinnerArrayAdapter);
        spDocumentType.setOnTouchListener(spinnerTouchListener);

        formValidator.addEditTextWithValidation(etxtYear, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addEditTextWithValidation(etxtMonth, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addEditTextWithValidation(etxtDays, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addEditTextWithValidation(etxtDocIssuesPlace, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addEditTextWithValidation(etxtDocNumber, FormValidator.ValidationType.NON_EMPTY);

        txtIssuedDateError = view.findViewById(R.id.txtIssuedDateError);
        txtIssuedPlaceError = view.findViewById(R.id.txtIssuedPlaceError);
        txtDocNoError = view.findViewById(R.id.txtDocNoError);
        txtDocFileError = view.findViewById(R.id.txtDocFileError);
        txtProfileImgError = view.findViewById(R.id.txtProfileImgError);

        btnChooseFileDocument.setOnClickListener(clickListener);
        btnChooseFileImage.setOnClickListener(clickListener);
        btnPrevious.setOnClickListener(clickListener);
        btnNext.setOnClickListener(clickListener);
        btnExit.setOnClickListener(clickListener);

        // Runs after every view is bound, because the presenter starts a fetch whose results write
        // into those views.
        initiatePresenter();

        etxtYear.setOnFocusChangeListener(focusChangeListener);
        etxtMonth.setOnFocusChangeListener(focusChangeListener);
        etxtDays.setOnFocusChangeListener(focusChangeListener);
        etxtDocIssuesPlace.setOnFocusChangeListener(focusChangeListener);
        etxtDocNumber.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void initiatePresenter() {
        presenter = new GetOnlinePolicyForm4PresenterImpl(this, new GetOnlinePolicyForm4InteractorImpl(getContext(), getApiRequest()));
        presenter.fetchUserDataFromServer();
    }

    @Override
    public boolean areAllFieldsValid() {
        // Non-empty text fields are not enough: both image locations must also be non-null.
        return formValidator.areAllFieldsValidated() && uploadImageLocation != null && uploadDocumentLocation != null;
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
        presenter.nextClickListener();
    }

    /**
     * Passes the tapped indicator index to the presenter, which decides whether moving forward is
     * allowed.
     */
    @Override
    public void higherIndicatorClicked(int index) {
        presenter.manageNavigationToLaterPages(index);
    }

    @Override
    public void lowerIndicatorClicked(int index) {
        presenter.navigatedToPreviousPage(index);
    }

    /**
     * Updates are posted through handler, so the presenter may call this from any thread. Each
     * image location is recorded only in its onSuccess. If a saved URL fails to load, its location
     * stays null and the form stays invalid until a new image is chosen. Year, month and day are
     * set separately by the setIssueDate methods.
     */
    @Override
    public void setValuesInViews(final PolicyRegistrationForm4 policyRegistrationForm4Data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                selectIssueDateType(policyRegistrationForm4Data.getIssuedDateType());
                etxtDocIssuesPlace.setText(policyRegistrationForm4Data.getIssuedPlace());
                etxtDocNumber.setText(policyRegistrationForm4Data.getDocumentNo());
                WeakReference<ImageView> weakReference = new WeakReference<>(ivUploadedProfileImage);
                ImageUtils.loadImageFromUrl(policyRegistrationForm4Data.getPersonImage(), weakReference, new Callback() {
                    @Override
                    public void onSuccess(Object object) {
                        uploadImageLocation = policyRegistrationForm4Data.getPersonImage();
                        txtProfileImgError.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception object) {
                    }
                });
                WeakReference<ImageView> weakReference1 = new WeakReference<>(ivUploadedDoc);
                ImageUtils.loadImageFromUrl(policyRegistrationForm4Data.getDocumentFile(), weakReference1, new Callback() {
                    @Override
                    public void onSuccess(Object object) {
                        uploadDocumentLocation = policyRegistrationForm4Data.getDocumentFile();
                        txtDocFileError.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception object) {
                    }
                });
            }
        });
    }

    @Override
    public PolicyRegistrationForm4 getFormData() {
        // Reads the document type at the spinner's selected position, so the adapter must already
        // hold the types.
        IDocumentType documentType = documentTypeSpinnerArrayAdapter.getItem(spDocumentType.getSelectedItemPosition());
        // Fields are trimmed and joined with slashes. For example, year "2075", month "4" and day
        // " 9 " give "2075/4/9".
        return new PolicyRegistrationForm4(
                uploadImageLocation,
                documentType.getDocumentId(),
                spCalendarType.getSelectedItem().toString(),
                (etxtYear.getText().toString().trim()).concat((
                        "/" + (etxtMonth.getText().toString().trim()).concat(
                                ("/" + etxtDays.getText().toString().trim())))),
                etxtDocIssuesPlace.getText().toString(),
                etxtDocNumber.getText().toString(),
                uploadDocumentLocation,
                formStep
        );
    }

    @Override
    public void setValuesInDocumentTypes(final List<IDocumentType> documentTypes) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes setObjects replace the earlier list rather than add to it.
                documentTypeSpinnerArrayAdapter.clear();
                documentTypeSpinnerArrayAdapter.setObjects(documentTypes);
            }
        });
    }

    @Override
    public void selectDocumentTypes(final int documentTypeId) {
        // Selects the first entry whose id matches; with no match the selection is left as it is.
        // Posting to the spinner delays the search until queued view work has run.
        spDocumentType.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < documentTypeSpinnerArrayAdapter.getCount(); i++) {
                    IDocumentType documentType = documentTypeSpinnerArrayAdapter.getItem(i);
                    if (documentTypeId == documentType.getDocumentId()) {
                        spDocumentType.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void selectIssueDateType(final String dobType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Compares display strings ignoring case. For example, "ad" selects position 1,
                // "AD"; a value with no match leaves the selection unchanged.
                for (int i = 0; i < spCalendarType.getAdapter().getCount(); i++) {
                    String calendarType = spCalendarType.getAdapter().getItem(i).toString();
                    if (calendarType.equalsIgnoreCase(dobType)) {
                        spCalendarType.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void setIssueDateYear(final String year) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtYear.setText(year);
            }
        });
    }

    @Override
    public void setIssueDateMonth(final String month) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtMonth.setText(month);
            }
        });
    }

    @Override
    public void setIssueDateDay(final String day) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                etxtDays.setText(day);
            }
        });
    }

    @Override
    public String getDateType() {
        return spCalendarType.getSelectedItem().toString();
    }

    /**
     * Returns null until a document image is chosen or loaded.
     */
    @Override
    public String getUploadFileLocation() {
        return uploadDocumentLocation;
    }

    @Override
    public String getUploadUserImageLocation() {
        return uploadImageLocation;
    }

    /**
     * Unlike the setters, this changes views directly rather than through handler, so it must run
     * on the main thread. It checks each text field itself with an untrimmed isEmpty. Each image
     * counts as missing when either the preview has no drawable or the stored location is null.
     */
    @Override
    public void showErrorAfterValidation() {
        if (etxtYear.getText().toString().isEmpty() ||
                etxtMonth.getText().toString().isEmpty() ||
                etxtDays.getText().toString().isEmpty()) {
            txtIssuedDateError.setText(getText(R.string.enter_correct_date));
            txtIssuedDateError.setVisibility(View.VISIBLE);
        } else {
            txtIssuedDateError.setVisibility(View.GONE);
        }

        if (etxtDocNumber.getText().toString().isEmpty()) {
            txtDocNoError.setText(getString(R.string.error_msg_field_empty));
            txtDocNoError.setVisibility(View.VISIBLE);
        } else {
            txtDocNoError.setVisibility(View.GONE);
        }

        if (etxtDocIssuesPlace.getText().toString().isEmpty()) {
            txtIssuedPlaceError.setText(getString(R.string.error_msg_field_empty));
            txtIssuedPlaceError.setVisibility(View.VISIBLE);
        } else {
            txtIssuedPlaceError.setVisibility(View.GONE);
        }

        if (ivUploadedDoc.getDrawable() == null || uploadDocumentLocation == null) {
            txtDocFileError.setText(R.string.error_msg_file_select);
            txtDocFileError.setVisibility(View.VISIBLE);
        } else {
            txtDocFileError.setVisibility(View.GONE);
        }

        if (ivUploadedProfileImage.getDrawable() == null || uploadImageLocation == null) {
            txtProfileImgError.setText(R.string.error_msg_file_select);
            txtProfileImgError.setVisibility(View.VISIBLE);
        } else {
            txtProfileImgError.setVisibility(View.GONE);
        }
    }

    @Override
    public void setErrorInIssueDate(final String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                txtIssuedDateError.setText(errorMsg);
                txtIssuedDateError.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public String getYear() {
        return etxtYear.getText().toString();
    }

    @Override
    public String getMonth() {
        return etxtMonth.getText().toString();
    }

    @Override
    public String getDate() {
        return etxtDays.getText().toString();
    }

    /**
     * Posts the request to the main looper. Read and write are requested together, and the answer
     * arrives in onRequestPermissionsResult under PERMISSION_REQUEST_ID.
     */
    private void requestReadWritePermission() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_ID);
            }
        });
    }

    /**
     * Any image type is accepted, and the chooser result comes back under
     * IMAGE_SELECT_REQUEST_CODE.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), IMAGE_SELECT_REQUEST_CODE);
    }

    private void dispatchTakePictureIntent() {
        // Nothing starts unless an app can handle the capture. If the file cannot be created, a
        // snackbar is shown and the camera is not opened.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                showSnackbar("Something went wrong");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the app manifest, or
                // getUriForFile throws. The camera writes the full image into this file, so
                // onActivityResult uses mCurrentPhotoPath rather than the returned intent.
                Uri photoURI = FileProvider.getUriForFile(getContext(), "com.vallevo.primelife.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, IMAGE_CAPTURE_REQUEST_CODE);
            }
        }
    }

    private void galleryAddPic(String imagePath) {
        // Asks the media scanner to index the new photo so it shows up in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    private void showDialogForChangingImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        // The options array changes with camera presence; the click handling below maps the
        // rows of either array.
        final boolean hasCamera = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);

        int dialogOptionsRes;
        if (hasCamera) {
            dialogOptionsRes = R.array.image_edit_options;
        } else {
            dialogOptionsRes = R.array.image_edit_options_no_camera;
        }
        // A custom title view replaces the default title so its text color can be set.
        TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_item, null);
        title.setText("Select Option");
        title.setTextColor((ContextCompat.getColor(getContext(), R.color.secondaryTextColor)));
        builder.setCustomTitle(title);
        List<CharSequence> arrayList = new ArrayList<>();
        arrayList.addAll(Arrays.asList(getContext().getResources().getTextArray(dialogOptionsRes)));

        AlertListArrayAdapter<CharSequence> alertListArrayAdapter = new AlertListArrayAdapter<>(getContext(), arrayList, R.color.appSecondaryColor);
        builder.setAdapter(alertListArrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Positions 0 and 1 map to camera and gallery by the order of entries in the
                // options array resource, so reordering that array changes what each row does.
                // Without a camera the list starts at the gallery.
                switch (hasCamera ? which : which + 1) {
                    case 0:
                        dispatchTakePictureIntent();
                        break;

                    case 1:
                        showFileChooser();
                        break;

                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        // The dialog is created before it is shown so that its list view exists and can be styled.
        final AlertDialog alertDialog = builder.create();
        ListView listView = alertDialog.getListView();
        listView.setDivider(new ColorDrawable(Color.LTGRAY)); // set color
        listView.setDividerHeight(2); // set height
        alertDialog.show();
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix already ends in ".jpeg". createTempFile adds random digits and then the
        // ".jpg" suffix, so the file name ends in ".jpeg", some digits, and ".jpg".
        String imageFileName = "JPEG_" + timeStamp + ".jpeg";
        // Writes into the shared public Pictures directory.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // This side effect is what onActivityResult later reads to find the captured photo.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_ID:
                // Only the first result is checked. Given the request order, that is the read
                // permission. On denial an info dialog explains the need, and its button just
                // closes it.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDialogForChangingImage();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                    builder.setTitle("Info");
                    builder.setMessage("This application need to read and write to your storage media for saving and selecting image.Please grant the permission and try again");
                    builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
        }
    }

    /**
     * This resolves a picked content Uri to a file path in two queries. The first takes column 0
     * and keeps the text after the last ':', for example "image:42" becomes "42". The second looks
     * up that _ID in external MediaStore images and returns its DATA column. If either query
     * returns no row, null is returned.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
        String document_id;
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            document_id = cursor.getString(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);

        cursor = getContext().getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The picker branch resolves a file path and enforces the size limit. The capture branch uses
     * the file made by createImageFile and adds it to the gallery. A cancelled result or any other
     * request code leaves fileUri null, so no preview or location changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Get bitmap of the selected or captured image
        Uri fileUri = null;
        if (requestCode == IMAGE_SELECT_REQUEST_CODE && resultCode == RESULT_OK && data != null
                && data.getData() != null) {
            fileUri = data.getData();
            mCurrentPhotoPath = getPath(fileUri);
            // When no path is resolved, fileUri is cleared, and creating a File from a null path
            // throws NullPointerException. The catch below absorbs that exception, so nothing is
            // shown.
            if (mCurrentPhotoPath == null) fileUri = null;
            try {
                File file = new File(mCurrentPhotoPath);
                long length = file.length();
                // Integer division by 1,000,000 truncates. A 2,999,999 byte file gives 2 and is
                // accepted, while a 3,000,000 byte file gives 3 and is rejected.
                length = length / 1000000;
                if (length >= 3) {
                    fileUri = null;
                    showSnackbar("File size must be less than 3MB");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == IMAGE_CAPTURE_REQUEST_CODE && resultCode == RESULT_OK) {
            // Relies on mCurrentPhotoPath having been set by createImageFile, or restored after
            // recreation.
            fileUri = Uri.fromFile(new File(mCurrentPhotoPath));
            galleryAddPic(mCurrentPhotoPath);
        }

        Bitmap bitmap = null;
        if (fileUri != null) {
            try {
                // The stored location is the local file path, not the content Uri, so later steps
                // can use it as a file. On an IOException, the earlier preview and location stay
                // as they were.
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), fileUri);
                if (isDocument) {
                    ivUploadedDoc.setImageBitmap(bitmap);
                    txtDocFileError.setVisibility(View.GONE);
                    uploadDocumentLocation = mCurrentPhotoPath;
                } else if (isProfileImage) {
                    ivUploadedProfileImage.setImageBitmap(bitmap);
                    txtProfileImgError.setVisibility(View.GONE);
                    uploadImageLocation = mCurrentPhotoPath;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Lets the presenter release its own work before the reference is dropped and the fragment
        // finishes destroying.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }
}
