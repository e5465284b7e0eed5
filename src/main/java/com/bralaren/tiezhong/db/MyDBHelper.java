package com.bralaren.tiezhong.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.dbframe.table.Column;
import com.bralaren.tiezhong.dbframe.table.Table;
import com.bralaren.tiezhong.dbframe.table.TableFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 
 * <p>Title:       数据库建表helper类   </p>
 */
public class MyDBHelper extends SQLiteOpenHelper {
	private String path;
	public MyDBHelper(Context context) {
		super(context, JGConfig.DB_NAME, null, JGConfig.DB_VERSION);
		path=context.getDatabasePath(JGConfig.DB_NAME).getPath();
	}

	public SQLiteDatabase getDatabase() {
		// The first call creates or upgrades the file as needed, which is when onCreate or
		// onUpgrade runs.
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		initTable(db);
	}

	/**
	 * 初始化表
	 * 
	 * @param db 数据库引擎
	 * */
	private void initTable(SQLiteDatabase db) {
		TableInit init = new TableInit();
		init.initUserDDL(db);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both ends are inclusive, so oldVersion itself is also processed: 3→6 calls 3, 4, 5 and
		// 6.
		for(int i=oldVersion;i<=newVersion;i++){
			updateDateBase(db,i);
		}
	}
	private void updateDateBase(SQLiteDatabase db, int version){
		
		switch(version){
			default:
				// Each call adds every missing column. In 3→6 the default runs for 3, 4 and
				// 6; the later calls find nothing left to add.
				AddColumnToTable(db);
				break;
			// Only billnumber.DISPATCH_MODE is added here; an SQL error is printed and the upgrade
			// goes on.
			case 5:
				try{
					String tableName= "billnumber";//运单号表名
					String columnName="DISPATCH_MODE";//运输方式字段
					// Without this check, a rerun would fail on a duplicate column.
					if(!isColumnExists(db, tableName, columnName)){
						String strSQL="ALTER TABLE " + tableName + " add COLUMN "+columnName+" Char(200)";
						db.execSQL(strSQL);
					}
					
				}catch(SQLException e){
					
					e.printStackTrace();
				}
				
				
				break;
		}
	}
	/**
	 * 判断表的建表语句中是否包含指定字段
	 * */
	private boolean isColumnExists(SQLiteDatabase db,String strTableName,String strColumnName){
		Cursor cursor=null;
		// A table that does not exist yields no rows, so the result stays false.
		boolean flag=false;
		try{

			// Compares the whole column names listed for the table, ignoring case.
			String sql="pragma table_info("+strTableName+")";
			cursor= db.rawQuery(sql, null);
			
			if(cursor!=null){
				while(cursor.moveToNext()){
					// Each row of table_info describes one column, and its "name" field holds the
					// column's name.
					if(strColumnName.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))){
						flag=true;
						break;
					}
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null&&(!cursor.isClosed())){
				cursor.close();
			}	
		}
		return flag;
	}
	/**
	 * 通过比较表中字段找出需要需要添加的字段
	 * 
	 * */
	public boolean AddColumnToTable(SQLiteDatabase db) {
		boolean flag=true;
		try {
			// The SQL uses the name from getTableName, not the map key.
			Set<Entry<String, Table>> hashMapSet = TableFactory.tables.entrySet();
			Iterator<Entry<String, Table>> iterMapSet = hashMapSet.iterator();
			while (iterMapSet.hasNext()) {
				Map.Entry<String, Table> entryMapSet = iterMapSet.next();
				Table table = entryMapSet.getValue();
				Set<Entry<String, Column>> set = table.getColumns().entrySet();
				Iterator<Entry<String, Column>> iter = set.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, Column> entry = iter.next();
					String strTableName = entryMapSet.getValue().getTableName();
					String strColumnName = entry.getKey();
					boolean flag1=isColumnExists(db, strTableName, strColumnName);
					// 表存在，字段不存在
					if (!flag1) {
						Log.i("123", "strTableName=" + strTableName +"\n" +"strColumnName=" + strColumnName);
						// Every added column is typed Char(200), whatever its Column definition
						// says.
						String strSQL = "ALTER TABLE " + strTableName + " add "+strColumnName+" Char(200)";
						db.execSQL(strSQL);
						// Carries on so every other missing column is added in this call.
						continue;
					}
				}
			}
		} catch (Exception e) {
			// The first SQL error ends the whole scan, so later tables and columns are not visited
			// in this call.
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}
}
