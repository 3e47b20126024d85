package com.mivivan.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivivan.R;
import com.mivivan.auth.BaseActivity;

/**
 * The leaves list of LeavesAdapter, for its screen types: 1 a parent's child's leaves, 3 a
 * teacher's own leaves, 4 a teacher reviews students' leaves, 5 an admin reviews teachers' leaves.
 */
public class LeavesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaves_list);
        mContext = this;
    }

    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, LeavesActivity.class);
        intent.putExtra("type", type);
        return intent;
    }
}
