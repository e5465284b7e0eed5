/*
 * Inflates the activity_gonggaoquery layout and does nothing more on creation; back just finishes
 * the activity, returning to the previous screen.
 */
package com.bralaren.tiezhong.activity;

import android.os.Bundle;
import android.view.View;

import com.bralaren.tiezhong.R;

/**
 * 查询播报的公告内容
 */
public class GongGaoQueryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggaoquery);


    }

    @Override
    public void back(View view) {
        finish();
    }
}
