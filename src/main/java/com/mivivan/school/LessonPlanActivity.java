/*
 * Shows lesson plans and their detail items, grouped by lesson name, and lets the user edit or
 * complete those items. Teachers get their plan list at start, and picking a plan in the spinner
 * loads its details. Admins first load the teacher and class spinners, press Go to load plans for
 * the chosen teacher and/or class, then press Fetch to load the details of a plan, with an
 * optional "Running behind" filter. Details are grouped into mList, which is the same list
 * instance the LPItemAdapter renders. Row actions come back through the adapter callback, are kept
 * in selectedAction, and are sent as a PATCH by updateLessonDetails.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.LPItemAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.interfaces.OnItemClickInAdapter;
import com.mivivan.models.LessonExpandableDataModel;
import com.mivivan.models.LessonPlan;
import com.mivivan.models.LessonPlanDetail;
import com.mivivan.models.TeachersClassModel;
import com.mivivan.models.TeachersModel;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Dialogs;
import com.mivivan.utility.Functions;
import com.mivivan.utility.UtilityFunctions;
import com.tapadoo.alerter.OnHideAlertListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The refresh listener drives pull-to-refresh of the details list; the item-selected listener is
 * only registered on the plan spinner, and only for teachers.
 */
public class LessonPlanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView
        .OnItemSelectedListener {
    /**
     * Action codes that LPItemAdapter passes to the click callback; the callback here only acts on
     * ACTION_UPDATE and ACTION_COMPLETE, and codes 1 and 2 send no request.
     */
    public static final int ACTION_EED = 1;
    public static final int ACTION_CD = 2;
    public static final int ACTION_UPDATE = 3;
    public static final int ACTION_COMPLETE = 4;
    private SessionParam mSessionParam;
    private Toolbar toolbar;
    private ActionBar mActionBar;
    @BindView(R.id.lessonLayout)
    RelativeLayout mLessonPlan;

    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    @BindView(R.id.teacherDD)
    AppCompatSpinner mTeacherDD;

    @BindView(R.id.classDD)
    AppCompatSpinner mClassDD;

    private ArrayList<TeachersModel> mTeacherList;
    private ArrayAdapter<TeachersModel> teachersArrayAdapter;

    private ArrayList<TeachersClassModel> mClassList;
    private ArrayAdapter<TeachersClassModel> classesArrayAdapter;

    private ArrayList<LessonPlan> mLessonPlans;
    private ArrayAdapter<LessonPlan> lessonPlanArrayAdapter;

    @BindView(R.id.lesson_plan_dd)
    AppCompatSpinner mLessonPlanDD;

    @BindView(R.id.lessonPlanHeader)
    TextView mLessonPlanHeader;

    private ArrayList<String> mFilterList;
    private ArrayAdapter<String> filterArrayAdapter;

    @BindView(R.id.lpDetailRV)
    RecyclerView mLPDetailRV;
    private LPItemAdapter mLPItemAdapter;

    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.adminLayout)
    RelativeLayout mAdminLayout;

    @BindView(R.id.filterLayout)
    RelativeLayout mFilterLayout;

    /**
     * Set once in onCreate; it decides which panels show, which listeners are attached, which
     * query parameters are sent and whether new lesson groups start expanded.
     */
    private boolean isTeacher;

    @BindView(R.id.GoBtn)
    AppCompatButton mGoBtn;

    @BindView(R.id.filterDD)
    AppCompatSpinner mFilterDD;

    @BindView(R.id.fetchBtn)
    AppCompatButton mFetchBtn;

    @BindView(R.id.hideBtn)
    AppCompatButton mHideBtn;

    @BindView(R.id.showBtn)
    AppCompatButton mShowBtn;

    /**
     * Passed to LPItemAdapter as its data, so it is always cleared and refilled in place and never
     * reassigned.
     */
    private List<LessonExpandableDataModel> mList;
    /**
     * Snapshot of the previous groups, taken only while a details response is processed so
     * getOldExpandedState can carry each lesson's expanded state over; it is null at all other
     * times.
     */
    private List<LessonExpandableDataModel> mOldList;
    /**
     * Null until a plan is picked; onRefresh checks it, and requestLessonDetails reads its id
     * without checking.
     */
    private LessonPlan selectedLP;
    private String selectedLPEedCutOff;
    /**
     * Holds the action from the last adapter click; updateLessonDetails reads it to decide whether
     * to stamp a completion date, and it is reset to -1 after a success alert hides or on failure.
     */
    private int selectedAction;
    /**
     * Reused to stamp today's date on completion.
     */
    private Calendar dateCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_plan);
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        // userType must be non-null here; any value other than exactly "teacher" (case-sensitive)
        // takes the admin path.
        isTeacher = mSessionParam.userType.equals("teacher");
        // Views must be bound before initRecycleView and the requests below touch them.
        ButterKnife.bind(this);
        initToolBar();
        // Runs before any request because the request callbacks fill the lists and adapters
        // created here.
        initRecycleView();
        // Teachers skip the teacher and class pickers and load plans at once; admins must pick a
        // teacher or class and press Go.
        if (isTeacher) {
            mAdminLayout.setVisibility(View.GONE);
            mFilterLayout.setVisibility(View.GONE);
            requestLessonPlan();
        } else {
            mAdminLayout.setVisibility(View.VISIBLE);
            // The two requests are independent, and each one fills only its own spinner.
            requestTeacherList();
            requestClassList();
        }
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("Lesson Plan");
    }

    private void initRecycleView() {
        if (!isTeacher) {
            mTeacherList = new ArrayList<>();
            // A placeholder at position 0 with an empty id, so any position above 0 means a real
            // choice; Go and requestLessonPlan both test for this.
            mTeacherList.add(new TeachersModel(getResources().getString(R.string.select_teacher), ""));
            teachersArrayAdapter = new ArrayAdapter<TeachersModel>(this, android.R.layout.simple_spinner_item, mTeacherList);
            teachersArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mTeacherDD.setAdapter(teachersArrayAdapter);

            mClassList = new ArrayList<>();
            mClassList.add(new TeachersClassModel(getResources().getString(R.string.select_class), ""));
            classesArrayAdapter = new ArrayAdapter<TeachersClassModel>(this, android.R.layout.simple_spinner_item, mClassList);
            classesArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mClassDD.setAdapter(classesArrayAdapter);

            mGoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A position of 0 (placeholder) or -1 (empty spinner) on both spinners counts
                    // as no choice; one real choice on either spinner is enough to continue.
                    if (mTeacherDD.getSelectedItemPosition() <= 0 && mClassDD.getSelectedItemPosition() <= 0) {
                        Toast.makeText(LessonPlanActivity.this, "Please select teacher or class to proceed.",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The old plans, sections and details are cleared and hidden before the
                        // new request, so nothing from the previous filter stays visible while
                        // loading or if the new result is empty.
                        mLessonPlans.clear();
                        lessonPlanArrayAdapter.notifyDataSetChanged();
                        mLessonPlanHeader.setVisibility(View.GONE);
                        mLessonPlan.setVisibility(View.GONE);
                        mFilterLayout.setVisibility(View.GONE);
                        mNoItemTV.setVisibility(View.GONE);
                        mList.clear();
                        mLPItemAdapter.notifyDataSetChanged();
                        requestLessonPlan();
                    }
                }
            });

            mFilterList = new ArrayList<>();
            // Index 0 keeps every item and index 1 keeps only overdue, unfinished items;
            // prepareExpandableListData tests for position 1.
            mFilterList.add("All statuses");
            mFilterList.add("Running behind");
            filterArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mFilterList);
            filterArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mFilterDD.setAdapter(filterArrayAdapter);

            mFetchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For admins, details load only on this click and not when the plan spinner
                    // changes.
                    selectedLP = (LessonPlan) mLessonPlanDD.getSelectedItem();
                    // With no plan listed there is nothing to fetch.
                    if (selectedLP == null)
                        return;
                    // The adapter gets the new plan's cut-off date before the request, so the new
                    // rows are drawn against it.
                    selectedLPEedCutOff = selectedLP.getEed_end_dt();
                    if (mLPItemAdapter != null)
                        mLPItemAdapter.setEedEndDate(selectedLPEedCutOff);
                    requestLessonDetails();
                }
            });

            mHideBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the pickers reveals mShowBtn, which is the only way to bring them
                    // back.
                    mShowBtn.setVisibility(View.VISIBLE);
                    mAdminLayout.setVisibility(View.GONE);
                    mFilterLayout.setVisibility(View.GONE);
                }
            });

            mShowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShowBtn.setVisibility(View.GONE);
                    mAdminLayout.setVisibility(View.VISIBLE);
                    mFilterLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        mLessonPlans = new ArrayList<>();
        lessonPlanArrayAdapter = new ArrayAdapter<LessonPlan>(this, android.R.layout.simple_spinner_item, mLessonPlans);
        lessonPlanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mLessonPlanDD.setAdapter(lessonPlanArrayAdapter);
        // For admins, the Fetch button does the job of this listener.
        if (isTeacher)
            mLessonPlanDD.setOnItemSelectedListener(this);

        mList = new ArrayList<>();
        // The adapter starts with a null cut-off because no plan is chosen yet; setEedEndDate
        // updates it later. UPDATE is sent at once, while COMPLETE first asks for confirmation.
        mLPItemAdapter = new LPItemAdapter(mContext, isTeacher, selectedLPEedCutOff, new OnItemClickCustom() {
            @Override
            public void onClick(int action, int childPosition, Object item) {
                // Stored before dispatch because updateLessonDetails reads selectedAction rather
                // than a parameter.
                selectedAction = action;
                if (action == ACTION_UPDATE) {
                    updateLessonDetails((LessonPlanDetail) item);
                } else if (action == ACTION_COMPLETE) {
                    showConfirmCompleteDialog(childPosition, (LessonPlanDetail) item);
                }
            }
        }, mList);
        mLPDetailRV.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mLPDetailRV.setLayoutManager(linearLayoutManager);
        mLPDetailRV.setAdapter(mLPItemAdapter);

        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Before a plan is chosen there are no details to reload.
        if (selectedLP == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // requestLessonDetails sees the refresh indicator running and skips its own loader view.
        requestLessonDetails();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each selection issues a new details request for that plan.
        selectedLP = (LessonPlan) parent.getItemAtPosition(position);
        selectedLPEedCutOff = selectedLP.getEed_end_dt();
        if (mLPItemAdapter != null)
            mLPItemAdapter.setEedEndDate(selectedLPEedCutOff);
        requestLessonDetails();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads all teachers into mTeacherList. On success the list is rebuilt as the placeholder
     * followed by the teachers; an empty array leaves the spinner with no entries at all, which
     * Go's <= 0 test still treats as no choice.
     */
    private void requestTeacherList() {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                if (response != null) {
                    try {
                        JSONArray mJsonArray = new JSONArray(response);
                        ArrayList<TeachersModel> lists = null;
                        mTeacherList.clear();
                        if (mJsonArray.length() > 0) {
                            // getDataList maps each element of the JSON array to a TeachersModel.
                            lists = baseRequest.getDataList(mJsonArray, TeachersModel.class);
                        }
                        if (lists != null && lists.size() > 0) {
                            mTeacherList.add(new TeachersModel(getResources().getString(R.string.select_teacher), ""));
                            mTeacherList.addAll(lists);
                        }
                        teachersArrayAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, String message, String errorMessage) {
                DialogUtil.Alert(LessonPlanActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        // Request code 1 is not read by any callback here, and the query map is empty because all
        // teachers are wanted.
        baseRequest.callAPIGET(1, new HashMap<>(), getAppString(R.string.api_all_teachers));
    }

    /**
     * Same flow as requestTeacherList, but for classes: the placeholder comes first, then the
     * classes, and an empty result leaves the spinner empty.
     */
    private void requestClassList() {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                if (response != null) {
                    try {
                        JSONArray mJsonArray = new JSONArray(response);
                        ArrayList<TeachersClassModel> lists = null;
                        mClassList.clear();
                        if (mJsonArray.length() > 0) {
                            lists = baseRequest.getDataList(mJsonArray, TeachersClassModel.class);
                        }
                        if (lists != null && lists.size() > 0) {
                            mClassList.add(new TeachersClassModel(getResources().getString(R.string.select_class), ""));
                            mClassList.addAll(lists);
                        }
                        classesArrayAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, String message, String errorMessage) {
                DialogUtil.Alert(LessonPlanActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        baseRequest.callAPIGET(1, new HashMap<>(), getAppString(R.string.api_all_classes));
    }

    /**
     * Loads the plans for the current user or filter and switches the plan sections on or off. The
     * request is sent only when the session key is non-empty; otherwise nothing is requested.
     */
    private void requestLessonPlan() {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                if (response != null) {
                    try {
                        JSONArray mJsonArray = new JSONArray(response);
                        ArrayList<LessonPlan> lists = null;
                        // Old plans are replaced, not merged.
                        mLessonPlans.clear();
                        if (mJsonArray.length() > 0) {
                            lists = baseRequest.getDataList(mJsonArray, LessonPlan.class);
                        }
                        if (lists != null && lists.size() > 0) {
                            mLessonPlans.addAll(lists);
                            mLessonPlanHeader.setVisibility(View.VISIBLE);
                            mLessonPlan.setVisibility(View.VISIBLE);
                            // The status filter belongs to the admin flow only.
                            if (!isTeacher)
                                mFilterLayout.setVisibility(View.VISIBLE);
                            mNoItemTV.setVisibility(View.GONE);
                        } else {
                            mLessonPlanHeader.setVisibility(View.GONE);
                            mLessonPlan.setVisibility(View.GONE);
                            mFilterLayout.setVisibility(View.GONE);
                            mNoItemTV.setVisibility(View.VISIBLE);
                        }
                        lessonPlanArrayAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, String message, String errorMessage) {
                DialogUtil.Alert(LessonPlanActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            Map<String, String> queryMap = new HashMap<>();
            if (isTeacher) {
                // The class id comes from the cached teacher in the Functions singleton; if there
                // is none, it comes from the first entry of the cached teacher-class list.
                String cid = null;
                if (Functions.getInstance().getTeacher() != null) {
                    cid = Functions.getInstance().getTeacher().getCid();
                } else if (Functions.getInstance().getmTeachersClassAL() != null &&
                        Functions.getInstance().getmTeachersClassAL().size() > 0) {
                    cid = Functions.getInstance().getmTeachersClassAL().get(0).getCid();
                }
                // A teacher with no resolvable class id cannot load plans, so the screen is left
                // without sending a request.
                if (TextUtils.isEmpty(cid)) {
                    super.onBackPressed();
                    return;
                }
                // The teacher id comes from the logged-in user's guid.
                queryMap.put("teacherid", mSessionParam.user_guid);
                queryMap.put("cid", cid);
            } else {
                // Only the spinners with a real choice add a parameter; for example, a placeholder
                // teacher with class position 2 sends only cid.
                if (mTeacherDD.getSelectedItemPosition() > 0)
                    queryMap.put("teacherid", ((TeachersModel) mTeacherDD.getSelectedItem()).getUser_guid());
                if (mClassDD.getSelectedItemPosition() > 0)
                    queryMap.put("cid", ((TeachersClassModel) mClassDD.getSelectedItem()).getCid());
            }
            baseRequest.callAPIGET(1, queryMap, getAppString(R.string.api_lesson_plan));
        }
    }

    /**
     * Loads the detail items of selectedLP and rebuilds mList as lesson groups. The caller must
     * make sure selectedLP is non-null, as the Fetch handler and onRefresh do.
     */
    private void requestLessonDetails() {
        BaseRequest baseRequest = new BaseRequest(this);
        // During pull-to-refresh the swipe indicator already shows progress, so the loader view is
        // not attached.
        if (!swipeRefresh.isRefreshing())
            baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                if (response != null) {
                    try {
                        // The snapshot must be taken before mList is cleared, because mList is the
                        // adapter's live list and prepareExpandableListData reads the old expanded
                        // states from the copy.
                        mOldList = new ArrayList<>(mList);
                        mList.clear();
                        JSONArray mJsonArray = new JSONArray(response);
                        ArrayList<LessonPlanDetail> lists = null;
                        if (mJsonArray.length() > 0) {
                            lists = baseRequest.getDataList(mJsonArray, LessonPlanDetail.class);
                        }
                        if (lists != null && lists.size() > 0) {
                            prepareExpandableListData(lists);
                            mNoItemTV.setVisibility(View.GONE);
                            // The whole swipe container is hidden when there are no items and
                            // shown again when items arrive.
                            swipeRefresh.setVisibility(View.VISIBLE);
                        } else {
                            mNoItemTV.setVisibility(View.VISIBLE);
                            swipeRefresh.setVisibility(View.GONE);
                        }
                        // The snapshot is dropped once the groups are rebuilt, so later
                        // getOldExpandedState calls fall back to the default.
                        mOldList = null;
                        mLPItemAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // mList may already be cleared at this point, so the adapter is told to
                        // redraw before the error is shown.
                        mLPItemAdapter.notifyDataSetChanged();
                        DialogUtil.Alert(LessonPlanActivity.this, e.getMessage(), DialogUtil.AlertType.Error);
                    }
                }
                // Refreshing stops on every success path, including a null response.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int requestCode, String message, String errorMessage) {
                swipeRefresh.setRefreshing(false);
                DialogUtil.Alert(LessonPlanActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                swipeRefresh.setRefreshing(false);
            }
        });
        Map<String, String> queryMap = new HashMap<>();
        // The plan id is the only query parameter; its value comes from selectedLP.
        queryMap.put("lpid", selectedLP.getLpid());
        baseRequest.callAPIGET(1, queryMap, getAppString(R.string.api_lesson_detail));
    }

    /**
     * Looks up a lesson's previous expanded state by its exact name; the first match wins. Lessons
     * that were not in the previous list start expanded for admins and collapsed for teachers.
     */
    private boolean getOldExpandedState(String itemText) {
        if (mOldList != null && mOldList.size() > 0) {
            for (LessonExpandableDataModel expandableDataModel: mOldList) {
                if (expandableDataModel.getItemText().equals(itemText))
                    return expandableDataModel.isExpanded();
            }
        }
        return !isTeacher;
    }

    /**
     * A LinkedHashSet keeps the lesson names in first-seen order without duplicates, so details
     * for lessons A, B, A become groups A then B. Each group then scans every detail, so the work
     * grows as lessons times details.
     */
    private void prepareExpandableListData(ArrayList<LessonPlanDetail> lists) {
        LinkedHashSet<String> lessonNames = new LinkedHashSet<String>();
        for (LessonPlanDetail lessonPlanDetail : lists) {
            lessonNames.add(lessonPlanDetail.getLesson_name());
        }

        for (String lessonName : lessonNames) {
            LessonExpandableDataModel lessonExpandableDataModel = new LessonExpandableDataModel(
                    new ArrayList<>(), lessonName, getOldExpandedState(lessonName));

            for (LessonPlanDetail lessonPlanDetail : lists) {
                if (lessonPlanDetail.getLesson_name().equals(lessonExpandableDataModel.getItemText())) {
                    // mList.size() is the index this group will take if it is added, because
                    // groups are only appended and nothing else is added during the scan; the
                    // complete dialog later uses this to find the group.
                    lessonPlanDetail.setParentPosition(mList.size());
                    // "Running behind" keeps only items with no actual end date and an expected
                    // end before now. For example, an item expected yesterday with no actual end
                    // is kept, and the same item with an actual end is dropped.
                    if (!isTeacher && mFilterDD.getSelectedItemPosition() == 1) {
                        if (TextUtils.isEmpty(lessonPlanDetail.getActual_end_dt()) &&
                                UtilityFunctions.getTimeInMillis(lessonPlanDetail.getExpected_end_dt()) < System.currentTimeMillis()) {
                            lessonExpandableDataModel.getNestedList().add(lessonPlanDetail);
                        }
                    } else {
                        lessonExpandableDataModel.getNestedList().add(lessonPlanDetail);
                    }
                }
            }

            // Groups left empty by the filter are skipped, so they take no index and leave no
            // empty header.
            if (lessonExpandableDataModel.getNestedList().size() > 0)
                mList.add(lessonExpandableDataModel);
        }
    }

    /**
     * Asks for confirmation, then marks the item complete. Action 1 from the dialog is the OK
     * choice; any other action does nothing.
     */
    private void showConfirmCompleteDialog(final int childPosition, final LessonPlanDetail lpd) {
        Dialogs.confirmationDialog(mContext, new OnItemClickInAdapter() {
            @Override
            public void onClickItems(int action, int position, Object object) {
                if (action == 1) {
                    // Writes the item back into its group at childPosition, using the parent
                    // position stored when the groups were built.
                    mList.get(lpd.getParentPosition()).getNestedList().set(childPosition, lpd);
                    try {
                        // Same item still in view
                        ((LPItemAdapter.ItemViewHolder) mLPDetailRV.findViewHolderForAdapterPosition
                                (lpd.getParentPosition())).getChildAdapter().notifyItemChanged(childPosition);
                    } catch (Exception e) {
                        // Item no longer visible; refresh the parent row instead
                        mList.get(lpd.getParentPosition()).setExpanded(true);
                        // The group is forced open so the updated child is visible when the parent
                        // row is redrawn.
                        mLPItemAdapter.notifyItemChanged(lpd.getParentPosition());
                    }
                    // selectedAction is still ACTION_COMPLETE here, so the request includes
                    // today's date as "aed".
                    updateLessonDetails(lpd);
                }
            }
        }, lpd.getTopic_name(), getString(R.string.sure_complete), getString(R.string.cancel),
                getString(R.string.ok));
    }

    /**
     * Builds a PATCH body holding lpdid plus only the changed fields and the completion date. If
     * nothing beyond lpdid was added, no request is sent; for example, only a changed comment
     * gives two keys and is sent, while an update with no changes gives one key and only shows a
     * toast.
     */
    private void updateLessonDetails(final LessonPlanDetail lpd) {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                if (response != null) {
                    // The server's response text is shown as the success message; the list is not
                    // reloaded because the local item already holds the edits.
                    DialogUtil.Alert(LessonPlanActivity.this, response,
                            DialogUtil.AlertType.Success, new OnHideAlertListener() {
                                @Override
                                public void onHide() {
                                    selectedAction = -1;
                                }
                            });
                }
            }

            @Override
            public void onFailure(int requestCode, String message, String errorMessage) {
                DialogUtil.Alert(LessonPlanActivity.this, errorMessage, DialogUtil.AlertType.Error);
                selectedAction = -1;
                // Reloading replaces the local edits with the server's current data after a failed
                // save.
                requestLessonDetails();
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        JsonObject jsonObject = Functions.getInstance().getJsonObject("lpdid", lpd.getLpdid());
        if (lpd.isEEDChanged())
            jsonObject.addProperty("eed", lpd.getExpected_end_dt());
        if (lpd.isCDChanged())
            jsonObject.addProperty("cd", lpd.getCopy_dt());
        if (lpd.isCommentsChanged())
            jsonObject.addProperty("comments", lpd.getComments());
        // Completion always adds "aed", so a complete request always has more than one key and is
        // always sent.
        if (selectedAction == ACTION_COMPLETE) {
            dateCalendar.setTimeInMillis(System.currentTimeMillis());
            // Today's date is formatted as yyyy-MM-dd using the device's default time zone and
            // locale.
            jsonObject.addProperty("aed", new SimpleDateFormat("yyyy-MM-dd").format(dateCalendar.getTime()));
        }

        if (jsonObject.size() > 1) {
            baseRequest.callAPIPatchData(1, jsonObject, getAppString(R.string.api_lesson_detail));
        } else {
            Toast.makeText(this, "Nothing for updates.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts as back.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the intent that starts this screen; no extras are needed because the user type is
     * read from the session.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, LessonPlanActivity.class);
    }
}
