/*
 * Shows one child's profile. onCreateView inflates the layout, binds the views and passes the
 * child held by Functions to showStudent, which writes each field into its view. The views must be
 * bound before showStudent runs, and the student passed in must not be null.
 */
package com.mivivan.parent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.models.StudentsModel;
import com.mivivan.utility.Functions;

/**
 * The current child's profile.
 */
public class ParentProfileFragment extends Fragment {

    @BindView(R.id.full_name_tv)
    TextView mFullNameTV;
    @BindView(R.id.class_tv)
    TextView mClassTV;
    @BindView(R.id.fathername_tv)
    TextView mFatherNameTV;
    @BindView(R.id.mother_tv)
    TextView mMotherNameTV;
    @BindView(R.id.mobile_tv)
    TextView mMobileTV;
    @BindView(R.id.address_tv)
    TextView mAddressTV;
    @BindView(R.id.email_tv)
    TextView mEmailTV;
    @BindView(R.id.gender_tv)
    TextView mGenderTV;
    @BindView(R.id.scholar_tv)
    TextView mScholarTV;
    @BindView(R.id.bus_tv)
    TextView mBusTV;
    @BindView(R.id.dob_tv)
    TextView mDOBTV;
    @BindView(R.id.guardian_tv)
    TextView mGuardianTV;
    @BindView(R.id.mobile_mother_tv)
    TextView mMobileMotherTV;
    @BindView(R.id.transport_opt)
    RadioButton mTransportRB;
    @BindView(R.id.mess_opt)
    RadioButton mMessRB;
    @BindView(R.id.student_iv)
    ImageView mProfileIV;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_profile, container, false);
        ButterKnife.bind(this, view);
        // Reads the child held by Functions each time the view is created, so a recreated fragment
        // shows whichever child Functions holds at that moment.
        showStudent(Functions.getInstance().getmStudent());
        return view;
    }

    /**
     * Fills the bound views; StudentActivity binds them in its own layout and calls this too.
     */
    public void showStudent(StudentsModel student) {
        // The name and the class are each built from two fields joined with a single space.
        mFullNameTV.setText(student.getMname() + " " + student.getSname());
        mClassTV.setText(student.getClassname() + " " + student.getSection());
        mScholarTV.setText(student.getScholarno());
        // Dates arrive as yyyy-MM-dd and are shown as dd/MM/yyyy, so 2012-04-09 shows as
        // 09/04/2012.
        mDOBTV.setText(Functions.getInstance().formatDate(student.getDob(), "yyyy-MM-dd", "dd/MM/yyyy"));
        mGenderTV.setText(student.getGender());
        mFatherNameTV.setText(student.getFathername());
        mMobileTV.setText(student.getMobile());
        mMotherNameTV.setText(student.getMothername());
        mMobileMotherTV.setText(student.getMobile_mother());
        mGuardianTV.setText(student.getGuardian());
        mEmailTV.setText(student.getEmail());
        mAddressTV.setText(student.getAddress());
        // A bus number of 7 with shift A shows as "7 (A)". With no bus number the line is blank,
        // and the shift is not shown.
        mBusTV.setText(TextUtils.isEmpty(student.getBusno()) ? "" : student.getBusno() + " (" + student.getBus_shift() + ")");
        // Only the value 1 checks a service's button; 0 or any other value leaves it unchecked.
        mTransportRB.setChecked(student.getTransport() == 1);
        mMessRB.setChecked(student.getMess() == 1);
        // With no image URL the image view is left as it was, so a photo shown earlier stays in
        // place.
        if (!TextUtils.isEmpty(student.getImage())) {
            Functions.getInstance().displayImagePlainNoCache(mProfileIV.getContext(), student.getImage(), false, mProfileIV);
        }
    }
}
