/*
 * Queries the server for two counts, wCount and zCount, for one site over a date range and shows
 * them in tvWenti and tv_Zhengchang. Two date-wheel pickers write their choice into the start and
 * end text views and into the shared startTime and endTime fields. An auto-complete field, preset
 * to the site saved at login, supplies the site name. The query button checks the range and the
 * site, sends the visible date texts and the site through QueryDuibiAsyncTask, and keeps a
 * progress dialog up until the callback's onEndDoNext.
 */
package com.bralaren.tiezhong.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.SiteAutoAdapter;
import com.bralaren.tiezhong.async.QueryDuibiAsyncTask;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.QueryDuibi;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.timepick.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuiBiQueryActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rlStartTime;
    private RelativeLayout rlEndTime;
    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvQuery;
    private TextView tvWenti;
    private TextView tv_Zhengchang;

    private ProgressDialog pdDialog;
    /**
     * Holds the running query; onEndDoNext sets it back to null.
     */
    private QueryDuibiAsyncTask<QueryDuibi> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duibiquery);
        rlStartTime = (RelativeLayout) findViewById(R.id.rl_duibi_starttime);
        rlStartTime.setOnClickListener(this);
        rlEndTime = (RelativeLayout) findViewById(R.id.rl_duibi_endtime);
        rlEndTime.setOnClickListener(this);
        tvStart = (TextView) findViewById(R.id.text_duibi_starttime);
        tvEnd = (TextView) findViewById(R.id.text_duibi_endtime);
        tvQuery = (TextView) findViewById(R.id.tv_duibi_query);
        tvWenti = (TextView) findViewById(R.id.tv_wentiCount);
        tv_Zhengchang = (TextView) findViewById(R.id.tv_zhengchang_Count);
        tvQuery.setOnClickListener(this);
        // Each call to initTimeWheel resets both startTime and endTime to the current moment, so
        // right after onCreate the two are equal.
        pvStart =  new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        initTimeWheel(pvStart,tvStart);
        pvEnd =  new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        initTimeWheel(pvEnd,tvEnd);
        actvSite = (AutoCompleteTextView) findViewById(R.id.actv_duibi_site);
        initAutoSite();
    }

    @Override
    public void back(View view) {
        finish();
    }

    private AutoCompleteTextView actvSite;
    private String site;
    private void initAutoSite() {
        // A threshold of 1 makes suggestions appear after the first typed character. The
        // superiorSite column fills text_item_site in each row.
        actvSite.setThreshold(1);
        String[] from = {"superiorSite"};
        int[] to = {R.id.text_item_site};
        SiteAutoAdapter adapter = new SiteAutoAdapter(this, R.layout.item_site_auto, null, from,
                to);
        actvSite.setAdapter(adapter);
        actvSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a suggestion copies the text into site, although onClick rereads the
                // field before querying.
                site = actvSite.getText().toString();
            }
        });

        // The default is an empty string, so with no saved login site the field starts blank and
        // the query is refused until a site is typed.
        site =  getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE).getString(JGConfig.LOGIN_SITE_NAME, "");
        actvSite.setText(site);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.rl_duibi_starttime:
                pvStart.show();
                break;
            case R.id.rl_duibi_endtime:
                pvEnd.show();
                break;
            case R.id.tv_duibi_query:

                String start = tvStart.getText().toString().trim();
                String end = tvEnd.getText().toString().trim();
                site = actvSite.getText().toString().trim();
                // This compares the millisecond fields, not the texts. Right after start both are
                // equal, so the query is refused until a pick separates them. If both picks return
                // the same instant, endTime still lies 86,399,999 ms later, so a one-day range
                // passes.
                if (startTime>=endTime) {
                    toast("结束日期应大于起始日期");
                    return;
                }

                if (TextUtils.isEmpty(site)) {
                    toast("请输入站点");
                    return;
                }
                // The server gets the displayed date strings. After a pick these end in 00:00:00
                // or 23:59:59; before any pick they hold the full timestamp of when the screen
                // opened.
                Map<String,String> params=new HashMap<String,String>();
                params.put("startTime",start);
                params.put("endTime",end);
                params.put("siteName",site);
                task = new QueryDuibiAsyncTask<QueryDuibi>(new AbsHttpCallback<
                        QueryDuibi>(this)
                {
                    @Override
                    public void onSuccess(JGFilter<QueryDuibi> jgFilter) {
                        // The data is cast to a raw List and only its first element is read. A
                        // null or empty list shows a not-found toast and leaves the previous
                        // counts on screen.
                        List data = (List) jgFilter.getData();
                        if (data!=null&&data.size()>0) {
                            QueryDuibi qd = (QueryDuibi) data.get(0);
                            tvWenti.setText(qd.getwCount()+"");
                            tv_Zhengchang.setText(qd.getzCount()+"");
                        }else{
                            toast("未找到结果");
                        }

                    }
                    @Override
                    public void onEndDoNext() {
                        pdDialog.dismiss();
                        task = null;
                    }
                });
                task.setURL(router.getDuibi());
                task.execute(params);

                pdDialog = new ProgressDialog(this);
                pdDialog.setTitle("查询中。。。");
                pdDialog.show();
                break;
        }
    }

    private long startTime;
    private long endTime;
    private TimePickerView pvStart;
    private TimePickerView pvEnd;
    /**
     * Gives a picker a range of ten years either side of the current year, starts it at now, and
     * labels tvView with the current date and time. The select listener decides which field to
     * update from tvView's id, so it reacts only for the two date views of this screen.
     */
    private void initTimeWheel(final TimePickerView pvTime, final TextView tvView) {
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        Date d = new Date();
        pvTime.setTime(d);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        tvView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d));
        startTime = d.getTime();
        endTime = d.getTime();
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                String time = new SimpleDateFormat("yyyy-MM-dd ").format(date);
                switch (tvView.getId()) {
                    case R.id.text_duibi_starttime:
                        startTime = date.getTime();
                        time += " 00:00:00";
                        break;
                    case R.id.text_duibi_endtime:
                        // Adds 1000·60·60·24 − 1 = 86,399,999 ms, so a pick at midnight gives
                        // 23:59:59.999 of that day, matching the suffix shown.
                        endTime = date.getTime() + 1000 * 60 * 60 * 24 - 1;
                        time += " 23:59:59";
                        break;
                }
                tvView.setText(time);
            }
        });
    }

}
