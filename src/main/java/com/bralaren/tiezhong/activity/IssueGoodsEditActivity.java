/*
 * Entry screen for problem shipments: a waybill field, a site row, a problem-type spinner, a
 * picture grid and a save button. The spinner is filled from ProblemType records read from the
 * local database, and the chosen text is kept in issueType. The picture grid uses
 * AddPictureAdapter in a five-column layout. Click handling only reacts to the site row, with a
 * toast.
 */
package com.bralaren.tiezhong.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.AddPictureAdapter;
import com.bralaren.tiezhong.entity.ProblemType;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题件录入界面
 */
public class IssueGoodsEditActivity extends BaseRedScanActivity implements View.OnClickListener {

    private EditText et_wayBill;
    private TextView tv_site;
    private ImageView iv_scan;
    private Spinner spinner_type;
    private RelativeLayout rl_site;
    private RecyclerView recyclerView;
    private Button btn_save;

    private AddPictureAdapter pictureAdapter;
    /**
     * Problem text of the last spinner selection; null until the spinner reports one.
     */
    private String issueType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_goods_edit);

        initView();
        initData();
    }

    private void initView(){
        et_wayBill = (EditText) findViewById(R.id.et_wayBill);
        tv_site = (TextView) findViewById(R.id.tv_site);

        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        spinner_type = (Spinner) findViewById(R.id.spinner_type);
        rl_site = (RelativeLayout) findViewById(R.id.rl_site);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btn_save = (Button) findViewById(R.id.btn_save);

        iv_scan.setOnClickListener(this);
        rl_site.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void initData(){
        // The spinner is filled before the picture grid is set up; neither step depends on the
        // other.
        initIssueSpinner();

        initRecycleView();
    }

    private void initIssueSpinner(){
        // Built in the same order as the database rows, so a spinner position indexes both lists;
        // final so the listener can read it.
        final List<String> typeList = new ArrayList<>();
        // Reads every stored ProblemType; with no rows the spinner is empty and issueType stays
        // null.
        List<ProblemType> problemTypeList = mDbExecutor.findAll(ProblemType.class);

        for (ProblemType problemType : problemTypeList) {
            typeList.add(problemType.getProblem());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,R.layout.item_probtype_spinner, typeList);
        spinner_type.setAdapter(arrayAdapter);
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the display string rather than the ProblemType record, so anything that
                // reads issueType gets only the problem text.
                issueType = typeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initRecycleView(){
        pictureAdapter = new AddPictureAdapter(this);
        // Five equal columns filled row by row top to bottom (vertical, not reversed).
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(pictureAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan:
                break;
            case R.id.rl_site:
                // Only the site row gives feedback, a toast reading "click site" ("点击网点").
                toast("点击网点");
                break;
        }
    }

    @Override
    public void scanComplete(String scanResult) {

    }

    @Override
    public void receiveScanStr(String scanStr) {

    }
}
