/*
 * Builds upload batches of scan records for one of ten scan kinds and, after the server replies,
 * writes the outcome back to the local database. The constructor fixes the kind through type.
 * getParams then reads up to 50 rows with uploadResultCode 0 from the matching table, keeps them
 * in the matching list field and turns each one into a DataUpload under the key DATA. notifyDB
 * must be called afterwards on the same instance: it marks every row of that kept batch with code
 * 1, then marks each id the server reported as failed with code 2 and the server's message. All
 * statements pass through printSql and are handed to the activity's database executor as one
 * array.
 */
package com.bralaren.tiezhong.upload;

import android.util.Log;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.DaojianAndFajianCount;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.entity.Liuche;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.UploadError;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.entity.Xieche;
import com.bralaren.tiezhong.entity.Zhuangche;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装所有数据上传需要的参数
 */

public class UploadManager
{
	/**
	 * Only the values 1 to 10 select a branch in getParams and notifyDB. Any other value makes
	 * getParams return an empty map and notifyDB return true without touching the database.
	 */
	private int type;// 代表第几个任务，第一个是收件，第二个是发件...

	/**
	 * Supplies mDbExecutor, the executor used for both the batch query and the status updates.
	 */
	private BaseActivity activity;

	/**
	 * This list and the nine below hold the batch read by the last getParams call. Only the list
	 * that matches type is ever filled, and notifyDB reads that same list to know which _id values
	 * were sent.
	 */
	private List<Shoujian> shoujianList;

	private List<Fajian> fajianList;

	private List<Daojian> daojianList;

	private List<Paijian> paijianList;

	private List<WenTijian> wentijianList;

	private List<Zhuangche> zhuangcheList;

	private List<Liucangjian> liucangList;

	private List<Qianshoujian> qianshouList;

	private List<Xieche> xiecheList;

	private List<Liuche> liucheList;

	/**
	 * Log tag used by printSql for every generated statement.
	 */
	private static final String TAG = UploadManager.class.getSimpleName();

	public UploadManager(BaseActivity activity, int type)
	{
		this.activity = activity;
		this.type = type;
	}

	/**
	 * 
	 * @return 返回上传时需要的map
	 */
	public Map<String, Object> getParams()
	{
		// The map is created fresh on each call, so an unknown type yields an empty map instead of
		// null.
		Map<String, Object> map = new HashMap<String, Object>();
		FindSql getSql = null;
		switch (type)
		{
			case 1:// 得到并添加上传收件的params
				// The row limit is written into the where string itself, so the query returns at
				// most 50 rows with uploadResultCode 0 (not yet uploaded), starting at offset 0.
				// Rows marked 1 or 2 by notifyDB are never picked up again here.
				getSql = SqlFactory.find(Shoujian.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				// The result is stored in the field rather than a local variable because notifyDB
				// later needs exactly these rows.
				shoujianList = activity.mDbExecutor.executeQuery(getSql);
				for (int i = 0; i < shoujianList.size(); i++)
				{
					// Logs each selected _id so the batch can be matched to the later "sj.id"
					// lines in notifyDB.
					Log.i("shoujianList", shoujianList.get(i).get_id() + "");
				}
				// The database _id is copied into each DataUpload as ID. This lets the server's
				// error entries refer back to local rows through UploadError.get_id().
				List<DataUpload> shDataUploads = new ArrayList<DataUpload>();
				// 遍历数据库
				for (int i = 0; i < shoujianList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					Shoujian shoujian = shoujianList.get(i);
					upload.setID(shoujian.get_id());
					// Every branch sends the same fixed machine code.
					upload.setMACHINE_CODE("XXXXXX");
					upload.setBILL_CODE(shoujian.getWaybill());
					// The scan type label comes from a table indexed from zero. For example, type
					// 1 reads OPERATOR_TYPE[0] and type 10 reads OPERATOR_TYPE[9].
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(shoujian.getDateTime());
					upload.setSCAN_MAN(shoujian.getScanUserName());
					upload.setSCAN_SITE(shoujian.getScanSite());
					upload.setSCAN_MAN_CODE(shoujian.getScanUserCode());
					upload.setFILETYPE("jpg");
					upload.setCLASS1(shoujian.getShiftNum());
					shDataUploads.add(upload);
				}
				// The map was created empty just above, so clearing it changes nothing. DATA
				// always holds the list, which is empty when no pending rows exist.
				map.clear();
				map.put("DATA", shDataUploads);
				break;
			case 2:// 发件
				getSql = SqlFactory.find(Fajian.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				fajianList = activity.mDbExecutor.executeQuery(getSql);
				List<DataUpload> fjDataUploads = new ArrayList<DataUpload>();
				for (int i = 0; i < fajianList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					Fajian fajian = fajianList.get(i);
					upload.setID(fajian.get_id());
					upload.setBILL_CODE(fajian.getWaybill());
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(fajian.getDateTime());
					upload.setFILETYPE("jpg");
					upload.setMACHINE_CODE("XXXXXX");
					upload.setSCAN_MAN(fajian.getScanUserName());
					upload.setSCAN_SITE(fajian.getScanSite());
					upload.setSCAN_MAN_CODE(fajian.getScanUserCode());
					// For outgoing scans the station field carries the next site. The arrival and
					// unloading branches fill the same field with the previous site.
					upload.setPRE_OR_NEXT_STATION(fajian.getNextSite());
					upload.setCLASS1(fajian.getShiftNum());
					fjDataUploads.add(upload);
				}
				map.clear();
				map.put("DATA", fjDataUploads);
				break;
			case 3:// 到件
				getSql = SqlFactory.find(Daojian.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				daojianList = activity.mDbExecutor.executeQuery(getSql);
				List<DataUpload> djDataUploads = new ArrayList<DataUpload>();
				for (int i = 0; i < daojianList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					Daojian daojian = daojianList.get(i);
					upload.setID(daojian.get_id());
					upload.setBILL_CODE(daojian.getWaybill());
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(daojian.getDateTime());
					upload.setFILETYPE("jpg");
					upload.setMACHINE_CODE("XXXXXX");
					upload.setSCAN_MAN(daojian.getScanUserName());
					upload.setSCAN_SITE(daojian.getScanSite());
					upload.setSCAN_MAN_CODE(daojian.getScanUserCode());
					upload.setPRE_OR_NEXT_STATION(daojian.getPreSite());
					upload.setCLASS1(daojian.getShiftNum());
					djDataUploads.add(upload);
				}
				map.clear();
				map.put("DATA", djDataUploads);
				break;
			case 4:// 派件
				getSql = SqlFactory.find(Paijian.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				paijianList = activity.mDbExecutor.executeQuery(getSql);
				List<DataUpload> pjDataUploads = new ArrayList<DataUpload>();
				for (int i = 0; i < paijianList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					Paijian paijian = paijianList.get(i);
					upload.setID(paijian.get_id());
					upload.setBILL_CODE(paijian.getWaybill());
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(paijian.getDateTime());
					upload.setFILETYPE("jpg");
					upload.setMACHINE_CODE("XXXXXX");
					upload.setSCAN_MAN(paijian.getScanUserName());
					upload.setSCAN_SITE(paijian.getScanSite());
					upload.setSCAN_MAN_CODE(paijian.getScanUserCode());
					// Dispatch records send no shift number (CLASS1). Instead, the salesman is
					// sent as the dispatcher.
					upload.setDISPATCH_MAN(paijian.getSalesMan());
					pjDataUploads.add(upload);
				}
				map.clear();
				map.put("DATA", pjDataUploads);
				break;
			case 5:// 问题件
				getSql = SqlFactory.find(WenTijian.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				wentijianList = activity.mDbExecutor.executeQuery(getSql);
				List<DataUpload> wtjDataUploads = new ArrayList<DataUpload>();
				for (int i = 0; i < wentijianList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					WenTijian wentijian = wentijianList.get(i);
					upload.setID(wentijian.get_id());
					upload.setBILL_CODE(wentijian.getWaybill());
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(wentijian.getDateTime());
					upload.setFILETYPE("jpg");
					upload.setMACHINE_CODE("XXXXXX");
					upload.setSCAN_MAN(wentijian.getScanUserName());
					upload.setSCAN_SITE(wentijian.getScanSite());
					upload.setSCAN_MAN_CODE(wentijian.getScanUserCode());
					// Problem records add their type, the receiving site as SEND_SITE, a remark
					// and a guid. None of these are set for other kinds.
					upload.setTYPE(wentijian.getProblemType());
					upload.setSEND_SITE(wentijian.getReceiveSite());
					upload.setREMARK(wentijian.getRemark());
					upload.setGuid(wentijian.getGuid());

					wtjDataUploads.add(upload);
				}
				map.clear();
				map.put("DATA", wtjDataUploads);
				break;
			case 6:// 装车
				getSql = SqlFactory.find(Zhuangche.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				zhuangcheList = activity.mDbExecutor.executeQuery(getSql);
				List<DataUpload> zcDataUploads = new ArrayList<DataUpload>();
				for (int i = 0; i < zhuangcheList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					Zhuangche zhuangche = zhuangcheList.get(i);
					upload.setID(zhuangche.get_id());
					upload.setBILL_CODE(zhuangche.getWaybill());
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(zhuangche.getDateTime());
					upload.setFILETYPE("jpg");
					upload.setMACHINE_CODE("XXXXXX");
					upload.setSCAN_MAN(zhuangche.getScanUserName());
					// Loading records report the load site as the scan site, not the scan site the
					// other kinds use.
					upload.setSCAN_SITE(zhuangche.getLoadSite());
					upload.setSCAN_MAN_CODE(zhuangche.getScanUserCode());
					upload.setPRE_OR_NEXT_STATION(zhuangche.getNextSite());
					upload.setCLASS1(zhuangche.getShiftNum());
					// Only loading records fill SHIPPING_TYPE, taken from the record's channel.
					upload.setSHIPPING_TYPE(zhuangche.getChannel());

					zcDataUploads.add(upload);
				}
				map.clear();
				map.put("DATA", zcDataUploads);
				break;
			case 7:// 留仓件
				getSql = SqlFactory.find(Liucangjian.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				liucangList = activity.mDbExecutor.executeQuery(getSql);
				List<DataUpload> lcDataUploads = new ArrayList<DataUpload>();
				for (int i = 0; i < liucangList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					Liucangjian liucangjian = liucangList.get(i);
					upload.setID(liucangjian.get_id());
					upload.setBILL_CODE(liucangjian.getWaybill());
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(liucangjian.getDateTime());
					upload.setFILETYPE("jpg");
					upload.setMACHINE_CODE("XXXXXX");
					upload.setSCAN_MAN(liucangjian.getScanUserName());
					upload.setSCAN_SITE(liucangjian.getScanSite());
					upload.setSCAN_MAN_CODE(liucangjian.getScanUserCode());
					// The same reason value fills both LEAVE_REASON and LC_TYPE.
					upload.setLEAVE_REASON(liucangjian.getReason());
					upload.setLC_TYPE(liucangjian.getReason());
					upload.setREMARK(liucangjian.getRemark());
					lcDataUploads.add(upload);
				}
				map.clear();
				map.put("DATA", lcDataUploads);
				break;
			case 8:// 签收件
				getSql = SqlFactory.find(Qianshoujian.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				qianshouList = activity.mDbExecutor.executeQuery(getSql);
				List<DataUpload> qsDataUploads = new ArrayList<DataUpload>();
				for (int i = 0; i < qianshouList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					Qianshoujian qianshoujian = qianshouList.get(i);
					upload.setID(qianshoujian.get_id());
					upload.setBILL_CODE(qianshoujian.getWaybill());
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(qianshoujian.getDateTime());
					upload.setFILETYPE("jpg");
					upload.setMACHINE_CODE("XXXXXX");
					upload.setSCAN_MAN(qianshoujian.getScanUserName());
					upload.setSCAN_SITE(qianshoujian.getScanSite());
					upload.setSCAN_MAN_CODE(qianshoujian.getScanUserCode());
					// Sign-off records add the signer, destination, collection payment and amount
					// to pay. Shift and station fields are left unset.
					upload.setSIGN_NAME(qianshoujian.getSignMan());
					upload.setDESTINATION(qianshoujian.getDistination());
					upload.setGOODS_PAYMENT(qianshoujian.getPayCollction());
					upload.setTOPAYMENT(qianshoujian.getCollecAmount());
					qsDataUploads.add(upload);
				}
				map.clear();
				map.put("DATA", qsDataUploads);
				break;
			case 9:// 卸车
				getSql = SqlFactory.find(Xieche.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				xiecheList = activity.mDbExecutor.executeQuery(getSql);
				List<DataUpload> xcDataUploads = new ArrayList<DataUpload>();
				for (int i = 0; i < xiecheList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					Xieche xieche = xiecheList.get(i);
					upload.setID(xieche.get_id());
					upload.setBILL_CODE(xieche.getWaybill());
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(xieche.getDateTime());
					upload.setFILETYPE("jpg");
					upload.setMACHINE_CODE("XXXXXX");
					upload.setSCAN_MAN(xieche.getScanUserName());
					// Unloading records report the unload site as the scan site and the previous
					// site as the station.
					upload.setSCAN_SITE(xieche.getUnloadSite());
					upload.setSCAN_MAN_CODE(xieche.getScanUserCode());
					upload.setPRE_OR_NEXT_STATION(xieche.getPreSite());
					upload.setCLASS1(xieche.getShiftNum());
					xcDataUploads.add(upload);
				}
				map.clear();
				map.put("DATA", xcDataUploads);
				break;
			case 10:// 留车
				getSql = SqlFactory.find(Liuche.class).where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
				liucheList = activity.mDbExecutor.executeQuery(getSql);
				List<DataUpload> lcgDataUploads = new ArrayList<DataUpload>();
				for (int i = 0; i < liucheList.size(); i++)
				{
					DataUpload upload = new DataUpload();
					Liuche liuche = liucheList.get(i);
					upload.setID(liuche.get_id());
					upload.setBILL_CODE(liuche.getWaybill());
					upload.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);
					upload.setSCAN_DATE(liuche.getDateTime());
					upload.setFILETYPE("jpg");
					upload.setMACHINE_CODE("XXXXXX");
					upload.setSCAN_MAN(liuche.getScanUserName());
					upload.setSCAN_SITE(liuche.getScanSite());
					upload.setSCAN_MAN_CODE(liuche.getScanUserCode());
					// For this kind the reason is sent in the AGENT field.
					upload.setAGENT(liuche.getReason());
					upload.setREMARK(liuche.getRemark());
					lcgDataUploads.add(upload);
				}
				map.clear();
				map.put("DATA", lcgDataUploads);
				break;
			// An unknown type leaves every list field unset and returns the empty map.
			default:
				break;
		}
		return map;
	}

	/**
	 * 
	 * @param filter
	 *            服务器返回的上传失败记录
	 * @return 返回数据库事务的执行结果，未知类型返回true
	 */
	public boolean notifyDB(JGFilter<List<UploadError>> filter)
	{
		// Holds the ids and messages of records the server rejected; an empty list means every
		// record in the batch succeeded.
		List<UploadError> uploadErrors = filter.getData();
		switch (type)
		{
			// Each branch builds its statements in two passes. First, every row of the stored
			// batch is set to 1. Then every reported error is set to 2 with its message. Because
			// the error updates come after, a rejected row ends at 2 when the statements run in
			// list order. For example, a batch of ids 5, 6 and 7 with one error for id 6 produces
			// four statements, and id 6 finishes at 2.
			case 1:
				List<Sql> shoujianSqls = new ArrayList<Sql>();
				// Walks the list kept by getParams, so notifyDB marks only the rows that were
				// actually sent in the last batch.
				for (int i = 0; i < shoujianList.size(); i++)
				{
					Shoujian shoujian = shoujianList.get(i);
					Log.i("sj.id", shoujian.get_id() + "");
					shoujianSqls
							.add(SqlFactory
									.makeSql(Shoujian.class, "update shoujian set uploadResultCode = 1 where _id = ?",
											new Object[] { shoujian.get_id() }));
				}
				// Error ids are used as they come from the server. An id outside the batch still
				// gets updated if a row with that _id exists in the table.
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					shoujianSqls.add(SqlFactory.update(Shoujian.class, new String[] { "upLoadMsg", "uploadResultCode" }, new Object[] {
							uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				// Converts the list to an array in the same order, logging each statement on the
				// way.
				Sql[] shSqls = printSql(shoujianSqls);
				// The executor's boolean result is returned as is; the previous statuses stay as
				// they are whenever no statement is run.
				return activity.mDbExecutor.execute(shSqls);

			case 2:
				List<Sql> fajianSqls = new ArrayList<Sql>();
				for (int i = 0; i < fajianList.size(); i++)
				{
					Fajian fajian = fajianList.get(i);
					fajianSqls.add(SqlFactory.makeSql(Fajian.class, "update Fajian set uploadResultCode = 1 where _id = ?",
							new Object[] { fajian.get_id() }));
					// Besides marking the row as uploaded, an outgoing record with a sub-code
					// removes the count rows for that bill code with scanType 1. A null sub-code
					// also passes this check, because "".equals(null) is false.
					if (!"".equals(fajian.getSubCode()))
					{
						// The sub-code is passed as a bound parameter, not joined into the SQL
						// text.
						fajianSqls.add(SqlFactory.makeSql(DaojianAndFajianCount.class,
								"delete from daojianAndFajianCount where billCode = ? and  scanType=1",
								new Object[] { fajian.getSubCode() }));
					}
				}
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					fajianSqls
							.add(SqlFactory.update(Fajian.class, new String[] { "upLoadMsg", "uploadResultCode" },
									new Object[] {
											uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				Sql[] fjSqls = printSql(fajianSqls);
				return activity.mDbExecutor.execute(fjSqls);

			case 3:
				List<Sql> daojianSqls = new ArrayList<Sql>();
				for (int i = 0; i < daojianList.size(); i++)
				{
					Daojian daojian = daojianList.get(i);
					daojianSqls.add(SqlFactory.makeSql(Daojian.class, "update Daojian set uploadResultCode = 1 where _id = ?",
							new Object[] { daojian.get_id() }));
					// Same cleanup as for outgoing records, but arrival records remove count rows
					// with scanType 0.
					if (!"".equals(daojian.getSubCode()))
					{
						daojianSqls.add(SqlFactory.makeSql(DaojianAndFajianCount.class,
								"delete from daojianAndFajianCount where billCode = ? and  scanType=0",
								new Object[] { daojian.getSubCode() }));
					}
				}
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					daojianSqls
							.add(SqlFactory.update(Daojian.class, new String[] { "upLoadMsg", "uploadResultCode" }, new Object[] {
									uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				Sql[] djSqls = printSql(daojianSqls);
				return activity.mDbExecutor.execute(djSqls);

			// From here on the branches have no count-table cleanup. They only set 1 for the batch
			// and 2 for each error.
			case 4:
				List<Sql> paijianSqls = new ArrayList<Sql>();
				for (int i = 0; i < paijianList.size(); i++)
				{
					paijianSqls.add(SqlFactory.makeSql(Paijian.class, "update Paijian set uploadResultCode = 1 where _id = ?",
							new Object[] { paijianList.get(i).get_id() }));
				}
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					paijianSqls.add(SqlFactory.update(Paijian.class, new String[] { "upLoadMsg", "uploadResultCode" }, new Object[] {
							uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				Sql[] pjSqls = printSql(paijianSqls);
				return activity.mDbExecutor.execute(pjSqls);

			case 5:
				List<Sql> wentijianSqls = new ArrayList<Sql>();
				for (int i = 0; i < wentijianList.size(); i++)
				{
					wentijianSqls.add(SqlFactory.makeSql(WenTijian.class, "update WenTijian set uploadResultCode = 1 where _id = ?",
							new Object[] { wentijianList.get(i).get_id() }));
				}
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					wentijianSqls
							.add(SqlFactory.update(WenTijian.class, new String[] { "upLoadMsg", "uploadResultCode" }, new Object[] {
									uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				Sql[] wjSqls = printSql(wentijianSqls);
				return activity.mDbExecutor.execute(wjSqls);

			case 6:
				List<Sql> zhuangcheSqls = new ArrayList<Sql>();
				for (int i = 0; i < zhuangcheList.size(); i++)
				{
					zhuangcheSqls.add(SqlFactory.makeSql(Zhuangche.class, "update Zhuangche set uploadResultCode = 1 where _id = ?",
							new Object[] { zhuangcheList.get(i).get_id() }));
				}
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					zhuangcheSqls
							.add(SqlFactory.update(Zhuangche.class, new String[] { "upLoadMsg", "uploadResultCode" }, new Object[] {
									uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				Sql[] zcSqls = printSql(zhuangcheSqls);
				return activity.mDbExecutor.execute(zcSqls);

			case 7:
				List<Sql> liucangSqls = new ArrayList<Sql>();
				for (int i = 0; i < liucangList.size(); i++)
				{
					liucangSqls.add(SqlFactory.makeSql(Liucangjian.class, "update Liucangjian set uploadResultCode = 1 where _id = ?",
							new Object[] { liucangList.get(i).get_id() }));
				}
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					liucangSqls
							.add(SqlFactory.update(Liucangjian.class, new String[] { "upLoadMsg", "uploadResultCode" }, new Object[] {
									uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				Sql[] lcSqls = printSql(liucangSqls);
				return activity.mDbExecutor.execute(lcSqls);

			case 8:
				List<Sql> qianshouSqls = new ArrayList<Sql>();
				for (int i = 0; i < qianshouList.size(); i++)
				{
					qianshouSqls.add(SqlFactory.makeSql(Qianshoujian.class, "update Qianshoujian set uploadResultCode = 1 where _id = ?",
							new Object[] { qianshouList.get(i).get_id() }));
				}
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					qianshouSqls.add(SqlFactory.update(Qianshoujian.class, new String[] { "upLoadMsg", "uploadResultCode" },
							new Object[] {
									uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				Sql[] qsSqls = printSql(qianshouSqls);
				return activity.mDbExecutor.execute(qsSqls);

			case 9:
				List<Sql> xiecheSqls = new ArrayList<Sql>();
				for (int i = 0; i < xiecheList.size(); i++)
				{
					xiecheSqls.add(SqlFactory.makeSql(Xieche.class, "update Xieche set uploadResultCode = 1 where _id = ?",
							new Object[] { xiecheList.get(i).get_id() }));
				}
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					xiecheSqls
							.add(SqlFactory.update(Xieche.class, new String[] { "upLoadMsg", "uploadResultCode" }, new Object[] {
									uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				Sql[] xcSqls = printSql(xiecheSqls);
				return activity.mDbExecutor.execute(xcSqls);

			case 10:
				List<Sql> liucheSqls = new ArrayList<Sql>();
				for (int i = 0; i < liucheList.size(); i++)
				{
					liucheSqls.add(SqlFactory.makeSql(Liuche.class, "update Liuche set uploadResultCode = 1 where _id = ?",
							new Object[] { liucheList.get(i).get_id() }));
				}
				for (int i = 0; i < uploadErrors.size(); i++)
				{
					UploadError uploadError = uploadErrors.get(i);
					liucheSqls
							.add(SqlFactory.update(Liuche.class, new String[] { "upLoadMsg", "uploadResultCode" }, new Object[] {
									uploadError.getMsg(), 2 }).where("_id=? ", new Object[] { uploadError.get_id() }));
				}
				Sql[] lgSqls = printSql(liucheSqls);
				return activity.mDbExecutor.execute(lgSqls);
			// An unknown type runs nothing and reports success.
			default:
				return true;
		}
	}

	/**
	 * Logs each statement and copies the list into an array of the same size and order. An empty
	 * list gives a zero-length array.
	 */
	private Sql[] printSql(List<Sql> sqls)
	{
		Sql[] newSqls = new Sql[sqls.size()];
		for (int i = 0; i < sqls.size(); i++)
		{
			Log.i(TAG, sqls.get(i).toString());
			// The order of the list is kept, which the success-then-error sequence in notifyDB
			// depends on.
			newSqls[i] = sqls.get(i);
		}
		return newSqls;
	}
}
