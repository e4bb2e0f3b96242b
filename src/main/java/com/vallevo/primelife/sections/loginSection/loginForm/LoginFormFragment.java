/*
 * Login screen where a user signs in either as a policy holder (policy number, last name,
 * four-digit birth year) or as an agent (agent code, last name, date of birth picked from a
 * calendar). The radio group switches modes by clearing the fields and reconfiguring the hints,
 * input filter and listeners of the shared third field. The login button passes the field text and
 * the chosen type to LoginFormPresenterImpl, which is built in onViewCreated after the views
 * exist. The LoginFormView methods let the presenter colour hints red, show or hide the loading
 * dialog, and move on through the parent LoginContainerFragment.
 */
package com.vallevo.primelife.sections.loginSection.loginForm;

import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.dialog.DatePickerFragment;
import com.vallevo.primelife.sections.loginSection.LoginContainerFragment;
import com.vallevo.primelife.sections.loginSection.agent.interacter.AgentInteracterImpl;
import com.vallevo.primelife.sections.loginSection.commonInteractor.CommonInteracterImpl;
import com.vallevo.primelife.sections.loginSection.loginForm.presenter.LoginFormPresenter;
import com.vallevo.primelife.sections.loginSection.loginForm.presenter.LoginFormPresenterImpl;
import com.vallevo.primelife.sections.loginSection.loginForm.view.LoginFormView;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracterImpl;
import com.vallevo.primelife.utility.Constants;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.ImageUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.Calendar;
import java.util.Date;

public class LoginFormFragment extends BaseFragment<LoginFormPresenter<LoginFormView>,
        LoginFormView> implements LoginFormView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ImageView ivBgLogin;
    private EditText etxtPolicyNumber, etxtLastName, etxtDOB;
    private RadioGroup rgLoginType;
    Button btnLogin;
    /**
     * Created in initiatePresenter and set to null in onDestroy, so it is usable only between
     * those two points.
     */
    LoginFormPresenter loginFormPresenter;

    public static LoginFormFragment newInstance() {
        LoginFormFragment fragment = new LoginFormFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the presenter exists, because any presenter callback touches
        // these fields.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void loginBtnClicked() {
        // The third field holds either a birth year or a formatted date, depending on the selected
        // type, and is passed on as raw text for the presenter to validate.
        loginFormPresenter.validateValues(getLoginTypeSelected(), etxtPolicyNumber.getText().toString(), etxtLastName.getText().toString(), etxtDOB.getText().toString());
    }

    /**
     * Any checked id other than the policy-holder button counts as agent, including -1, which
     * RadioGroup returns when nothing is checked.
     */
    private int getLoginTypeSelected() {
        if(rgLoginType.getCheckedRadioButtonId()==R.id.rbPlicyHolder) {
            return Constants.POLICY_HOLDER_TYPE;
        }else {
            return Constants.AGENT_TYPE;
        }

    }

    @Override
    public void navigateNextPage() {
        ((LoginContainerFragment) getParentFragment()).checkForLoginState();
    }

    @Override
    public void setHintColorRedPolicyNumber() {
        try {
            // Posted to the UI thread because these setters can be called from network callbacks;
            // if the fragment is detached, getActivity() is null and the resulting exception is
            // caught and only logged.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    etxtPolicyNumber.setHintTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }
            });
        }catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void setHintColorRedLastName() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    etxtLastName.setHintTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }
            });
        }catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void setHintColorRedBirthYear() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    etxtDOB.setHintTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }
            });
        }catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void setAllHintColorBlack() {
        // Unlike the red setters, this touches the views directly, so it must be called on the UI
        // thread, as it is from the radio-group listener.
        etxtPolicyNumber.setHintTextColor(ContextCompat.getColor(getContext(), R.color.black));
        etxtLastName.setHintTextColor(ContextCompat.getColor(getContext(), R.color.black));
        etxtDOB.setHintTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    /**
     * Used when the login type changes, so that a value typed for one mode is not submitted in the
     * other.
     */
    public void clearAllView() {
        etxtPolicyNumber.setText("");
        etxtLastName.setText("");
        etxtDOB.setText("");
    }

    @Override
    public void initiateViews(View view) {
        ivBgLogin = (ImageView) view.findViewById(R.id.ivBgLogin);
        // The background is loaded through ImageUtils in resized form instead of being set
        // straight from the resource.
        Drawable drawable = ImageUtils.getResizedDrawale(getContext(), R.drawable.bg_login);
        ivBgLogin.setImageDrawable(drawable);

        etxtPolicyNumber = (EditText) view.findViewById(R.id.etxtPolicyNumber);
        etxtLastName = (EditText) view.findViewById(R.id.etxtLastName);
        etxtDOB = (EditText) view.findViewById(R.id.etxtDOBData);
        rgLoginType = (RadioGroup) view.findViewById(R.id.rgLoginType);

        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginBtnClicked();
            }
        });

        rgLoginType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Clearing first and resetting the hints means each switch starts from empty
                // fields with no red hints left from a failed attempt.
                clearAllView();
                setAllHintColorBlack();
                if (i == R.id.rbPlicyHolder) {
                    etxtPolicyNumber.setHint(getString(R.string.text_policy_number));
                    etxtDOB.setHint(getString(R.string.login_birth_year));
                    // Policy-holder mode takes a typed year: numeric keyboard, at most 4
                    // characters, and the calendar listeners from agent mode removed so tapping
                    // the field allows typing again.
                    etxtDOB.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etxtDOB.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    etxtDOB.setOnClickListener(null);
                    etxtDOB.setOnFocusChangeListener(null);
                } else if (i == R.id.rbAgent) {
                    etxtPolicyNumber.setHint(getString(R.string.text_agent_code));
                    etxtDOB.setHint(getString(R.string.text_date_of_birth));
                    // Agent mode allows up to 12 characters so that the formatted date from the
                    // picker fits; the date is meant to come from the calendar, not the keyboard.
                    etxtDOB.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

                    etxtDOB.setOnFocusChangeListener(txtBirthDateAgentFocus);
                    // If the field already has focus, the new focus listener will not fire, so the
                    // calendar is opened at once.
                    if(etxtDOB.hasFocus())displayCalendar();
                    // The click listener covers taps on a field that is already focused, which
                    // produce no focus change.
                    etxtDOB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           displayCalendar();
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the date picker whenever the date field gains focus in agent mode; attached and
     * removed by the radio-group listener.
     */
    private View.OnFocusChangeListener txtBirthDateAgentFocus  = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus)
                displayCalendar();
        }
    };

    private void displayCalendar() {

        // The keyboard is hidden so it does not cover the picker dialog.
        Utility.hideKeyboard(getActivity());

        DatePickerFragment datePicker = new DatePickerFragment();

        Bundle args = new Bundle();
        // The current time is passed as the maximum, so no future birth date can be picked.
        args.putLong("max_date", Calendar.getInstance().getTimeInMillis());

        // When the field already holds a date, it is parsed back so the picker opens on that day
        // instead of its default.
        if (!etxtDOB.getText().toString().isEmpty()) {
            Date date = DateUtility.getFormattedDateAgentHolder(etxtDOB.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            args.putInt("year", calendar.get(Calendar.YEAR));
            args.putInt("month", calendar.get(Calendar.MONTH));
            args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        }

        datePicker.setArguments(args);

        datePicker.setCallback(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // DatePickerFragment.getDate formats the picked values into the text that
                // DateUtility.getFormattedDateAgentHolder parses above, so the two must keep one
                // format; monthOfYear follows DatePickerDialog's zero-based months.
                String date = DatePickerFragment.getDate(year, monthOfYear,
                        dayOfMonth);
                etxtDOB.setText(date);

            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment and not
        // to the activity.
        datePicker.show(getChildFragmentManager(), DatePickerFragment.class.getSimpleName());
    }


    @Override
    public void initiatePresenter() {
        // The presenter gets two interactors, one for policy-holder login and one for agent login,
        // and each gets its own CommonInteracterImpl for fetching a token; only the policy-holder
        // interactor also gets an ApiRequest built from the application context.
        loginFormPresenter = new LoginFormPresenterImpl(this,
                new PolicyHolderDetailInteracterImpl(ApiRequestLogin.getInstance(getContext()),
                        ApiRequest.getInstance(getContext().getApplicationContext()),
                        new CommonInteracterImpl(ApiRequestLogin.getInstance(getContext()))),
                new AgentInteracterImpl(ApiRequestLogin.getInstance(getContext()),
                        new CommonInteracterImpl(ApiRequestLogin.getInstance(getContext()))));
    }

    @Override
    public void showDataLayoutView() {
        super.showDataLayoutView();
    }

    @Override
    public void showSnackbar(String message) {
        super.showSnackbar(message);
    }

    @Override
    public void showLoadingDialog() {
        // Posted to the UI thread because the presenter may call this from a background callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utility.showLoadingDialog(getChildFragmentManager(), "Logging in");
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        // The isAdded check skips hiding when a slow response arrives after the fragment has been
        // detached, when getActivity() would be null.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The presenter's onDestroy runs before the fragment is torn down, and the field is
        // cleared so no presenter outlives this fragment through it.
        loginFormPresenter.onDestroy();
        loginFormPresenter=null;
        super.onDestroy();
    }
}
