/*
 * onCreate either forwards an existing session and finishes, or builds the form. The button runs
 * requestOtp, which checks both inputs and then posts the number and login type as an envelope
 * call. Only a reply whose status is "success" opens VerificationActivity with the same number and
 * type; every other outcome shows an error dialog.
 */
package com.mivivan.auth;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.mivivan.R;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

/**
 * The launcher: a stored session goes straight to its home screen; else the mobile number and the
 * login type ask the server for a one-time code, which VerificationActivity then takes.
 */
public class LoginActivity extends BaseActivity {

    private EditText mMobileET;
    private RadioGroup mLoginTypeRG;
    private ProgressBar mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionParam sessionParam = new SessionParam(this);
        // A non-empty session key counts as signed in; a teacher login type opens the teacher
        // home, and any other type opens the parent home.
        if (!TextUtils.isEmpty(sessionParam.session_key)) {
            startActivity(sessionParam.loginType == Config.LOGIN_TYPE_TEACHER ? TeacherDashboardActivity.getIntent(this)
                    : new Intent(this, ParentDashboardActivity.class));
            // finish takes the login screen off the back stack, and return skips setContentView,
            // so the form is never built.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        mMobileET = findViewById(R.id.mobile_et);
        mLoginTypeRG = findViewById(R.id.login_type_rg);
        mLoader = findViewById(R.id.progressBar);
        findViewById(R.id.send_otp_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOtp();
            }
        });
    }

    private void requestOtp() {
        // Trimmed, so a number made only of spaces counts as empty.
        final String mobile = mMobileET.getText().toString().trim();
        int checked = mLoginTypeRG.getCheckedRadioButtonId();
        if (TextUtils.isEmpty(mobile)) {
            DialogUtil.Alert(this, getString(R.string.mobile_require), DialogUtil.AlertType.Error);
            return;
        }
        // NO_ID means no radio button is checked.
        if (checked == View.NO_ID) {
            DialogUtil.Alert(this, getString(R.string.login_type_require), DialogUtil.AlertType.Error);
            return;
        }
        // Any checked button other than teacher_rb counts as parent.
        final int loginType = checked == R.id.teacher_rb ? Config.LOGIN_TYPE_TEACHER : Config.LOGIN_TYPE_PARENT;
        // A new request is made for every tap.
        final BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {
                // A successful HTTP reply is not enough; status reflects the envelope's "status"
                // field.
                if (baseRequest.status) {
                    startActivity(VerificationActivity.getIntent(mContext, mobile, loginType));
                } else {
                    // The message may be null when the reply carries none.
                    DialogUtil.Alert(LoginActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                }
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(LoginActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                DialogUtil.Alert(LoginActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }
        });
        // Request code 1 is not checked by the receiver; String.valueOf sends the login type as
        // its decimal text.
        baseRequest.callAPIPost(1, Functions.getInstance().getJsonObject("mobile", mobile,
                Config.LOGIN_TYPE, String.valueOf(loginType)), getAppString(R.string.api_send_otp));
    }
}
