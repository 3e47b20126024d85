/*
 * Verifies a sign-in code: the user types six characters into separate boxes, onClick joins them
 * and posts them with the mobile number and login type that getIntent put into the starting
 * intent. A successful reply stores the session, and the matching dashboard then replaces the
 * whole task. Any failure is shown as an error alert and leaves the screen open for another try.
 */
package com.mivivan.auth;

import RetroFit.ApiClient;
import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import org.json.JSONObject;

/**
 * Takes the six-digit one-time code sent to the mobile number being signed in.
 */
public class VerificationActivity extends BaseActivity {

    @BindView(R.id.verify_btn)
    Button verifyBtn;
    @BindView(R.id.otp_1)
    EditText otp1;
    @BindView(R.id.otp_2)
    EditText otp2;
    @BindView(R.id.otp_3)
    EditText otp3;
    @BindView(R.id.otp_4)
    EditText otp4;
    @BindView(R.id.otp_5)
    EditText otp5;
    @BindView(R.id.otp_6)
    EditText otp6;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // mContext is set before any request can start, because the success callback uses it to
        // store the session and build the dashboard intent.
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
    }

    public void onClick() {
        String otp = "";
        // Each box is trimmed and appended in order, so only the combined length counts: boxes
        // holding "12", "", "3", "4", "5", "6" still give a six-character code.
        for (EditText box : new EditText[]{otp1, otp2, otp3, otp4, otp5, otp6}) {
            otp += box.getText().toString().trim();
        }
        if (otp.length() != 6) {
            DialogUtil.Alert(this, getString(R.string.otp_require), DialogUtil.AlertType.Error);
            return;
        }
        // Defaults to 0 when the extra is absent; any value other than Config.LOGIN_TYPE_TEACHER
        // leads to the parent dashboard below.
        final int loginType = getIntent().getIntExtra(Config.LOGIN_TYPE, 0);
        final BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {
                // A reply can arrive as a success yet carry a false status; its message is shown
                // and nothing is stored.
                if (!baseRequest.status) {
                    DialogUtil.Alert(VerificationActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    return;
                }
                JSONObject data = (JSONObject) response_obj;
                SessionParam.store(mContext, data.optString("session_key"), data.optString("user_type"),
                        data.optString("user_guid"), loginType);
                ApiClient.clearClient();
                // Chosen by the same login type that was sent with the code and stored in the
                // session.
                Intent intent = loginType == Config.LOGIN_TYPE_TEACHER ? TeacherDashboardActivity.getIntent(mContext)
                        : new Intent(mContext, ParentDashboardActivity.class);
                // Clearing the task means Back from the dashboard cannot return to this screen or
                // to the screens before it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(VerificationActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                DialogUtil.Alert(VerificationActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }
        });
        // Request code 1; the login type travels as text under the same key that the intent extra
        // uses.
        baseRequest.callAPIPost(1, Functions.getInstance().getJsonObject("mobile", getIntent().getStringExtra("mobile"),
                "otp", otp, Config.LOGIN_TYPE, String.valueOf(loginType)), getAppString(R.string.api_verify_otp));
    }

    /**
     * Sets the "mobile" and Config.LOGIN_TYPE extras that onClick reads.
     */
    public static Intent getIntent(Context context, String mobile, int loginType) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra(Config.LOGIN_TYPE, loginType);
        return intent;
    }
}
