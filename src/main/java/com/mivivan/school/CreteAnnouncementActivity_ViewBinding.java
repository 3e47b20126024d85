/*
 * Connects the announcement screen's fields to views in its layout and routes taps on the submit
 * button and the recipient label to the activity's onClick. The constructor looks up each view by
 * id and fails if one is missing or of the wrong class. unbind clears the fields and both click
 * listeners and can be called only once.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivivan.R;

public class CreteAnnouncementActivity_ViewBinding implements Unbinder
{
    private CreteAnnouncementActivity target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View view7f120088;

    private View view7f12007a;

    public CreteAnnouncementActivity_ViewBinding(CreteAnnouncementActivity target) {
        // Without a given root, views are searched from the window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CreteAnnouncementActivity_ViewBinding(final CreteAnnouncementActivity target, View source)
    {
        this.target = target;

        View view;
        target.mMessageET = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'mMessageET'", EditText.class);
        target.mTitleET = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleET'", EditText.class);
        target.mAttachmentRG = Utils.findRequiredViewAsType(source, R.id.attachmentRG, "field 'mAttachmentRG'", RadioGroup.class);
        target.mImageRL =Utils.findRequiredViewAsType(source, R.id.image_container_rl, "field 'mImageRL'", RelativeLayout.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        view7f120088 = view;
        // DebouncingOnClickListener ignores a second tap that comes right after the first, which
        // limits double submits.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.student_tv, "field 'mStudentTV' and method 'onClick'");
        target.mStudentTV = Utils.castView(view, R.id.student_tv, "field 'mStudentTV'", TextView.class);
        view7f12007a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.mHomeWorkImageGV = Utils.findRequiredViewAsType(source, R.id.image_gv, "field 'mHomeWorkImageGV'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        CreteAnnouncementActivity target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageET = null;
        target.mTitleET = null;
        target.mAttachmentRG = null;
        target.mImageRL=null;
        target.mLoader = null;
        target.mSubmitBtn = null;
        target.mStudentTV = null;
        target.mHomeWorkImageGV = null;

        view7f120088.setOnClickListener(null);
        view7f120088 = null;
        view7f12007a.setOnClickListener(null);
        view7f12007a = null;
    }
}
