/*
 * Shows a paged table, 20 rows at a time, of locally stored scan records for the operation type
 * passed in the "type" intent extra, and lets the user re-send a sign-off record's picture.
 * onCreate builds the header columns and the matching adapter through initTitle, and every adapter
 * is bound to the shared list field. loadData then picks the entity class, and loadDetailData
 * clears and refills that list from mDbExecutor, either for all rows or for the picked date range.
 * The fields offset, count, hasCounted and loadByDate carry the paging state between the page
 * buttons, the query buttons and the reloads. Picture uploads run off the main thread and report
 * back through the handler, which shows a toast and reloads the current page.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.UpDetailDaojianAdapter;
import com.bralaren.tiezhong.adapter.UpDetailFajianAdapter;
import com.bralaren.tiezhong.adapter.UpDetailLiucangAdapter;
import com.bralaren.tiezhong.adapter.UpDetailLiucheAdapter;
import com.bralaren.tiezhong.adapter.UpDetailPaijianAdapter;
import com.bralaren.tiezhong.adapter.UpDetailQianshouAdapter;
import com.bralaren.tiezhong.adapter.UpDetailShoujianAdapter;
import com.bralaren.tiezhong.adapter.UpDetailWentijianAdapter;
import com.bralaren.tiezhong.adapter.UpDetailXiecheAdapter;
import com.bralaren.tiezhong.adapter.UpDetailZhuangcheAdapter;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.http.JGHttpUpload;
import com.bralaren.tiezhong.http.RouteInterface;
import com.bralaren.tiezhong.timepick.TimePickerView;
import com.bralaren.tiezhong.utils.JGDateUtils;
import com.bralaren.tiezhong.utils.UploadImageUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Acts as the click listener for the two date rows and the "query all" text. last, next and query
 * take a View so they can be bound as click handlers.
 */
public class UploadDetailActivity extends BaseActivity implements View.OnClickListener {
    // 信息列表的ListView
    private ListView lv_detail;
    // 每一页数据的集合
    private List list;
    // 偏移量，在什么位置开始读取下一页数据
    private int offset = 0;
    // 将标题栏分开展示
    private LinearLayout ll_title;
    // 显示页号
    private TextView tv_page;
    // 当前显示类型
    private int type = -1;
    // 为该类型数据出现的数目，用来判断是否还能继续加载下一页
    private int count = -1;
    // 标题
    private TextView tv_title;

    // 收件适配器
    private UpDetailShoujianAdapter shoujianAdapter;
    // 装车适配器
    private UpDetailZhuangcheAdapter zhuangcheAdapter;
    // 发件适配器
    private UpDetailFajianAdapter fajianAdapter;
    // 到件适配器
    private UpDetailDaojianAdapter daojianAdapter;
    // 签收适配器
    private UpDetailQianshouAdapter qianshouAdapter;
    // 派件适配器
    private UpDetailPaijianAdapter paijianAdapter;
    // 问题件适配器
    private UpDetailWentijianAdapter wentijianAdapter;
    // 卸车适配器
    private UpDetailXiecheAdapter xiecheAdapter;
    // 留仓适配器
    private UpDetailLiucangAdapter liucangAdapter;
    // 留车适配器
    private UpDetailLiucheAdapter liucheAdapter;
    // 查询所有
    private TextView tv_queryAll;
    // 是否按照日期查询数据
    private boolean loadByDate = false;
    // 开始时间
    private long startTime;
    // 结束时间
    private long endTime;
    // 开始日期布局
    private RelativeLayout rlStartTime;
    private RelativeLayout rlEndTime;
    // 开始日期
    private TextView tv_starttime;
    // 结束日期
    private TextView tv_endTime;
    // 进度对话框
    private ProgressDialog pdDialog;
    /**
     * Set once the matching rows have been counted. query() and the "all" button clear it so count
     * is worked out again only when the filter changes, not on every page turn.
     */
    private boolean hasCounted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaddetail);
        tv_title = (TextView) findViewById(R.id.tv_updetail_title);
        tv_queryAll = (TextView) findViewById(R.id.tv_updetail_all);
        tv_queryAll.setOnClickListener(this);
        lv_detail = (ListView) findViewById(R.id.lv_uploaddetail);
        tv_page = (TextView) findViewById(R.id.tv_updetail_page);
        ll_title = (LinearLayout) findViewById(R.id.ll_updetail_title);
        rlStartTime = (RelativeLayout) findViewById(R.id.rl_updetail_starttime);
        rlStartTime.setOnClickListener(this);
        rlEndTime = (RelativeLayout) findViewById(R.id.rl_updetail_endtime);
        rlEndTime.setOnClickListener(this);
        tv_starttime = (TextView) findViewById(R.id.text_updetail_starttime);
        tv_endTime = (TextView) findViewById(R.id.text_updetail_endtime);
        pvStart = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        initTimeWheel(pvStart, tv_starttime);
        pvEnd = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        initTimeWheel(pvEnd, tv_endTime);
        // The type must be read before initTitle, which uses it to pick the header columns and to
        // create the adapter that loadData later refreshes.
        type = getIntent().getIntExtra("type", -1);
        // 设置标题
        tv_title.setText(JGConfig.OPERATOR_TYPE_STR[type] + "列表");
        // The list must exist before initTitle, because each adapter is built around this same
        // instance; later loads only clear and refill it, and never replace it.
        list = new ArrayList();
        initTitle();
        loadData();
        // Only the sign-off type (7) reacts to row clicks; other types ignore them.
        lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                if (type == 7) {
                    final Qianshoujian item = (Qianshoujian) list.get(i);
                    // 只有数据已上传而图片未上传时才需要重新上传
                    if (item.getUploadResultCode() == 1 && !item.isImgIsUpload()) {
                        // 询问是否要重新上传图片
                        AlertDialog.Builder builder = new AlertDialog.Builder(UploadDetailActivity.this);
                        builder.setMessage("单号:" + item.getWaybill() + "的图片上传失败,是否重新上传?");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int j) {
                                dialogInterface.dismiss();
                                // The row is looked up again from the shared list when the user
                                // confirms, so it reflects the page shown at that moment.
                                if (isPhotoExit(((Qianshoujian) list.get(i)).getImagePath())) {
                                    // 重新上传签收图片
                                    UploadSignImage((Qianshoujian) list.get(i));
                                } else {
                                    toast("本地无法找到该图片，无法上传");
                                }
                            }
                        });
                        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int j) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        });
    }

    /**
     * 判断路径的图片是否存在
     *
     * @return
     */
    private boolean isPhotoExit(String path) {
        // A null path counts as missing, so the upload is refused with a toast.
        if (path == null) {
            return false;
        }
        String strPic;
        File myFile;
        try {
            strPic = path;
            myFile = new File(strPic);
            if (!myFile.exists()) {
                return false;
            }
        } catch (Exception ex) {
            return true;
        }
        return true;
    }

    /**
     * 初始化选择时间的界面
     *
     * @param pvTime
     * @param tvTime
     */
    private void initTimeWheel(TimePickerView pvTime, final TextView tvTime) {
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Limits the picker to ten years either side of the current year, for example years Y-10
        // through Y+10.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        pvTime.setTime(now);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        String t = sdf.format(now);
        // Compares against the two date text views found in onCreate, which is why they must be
        // looked up before this method is called. The start text gets " 00:00" and the end text
        // gets " 23:59".
        if (tv_starttime.equals(tvTime)) {
            t += " 00:00";
        } else if (tv_endTime.equals(tvTime)) {
            t += " 23:59";
        }
        tvTime.setText(t);
        // Both bounds start as the shown day: from its 00:00 through its last millisecond.
        startTime = JGDateUtils.convertLong(sdf.format(now), "yyyy-MM-dd");
        endTime = startTime + 24 * 60 * 60 * 1000 - 1;
        // 设置选择时间之后的响应
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String s = sdf.format(date);
                // 如果选择的是结束时间，则需要将时间调整到当天最后一毫秒
                switch (tvTime.getId()) {
                    case R.id.text_updetail_endtime:
                        // 加一天再减一毫秒，即当天的最后时刻
                        endTime = date.getTime() + 24 * 60 * 60 * 1000 - 1;
                        s += " 23:59";
                        break;
                    case R.id.text_updetail_starttime:
                        startTime = date.getTime();
                        s += " 00:00";
                        break;
                }
                tvTime.setText(s);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Only types 0 to 4 and 7 have a query here; any other type leaves the list as it is.
        switch (type) {
            case 0:
                // 通用收件界面
                loadDetailData(Shoujian.class, shoujianAdapter);
                break;
            case 1:
                // 通用发件界面
                loadDetailData(Fajian.class, fajianAdapter);
                break;
            case 2:
                // 通用到件界面
                loadDetailData(Daojian.class, daojianAdapter);
                break;
            case 3:
                // 通用派件界面
                loadDetailData(Paijian.class, paijianAdapter);
                break;
            case 4:
                // 通用问题件界面
                loadDetailData(WenTijian.class, wentijianAdapter);
                break;
            case 7:
                // 通用签收界面
                loadDetailData(Qianshoujian.class, qianshouAdapter);
                break;
            default:
                break;
        }
    }

    /**
     * Counts the matching rows by loading them all and taking the size, but only when hasCounted
     * is false. It then loads one page of 20 starting at offset, into the shared list.
     */
    private void loadDetailData(Class<?> clazz, BaseAdapter adpater) {
        // 清除上一页内容
        list.clear();
        if (!loadByDate) {
            if (!hasCounted) {
                // 读取总数
                FindSql sql = SqlFactory.find(clazz);
                List clist = mDbExecutor.executeQuery(sql);
                count = clist.size();
                // With zero rows no page text is set and the list stays empty, because it was
                // cleared above.
                if (count == 0) {
                    toast("暂无数据！");
                }
                hasCounted = true;
            }
            if (count != 0) {
                // 设置完第几页,offset为下一页的偏移量
                tv_page.setText("共:" + (offset / 20 + 1) + "/" + (count % 20 != 0 ? (count / 20 + 1) : (count / 20)) + "页");
                list.clear();
                FindSql sql = SqlFactory.find(clazz).limit(20).offset(offset).orderBy("_id", true);
                List tlist = mDbExecutor.executeQuery(sql);
                list.addAll(tlist);
                adpater.notifyDataSetChanged();
            }
        } else {
            if (!hasCounted) {
                // Both bounds are inclusive on timeStamps, so a record stamped at exactly
                // startTime or endTime is counted.
                FindSql sql = SqlFactory.find(clazz).where("timeStamps", "<=", endTime).and("timeStamps", ">=", startTime);
                List clist = mDbExecutor.executeQuery(sql);
                count = clist.size();
                if (count == 0) {
                    toast("暂无数据！");
                }
                hasCounted = true;
            }
            if (count != 0) {
                // 设置完第几页,offset为下一页的偏移量
                tv_page.setText("共:" + (offset / 20 + 1) + "/" + (count % 20 != 0 ? (count / 20 + 1) : (count / 20)) + "页");
                list.clear();
                // Uses the same range as the count query above. This page query sets no orderBy.
                FindSql sql = SqlFactory.find(clazz).where("timeStamps", "<=", endTime).and("timeStamps", ">=", startTime).limit(20).offset(offset);
                List tlist = mDbExecutor.executeQuery(sql);
                list.addAll(tlist);
            }
        }
        // Runs in every case, so an emptied list is also redrawn when count is 0.
        adpater.notifyDataSetChanged();
        // pdDialog keeps pointing to the last dialog shown, so page turns after a query dismiss it
        // again; before any query it is null.
        if (pdDialog != null) {
            pdDialog.dismiss();
        }
    }

    /**
     * 上一页按钮点击监听
     *
     * @param view
     */
    public void last(View view) {
        // 如果是位置为0，提示已经是第一页数据
        if (offset <= 0) {
            // Because offset only moves in steps of 20, this test stops any step below the first
            // page.
            toast("已经是第一页数据");
            return;
        }
        // This steps back one page of 20. offset stays a multiple of 20 because only last() and
        // next() step it; a new query resets it to 0.
        offset -= 20;
        loadData();
    }

    public void next(View view) {
        // 如果位置+20大于等于数据总数量，表示已经是最后一页数据
        if (offset + 20 >= count) {
            toast("没有了。。。");
            return;
        }
        // 没有到最后一页就可以前进到下一页
        offset += 20;
        loadData();
    }

    /**
     * 按照日期查询
     *
     * @param view
     */
    public void query(View view) {
        // Picking the same day for both ends is allowed: start is that day's time and end is that
        // time plus one day minus 1 ms, so start < end. A start day later than the end day is
        // refused.
        if (startTime >= endTime) {
            toast("结束时间必须大于起始时间");
        } else {
            // 重置参数为日期查询
            loadByDate = true;
            hasCounted = false;
            offset = 0;
            pdDialog = new ProgressDialog(this);
            pdDialog.setMessage("查询中...");
            pdDialog.show();
            loadData();
        }
    }

    /**
     * 初始化标题每一项的属性,根据type不同选择不同的适配器，
     */
    private void initTitle() {
        // Each added column puts a divider and then a TextView into ll_title after the TextView
        // already at index 0. The added titles therefore sit at the even indices 2, 4, 6 and on,
        // which is why initTVTitle is called with even numbers. Each case adds exactly as many
        // columns as it titles; for example, 7 columns give indices 2 to 14.
        switch (type) {
            case 0:
                // The receiving type keeps the layout's own text in column 0 and only titles the
                // added columns.
                for (int i = 0; i < 7; i++) {
                    addTitleColumn(100);
                }
                initTVTitle(2, 60, "上传状态");
                initTVTitle(4, 60, "图片上传状态");
                initTVTitle(6, 100, "上传失败原因");
                initTVTitle(8, 100, "班次");
                initTVTitle(10, 100, "扫描人");
                initTVTitle(12, 100, "扫描时间");
                initTVTitle(14, 100, "图片");
                // 通用收件界面
                shoujianAdapter = new UpDetailShoujianAdapter(list, this);
                lv_detail.setAdapter(shoujianAdapter);
                break;
            case 1:
                // 通用发件界面
                for (int i = 0; i < 6; i++) {
                    addTitleColumn(100);
                }
                getTitleView(0).setText("单号");
                initTVTitle(2, 60, "上传状态");
                initTVTitle(4, 100, "失败原因");
                initTVTitle(6, 60, "下一站");
                initTVTitle(8, 60, "班次");
                initTVTitle(10, 60, "扫描人");
                initTVTitle(12, 100, "扫描时间");
                fajianAdapter = new UpDetailFajianAdapter(list, this);
                lv_detail.setAdapter(fajianAdapter);
                break;
            case 2:
                for (int i = 0; i < 6; i++) {
                    addTitleColumn(100);
                }
                getTitleView(0).setText("单号");
                initTVTitle(2, 60, "上传状态");
                initTVTitle(4, 100, "原因");
                initTVTitle(6, 60, "上一站");
                initTVTitle(8, 60, "班次");
                initTVTitle(10, 60, "扫描人");
                initTVTitle(12, 100, "扫描时间");
                // 通用到件界面
                daojianAdapter = new UpDetailDaojianAdapter(list, this);
                lv_detail.setAdapter(daojianAdapter);
                break;
            case 3:
                for (int i = 0; i < 5; i++) {
                    addTitleColumn(100);
                }
                getTitleView(0).setText("单号");
                initTVTitle(2, 60, "上传状态");
                initTVTitle(4, 100, "失败原因");
                initTVTitle(6, 60, "业务员");
                initTVTitle(8, 60, "扫描人");
                initTVTitle(10, 100, "上传时间");
                // 通用派件界面
                paijianAdapter = new UpDetailPaijianAdapter(list, this);
                lv_detail.setAdapter(paijianAdapter);
                break;
            case 4:
                for (int i = 0; i < 9; i++) {
                    addTitleColumn(100);
                }
                getTitleView(0).setText("单号");
                initTVTitle(2, 60, "类型");
                initTVTitle(4, 60, "接收网点");
                initTVTitle(6, 60, "上传状态");
                initTVTitle(8, 60, "失败原因");
                initTVTitle(10, 60, "图片上传状态");
                initTVTitle(12, 60, "扫描人");
                initTVTitle(14, 200, "备注");
                initTVTitle(16, 100, "扫描时间");
                initTVTitle(18, 100, "图片");

                // 通用问题件界面
                wentijianAdapter = new UpDetailWentijianAdapter(list, this);
                lv_detail.setAdapter(wentijianAdapter);
                break;
            case 7:
                for (int i = 0; i < 10; i++) {
                    addTitleColumn(100);
                }
                getTitleView(0).setText("单号");
                initTVTitle(2, 100, "签收人");
                initTVTitle(4, 100, "目的地");
                initTVTitle(6, 60, "代收货款");
                initTVTitle(8, 60, "到付款");
                initTVTitle(10, 60, "上传状态");
                initTVTitle(12, 100, "失败原因");
                initTVTitle(14, 60, "图片上传状态");
                initTVTitle(16, 60, "扫描人");
                initTVTitle(18, 100, "扫描时间");
                initTVTitle(20, 100, "图片");
                // 通用签收界面
                qianshouAdapter = new UpDetailQianshouAdapter(list, this);
                lv_detail.setAdapter(qianshouAdapter);
                break;
        }

    }

    /**
     * 设置标题列的宽度和内容
     *
     * @param index 必须与adapter添加每一项一一对应
     * @param dp_   列宽(dp)
     * @param value 标题内容
     */
    private void initTVTitle(int index, int dp_, String value) {
        // Replaces the 100 dp width set by addTitleColumn with this column's own width, at full
        // height.
        getTitleView(index).setLayoutParams(new LinearLayout.LayoutParams(dip2px(dp_), ViewGroup.LayoutParams.MATCH_PARENT));
        getTitleView(index).setText(value.trim());
    }

    private void addTitleColumn(int dpWidth) {
        // 加入分割线
        View line = new View(this);
        line.setBackgroundColor(Color.parseColor("#000000"));
        line.setLayoutParams(new LinearLayout.LayoutParams(dip2px(1), ViewGroup.LayoutParams.MATCH_PARENT));
        ll_title.addView(line);

        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(dip2px(dpWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        ll_title.addView(tv);
    }

    private TextView getTitleView(int index) {
        // Casts the child at index to a TextView, so index must be 0 or an even number reached
        // through addTitleColumn.
        return (TextView) ll_title.getChildAt(index);
    }

    /**
     * 将dp值转换为对应的像素值
     */
    private int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, at density 2.0, 60 dp gives 120.5,
        // truncated to 120; at density 1.5, 1 dp gives 2.0, so 2.
        return (int) (dpValue * scale + 0.5f);
    }

    // 开始时间选择器
    private TimePickerView pvStart;
    // 结束时间选择器
    private TimePickerView pvEnd;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_updetail_endtime:
                pvEnd.show();
                break;
            case R.id.rl_updetail_starttime:
                pvStart.show();
                break;
            // Works like query() but clears the date filter and skips the range check, then
            // recounts from the first page.
            case R.id.tv_updetail_all:
                // 重置查询模式并读取所有记录
                loadByDate = false;
                hasCounted = false;
                offset = 0;
                pdDialog = new ProgressDialog(this);
                pdDialog.setMessage("查询中");
                pdDialog.show();
                loadData();
                break;
        }
    }

    /**
     * 表示签收界面的异步任务
     */
    class ReloadQianshouTask extends AsyncTask<Qianshoujian, Integer, Qianshoujian> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Qianshoujian doInBackground(Qianshoujian... strings) {
            // Only the first record passed in is handled.
            Qianshoujian qianshou = strings[0];
            // 上传文件
            boolean bResult = JGHttpUpload.uploadFile(qianshou.getImagePath(), new RouteInterface(UploadDetailActivity.this).getSIGNPIC());
            Log.i("http", "bResult=" + bResult);
            if (bResult) {
                qianshou.setImgIsUpload(true);
            }
            // 将此数据写入数据库
            mDbExecutor.updateById(qianshou);
            return qianshou;
        }

        @Override
        protected void onPostExecute(Qianshoujian qianshou) {
            super.onPostExecute(qianshou);
            if (qianshou.isImgIsUpload()) {
                toast("单号:" + qianshou.getWaybill() + "图片上传成功");
                // Reloads with the current offset and mode, so the same page is shown with the
                // updated status.
                loadDetailData(Qianshoujian.class, qianshouAdapter);
            } else {
                toast("单号:" + qianshou.getWaybill() + "图片上传失败");
            }
        }
    }

    /**
     * 上传签收图片
     *
     * @param qianshoujian
     */
    private void UploadSignImage(final Qianshoujian qianshoujian) {
        // Sends the picture through UploadImageUtil to the second sign-picture route; results
        // reach the UI only through the handler.
        String url = new RouteInterface(this).getSIGNPICTWO();
        File file2 = new File(qianshoujian.getImagePath());
        // Takes the fifth '/'-separated part of the path. For example, "/a/b/c/d/e.jpg" splits
        // into "", "a", "b", "c", "d", "e.jpg", which gives "d". A path with fewer parts throws
        // ArrayIndexOutOfBoundsException.
        String fileType = qianshoujian.getImagePath().split("/")[4];
        UploadImageUtil.uploadFile(url, file2, fileType, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("result", "onFailure: " + e.getMessage());
                e.printStackTrace();
                handler.sendEmptyMessage(UPDATE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is captured here before the parsing thread
                // starts.
                final String upResult = response.body().string();
                //上传结果
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        if (TextUtils.isEmpty(upResult)) {
                            msg.what = UPDATE_FAIL;
                            handler.sendMessage(msg);
                        } else {
                            JsonObject returnData;
                            try {
                                returnData = new Gson().fromJson(upResult, JsonObject.class);
                            } catch (RuntimeException e) {
                                Log.e("result", "parse: " + e.getMessage());
                                msg.what = UPDATE_FAIL;
                                handler.sendMessage(msg);
                                return;
                            }
                            // The JsonElement is turned into its JSON text. A number 1 becomes
                            // "1", but the string "1" becomes "\"1\"" with quotes and so matches
                            // nothing. A missing key becomes "null" and ends in UPDATE_FAIL.
                            String stauts = returnData.get("stauts") + "";
                            // 1 表示失败并附带原因，0 表示成功，成功后保存上传状态
                            if ("1".equals(stauts)) {
                                msg.what = UPDATE_FAIL_MSG;
                                // The reason is also JSON text, so a string reason is shown with
                                // its quotes.
                                msg.obj = returnData.get("msg") + "";
                                handler.sendMessage(msg);
                            } else if ("0".equals(stauts)) {
                                msg.what = UPDATE_SUCCESS;
                                // The flag is saved to the database before the message is sent, so
                                // the reload the handler starts reads the updated row.
                                qianshoujian.setImgIsUpload(true);
                                mDbExecutor.updateById(qianshoujian);
                                handler.sendMessage(msg);
                            } else {
                                msg.what = UPDATE_FAIL;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                }).start();

            }
        });

    }

    /**
     * The what codes sent to the handler: a plain failure, a success, and a failure that carries
     * the server's reason in obj.
     */
    public static final int UPDATE_FAIL = 1;
    public static final int UPDATE_SUCCESS = 2;
    public static final int UPDATE_FAIL_MSG = 3;
    /**
     * A Handler made with no arguments binds to the Looper of the thread that creates it; here
     * that is the activity's main thread, so toasts and list updates run on the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_FAIL://更新失败
                    toast("图片上传失败");
                    break;
                case UPDATE_FAIL_MSG://更新失败
                    String errorMsg = (String) msg.obj;
                    toast("图片上传失败:" + errorMsg);
                    break;
                case UPDATE_SUCCESS://更新成功
                    toast("图片上传成功");
                    // 自动刷新上传成功的签收界面
                    loadDetailData(Qianshoujian.class, qianshouAdapter);
                    break;
                default:
                    break;
            }
        }
    };
}
