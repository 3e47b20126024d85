/*
 * Shows the profile of the teacher held by Functions, read once when the view is created and
 * written straight into the bound views.
 */
package com.mivivan.parent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.models.TeachersModel;
import com.mivivan.utility.Functions;

/**
 * The signed-in teacher's profile.
 */
public class TeacherProfileFragment extends Fragment {

    @BindView(R.id.full_name_tv)
    TextView mFullNameTV;
    @BindView(R.id.class_tv)
    TextView mClassTV;
    @BindView(R.id.mobile_tv)
    TextView mMobileTV;
    @BindView(R.id.address_tv)
    TextView mAddressTV;
    @BindView(R.id.email_tv)
    TextView mEmailTV;
    @BindView(R.id.gender_tv)
    TextView mGenderTV;
    @BindView(R.id.student_iv)
    ImageView mProfileIV;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_profile, container, false);
        ButterKnife.bind(this, view);
        // Read once here; later changes to the teacher held by Functions do not reach these views
        // until the view is created again.
        TeachersModel teacher = Functions.getInstance().getTeacher();
        mFullNameTV.setText(teacher.getName());
        // Trimmed, so a teacher whose class section is empty shows only the class name with no
        // trailing space, and one with neither shows an empty line.
        mClassTV.setText((teacher.getClass_name() + " " + teacher.getClass_section()).trim());
        mMobileTV.setText(teacher.getMobile());
        mEmailTV.setText(teacher.getEmail());
        mGenderTV.setText(teacher.getGender());
        mAddressTV.setText(teacher.getAddress());
        // The photo is loaded only when an image URL is present; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(teacher.getImage())) {
            Functions.getInstance().displayImagePlainNoCache(getContext(), teacher.getImage(), false, mProfileIV);
        }
        return view;
    }
}
