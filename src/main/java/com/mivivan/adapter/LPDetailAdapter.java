/*
 * Lists the lesson plan details of one chapter: topic, expected end date, copy date, comment and
 * completion. For a teacher, the date fields open a DatePickerDialog, and the holder's
 * dateSetListener writes the picked date into the item and refreshes the row. Submit and Complete
 * pass an item to the listener with ACTION_UPDATE or ACTION_COMPLETE. For anyone else, the row is
 * read-only and shows Ongoing or Completed on, with a red, green or off-white background. Items
 * are changed in place, with dates stored as yyyy-MM-dd and shown as dd/MM/yyyy.
 */
package com.mivivan.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.LessonPlanDetail;
import com.mivivan.school.LessonPlanActivity;
import com.mivivan.utility.Functions;
import com.mivivan.utility.UtilityFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LPDetailAdapter extends RecyclerView.Adapter<LPDetailAdapter.ViewHolder> {

    /**
     * The holders change these items in place (comments, dates, changed flags), so the caller's
     * list sees every edit.
     */
    private ArrayList<LessonPlanDetail> mList;
    private Context mContext;
    private boolean isTeacher;
    private OnItemClickCustom mListener;
    /**
     * Cutoff for editing the expected end date, parsed by UtilityFunctions.getTimeInMillis. The
     * date can be edited only while this time is still in the future.
     */
    private String eedEndDate;

    /**
     * @param listener  / to handle UI clicks of Teacher (Duration dates of parent are not clickable)
     * @param list           lesson details info list
     */
    public LPDetailAdapter(Context mContext, boolean isTeacher, String eedEndDate, OnItemClickCustom listener, ArrayList<LessonPlanDetail> list) {
        this.mContext = mContext;
        this.isTeacher = isTeacher;
        this.eedEndDate = eedEndDate;
        this.mListener = listener;
        mList = list;
    }

    /**
     * This does not notify the adapter. LPItemAdapter passes a new cutoff by building fresh detail
     * adapters when it rebinds.
     */
    public void setEedEndDate(String eedEndDate) {
        this.eedEndDate = eedEndDate;
    }

    @Override
    public LPDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lesson_detail_list, viewGroup, false);
        return new LPDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every row shares the one listener given to the adapter.
        holder.onBind(getItem(position), position, mListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    LessonPlanDetail getItem(int position) {
        return mList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lpDetailLayout)
        public RelativeLayout lpDetailLayout;
        @BindView(R.id.topicNameTV)
        public AppCompatTextView topicNameTV;
        @BindView(R.id.eedTV)
        public AppCompatEditText eedTV;         //Expected End Date
        @BindView(R.id.copyTV)
        public AppCompatEditText copyTV;        //Copy date
        @BindView(R.id.commentTV)
        public AppCompatEditText commentTV;     //Comments
        @BindView(R.id.submitBtn)
        public AppCompatButton submitBtn;
        @BindView(R.id.completeBtn)
        public AppCompatButton completeBtn;
        @BindView(R.id.completedTV)
        public AppCompatTextView completedTV;

        /**
         * Shared by showCalendar, dateSetListener and the Complete handler of this holder. It
         * holds the last seeded or picked date.
         */
        private Calendar dateCalendar = Calendar.getInstance();

        /**
         * -1 means no date pick is pending. showCalendar sets it and dateSetListener resets it
         * after refreshing the row.
         */
        private int selectedPosition = -1;
        private int selectedAction; //ACTION_EED or ACTION_CD
        /**
         * The expected end date field's own background, given back when a recycled row makes it
         * editable again.
         */
        private final Drawable eedBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            eedBackground = eedTV.getBackground();
        }

        public void onBind(LessonPlanDetail item, int position, OnItemClickCustom listener) {
            topicNameTV.setText(item.getTopic_name());

            // If any call in this block throws, the rest of the block is skipped. For example, a
            // date that fails to format leaves the copy date and comment from the view's earlier
            // bind.
            try {
                if (TextUtils.isEmpty(item.getExpected_end_dt())) {
                    eedTV.setText("");
                } else {
                    String date = Functions.getInstance().formatDate(item.getExpected_end_dt(), "yyyy-MM-dd", "dd/MM/yyyy");
                    eedTV.setText(date);
                }

                if (TextUtils.isEmpty(item.getCopy_dt())) {
                    copyTV.setText("");
                } else {
                    String date = Functions.getInstance().formatDate(item.getCopy_dt(), "yyyy-MM-dd", "dd/MM/yyyy");
                    copyTV.setText(date);
                }

                commentTV.setText(item.getComments());
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Each bind sets up every teacher-only listener again, so the closures always hold
            // this bind's item and position.
            if (isTeacher) {
                //Date selector for Expected_end_date field
                if (!TextUtils.isEmpty(eedEndDate)) {
                    long eedTime = UtilityFunctions.getTimeInMillis(eedEndDate);
                    // Both conditions must hold: the cutoff is still ahead and the detail has no
                    // actual end date yet.
                    if (eedTime > System.currentTimeMillis() && TextUtils.isEmpty(item.getActual_end_dt())) {
                        eedTV.setEnabled(true);
                        eedTV.setBackground(eedBackground);
                        eedTV.setTag(item);
                        eedTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LessonPlanDetail item = (LessonPlanDetail) view.getTag();
                                showCalendar(item.getExpected_end_dt(), LessonPlanActivity.ACTION_EED, position);
                            }
                        });
                    } else {
                        // Disabling the field and removing its background makes it look like plain
                        // text. The constructor kept the original background so that the enabled
                        // branch can restore it.
                        eedTV.setEnabled(false);
                        eedTV.setBackground(null);
                    }
                }


                // For a teacher the copy date can always be picked, whatever the cutoff or
                // completion state.
                copyTV.setTag(item);
                copyTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LessonPlanDetail item = (LessonPlanDetail) view.getTag();
                        showCalendar(item.getCopy_dt(), LessonPlanActivity.ACTION_CD, position);
                    }
                });

                submitBtn.setTag(item);
                submitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LessonPlanDetail item = (LessonPlanDetail) view.getTag();

                        // Only a trimmed comment that differs from the stored one marks the item
                        // changed and refreshes the row. The listener is called in either case.
                        if (!item.getComments().equals(commentTV.getText().toString().trim())) {
                            item.setComments(commentTV.getText().toString().trim());
                            item.setCommentsChanged(true);
                            notifyItemChanged(position);
                        }

                        // Submit always reports position -1. Complete reports the real position.
                        listener.onClick(LessonPlanActivity.ACTION_UPDATE, -1, item);
                    }
                });

                // An empty actual end date means the detail is not complete, so the Complete
                // button is shown in place of the completed text.
                if (TextUtils.isEmpty(item.getActual_end_dt())) {
                    completedTV.setVisibility(View.GONE);

                    completeBtn.setVisibility(View.VISIBLE);
                    completeBtn.setTag(item);
                    completeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Built from the tagged item. The actual end date is set on this
                            // object, not on the item in the list.
                            LessonPlanDetail detail = new LessonPlanDetail((LessonPlanDetail) view.getTag());

                            //Check item's Expected end date is null or not
                            if (TextUtils.isEmpty(item.getExpected_end_dt())) {
                                // With no expected end date, a toast is shown and the listener is
                                // never called.
                                Toast.makeText(mContext, "Error:  Expected end-date is missing", Toast.LENGTH_SHORT).show();
                            } else {
                                //Before clicking "Complete", if user enters Comment. Maintain it.
                                LessonPlanDetail tag = (LessonPlanDetail) view.getTag();
                                // The copy above was built before this check, so it would not get
                                // the new comment unless it is set on it separately, as it is
                                // below.
                                if (!tag.getComments().equals(commentTV.getText().toString().trim())) {
                                    tag.setComments(commentTV.getText().toString().trim());
                                    tag.setCommentsChanged(true);
                                    notifyItemChanged(position);

                                    //The copy that is sent carries the comment as well
                                    detail.setComments(commentTV.getText().toString().trim());
                                    detail.setCommentsChanged(true);
                                }

                                // Completion is stamped with today's date in the yyyy-MM-dd format
                                // used for every stored date.
                                dateCalendar.setTimeInMillis(System.currentTimeMillis());
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String currentDate = sdf.format(dateCalendar.getTime());
                                detail.setActual_end_dt(currentDate);

                                listener.onClick(LessonPlanActivity.ACTION_COMPLETE, position, detail);
                            }
                        }
                    });
                } else {
                    completeBtn.setVisibility(View.GONE);

                    completedTV.setVisibility(View.VISIBLE);
                    String date = Functions.getInstance().formatDate(item.getActual_end_dt(), "yyyy-MM-dd", "dd/MM/yyyy");
                    SpannableString msg = new SpannableString("Completed on " + date);
                    // 13 is the length of "Completed on ", so only the date part is bold.
                    msg.setSpan(new StyleSpan(Typeface.BOLD), 13, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    completedTV.setText(msg);
                }
            } else {
                // Empty values are shown as "-" for a non-teacher, and each field is made
                // read-only.
                if (TextUtils.isEmpty(item.getExpected_end_dt())) {
                    eedTV.setText("-");
                }
                eedTV.setEnabled(false);
                eedTV.setBackground(null);

                if (TextUtils.isEmpty(item.getCopy_dt())) {
                    copyTV.setText("-");
                }
                copyTV.setEnabled(false);
                copyTV.setBackground(null);

                if (TextUtils.isEmpty(item.getComments())) {
                    commentTV.setText("-");
                }
                commentTV.setEnabled(false);
                commentTV.setBackground(null);

                submitBtn.setVisibility(View.GONE);

                //Hide Complete button
                completeBtn.setVisibility(View.GONE);

                //View as Completed on Date OR Ongoing. at same location
                completedTV.setVisibility(View.VISIBLE);
                completedTV.setGravity(Gravity.START);

                // Not completed: with no expected date the text is blank and the background
                // off-white. With an expected date already past, the background is red. Otherwise
                // it is off-white too.
                if (TextUtils.isEmpty(item.getActual_end_dt())) {
                    SpannableString msg = new SpannableString("Ongoing");
                    msg.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    completedTV.setText(msg);

                    if (TextUtils.isEmpty(item.getExpected_end_dt())) {
                        completedTV.setText("");
                        lpDetailLayout.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_off_white));
                    } else {
                        // The expected date is compared with the current time, so a row turns red
                        // once that date has passed.
                        if (UtilityFunctions.getTimeInMillis(item.getExpected_end_dt()) < System.currentTimeMillis()) {
                            lpDetailLayout.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_red));
                        } else {
                            lpDetailLayout.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_off_white));
                        }
                    }
                } else {
                    String date = Functions.getInstance().formatDate(item.getActual_end_dt(), "yyyy-MM-dd", "dd/MM/yyyy");
                    SpannableString msg = new SpannableString("Completed on " + date);
                    msg.setSpan(new StyleSpan(Typeface.BOLD), 13, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    completedTV.setText(msg);

                    String actualEndDate = item.getActual_end_dt();
                    String expectedEndDate = item.getExpected_end_dt();

                    // A completed detail is green when it finished on or before its expected date
                    // (equal counts as on time). It is red when it finished later or had no
                    // expected date.
                    if (TextUtils.isEmpty(expectedEndDate)) {
                        lpDetailLayout.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_red));
                    } else if (UtilityFunctions.getTimeInMillis(actualEndDate) <= UtilityFunctions.getTimeInMillis(expectedEndDate)) {
                        lpDetailLayout.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_green));
                    } else {
                        lpDetailLayout.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_red));
                    }
                }
            }
        }

        protected void clear() {    }

        /**
         * Stores the action and position for dateSetListener. It then seeds the dialog from the
         * existing yyyy-MM-dd date, or from now when there is none.
         */
        private void showCalendar(String addedDate, int action, int position) {
            selectedAction = action;
            selectedPosition = position;

            if (!TextUtils.isEmpty(addedDate)) {
                String[] date = addedDate.split("-");
                //Year - Month - Day
                dateCalendar.set(Calendar.YEAR, Integer.parseInt(date[0]));
                // Calendar months start at 0, so a stored month of 03 becomes 2.
                dateCalendar.set(Calendar.MONTH, (Integer.parseInt(date[1]) - 1));
                dateCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
            } else {
                dateCalendar.setTimeInMillis(System.currentTimeMillis());
            }
            // The dialog's result goes to dateSetListener, which writes it to the item tagged on
            // submitBtn.
            DatePickerDialog dialog = new DatePickerDialog(mContext, dateSetListener,
                    dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }

        //To select Duration date
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            // The result goes to the item tagged on submitBtn, which onBind sets to the same item
            // as the date fields. ACTION_EED sets the expected end date, ACTION_CD the copy date,
            // and each sets its changed flag.
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker gives the month already zero-based, so it is stored without
                // adjustment.
                dateCalendar.set(Calendar.YEAR, year);
                dateCalendar.set(Calendar.MONTH, monthOfYear);
                dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                LessonPlanDetail item = (LessonPlanDetail) submitBtn.getTag();

                if (selectedAction == LessonPlanActivity.ACTION_EED) {
                    item.setExpected_end_dt(sdf.format(dateCalendar.getTime()));
                    item.setEEDChanged(true);

                } else if (selectedAction == LessonPlanActivity.ACTION_CD) {
                    item.setCopy_dt(sdf.format(dateCalendar.getTime()));
                    item.setCDChanged(true);
                }

                // The row is refreshed so the new date shows. Resetting to -1 means a later
                // callback without a new showCalendar does not refresh again.
                if (selectedPosition >= 0) {
                    notifyItemChanged(selectedPosition);
                    selectedPosition = -1;
                }
            }
        };
    }

}
