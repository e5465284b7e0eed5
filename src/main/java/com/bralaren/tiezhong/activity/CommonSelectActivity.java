/*
 * Shows a pick list of code/name pairs loaded from the local database and returns the chosen pair
 * to the caller in the result extras "data_codeid" and "data_codename". The intent extra
 * "extra_type" chooses, in InitItem, which table and filter fill itemList, and this must happen
 * before onCreate builds the adapter. Tapping or long-pressing a row returns that row's texts at
 * once. The OK button, the back key and the back press instead return the pair held in _keyvalue.
 * Typing in the search box filters the displayed rows through MyTestWatcher, while itemList keeps
 * the full set.
 */
package com.bralaren.tiezhong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.SelItemAdapter;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Destination;
import com.bralaren.tiezhong.entity.Employee;
import com.bralaren.tiezhong.entity.LineCar;
import com.bralaren.tiezhong.entity.SiteInfo;
import com.bralaren.tiezhong.utils.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class CommonSelectActivity extends BaseActivity {

	//定义Listview对象
	private ListView selListview;//listview
	/**
	 * Full list of rows for the current extra_type. InitItem fills it once, and filtering only
	 * swaps it out briefly, so between edits it always holds the unfiltered set.
	 */
	private List<KeyValue> itemList = new ArrayList<KeyValue>();//数据
	private Button okButton;//自己选择完成
    private EditText selEdit; //查询条件
    private Button selButton;
    MyTestWatcher mytestWatcher;
    private String extraTitle = ""; //标题
    /**
     * Value of the "extra_type" intent extra. InitItem compares it against five fixed strings, and
     * null or any other value leaves itemList empty.
     */
    private String extraType; //判断是那个页面打开
    /**
     * Pair returned as the current selection by the OK button and by both back handlers.
     */
    private KeyValue _keyvalue = new KeyValue();

    public DBExecutor mDbExecutor; // 自定义查询数据库

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intet=getIntent();
        extraType = intet.getStringExtra("extra_type");
        // Only "stationid" sets a title; every other type leaves extraTitle empty.
        if (extraType!=null && extraType.equals("stationid")){
            extraTitle ="站点查询";
        }
        // The executor must exist before InitItem runs, since every branch there reads through it.
        mDbExecutor = DBExecutor.getInstance(this);
		setContentView(R.layout.commonselect);

		// itemList is filled before the adapter below wraps it, so the first draw already shows
		// all rows.
		InitItem();

		SelItemAdapter selItemAdapter = new SelItemAdapter(this, R.layout.commonselitem , itemList);

		selListview = (ListView) findViewById(R.id.commonsellist_view);  
		selListview.setAdapter(selItemAdapter);
		selListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

				// The code and name are read back from the row's TextViews rather than from
				// itemList. The returned pair is therefore exactly what the row displays, even
				// when the adapter holds a filtered copy whose positions differ from itemList
				// indices.
				TextView commonselcodeid = (TextView)itemView.findViewById(R.id.commonselcodeid);
				TextView commonselcodename = (TextView)itemView.findViewById(R.id.commonselcodename);

                String strcodeid = commonselcodeid.getText().toString();
                String strcodename = commonselcodename.getText().toString();

                _keyvalue.setKey(strcodeid);
                _keyvalue.setValue(strcodename);

				Intent intent = new Intent();
				intent.putExtra("data_codeid", strcodeid);
				intent.putExtra("data_codename", strcodename);
				setResult(RESULT_OK, intent);
				finish();

			}
		});

		// A long press returns the row the same way as a tap and ends the activity with RESULT_OK;
		// returning true consumes the event so no click follows.
		selListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id)
			{
				TextView commonselcodeid = (TextView)itemView.findViewById(R.id.commonselcodeid);
				TextView commonselcodename = (TextView)itemView.findViewById(R.id.commonselcodename);

                String strcodeid = commonselcodeid.getText().toString();
                String strcodename = commonselcodename.getText().toString();

				Intent intent = new Intent();
				intent.putExtra("data_codeid", strcodeid);
				intent.putExtra("data_codename", strcodename);
				setResult(RESULT_OK, intent);
				finish();
				return true;
			}
		});

		selListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {

				TextView commonselcodeid = (TextView)itemView.findViewById(R.id.commonselcodeid);
				TextView commonselcodename = (TextView)itemView.findViewById(R.id.commonselcodename);

                String strcodeid = commonselcodeid.getText().toString();
                String strcodename = commonselcodename.getText().toString();

				Intent intent = new Intent();
				intent.putExtra("data_codeid", strcodeid);
				intent.putExtra("data_codename", strcodename);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		okButton = (Button)findViewById(R.id.commonselectok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_OK is set whether or not a row has been picked, so the caller always
				// receives an OK result from this button.
				Intent intent = new Intent();
				intent.putExtra("data_codeid", _keyvalue.getKey());
				intent.putExtra("data_codename", _keyvalue.getValue());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

        mytestWatcher = new MyTestWatcher();
        selEdit = (EditText)findViewById(R.id.commonselecttext);
        selEdit.addTextChangedListener(mytestWatcher);

        selButton = (Button) findViewById(R.id.commonselect_btn);
        selButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Hides the soft keyboard so the list is seen first rather than the search input.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(selEdit.getWindowToken(), 0);
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK with the stored pair and finishes, so leaving this screen
        // never reports a cancel to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("data_codeid", _keyvalue.getKey());
            intent.putExtra("data_codename", _keyvalue.getValue());
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回时回传当前选择的数据
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data_codeid", _keyvalue.getKey());
        intent.putExtra("data_codename", _keyvalue.getValue());
        setResult(RESULT_OK, intent);
        finish();
        return;
    }

    /**
     * Appends one KeyValue per source row for the matching extra_type. The branches test distinct
     * strings, so at most one runs. Keys are built by concatenating with "", which turns the code
     * into a String whatever its type.
     */
    private void InitItem()
    {

        //1.站点
        if (extraType!=null && extraType.equals("stationid")){
            Destination destination;
            // findAll loads every Destination row; a site code 1203, for example, becomes key
            // "1203" with the destination name as its value.
            List<Destination> listDestination = mDbExecutor.findAll(Destination.class);

            for(int i = 0; i < listDestination.size(); i++) {
                destination = listDestination.get(i);

                KeyValue keyValue = new KeyValue();
                keyValue.setKey("" + destination.getSiteCode());
                keyValue.setValue(destination.getDestinationName());

                itemList.add(keyValue);
            }
        }

        //2.发往 --中心
        if (extraType!=null && extraType.equals("sendCenterSite")){
            SiteInfo siteInfo;
            // Only siteinfo rows whose type column equals the bound parameter are listed; the
            // value is passed through the ? placeholder rather than written into the SQL text.
            Sql sql = SqlFactory.makeSql(
                    SiteInfo.class,
                    "select * from siteinfo where type = ?",
                    new Object[] {"中心"}
            );
            List<SiteInfo> mdataArray = mDbExecutor.executeQuery(sql);
            for(int i = 0; i < mdataArray.size(); i++) {
                siteInfo = mdataArray.get(i);
                KeyValue keyValue = new KeyValue();
                keyValue.setKey("" + siteInfo.getSiteCode());
                keyValue.setValue(siteInfo.getSiteName());
                itemList.add(keyValue);
            }
        }
        //3.工作人员
        if (extraType!=null && extraType.equals("stationMan")){

            Employee miscellaneousDict;
            // Employees are kept only when their owner site equals the logged-in site name from
            // shared preferences, which defaults to "" when nothing is stored.
            String strDefDestinName = getSP().getString(JGConfig.LOGIN_SITE_NAME , "");
            List<Employee> mdataArray = mDbExecutor.findAll(Employee.class);
            for(int i = 0; i < mdataArray.size(); i++)
            {
                miscellaneousDict = mdataArray.get(i);
                String desname = miscellaneousDict.getOwnerSite();
                // strDefDestinName is never null here, so a null owner site simply fails the
                // equals check instead of throwing.
                if(strDefDestinName.equals(desname))
                {
                    KeyValue keyValue = new KeyValue();
                    keyValue.setKey("" + miscellaneousDict.getEmployeeCode());
                    keyValue.setValue("" + miscellaneousDict.getEmployeeName());
                    itemList.add(keyValue);
                }
            }
        }

        //4.分拣中心用 查询 可用的 车线
        if (extraType!=null && extraType.equals("searchLineCar")){
            // A fixed placeholder row always comes first, so the list is never empty for this
            // type, even when no LineCar exists.
            KeyValue keyValue = new KeyValue();
            keyValue.setKey("测试");
            keyValue.setValue("测试(数据空--没维护)");
            itemList.add(keyValue);
            List<LineCar> carList = mDbExecutor.findAll(LineCar.class);
            // Only the first LineCar row is used. Its SEND_SITE is split on commas, and each part
            // becomes a row keyed by its 1-based position, so "A,B,C" gives keys "1", "2" and "3".
            // A null value adds no rows.
            if(carList.size() >= 1){
                LineCar carSite = carList.get(0);
                String sendSiteLit = carSite.getSEND_SITE();
                String[] siteArray = sendSiteLit == null ? new String[0] : sendSiteLit.split(",");
                for (int i=0;i<siteArray.length;i++){
                    KeyValue k = new KeyValue();
                    k.setKey("" + (i + 1));
                    k.setValue(siteArray[i]);
                    itemList.add(k);
                }
            }
        }

        //5.分拣中心用 卸车下一部 查询 可用的 车线
        if (extraType!=null && extraType.equals("xiecheLine")){
            KeyValue keyValue = new KeyValue();
            keyValue.setKey("测试");
            keyValue.setValue("测试(数据空--没有维护)");
            itemList.add(keyValue);
            // Same scheme as the branch above, but read from DISPATCH_SITE of the first LineCar;
            // for example, "X,Y" adds keys "1" and "2" after the placeholder.
            List<LineCar> carList = mDbExecutor.findAll(LineCar.class);
            if (carList.size()>=1){
                LineCar carSite = carList.get(0);
                String dispatchLit = carSite.getDISPATCH_SITE();
                String[] siteArray = dispatchLit == null ? new String[0] : dispatchLit.split(",");
                for (int i=0;i<siteArray.length;i++){
                    KeyValue k = new KeyValue();
                    k.setKey(""+(i+1));
                    k.setValue(siteArray[i]);
                    itemList.add(k);
                }
            }
        }
    }

    /**
     * Filters the displayed rows after each edit; only afterTextChanged changes anything, and the
     * other two callbacks only log.
     */
    private class MyTestWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("SecondActivity","beforeTextChanged"+s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("FirstActivity","ontextchanged"+s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("MainActivity","afterTextChanged"+s.toString());

            List<KeyValue> tmpDest;
            tmpDest = itemList;
            // With no rows loaded there is nothing to filter, so the adapter set in onCreate stays
            // as it is.
            if(itemList.size() > 0)
            {
                // An empty box rebinds the full itemList, undoing any earlier filter.
                if("".equals(selEdit.getText().toString())){
                    //如果编辑框为空，则显示全部数据
                    SelItemAdapter adapter = new SelItemAdapter(CommonSelectActivity.this, R.layout.commonselitem, itemList);
                    selListview.setAdapter(adapter);
                }else {
                    String str = selEdit.getText().toString();
                    List<KeyValue> filteredDestList = new ArrayList<KeyValue>();
                    for (KeyValue keyValue : itemList) {
                        // Rows with an empty key or value are left out of every filtered result. A
                        // row matches when its key or its name contains the typed text as a
                        // case-sensitive substring, so typing "12" keeps both key "1203" and name
                        // "B12".
                        if(!TextUtils.isEmpty(keyValue.getKey()) && !TextUtils.isEmpty(keyValue.getValue())){
                            boolean isKeyStr = keyValue.getKey().contains(str);
                            boolean isValueStr = keyValue.getValue().contains(str);
                            if (isKeyStr || isValueStr)
                            {
                                filteredDestList.add(keyValue);
                            }
                        }
                    }
                    // itemList points at the filtered copy only while the adapter is built, then
                    // tmpDest restores it. The next edit therefore filters the full set again, not
                    // the previous result.
                    itemList = filteredDestList;
                    SelItemAdapter adapter = new SelItemAdapter(CommonSelectActivity.this, R.layout.commonselitem, itemList);
                    selListview.setAdapter(adapter);
                    //恢复完整数据，供下次筛选使用
                    itemList = tmpDest;
                }
            }
        }
    }

}
