/*
 * Lists the problem parcels registered at the logged-in site within a chosen time window, and lets
 * the user post a reply to any parcel that has none. query checks the window taken from the two
 * time labels, sends a SQL string wrapped in JSON through QueryProblemAsyncTask, and refills the
 * shared list that ProblemAdapter displays. Tapping an unanswered row opens a reply dialog;
 * updateReason sends the reply as a TAB_PROBLEM_UPT record and, on success, writes it into the
 * same list entry so the row shows as answered. The date and time pickers fill the year to min
 * fields, and the dialog's OK button turns them into a label value.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.ProblemAdapter;
import com.bralaren.tiezhong.async.QueryProblemAsyncTask;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.ProblemEntity;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;
import com.bralaren.tiezhong.utils.JGDateUtils;
import com.bralaren.tiezhong.utils.SQLMethEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面名称：问题件查询
 * 功能：问题件查询
 */

public class ProblemQueryActivity2 extends BaseActivity implements View.OnClickListener{

    private ImageView title_back;
    private TextView title_name;
    private ListView lvProblem;
    /**
     * Backing list shared with problemAdapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter always sees the same object.
     */
    private List<ProblemEntity> list=new ArrayList<>();
    private ProblemAdapter problemAdapter;
    private Button btn_query;
    private TextView tv_updetail_starttime,tv_updetail_endtime;
    private ImageView iv_updetail_starttime,iv_updetail_endtime;
    /**
     * Window bounds in milliseconds, parsed from the two labels on each query.
     */
    private long startTime;
    private long endTime;
    /**
     * Shared by query and updateReason; each call creates a new dialog and stores it here, and the
     * callback dismisses it.
     */
    private ProgressDialog pdDialog;
    /**
     * The reply dialog that is currently open; it is dismissed only after the update request ends.
     */
    private AlertDialog problemReasonDialog;
    /**
     * Current picker selection, shared between the picker listeners and the OK button; it is reset
     * to the current time each time the picker dialog opens.
     */
    private int year,month,day,hour,min;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);

        initView();
        initListener();
        // The first query uses the default window set in initView, today from 00:00:00 to
        // 23:59:59.
        query(null);
    }

    /**
     *查询问题件
     */
    public void query(View view){
        String startTimeStr=tv_updetail_starttime.getText().toString().trim();
        String endTimeStr=tv_updetail_endtime.getText().toString().trim();
        // Both labels are parsed with the same pattern that the pickers and initView use when
        // writing them.
        startTime= JGDateUtils.convertLong(startTimeStr, "yyyy-MM-dd HH:mm:ss" );
        endTime= JGDateUtils.convertLong(endTimeStr, "yyyy-MM-dd HH:mm:ss" );
        //时间约束
        if(startTime >= endTime) {
            toast("结束时间必须大于起始时间");
            return;
        }
        //时间间距约束
        long diff=(endTime-startTime)/(1000*3600*24);
        Log.i("cly","diff="+diff);
        if(diff>7) {
            toast("只允许查询7天的数据");
            return;
        }
        //查询
        pdDialog=new ProgressDialog(this);
        pdDialog.setMessage("查询中...");
        pdDialog.show();
        QueryProblemAsyncTask<List<ProblemEntity>> qryAsync=new QueryProblemAsyncTask<List<ProblemEntity>>(new AbsHttpCallback<List<ProblemEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<ProblemEntity>> oResult) {
                // The list is emptied before the result is checked, so a reply with no rows shows
                // an empty list rather than the previous results.
                list.clear();
                problemAdapter.notifyDataSetChanged();

                List<ProblemEntity> oList = oResult.getDATABASE();
                if (oList.size() > 0) {

                    list.clear();
                    list.addAll(oList);
                    problemAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onEndDoNext() {
                // Closes the progress dialog opened by this query.
                pdDialog.dismiss();
            }
        }) ;

        List<Map<String, String>> listQry = new ArrayList<Map<String, String>>();
        Map<String, String> mapQry = new HashMap<String, String>();
        // Single quotes in the stored site name are doubled so the name stays inside its quoted
        // literal; the times are the raw label text, which matches the to_Date format, and rows
        // come back newest first.
        mapQry.put("SQL", String.format("select *  from tab_problem where send_site='%s' and REGISTER_DATE BETWEEN to_Date('%S','yyyy-MM-dd HH24:MI:SS')  and to_Date('%s','yyyy-MM-dd HH24:MI:SS') ORDER BY REGISTER_DATE DESC", getSP().getString(JGConfig.LOGIN_SITE_NAME, "").replace("'", "''"), startTimeStr, endTimeStr));
        listQry.add(mapQry);
        Map<String, List<Map<String, String>>> mapSql = new HashMap<String, List<Map<String, String>>>();
        // The payload sent is {"DATABASE_QRY":[{"SQL":...}]}, under the method name
        // qryDATABASE_INTERFACE.
        mapSql.put("DATABASE_QRY", listQry);
        qryAsync.setParms(GsonTools.getGson().toJson(mapSql), "qryDATABASE_INTERFACE");
        qryAsync.execute(new HashMap<String, String>());

    }


    /**
     *事件管理
     */
    private void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ProblemQueryActivity2.this.finish();
            }
        });
        lvProblem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ProblemEntity problemEntity=list.get(position);
                // A null or empty REVERSION marks the row as unanswered; only such rows open the
                // reply dialog.
                if (null==problemEntity.getREVERSION()||problemEntity.getREVERSION().equals("")) {
                    showInputDialog(position);

                }else {
                    toast("该问题件已回复");
                }
            }
        });

    }

    private void initView() {
        title_back= (ImageView) findViewById(R.id.title_back);
        title_name= (TextView) findViewById(R.id.title_name);
        title_name.setText("问题件查询");
        lvProblem= (ListView) findViewById(R.id.lv_problem);
        problemAdapter=new ProblemAdapter(this,list);
        lvProblem.setAdapter(problemAdapter);
        btn_query= (Button) findViewById(R.id.btn_query);//查询
        tv_updetail_starttime= (TextView) findViewById(R.id.tv_updetail_starttime);
        tv_updetail_endtime= (TextView) findViewById(R.id.tv_updetail_endtime);
        iv_updetail_starttime= (ImageView) findViewById(R.id.iv_updetail_starttime);
        iv_updetail_endtime= (ImageView) findViewById(R.id.iv_updetail_endtime);

        btn_query.setOnClickListener(this);
        iv_updetail_starttime.setOnClickListener(this);
        iv_updetail_endtime.setOnClickListener(this);
        Calendar calendar=Calendar.getInstance();
        // Both labels start on today's date, with fixed start and end times of day.
        tv_updetail_starttime.setText(JGDateUtils.convertStringNotGetHour(calendar)+" 00:00:00");
        tv_updetail_endtime.setText(JGDateUtils.convertStringNotGetHour(calendar)+" 23:59:59");

    }

    /**
     * 输入问题反馈
     */
    private void showInputDialog(final int position) {
        View problemView = View.inflate(this, R.layout.dialog_problem_reason, null);
        problemReasonDialog = new AlertDialog.Builder(this).create();
        problemReasonDialog.setView(problemView);
        List<String> btnContentList=new ArrayList<>();
        TextView tv_order_no= (TextView) problemView.findViewById(R.id.tv_order_no);
        TextView tv_send_site= (TextView) problemView.findViewById(R.id.tv_send_site);
        TextView tv_pro_type= (TextView) problemView.findViewById(R.id.tv_pro_type);
        TextView tv_pro_remark= (TextView) problemView.findViewById(R.id.tv_pro_remark);
        final EditText et_problem_reason= (EditText) problemView.findViewById(R.id.et_problem_reason);

        // The dialog shows the row at the given position, and the same position is used again to
        // find it when the reply is saved.
        tv_order_no.setText(list.get(position).getBILL_CODE());
        tv_send_site.setText(list.get(position).getSEND_SITE());
        tv_pro_type.setText(list.get(position).getTYPE());
        tv_pro_remark.setText(list.get(position).getREMARK());
        Button btn_cancle= (Button) problemView.findViewById(R.id.btn_cancle);
        Button btn_confirm= (Button) problemView.findViewById(R.id.btn_confirm);
        problemReasonDialog.show();
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                problemReasonDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only wholly empty input is refused here; the text that is sent is trimmed first.
                if (TextUtils.isEmpty(et_problem_reason.getText())) {
                    toast("请输入回复内容!");
                    return;
                } else {
                    // The bill code and register date identify the record on the server, while
                    // position identifies the local row to update.
                    updateReason(position,list.get(position).getBILL_CODE(),et_problem_reason.getText().toString().trim(),list.get(position).getREGISTER_DATE());
                }
            }
        });

    }

    /**
     * 提交反馈结果
     */
    private void updateReason(final int position,String billCode, final String reason,String registerDate) {
        pdDialog=new ProgressDialog(this);
        pdDialog.setMessage("更新中...");
        pdDialog.show();
        QueryProblemAsyncTask<List<ProblemEntity>> qryAsync=new QueryProblemAsyncTask<List<ProblemEntity>>(new AbsHttpCallback<List<ProblemEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<ProblemEntity>> oResult) {
                // The row is updated locally rather than queried again, so a later tap on it shows
                // the already-replied toast.
                list.get(position).setREVERSION(reason);
                problemAdapter.notifyDataSetChanged();
            }
            @Override
            public void onEndDoNext() {
                pdDialog.dismiss();
                // Both the progress dialog and the reply dialog close once the request ends.
                problemReasonDialog.dismiss();

            }
        }) ;

        List<Map<String, String>> listQry = new ArrayList<Map<String, String>>();
        Map<String, String> mapQry = new HashMap<String, String>();
        // One update record made of BILL_CODE, REVERSION and REGISTER_DATE is sent under
        // TAB_PROBLEM_UPT with the method name from SQLMethEnum.saveTAB_TABLES.
        mapQry.put("BILL_CODE",billCode);
        mapQry.put("REVERSION",reason);
        mapQry.put("REGISTER_DATE",registerDate);
        listQry.add(mapQry);
        Map<String, List<Map<String, String>>> mapSql = new HashMap<String, List<Map<String, String>>>();
        mapSql.put("TAB_PROBLEM_UPT", listQry);
        qryAsync.setParms(GsonTools.getGson().toJson(mapSql), String.valueOf(SQLMethEnum.saveTAB_TABLES));
        qryAsync.execute(new HashMap<String, String>());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_updetail_starttime://开始时间选择器
                showTimerPicker(tv_updetail_starttime);
                break;
            case R.id.iv_updetail_endtime://结束时间选择器
                showTimerPicker(tv_updetail_endtime);
                break;
            case R.id.btn_query:
                // This is the same path onCreate takes; query does not use its view argument.
                query(null);
                break;
        }

    }
    /**
     * 选择时间弹窗
     */
    private void showTimerPicker(final TextView tv) {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);

        LayoutInflater inflater=LayoutInflater.from(this);
        View dialogView=inflater.inflate(R.layout.dialog_timepicker,null);
        DatePicker datePicker= (DatePicker) dialogView.findViewById(R.id.datePickr);
        Calendar calendar=Calendar.getInstance();
        // Starting from the current moment means that pressing OK without touching the pickers
        // sets the label to the current date and minute.
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        day=calendar.get(Calendar.DAY_OF_MONTH);
        hour=calendar.get(Calendar.HOUR_OF_DAY);
        min=calendar.get(Calendar.MINUTE);
        // The month is zero-based, as Calendar uses it, and is passed back unchanged to
        // calendar.set on OK.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                ProblemQueryActivity2.this.year=year;
                ProblemQueryActivity2.this.month=monthOfYear;
                ProblemQueryActivity2.this.day=dayOfMonth;
            }
        });

        TimePicker timePicker= (TimePicker) dialogView.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                ProblemQueryActivity2.this.hour=hourOfDay;
                ProblemQueryActivity2.this.min=minute;
            }
        });

        builder.setView(dialogView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar calendar=Calendar.getInstance();
                // The picked date and time are applied to a fresh Calendar, and ":00" is appended
                // as the seconds field.
                calendar.set(year,month,day,hour,min);
                tv.setText(JGDateUtils.convertString(calendar)+":00");
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves the label unchanged.
                dialog.dismiss();
            }
        }) .create().show();

    }

}
