package com.mivivan.auth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;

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
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
    }

    public void onClick() {
    }
}
