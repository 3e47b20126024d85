/*
 * Lets the user pick one bus shift and any number of buses, loads the students of each chosen
 * bus-and-shift pair from the server, shows them in a checkable list, and hands the checked
 * student ids back to the calling screen. onCreate binds the views, sets up the selectors and
 * list, and requests the bus list. A successful bus-list reply fills the bus and shift arrays,
 * seeds studentListMap with a null entry for every bus-shift pair, and enables both selectors. Any
 * change of bus or shift runs updateStudentList, which rebuilds mList from the lists already
 * cached in studentListMap and sends requestStudentList for pairs that have no list yet. Each
 * student reply stores its list in the map and runs updateStudentList again, and submitting
 * returns the checked students as a count and a comma-separated id string.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.R;
import com.mivivan.adapter.StudentAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.StudentModel;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusStudentListActivity extends BaseActivity
{
    private Toolbar toolbar;
    private ActionBar mActionBar;
    private String title;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.select_iv)
    ImageView mSelectAllIV;
    @BindView(R.id.all_rl)
    RelativeLayout mAllRL;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;
    @BindView(R.id.selected_class_tv)
    TextView mSelectedBusTV;
    @BindView(R.id.selected_bus_shift_tv)
    TextView mSelectedBusShiftTV;
    /**
     * Holds the checked state shown in the bus dialog, one slot per entry in busesArray. It stays
     * null until the bus list arrives, and the bus selector is disabled until then.
     */
    boolean[] selectedBuses;
    String[] busesArray, busShiftArray;
    private ArrayList<StudentModel> mList;
    private StudentAdapter mAdapter;
    private ArrayList<String> mBusList;
    private ArrayList<String> mBusShiftList;
    String selectedBusShift = "";
    /**
     * Positions in busesArray of the checked buses, kept in ascending order. This order sets both
     * the selector text and the order in which each bus's students are added to mList.
     */
    ArrayList<Integer> mBusIndexes = new ArrayList<>();
    /**
     * Bus + " " + shift pairs whose student request has been sent. This stops updateStudentList
     * from sending duplicates while a response is pending.
     */
    ArrayList<String> apiRequestedList = new ArrayList<>();
    /**
     * Keyed by bus + " " + shift. A null value means that pair's students have not been stored
     * yet.
     */
    HashMap<String, ArrayList<StudentModel>> studentListMap;
    /**
     * -1 leaves no item checked when the shift dialog first opens.
     */
    int selectedShiftIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        mContext = this;
        // Must run before the init calls below, because they use the bound views.
        ButterKnife.bind(this);
        initToolBar();
        initBusSelectors();
        initRecycleView();
    }

    private void initBusSelectors()
    {
        mSelectedBusShiftTV.setVisibility(View.VISIBLE);
        mSelectedBusTV.setText(getResources().getString(R.string.select_bus));
        mBusList = new ArrayList<>();
        mBusShiftList = new ArrayList<>();
        studentListMap = new HashMap<>();
        // Both selectors stay disabled until requestBusList succeeds, so their dialogs never open
        // with null item arrays.
        mSelectedBusTV.setEnabled(false);
        mSelectedBusShiftTV.setEnabled(false);
        requestBusList();
        mSelectedBusTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(BusStudentListActivity.this);
                mBuilder.setTitle(getResources().getString(R.string.select_bus));
                mBuilder.setCancelable(false);
                // The dialog reads its initial checks from selectedBuses and flips that array's
                // entries as the user taps.
                mBuilder.setMultiChoiceItems(busesArray, selectedBuses, new DialogInterface.OnMultiChoiceClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            mBusIndexes.add(position);
                            // Sorting keeps the indexes in list order whatever the tap order;
                            // checking position 3 and then 1 gives [1, 3].
                            Collections.sort(mBusIndexes);
                        }
                        else
                        {
                            // Dropping the pending marker lets this pair be requested again if the
                            // bus is checked later.
                            apiRequestedList.remove(busesArray[position] + " " + selectedBusShift);
                            // Integer.valueOf makes this remove by value; a plain int would remove
                            // the element at that index instead.
                            mBusIndexes.remove(Integer.valueOf(position));
                        }
                        // The list refreshes on every tap, before OK is pressed.
                        updateStudentList();
                    }
                });

                mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        updateSelectorText();
                    }
                });

                mBuilder.setNegativeButton("Select All", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        // Cleared first so the loop below does not add an index twice.
                        mBusIndexes.clear();
                        for (int i = 0; i < selectedBuses.length; i++)
                        {
                            selectedBuses[i] = true;
                            mBusIndexes.add(i);
                        }
                        updateSelectorText();
                        updateStudentList();
                    }
                });

                mBuilder.setNeutralButton("Clear All", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        for (int i = 0; i < selectedBuses.length; i++)
                        {
                            selectedBuses[i] = false;
                        }
                        mBusIndexes.clear();
                        mSelectedBusTV.setText(getResources().getString(R.string.select_bus));
                        // Clearing every pending marker means any pair still waiting for a reply
                        // can be requested again later.
                        apiRequestedList.clear();
                        updateStudentList();
                    }
                });
                mBuilder.show();
            }
        });

        mSelectedBusShiftTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(BusStudentListActivity.this);
                mBuilder.setTitle(getResources().getString(R.string.select_bus_shift));
                mBuilder.setCancelable(false);
                mBuilder.setSingleChoiceItems(busShiftArray, selectedShiftIndex, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Selecting a shift starts a new set of keys for every checked bus, so the
                        // list is rebuilt and any missing pairs are fetched for this shift.
                        selectedShiftIndex = which;
                        selectedBusShift = busShiftArray[selectedShiftIndex];
                        mSelectedBusShiftTV.setText("Shift: " + selectedBusShift);
                        apiRequestedList.clear();
                        updateStudentList();
                        dialog.dismiss();
                    }
                });
                mBuilder.show();
            }
        });
    }

    /**
     * Joins the names of the checked buses in mBusIndexes order. With busesArray {"7", "9", "12"}
     * and indexes [0, 2], the text becomes "Buses: 7, 12", and with no indexes it becomes "Buses:
     * ".
     */
    private void updateSelectorText()
    {
        StringBuilder mCommaItems = new StringBuilder();
        for (int i = 0; i < mBusIndexes.size(); i++)
        {
            mCommaItems.append(busesArray[mBusIndexes.get(i)]);
            if (i != mBusIndexes.size() - 1)
            {
                mCommaItems.append(", ");
            }
        }
        mSelectedBusTV.setText("Buses: " + mCommaItems.toString());
    }

    private void initRecycleView()
    {
        mList = new ArrayList<>();

        // A row tap flips that student's flag, then compares the checked count with the list size
        // to set isAllSelected and the select-all icon, and rebinds the adapter.
        mAdapter = new StudentAdapter(mContext, new OnItemClickCustom()
        {
            @Override
            public void onClick(int action, int position, Object object)
            {
                if (mList.get(position).isSelected())
                {
                    mList.get(position).setSelected(false);
                }
                else
                {
                    mList.get(position).setSelected(true);
                }
                if (getSelectedCount() == mList.size())
                {
                    isAllSelected = true;
                    mSelectAllIV.setImageResource(R.drawable.ic_green_check);
                }
                else
                {
                    isAllSelected = false;
                    mSelectAllIV.setImageResource(R.drawable.ic_green_uncheck);
                }
                mAdapter.setList(mList);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestBusList()
    {
        // The loader view is passed on to BaseRequest.
        BaseRequest<JSONObject> baseRequest = new BaseRequest<>(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver()
        {
            @Override
            public void onSuccess(int requestCode, String response, Object data)
            {
                // A null data object leaves the screen unchanged.
                if (data != null)
                {
                    if (baseRequest.status)
                    {
                        // Clearing first keeps a repeated success from duplicating buses, shifts
                        // or keys.
                        mBusList.clear();
                        mBusShiftList.clear();
                        studentListMap.clear();
                        JSONObject object = (JSONObject) data;
                        JSONArray busJsonArray = object.optJSONArray("list");
                        if (busJsonArray != null)
                        {
                            for (int i = 0; i < busJsonArray.length(); i++)
                            {
                                try
                                {
                                    mBusList.add(busJsonArray.getString(i));
                                }
                                catch (JSONException e)
                                {
                                    // An entry that fails to read is skipped, and the rest of the
                                    // array is still read.
                                    e.printStackTrace();
                                }
                            }
                        }
                        JSONArray shiftJsonArray = object.optJSONArray("shift_list");
                        if (shiftJsonArray != null && shiftJsonArray.length() > 0)
                        {
                            for (int i = 0; i < shiftJsonArray.length(); i++)
                            {
                                try
                                {
                                    mBusShiftList.add(shiftJsonArray.getString(i));
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {
                            // Without shift_list, or with an empty one, a single shift "1" is
                            // used, so mBusShiftList.get(0) below has an element.
                            mBusShiftList.add("1");
                        }
                        // Array sizes come from the lists just filled, so busesArray,
                        // selectedBuses and the bus indexes all line up.
                        busesArray = new String[mBusList.size()];
                        selectedBuses = new boolean[mBusList.size()];
                        busShiftArray = new String[mBusShiftList.size()];
                        // The first shift becomes active without a dialog, but selectedShiftIndex
                        // stays -1, so the shift dialog still opens with nothing checked.
                        selectedBusShift = mBusShiftList.get(0);
                        mSelectedBusShiftTV.setText("Shift: " + selectedBusShift);
                        int j = 0;
                        for (String strShift : mBusShiftList)
                        {
                            busShiftArray[j] = strShift;
                            j++;
                        }
                        // Seeds one null entry per bus and shift pair. For buses "7" and "9" with
                        // shifts "1" and "2", the keys are "7 1", "7 2", "9 1" and "9 2".
                        int i = 0;
                        for (String busNo : mBusList)
                        {
                            busesArray[i] = busNo;
                            i++;
                            for (String strShift : mBusShiftList)
                            {
                                String key = busNo + " " + strShift;
                                studentListMap.put(key, null);
                            }
                        }
                        mSelectedBusTV.setEnabled(true);
                        mSelectedBusShiftTV.setEnabled(true);
                    }
                    else
                    {
                        DialogUtil.Alert(BusStudentListActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    }
                    // No bus is chosen at this point, so the empty message shows on both success
                    // and error.
                    mNoItemTV.setVisibility(View.VISIBLE);
                    mAllRL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int requestCode, String data, String error)
            {
                DialogUtil.Alert(BusStudentListActivity.this, error, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String error)
            {

            }
        });
        // The bus-list request sends the object returned by getJsonObject() with no fields added,
        // under request code 1.
        baseRequest.callAPIPost(1, Functions.getInstance().getJsonObject(), getAppString(R.string.get_bus_list));
    }

    /**
     * Asks the server for one bus's students on the currently selected shift. On success, the list
     * is stored in studentListMap and the screen is refreshed through updateStudentList.
     */
    public void requestStudentList(final String busNo)
    {
        BaseRequest<JSONObject> baseRequest = new BaseRequest<>(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver()
        {
            @Override
            public void onSuccess(int requestCode, String response, Object data)
            {
                // The raw response is parsed here only to read its status and message; if parsing
                // fails, mainJson stays null and the reply is ignored.
                JSONObject mainJson = null;
                try
                {
                    mainJson = new JSONObject(response);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (mainJson != null && data != null)
                {
                    if (mainJson.optString("status").equalsIgnoreCase("success"))
                    {
                        JSONObject object = (JSONObject) data;
                        // Turns the "student" array into StudentModel objects.
                        ArrayList<StudentModel> mListTemp = baseRequest.getDataList(object.optJSONArray("student"), StudentModel.class);
                        if (mListTemp != null && mListTemp.size() > 0)
                        {
                            for (String key : studentListMap.keySet())
                            {
                                // The response is filed under the key built from the first
                                // student's busno and bus_shift, matched case-insensitively, not
                                // under the requested busNo. If no key matches, nothing is stored
                                // and the pair stays in apiRequestedList, so it is not requested
                                // again until that list is cleared.
                                String newKey = mListTemp.get(0).getBusno() + " " + mListTemp.get(0).getBus_shift();
                                if (key.equalsIgnoreCase(newKey))
                                {
                                    studentListMap.put(key, mListTemp);
                                    apiRequestedList.remove(key);
                                    break;
                                }
                            }
                            // The rerun now finds this pair cached and adds its students to mList.
                            updateStudentList();
                        }
                        else
                        {
                            // An empty student list leaves the pair in apiRequestedList, so it is
                            // not requested again for this shift.
                            DialogUtil.Alert(BusStudentListActivity.this, "Bus " + busNo + ": " + baseRequest.message, DialogUtil.AlertType.Error);
                        }
                    }
                    else
                    {
                        // On a failed status, the whole list is hidden, including students already
                        // shown for other buses.
                        mAllRL.setVisibility(View.GONE);
                        mNoItemTV.setVisibility(View.VISIBLE);
                        DialogUtil.Alert(BusStudentListActivity.this, mainJson.optString("message"), DialogUtil.AlertType.Error);
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, String data, String error)
            {
                DialogUtil.Alert(BusStudentListActivity.this, error, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String error)
            {

            }
        });
        // The shift is read when the request is sent, so a later shift change does not affect this
        // request.
        baseRequest.callAPIPost(1, Functions.getInstance().getJsonObject("busno", busNo, "bus_shift", selectedBusShift), getAppString(R.string.get_bus_students));
    }

    /**
     * Without a shift, the user is only warned. Otherwise, mList is rebuilt from the cache and
     * missing pairs are fetched. Cached StudentModel objects are added directly, so checks made
     * earlier survive a rebuild as long as the pair stays cached.
     */
    private void updateStudentList()
    {
        if (TextUtils.isEmpty(selectedBusShift))
        {
            DialogUtil.Alert(BusStudentListActivity.this, "Please select bus-shift", DialogUtil.AlertType.Error);
        }
        else
        {
            mList.clear();
            for (int i = 0; i < mBusIndexes.size(); i++)
            {
                // The key serves both for the cached list and as the pending-list entry.
                String busNo = busesArray[mBusIndexes.get(i)];
                String key = busNo + " " + selectedBusShift;
                // A null value means no stored list, so the pair is requested unless it is already
                // pending.
                if (studentListMap.get(key) == null)
                {
                    if (!apiRequestedList.contains(key))
                    {
                        requestStudentList(busNo);
                        // The key is marked pending right after sending, so the next rebuild does
                        // not request the pair a second time.
                        apiRequestedList.add(key);
                    }
                }
                else
                {
                    mList.addAll(studentListMap.get(key));
                }
            }
            // In the empty case the adapter is not given the cleared list; only the panel is
            // hidden.
            if (mList == null || mList.size() == 0)
            {
                mNoItemTV.setVisibility(View.VISIBLE);
                mAllRL.setVisibility(View.GONE);
            }
            else
            {
                mAdapter.setList(mList);
                mAllRL.setVisibility(View.VISIBLE);
                mNoItemTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tracks whether every row in mList is checked; the row-click handler and the select-all
     * button both keep it current.
     */
    private boolean isAllSelected = false;

    @OnClick({R.id.select_iv, R.id.submit_btn})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.select_iv:
                // The select-all button toggles every row in mList to match its new state and
                // swaps the icon.
                if (isAllSelected)
                {
                    setSelectUnSelect(false);
                    isAllSelected = false;
                    mSelectAllIV.setImageResource(R.drawable.ic_green_uncheck);
                }
                else
                {
                    setSelectUnSelect(true);
                    isAllSelected = true;
                    mSelectAllIV.setImageResource(R.drawable.ic_green_check);
                }
                mAdapter.setList(mList);
                break;

            case R.id.submit_btn:
                // Without at least one checked student, submitting only shows an alert.
                if (isStudentSelected())
                {
                    Intent intent = new Intent();
                    // The caller receives the count of checked rows and their ids joined by
                    // commas.
                    intent.putExtra("studentCount", getSelectedCount());
                    intent.putExtra("studentIDs", getSelectedStudentIds());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    DialogUtil.Alert(BusStudentListActivity.this, "Please select student", DialogUtil.AlertType.Error);
                }
                break;
        }
    }

    private void initToolBar()
    {
        // The toolbar is set as the action bar before getSupportActionBar is called, so that call
        // returns it.
        setSupportActionBar(toolbar = findViewById(R.id.toolbar_default));
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("Select Bus-Students");
    }

    private void setSelectUnSelect(boolean isChecked)
    {
        for (int i = 0; i < mList.size(); i++)
        {
            mList.get(i).setSelected(isChecked);
        }
    }

    /**
     * Joins the ids of the checked rows in list order. With students 4 and 9 checked, it returns
     * "4,9", and with none checked, it returns "".
     */
    private String getSelectedStudentIds()
    {
        StringBuilder selectedId = new StringBuilder();
        if (mList != null)
        {
            for (int i = 0; i < mList.size(); i++)
            {
                if (mList.get(i).isSelected())
                {
                    // A comma goes before every id except the first.
                    if (!TextUtils.isEmpty(selectedId.toString()))
                    {
                        selectedId.append(",");
                    }
                    selectedId.append(mList.get(i).getStudent_id());
                }
            }
        }
        return selectedId.toString();
    }

    private boolean isStudentSelected()
    {
        if (mList != null)
        {
            for (int i = 0; i < mList.size(); i++)
            {
                if (mList.get(i).isSelected())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts checked rows; a null list counts as 0.
     */
    private int getSelectedCount()
    {
        if (mList == null)
        {
            return 0;
        }
        int selectedStudent = 0;
        for (int i = 0; i < mList.size(); i++)
        {
            if (mList.get(i).isSelected())
            {
                selectedStudent = selectedStudent + 1;
            }
        }
        return selectedStudent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar's home arrow acts like the back button.
                super.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
