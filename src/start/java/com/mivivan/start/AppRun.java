package com.mivivan.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.AppTestBase;
import com.mivivan.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as a user starts it: the launcher through its launcher intent (AppTestBase runs the stub
 * and points Config.BASE_URL at it), each screen's texts printed; with start.mobile and start.type
 * it signs in with the code the stub printed and shows the home screen.
 */
public class AppRun extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        print(screen);
        String mobile = System.getProperty("start.mobile");
        if (mobile == null) {
            System.out.println("(to sign in: <mobile> <teacher|parent>)");
            return;
        }
        String type = System.getProperty("start.type");
        ((EditText) screen.findViewById(R.id.mobile_et)).setText(mobile);
        screen.findViewById("teacher".equals(type) ? R.id.teacher_rb : R.id.parent_rb).performClick();
        System.out.println("> typed " + mobile + ", chose " + type + ", tapped Get code");
        screen.findViewById(R.id.send_otp_btn).performClick();
        screen = next(screen);
        if (screen == null) {
            return;
        }
        print(screen);
        String code = stub.lastCode(mobile);
        int[] boxes = {R.id.otp_1, R.id.otp_2, R.id.otp_3, R.id.otp_4, R.id.otp_5, R.id.otp_6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        System.out.println("> typed the code " + code + ", tapped Verify");
        screen.findViewById(R.id.verify_btn).performClick();
        final Activity home = next(screen);
        if (home == null) {
            return;
        }
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.menu_rv)).getAdapter() != null
                || ShadowToast.getLatestToast() != null);
        print(home);
        printToast();
    }

    /** The screen the last one started, or null (and the message shown) when it showed a message. */
    private Activity next(Activity screen) throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return printToast() ? null : open(shadowOf(screen).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    private static boolean printToast() {
        if (ShadowToast.getLatestToast() == null) {
            return false;
        }
        System.out.println("! " + ShadowToast.getTextOfLatestToast());
        return true;
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        for (String line : texts(activity.getWindow().getDecorView())) {
            System.out.println(line);
        }
    }

    /** The visible texts of a view, one line each; a horizontal row on one line. */
    private static List<String> texts(View view) {
        List<String> lines = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return lines;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                lines.add("  * " + String.join("  ", texts(holder.itemView)));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                lines.addAll(texts(group.getChildAt(i)));
            }
            if (group instanceof LinearLayout && ((LinearLayout) group).getOrientation() == LinearLayout.HORIZONTAL
                    && lines.size() > 1) {
                String row = String.join("  ", lines);
                lines.clear();
                lines.add(row);
            }
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            lines.add(edit.length() > 0 ? "[" + edit.getText() + "]"
                    : "[" + (edit.getHint() == null ? "_" : "_ " + edit.getHint()) + "]");
        } else if (view instanceof CompoundButton) {
            lines.add((((CompoundButton) view).isChecked() ? "(x) " : "( ) ") + ((CompoundButton) view).getText());
        } else if (view instanceof Button) {
            lines.add("[ " + ((Button) view).getText() + " ]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        return lines;
    }
}
