/*
 * Keeps per-interface request counts in a content-provider table and exports them for upload.
 * recordRequest reduces a URL to its path and action parameter, then either adds a row or bumps
 * the newest matching row for the same day and result code. exportRecords turns every row into a
 * JSON array and remembers the largest timestamp, which the upload callback later passes to
 * deleteRecordByTime. The exportedTimestamp field ties these together: new hits start fresh rows
 * instead of adding to a row that may be deleted once the upload succeeds.
 */
package com.baidu.commonx.ulog;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.baidu.commonx.ulog.entity.RecordEntity;
import com.baidu.commonx.util.DateUtil;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.SlogRecordTable;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.net.URL;

/**
 * 
 * 数据存储 使用SQLITE
 * 
 * 
 */
public class RecordStorage {

	private static final String TAG = "UStorage";

	public static final String ULOG_PATH = "/k12/ulog";

	/** The largest timestamp of the last export: rows up to it are being uploaded and stay as read. */
	private long exportedTimestamp = 0l;

	/**
	 * Deletes the whole table; the _id >= 0 condition matches every row with a non-negative id.
	 */
	public void deleteAll() {

		String where = "_id >= 0 ";
		EducationApplication.getInstance().getContentResolver().delete(
				SlogRecordTable.contentUri, where, null);
	}

	/**
	 * The timestamp string goes into the SQL text unquoted, so it must be a plain number such as
	 * the one exportRecords appends; rows newer than it, written while the upload ran, are kept.
	 */
	public void deleteRecordByTime(String timestamp) {

		String where = "_id >= 0 AND " + "timestamp <= " + timestamp;
		EducationApplication.getInstance().getContentResolver().delete(
				SlogRecordTable.contentUri, where, null);
	}

	/**
	 * Counts rows by querying only the _id column; returns 0 when the cursor is null or empty or
	 * the query throws, and a failure is reported rather than thrown.
	 */
	public int countRecords() {
		int recordNum = 0;
		Cursor cursor = null;
		try {
			String[] project = new String[1];
			project[0] = "_id";
			String sortOrder = "_id" + "  DESC ";

			cursor = EducationApplication.getInstance().getContentResolver()
					.query(SlogRecordTable.contentUri, project, null, null,
							sortOrder);

			if (cursor != null && cursor.getCount() > 0) {
				recordNum = cursor.getCount();
			}

		} catch (Exception e) {
			ExceptionUploader.getInstance().uploadDetailMessage(
					"UStorage-selectRecordNum()", e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return recordNum;
	}


	/***
	 * 记录一次请求，返回当前记录数
	 *
	 * @param urlInfo
	 * @param resultCode
	 */
	public int recordRequest(String urlInfo, int resultCode) {
		// 只保留路径和 action 参数，解析失败时为空
		String rawUrl = urlInfo;
		urlInfo = "";
		try {
			URL url = new URL(rawUrl);
			urlInfo = url.getPath();
			String query = url.getQuery();
			if (!TextUtils.isEmpty(query)) {
				String[] pairs = query.split("&");
				for (int i = 0; i < pairs.length; i++) {
					String pair = pairs[i];
					String[] parts = pair.split("=");
					if (parts.length == 2 && parts[0].equals("action")) {
						urlInfo = urlInfo + "?" + parts[0] + "=" + parts[1];
						break;
					}
				}
			}
		} catch (Exception e) {
			ExceptionUploader.getInstance().uploadDetailMessage(
					"UStorage-onRecord()", e.getMessage());
			e.printStackTrace();
		}

		long timestamp = System.currentTimeMillis();
		String dateStr = DateUtil.format(timestamp, DateUtil.DATEPATTERN.pattern1);
		// A resultCode of 0 is stored as request_code 1 and any other code as 0, so counts for the
		// two cases stay in separate rows.
		int requestCode = (resultCode == 0 ? 1 : 0);
		// 先查询
		RecordEntity record = selectRecord(urlInfo, timestamp, requestCode);

		try {
			// A row already exported keeps its count: the hit starts a row of its own.
			if (record == null || record.timestamp <= exportedTimestamp) {

				ContentValues cv = new ContentValues();

				cv.put("interface_action", urlInfo);
				cv.put("date", dateStr);
				cv.put("request_count", 1);
				cv.put("timestamp", timestamp);

				cv.put("request_code", requestCode);
				EducationApplication.getInstance().getContentResolver()
						.insert(SlogRecordTable.contentUri, cv);
			} else {
				// The update matches the selected row's own action, date, code and timestamp, so
				// only that newest row changes even when older exported rows share the same day.
				String where = "interface_action=? AND date = ? AND request_code = "
						+ record.rightCount + " AND timestamp = ?";
				String[] whereArgs = new String[] { record.info, dateStr, String.valueOf(record.timestamp) };

				ContentValues cv = new ContentValues();
				// Example: a row with count 3 becomes 4; hits on ULOG_PATH keep the count at 1.
				int count = record.recordCount + 1;
				if (urlInfo.equalsIgnoreCase(RecordStorage.ULOG_PATH)) {
					count = 1;
				}
				cv.put("interface_action", urlInfo);
				cv.put("date", dateStr);
				cv.put("request_count", count);
				// The timestamp is refreshed on every hit. Only rows written after the export are
				// updated, so they are newer than the export's maximum and survive the delete.
				cv.put("timestamp", timestamp);
				cv.put("request_code", requestCode);
				EducationApplication.getInstance().getContentResolver()
						.update(SlogRecordTable.contentUri, cv, where, whereArgs);
			}

		} catch (Exception e) {
			ExceptionUploader.getInstance().uploadDetailMessage(
					"UStorage-onRecord1()", e.getMessage());
			e.printStackTrace();
		}
		// The value returned is a number of rows, not of hits, and this is what the scheduler
		// compares with its batch size.
		return countRecords();
	}

	/**
	 * Finds the newest row for this interface, today's date and result code by sorting on
	 * timestamp descending and reading only the first row; returns null if there is none or the
	 * query fails.
	 */
	private RecordEntity selectRecord(String urlInfo, long timestamp,
			int requestCode) {
		RecordEntity record = null;
		Cursor cursor = null;
		String where = "interface_action=? AND date = ? AND request_code = " + requestCode;
		String[] whereArgs = new String[] { urlInfo,
				DateUtil.format(timestamp, DateUtil.DATEPATTERN.pattern1) };
		String sortOrder = "timestamp" + "  DESC ";

		try {
			cursor = EducationApplication.getInstance().getContentResolver()
					.query(SlogRecordTable.contentUri, null, where, whereArgs,
							sortOrder);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				record = new RecordEntity();
				record.info = cursor.getString(cursor
						.getColumnIndex("interface_action"));
				record.remark = cursor.getString(cursor.getColumnIndex("date"));
				record.recordCount = cursor.getInt(cursor
						.getColumnIndex("request_count"));
				record.rightCount = cursor.getInt(cursor
						.getColumnIndex("request_code"));
				record.timestamp = cursor.getLong(cursor
						.getColumnIndex("timestamp"));

			}
		} catch (Exception e) {
			ExceptionUploader.getInstance().uploadDetailMessage(
					"UStorage-selectRecord()", e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return record;
	}

	/**
	 * Reads every row in timestamp order into a JSON array and appends the largest timestamp to
	 * the given builder; when the table is empty or the query fails, 0 is appended and null is
	 * returned.
	 */
	public String exportRecords(StringBuilder timestamp) {

		Cursor cursor = null;
		String info = null;

		long timestampValue = 0l;
		try {

			String sortOrder = "timestamp" + "  ASC ";

			cursor = EducationApplication.getInstance().getContentResolver()
					.query(SlogRecordTable.contentUri, null, null, null,
							sortOrder);

			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {

					// 获取数据
					JSONArray array = new JSONArray();
					do {
						RecordEntity record = new RecordEntity();
						record.info = cursor.getString(cursor
								.getColumnIndex("interface_action"));
						record.remark = cursor.getString(cursor
								.getColumnIndex("date"));
						record.recordCount = cursor.getInt(cursor
								.getColumnIndex("request_count"));
						record.rightCount = cursor.getInt(cursor
								.getColumnIndex("request_code"));
						record.timestamp = cursor.getLong(cursor
								.getColumnIndex("timestamp"));

						if (record.timestamp > timestampValue) {
							timestampValue = record.timestamp;
						}

						array.add(record.toJSONObject());
					} while (cursor.moveToNext());
					// 返回数据
					timestamp.append(timestampValue);
					// Set on each export that finds rows and never reset, so after a failed upload
					// the next export sends the same rows again along with any new ones.
					exportedTimestamp = timestampValue;

					info = array.toString();
					return info;
				}
			}

		} catch (Exception e) {
			ExceptionUploader.getInstance().uploadDetailMessage(
					"UStorage-selectRecord()", e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		timestamp.append(timestampValue);
		return info;
	}

	/**
	 * Builds the same JSON array and maximum timestamp as exportRecords but returns neither and
	 * changes no field, so its only lasting effects are the query and any reported failure.
	 */
	public void loadAllData() {
		Cursor cursor = null;

		try {

			String sortOrder = "timestamp" + "  ASC ";

			cursor = EducationApplication.getInstance().getContentResolver()
					.query(SlogRecordTable.contentUri, null, null, null,
							sortOrder);

			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {

					// 获取数据
					JSONArray array = new JSONArray();
					long timestamp = 0l;
					do {
						RecordEntity record = new RecordEntity();
						record.info = cursor.getString(cursor
								.getColumnIndex("interface_action"));
						record.remark = cursor.getString(cursor
								.getColumnIndex("date"));
						record.recordCount = cursor.getInt(cursor
								.getColumnIndex("request_count"));
						record.rightCount = cursor.getInt(cursor
								.getColumnIndex("request_code"));
						record.timestamp = cursor.getLong(cursor
								.getColumnIndex("timestamp"));

						if (record.timestamp > timestamp) {
							timestamp = record.timestamp;
						}
						array.add(record.toJSONObject());
					} while (cursor.moveToNext());
				}
			}

		} catch (Exception e) {
			ExceptionUploader.getInstance().uploadDetailMessage(
					"UStorage-getAllData()", e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

}
