/*
 * Shows a short message for an Error or Success outcome in one of two ways. One overload shows an
 * Alerter banner with a colour, an icon and a hide callback. The other shows a short Toast. Both
 * overloads return without showing anything when the activity is null.
 */
package com.mivivan.utility;

import android.app.Activity;
import android.widget.Toast;

import com.mivivan.R;
import com.tapadoo.alerter.Alerter;
import com.tapadoo.alerter.OnHideAlertListener;

public class DialogUtil {


    //Simple Message AlerterDialog
    public static void Alert(Activity activity, String message, DialogUtil.AlertType type, OnHideAlertListener onHideListener) {
        // A null activity shows nothing, as does a type other than Error or Success, including
        // null; onHideListener runs when the banner hides.
        if (activity == null)
            return;

        // Error uses a red background with the error-outline icon.
        if (type == DialogUtil.AlertType.Error) {
            Alerter.create(activity)
                    .setText(message)
                    .setIcon(R.drawable.ic_error_outline_white_24dp)
                    .setBackgroundColorRes(R.color.red_500)
                    .setOnHideListener(onHideListener)
                    .show();
        } else if (type == DialogUtil.AlertType.Success) {
            // Success uses the accepted colour and the done icon, and passes the same hide
            // listener.
            Alerter.create(activity)
                    .setText(message)
                    .setBackgroundColorRes(R.color.accepted)
                    .setIcon(R.drawable.ic_done_white_24dp)
                    .setOnHideListener(onHideListener)
                    .show();
        }
    }

    //Simple Message Toast
    public static void Alert(Activity activity, String message, DialogUtil.AlertType type) {
        // As with the banner overload, a null activity shows nothing.
        if (activity == null)
            return;

        if (type == DialogUtil.AlertType.Error) {
            // Both branches show the same Toast, so the type only decides whether a message
            // appears at all; null shows nothing.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else if (type == DialogUtil.AlertType.Success) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null type matches neither constant, so both Alert overloads show nothing for it.
     */
    public enum AlertType {
        Error,
        Success
    }
}
