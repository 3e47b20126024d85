/*
 * Connects VerificationActivity's verify button, six OTP fields and loader to views found in a
 * view tree. It routes button clicks to target.onClick through a debouncing listener, and unbind
 * nulls those fields again. Binding happens once in the constructor. unbind may run only once, and
 * a second call throws.
 */
package com.mivivan.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivivan.R;

public class VerificationActivity_ViewBinding implements Unbinder {
    private VerificationActivity target;

    private View verifyBtnView;

    public VerificationActivity_ViewBinding(VerificationActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.verify_btn, "field 'verifyBtn' and method 'onClick'");
        target.verifyBtn = Utils.castView(view, R.id.verify_btn, "field 'verifyBtn'", Button.class);
        // Kept so that unbind can detach the click listener from this same view.
        verifyBtnView = view;
        // The debouncing listener ignores further clicks that follow too quickly, so a quick
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.otp1 = Utils.findRequiredViewAsType(source, R.id.otp_1, "field 'otp1'", EditText.class);
        target.otp2 = Utils.findRequiredViewAsType(source, R.id.otp_2, "field 'otp2'", EditText.class);
        target.otp3 = Utils.findRequiredViewAsType(source, R.id.otp_3, "field 'otp3'", EditText.class);
        target.otp4 = Utils.findRequiredViewAsType(source, R.id.otp_4, "field 'otp4'", EditText.class);
        target.otp5 = Utils.findRequiredViewAsType(source, R.id.otp_5, "field 'otp5'", EditText.class);
        target.otp6 = Utils.findRequiredViewAsType(source, R.id.otp_6, "field 'otp6'", EditText.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        VerificationActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verifyBtn = null;
        target.otp1 = null;
        target.otp2 = null;
        target.otp3 = null;
        target.otp4 = null;
        target.otp5 = null;
        target.otp6 = null;
        target.mLoader = null;

        // Removing the listener drops the view's last reference to the target through the
        // anonymous listener.
        verifyBtnView.setOnClickListener(null);
        verifyBtnView = null;
    }
}
