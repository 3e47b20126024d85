// Stand-in for the outside Alerter library (not served by any registry here), written for this
// project with only the calls the app makes: a banner added over the activity's content (the
// window's decor view) that removes itself after DURATION ms and then calls the hide listener.
package com.tapadoo.alerter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alerter {
    private static final long DURATION = 3000;
    private static final String TAG = "Alerter";

    private final Activity activity;
    private final LinearLayout banner;
    private final ImageView icon;
    private final TextView text;
    private OnHideAlertListener onHideListener;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new LinearLayout(activity);
        banner.setTag(TAG);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(activity);
        text = new TextView(activity);
        banner.addView(icon);
        banner.addView(text);
    }

    /** Like the library, a new alert takes the place of one still showing (without its onHide). */
    public static Alerter create(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (TAG.equals(decor.getChildAt(i).getTag())) {
                decor.removeViewAt(i);
            }
        }
        return new Alerter(activity);
    }

    public Alerter setText(CharSequence message) {
        text.setText(message);
        return this;
    }

    public Alerter setIcon(int iconId) {
        icon.setImageResource(iconId);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        banner.setBackgroundColor(activity.getResources().getColor(colorResId, activity.getTheme()));
        return this;
    }

    public Alerter setOnHideListener(OnHideAlertListener listener) {
        onHideListener = listener;
        return this;
    }

    public void show() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // An alert already replaced by a newer one is gone and does not report hiding.
                if (banner.getParent() != decor) {
                    return;
                }
                decor.removeView(banner);
                if (onHideListener != null) {
                    onHideListener.onHide();
                }
            }
        }, DURATION);
    }
}
