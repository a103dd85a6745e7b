/*
 * Exposes fifteen SQLite tables from one database file through a ContentProvider under a single
 * authority. A static UriMatcher turns each table path into an integer code, and each of query,
 * insert, update and delete switches on that code to pick the table name, then passes selection,
 * arguments and values straight to SQLiteDatabase. The inner helper creates every table when the
 * file is first built and, when the version number rises, reruns "create table if not exists" for
 * eleven of them. The helper is built in onCreate, which the platform runs before routing any call
 * here. Table names appear as literals in the matcher and in all four switches, so adding a table
 * means editing each in step.
 */
package com.baidu.k12edu.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.baidu.k12edu.db.schema.GaokaoTimeAndPlaceTable;
import com.baidu.k12edu.db.schema.KaotiCorrectTable;
import com.baidu.k12edu.db.schema.KpointSyncTable;
import com.baidu.k12edu.db.schema.Level1PointViewCountTable;
import com.baidu.k12edu.db.schema.Level2PointViewCountTable;
import com.baidu.k12edu.db.schema.Level3PointViewCountTable;
import com.baidu.k12edu.db.schema.NewLevel1PointViewCountTable;
import com.baidu.k12edu.db.schema.NewLevel2PointViewCountTable;
import com.baidu.k12edu.db.schema.NoteViewProgressTable;
import com.baidu.k12edu.db.schema.PersonalSettingsTable;
import com.baidu.k12edu.db.schema.LearnedCountTable;
import com.baidu.k12edu.db.schema.SlogRecordTable;
import com.baidu.k12edu.db.schema.SubPointViewCountTable;
import com.baidu.k12edu.db.schema.SubjectTable;
import com.baidu.k12edu.db.schema.ZhuangyuanCollectTable;

public class EducationProvider extends ContentProvider {
	
	/**
	 * Only URIs whose authority equals this string are matched; the provider's manifest entry must
	 * declare the same value for the platform to route calls to this class.
	 */
	public static final String AUTHORITY = "com.baidu.k12edu.EducationProvider"; //ENSURE UNIQUE
	
	/**
	 * Resolved by SQLiteOpenHelper inside the app's private databases directory.
	 */
	private static final String DATABASE_NAME = "Education.db";
	
	/**
	 * These codes are what URI_MATCHER returns; each must be distinct and differ from
	 * UriMatcher.NO_MATCH (-1), which lands in the default branch of every switch.
	 */
	private static final int PERSONAL_SETTINGS_CODE = 1;
	private static final int KPOINT_SYNC_CODE = 2;
	private static final int LEARNED_COUNT_CODE = 3;
	private static final int SUB_POINT_VIEW_COUNT_CODE = 4;
	private static final int NOTE_VIEW_PROGRESS_CODE = 5;
	private static final int ZHUANGYUAN_COLLECT_CODE = 6;
	private static final int LEVEL1_POINT_VIEW_COUNT_CODE = 7;
	private static final int LEVEL2_POINT_VIEW_COUNT_CODE = 8;
	private static final int LEVEL3_POINT_VIEW_COUNT_CODE =9;
	private static final int SUBJECT_CODE = 10;
	private static final int SLOG_RECORD_CODE =11;
	private static final int GAOKAO_TIME_AND_PLACE_CODE =12;
	private static final int NEW_LEVEL1_POINT_VIEW_COUNT_CODE =13;
	private static final int NEW_LEVEL2_POINT_VIEW_COUNT_CODE =14;
	private static final int KAOTI_CORRECT_CODE = 15;
	


	/**
	 * SQLiteOpenHelper compares this with the version stored in the file: a lower stored value
	 * triggers onUpgrade, so raising this to 7 reruns onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 6;


	
	/**
	 * Rooted at NO_MATCH, and every path below is registered without a "#" segment, so a URI with
	 * an id appended, such as .../PersonalSettings/5, matches nothing and every operation throws
	 * "unknown table".
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		// Paths are matched case-sensitively and each is spelled the same as the table it selects.
		URI_MATCHER.addURI(AUTHORITY, "PersonalSettings", PERSONAL_SETTINGS_CODE);
		URI_MATCHER.addURI(AUTHORITY, "KpointSync", KPOINT_SYNC_CODE);
		URI_MATCHER.addURI(AUTHORITY, "LearnedCount", LEARNED_COUNT_CODE);
		URI_MATCHER.addURI(AUTHORITY, "SubPointViewCount", SUB_POINT_VIEW_COUNT_CODE);
		URI_MATCHER.addURI(AUTHORITY, "NoteViewProgress", NOTE_VIEW_PROGRESS_CODE);
		URI_MATCHER.addURI(AUTHORITY, "zhuangyuan_collect", ZHUANGYUAN_COLLECT_CODE);
		URI_MATCHER.addURI(AUTHORITY, "Level1PointViewCount", LEVEL1_POINT_VIEW_COUNT_CODE);
		URI_MATCHER.addURI(AUTHORITY, "Level2PointViewCount", LEVEL2_POINT_VIEW_COUNT_CODE);
		URI_MATCHER.addURI(AUTHORITY, "Level3PointViewCount", LEVEL3_POINT_VIEW_COUNT_CODE);
		URI_MATCHER.addURI(AUTHORITY, "subject", SUBJECT_CODE);
		URI_MATCHER.addURI(AUTHORITY, "slog_record", SLOG_RECORD_CODE);
		URI_MATCHER.addURI(AUTHORITY, "gaokaotimeandplace", GAOKAO_TIME_AND_PLACE_CODE);
		URI_MATCHER.addURI(AUTHORITY, "NewLevel1PointViewCount", NEW_LEVEL1_POINT_VIEW_COUNT_CODE);
		URI_MATCHER.addURI(AUTHORITY, "NewLevel2PointViewCount", NEW_LEVEL2_POINT_VIEW_COUNT_CODE);
		URI_MATCHER.addURI(AUTHORITY, "kaoti_correct", KAOTI_CORRECT_CODE);
		
	}
	
    /**
     * SQLiteOpenHelper caches the database it opens, so repeated getWritableDatabase calls return
     * one instance; bulkInsert depends on this to wrap the per-row inserts in its transaction.
     */
    private DatabaseHelper databaseHelper;
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Stays null only on the default branch, which throws before the delete runs.
		String type = null;
		
		switch (URI_MATCHER.match(uri)) {
			case PERSONAL_SETTINGS_CODE:
				type = "PersonalSettings";
				break;
			case KPOINT_SYNC_CODE:
				type = "KpointSync";
				break;
			case LEARNED_COUNT_CODE:
				type = "LearnedCount";
				break;
			case SUB_POINT_VIEW_COUNT_CODE:
				type = "SubPointViewCount";
				break;
			case NOTE_VIEW_PROGRESS_CODE:
				type = "NoteViewProgress";
				break;
			case ZHUANGYUAN_COLLECT_CODE:
				type = "zhuangyuan_collect";
				break;
			case LEVEL1_POINT_VIEW_COUNT_CODE:
				type = "Level1PointViewCount";
				break;
			case LEVEL2_POINT_VIEW_COUNT_CODE:
				type = "Level2PointViewCount";
				break;
			case LEVEL3_POINT_VIEW_COUNT_CODE:
				type = "Level3PointViewCount";
				break;
			case SUBJECT_CODE:
				type = "subject";
				break;
			case SLOG_RECORD_CODE:
				type = "slog_record";
				break;
			case GAOKAO_TIME_AND_PLACE_CODE:
				type = "gaokaotimeandplace";
				break;
			case NEW_LEVEL1_POINT_VIEW_COUNT_CODE:
				type = "NewLevel1PointViewCount";
			     break;
			case NEW_LEVEL2_POINT_VIEW_COUNT_CODE:
				type = "NewLevel2PointViewCount";
			     break;
			case KAOTI_CORRECT_CODE:
				type = "kaoti_correct";
			     break;
			default:
			    throw new SQLException("unknown table");
		}
		// Returns the number of rows removed; a null selection removes every row of the table. No
		// change notification is sent here, unlike insert.
		return databaseHelper.getWritableDatabase().delete(type, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, so callers get no MIME type from this provider.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String type = null;
		// Each table's base content URI comes from its schema class and becomes the prefix of the
		// row URI returned to the caller.
		Uri baseUri = null;
		switch (URI_MATCHER.match(uri)) {
			case PERSONAL_SETTINGS_CODE:
				type = "PersonalSettings";
				baseUri = PersonalSettingsTable.contentUri;
				break;
			case KPOINT_SYNC_CODE:
				type = "KpointSync";
				baseUri = KpointSyncTable.contentUri;
				break;
			case LEARNED_COUNT_CODE:
				type = "LearnedCount";
				baseUri = LearnedCountTable.contentUri;
				break;
			case SUB_POINT_VIEW_COUNT_CODE:
				type = "SubPointViewCount";
				baseUri = SubPointViewCountTable.contentUri;
				break;
			case NOTE_VIEW_PROGRESS_CODE:
				type = "NoteViewProgress";
				baseUri = NoteViewProgressTable.contentUri;
				break;
			case ZHUANGYUAN_COLLECT_CODE:
				type = "zhuangyuan_collect";
				baseUri = ZhuangyuanCollectTable.contentUri;
				break;
			case LEVEL1_POINT_VIEW_COUNT_CODE:
				type = "Level1PointViewCount";
				baseUri = Level1PointViewCountTable.contentUri;
				break;
			case LEVEL2_POINT_VIEW_COUNT_CODE:
				type = "Level2PointViewCount";
				baseUri = Level2PointViewCountTable.contentUri;
				break;
			case LEVEL3_POINT_VIEW_COUNT_CODE:
				type = "Level3PointViewCount";
				baseUri = Level3PointViewCountTable.contentUri;
				break;
			case SUBJECT_CODE:
				type = "subject";
				baseUri = SubjectTable.contentUri;
				break;
			case SLOG_RECORD_CODE:
				type = "slog_record";
				baseUri = SlogRecordTable.contentUri;
				break;
			case GAOKAO_TIME_AND_PLACE_CODE:
				type = "gaokaotimeandplace";
				baseUri = GaokaoTimeAndPlaceTable.contentUri;
				break;
			case NEW_LEVEL1_POINT_VIEW_COUNT_CODE:
				type = "NewLevel1PointViewCount";
				baseUri = NewLevel1PointViewCountTable.contentUri;
			     break;
			case NEW_LEVEL2_POINT_VIEW_COUNT_CODE:
				type = "NewLevel2PointViewCount";
				baseUri = NewLevel2PointViewCountTable.contentUri;
			     break;
			case KAOTI_CORRECT_CODE:
			    type = "kaoti_correct";
				baseUri = KaotiCorrectTable.contentUri;
			    break;
			default:
			    throw new SQLException("unknown table");
		}
		// With a null nullColumnHack, SQLiteDatabase.insert returns -1 instead of throwing when
		// the row cannot be written, for example when values is empty or omits a NOT NULL column
		// without a default.
		long id = databaseHelper.getWritableDatabase().insert(type, null, values);
		// Every table uses an AUTOINCREMENT _id starting at 1, so any successful insert yields a
		// positive id; for example id 42 gives baseUri/42, and observers of that URI, or of
		// baseUri with descendants enabled, are notified.
		if (id > 0) {
			Uri uri_combine = ContentUris.withAppendedId(baseUri, id);
			getContext().getContentResolver().notifyChange(uri_combine, null);
			return uri_combine;
		}
		// Turns the -1 failure result into an exception so callers never receive a null URI.
		throw new SQLException("Failed to insert row into " + uri);
	}

	// Runs the inserts inside a single transaction.
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// The default ContentProvider.bulkInsert calls this class's insert once per element; since
		// insert obtains the same cached database, all rows commit together.
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.beginTransaction();
		int count;
		try {
			// If any row's insert throws, setTransactionSuccessful is skipped and endTransaction
			// rolls back every row added so far, although notifyChange has already fired for those
			// rows. On success the count equals values.length.
			count = super.bulkInsert(uri, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return count;
	}

	@Override
	public boolean onCreate() {
		// Building the helper does not open the file; it is opened, and created or upgraded, on
		// the first getReadableDatabase or getWritableDatabase call.
		databaseHelper = new DatabaseHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION);
		// A constructor never yields null, so this always reports success.
		return databaseHelper != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The builder names the table only; projection, selection and ordering come unchanged from
		// the caller.
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		switch (URI_MATCHER.match(uri)) {
			case PERSONAL_SETTINGS_CODE:
				sqlBuilder.setTables("PersonalSettings");
				break;
			case KPOINT_SYNC_CODE:
				sqlBuilder.setTables("KpointSync");
				break;
			case LEARNED_COUNT_CODE:
				sqlBuilder.setTables("LearnedCount");
				break;
			case SUB_POINT_VIEW_COUNT_CODE:
				sqlBuilder.setTables("SubPointViewCount");
				break;
			case NOTE_VIEW_PROGRESS_CODE:
				sqlBuilder.setTables("NoteViewProgress");
				break;
			case ZHUANGYUAN_COLLECT_CODE:
				sqlBuilder.setTables("zhuangyuan_collect");
				break;
			case LEVEL1_POINT_VIEW_COUNT_CODE:
				sqlBuilder.setTables("Level1PointViewCount");
				break;
			case LEVEL2_POINT_VIEW_COUNT_CODE:
				sqlBuilder.setTables("Level2PointViewCount");
				break;
			case LEVEL3_POINT_VIEW_COUNT_CODE:
				sqlBuilder.setTables("Level3PointViewCount");
				break;
			case SUBJECT_CODE:
				sqlBuilder.setTables("subject");
				break;
			case SLOG_RECORD_CODE:
				sqlBuilder.setTables("slog_record");
				break;
			case GAOKAO_TIME_AND_PLACE_CODE:
				sqlBuilder.setTables("gaokaotimeandplace");
				break;
			case NEW_LEVEL1_POINT_VIEW_COUNT_CODE:
				sqlBuilder.setTables("NewLevel1PointViewCount");
			    break;
			case NEW_LEVEL2_POINT_VIEW_COUNT_CODE:
				sqlBuilder.setTables("NewLevel2PointViewCount");
			    break;
			case KAOTI_CORRECT_CODE:
				sqlBuilder.setTables("kaoti_correct");
			    break;
			default:
			    throw new SQLException("unknown table");
		}
		// getReadableDatabase normally hands back the same writable instance the other methods
		// use.
		SQLiteDatabase db= databaseHelper.getReadableDatabase();
		// The two nulls are groupBy and having, so each call is a plain filtered, sorted select.
		return sqlBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// The database is opened before the URI is checked, so an unknown URI still opens the file
		// before the default branch throws.
		SQLiteDatabase db= databaseHelper.getWritableDatabase();
		String type = null;
		
		switch (URI_MATCHER.match(uri)) {
			case PERSONAL_SETTINGS_CODE:
				type = "PersonalSettings";
				break;
			case KPOINT_SYNC_CODE:
				type = "KpointSync";
				break;
			case LEARNED_COUNT_CODE:
				type = "LearnedCount";
				break;
			case SUB_POINT_VIEW_COUNT_CODE:
				type = "SubPointViewCount";
				break;
			case NOTE_VIEW_PROGRESS_CODE:
				type = "NoteViewProgress";
				break;
			case ZHUANGYUAN_COLLECT_CODE:
				type = "zhuangyuan_collect";
				break;
			case LEVEL1_POINT_VIEW_COUNT_CODE:
				type = "Level1PointViewCount";
				break;
			case LEVEL2_POINT_VIEW_COUNT_CODE:
				type = "Level2PointViewCount";
				break;
			case LEVEL3_POINT_VIEW_COUNT_CODE:
				type = "Level3PointViewCount";
				break;
			case SUBJECT_CODE:
				type = "subject";
				break;
			case SLOG_RECORD_CODE:
				type = "slog_record";
				break;
			case GAOKAO_TIME_AND_PLACE_CODE:
				type = "gaokaotimeandplace";
				break;
			case NEW_LEVEL1_POINT_VIEW_COUNT_CODE:
				type = "NewLevel1PointViewCount";
			    break;
			case NEW_LEVEL2_POINT_VIEW_COUNT_CODE:
				type = "NewLevel2PointViewCount";
			    break;
			case KAOTI_CORRECT_CODE:
				type = "kaoti_correct";
			    break;
			default:
			    throw new SQLException("unknown table");
		}
		// Returns the number of rows changed; a null selection updates every row, and no change
		// notification is sent.
		return db.update(type, values, selection, selectionArgs);
	}

	/**
	 * Non-static inner class, so each instance holds a reference to the provider that built it.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Passes an optional DatabaseErrorHandler that SQLiteOpenHelper invokes when it detects a
		 * corrupt database file.
		 */
		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version,
				DatabaseErrorHandler errorHandler) {
			super(context, name, factory, version, errorHandler);
		}

		/**
		 * Runs once, when the file has no stored version; afterwards the helper records
		 * DATABASE_VERSION in the file. "if not exists" keeps every statement harmless if a table
		 * is already present.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// AUTOINCREMENT keeps ids from being reused after deletes, so ids returned by insert
			// keep rising.
			db.execSQL("create table if not exists PersonalSettings (_id INTEGER PRIMARY KEY AUTOINCREMENT,Mark INTEGER DEFAULT 0,Classify INTEGER DEFAULT 0,Subject INTEGER DEFAULT 0,Grade INTEGER DEFAULT 0);");
			
			db.execSQL("create table if not exists KpointSync (_id INTEGER PRIMARY KEY AUTOINCREMENT,Id TEXT NOT NULL,Count INTEGER DEFAULT 0,Type INTEGER DEFAULT 3);");
			
			db.execSQL("create table if not exists LearnedCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,ID TEXT NOT NULL,Course INTEGER DEFAULT 1,Grade INTEGER DEFAULT 0,WenLiType INTEGER DEFAULT -1,Count INTEGER DEFAULT 0);");
			
			db.execSQL("create table if not exists SubPointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,PointId TEXT NOT NULL,SubPointId  TEXT NOT NULL,Count INTEGER DEFAULT 0,Type TEXT NOT NULL);");
			
			db.execSQL("create table if not exists NoteViewProgress (_id INTEGER PRIMARY KEY AUTOINCREMENT, NoteId TEXT NOT NULL, Uid TEXT, CatalogId TEXT NOT NULL,PageNoInNote INTEGER DEFAULT 1,PageNoInCatalog INTEGER DEFAULT 1);");
			
			// DEFAULT CURRENT_TIMESTAMP fills date_time_long with the current UTC date-time text
			// when an insert leaves it out; Id and uname must be supplied.
			db.execSQL("create table if not exists zhuangyuan_collect (_id INTEGER PRIMARY KEY AUTOINCREMENT,Id TEXT NOT NULL,uname TEXT NOT NULL,date_time_long TimeStampNOT NULL DEFAULT CURRENT_TIMESTAMP);");
			
			db.execSQL("create table if not exists Level1PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,Kdone  INTEGER DEFAULT 0 ,Ktotal INTEGER DEFAULT 0,Zdone  INTEGER DEFAULT 0 ,Ztotal INTEGER DEFAULT 0,timestamp  INTEGER DEFAULT 0 ,Type TEXT NOT NULL);");
			
			db.execSQL("create table if not exists Level2PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,level2PointId  TEXT NOT NULL,Kdone INTEGER DEFAULT 0,Ktotal INTEGER DEFAULT 0,Zdone INTEGER DEFAULT 0,Ztotal INTEGER DEFAULT 0,timestamp  INTEGER DEFAULT 0 ,Type TEXT NOT NULL);");
			
			// Unlike the two tables above, this one has no Zdone or Ztotal columns and requires
			// item_key and name on every insert.
			db.execSQL("create table if not exists Level3PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,level2PointId  TEXT NOT NULL,level3PointId TEXT NOT NULL, Kdone INTEGER DEFAULT 0,Ktotal INTEGER DEFAULT 0,item_key TEXT NOT NULL, name TEXT NOT NULL ,timestamp INTEGER DEFAULT 0,Type TEXT NOT NULL);");
			db.execSQL("create table if not exists subject(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER , name TEXT , orderId INTEGER , selected SELECTED)");
			// request_count is NOT NULL with no default, so inserts must supply it along with
			// interface_action, timestamp and date, or insert gets -1 and throws.
			db.execSQL("create table if not exists slog_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,interface_action TEXT NOT NULL,request_code INTEGER NOT NULL DEFAULT 1 ,request_count INTEGER NOT NULL,timestamp TEXT NOT NULL,date TEXT NOT NULL );");
			db.execSQL("create table if not exists gaokaotimeandplace(_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT , provinceid INTEGER , timeid INTEGER)");
			db.execSQL("create table if not exists NewLevel1PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,Kdone  INTEGER DEFAULT 0 ,Ktotal INTEGER DEFAULT 0,Zdone  INTEGER DEFAULT 0 ,Ztotal INTEGER DEFAULT 0,timestamp  INTEGER DEFAULT 0);");
			// Same key columns as NewLevel1PointViewCount plus level2PointId, with Is_Finish in
			// place of Zdone and Ztotal.
			db.execSQL("create table if not exists NewLevel2PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,level2PointId  TEXT NOT NULL,Kdone INTEGER DEFAULT 0,Ktotal INTEGER DEFAULT 0,Is_Finish INTEGER DEFAULT 0,timestamp INTEGER DEFAULT 0);");
			// bduss and qid are both required; the date-time column defaults like the one in
			// zhuangyuan_collect.
			db.execSQL("create table if not exists kaoti_correct (_id INTEGER PRIMARY KEY AUTOINCREMENT,bduss TEXT NOT NULL,qid TEXT NOT NULL,date_time_long TimeStampNOT NULL DEFAULT CURRENT_TIMESTAMP);");
		}

		

		// Creates the tables that older database versions may lack.
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			// oldVersion and newVersion are ignored: every statement runs on any upgrade, and
			// tables that already exist are skipped untouched, keeping their rows and their
			// existing columns since nothing here alters a table. PersonalSettings, KpointSync,
			// LearnedCount and SubPointViewCount are not in this list, so they come only from
			// onCreate.
			db.execSQL("create table if not exists NoteViewProgress (_id INTEGER PRIMARY KEY AUTOINCREMENT, NoteId TEXT NOT NULL, Uid TEXT, CatalogId TEXT NOT NULL,PageNoInNote INTEGER DEFAULT 1,PageNoInCatalog INTEGER DEFAULT 1);");
			
			db.execSQL("create table if not exists zhuangyuan_collect (_id INTEGER PRIMARY KEY AUTOINCREMENT,Id TEXT NOT NULL,uname TEXT NOT NULL,date_time_long TimeStampNOT NULL DEFAULT CURRENT_TIMESTAMP);");
			
			db.execSQL("create table if not exists Level1PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,Kdone  INTEGER DEFAULT 0 ,Ktotal INTEGER DEFAULT 0,Zdone  INTEGER DEFAULT 0 ,Ztotal INTEGER DEFAULT 0,timestamp  INTEGER DEFAULT 0 ,Type TEXT NOT NULL);");
			
			db.execSQL("create table if not exists Level2PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,level2PointId  TEXT NOT NULL,Kdone INTEGER DEFAULT 0,Ktotal INTEGER DEFAULT 0,Zdone INTEGER DEFAULT 0,Ztotal INTEGER DEFAULT 0,timestamp  INTEGER DEFAULT 0 ,Type TEXT NOT NULL);");
			
			db.execSQL("create table if not exists Level3PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,level2PointId  TEXT NOT NULL,level3PointId TEXT NOT NULL, Kdone INTEGER DEFAULT 0,Ktotal INTEGER DEFAULT 0,item_key TEXT NOT NULL, name TEXT NOT NULL ,timestamp INTEGER DEFAULT 0,Type TEXT NOT NULL);");
			
			db.execSQL("create table if not exists subject(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER , name TEXT , orderId INTEGER , selected SELECTED)");
			
			db.execSQL("create table if not exists slog_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,interface_action TEXT NOT NULL,request_code INTEGER NOT NULL DEFAULT 1 ,request_count INTEGER NOT NULL,timestamp TEXT NOT NULL,date TEXT NOT NULL );");
			
			db.execSQL("create table if not exists gaokaotimeandplace(_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT , provinceid INTEGER , timeid INTEGER)");
			
			db.execSQL("create table if not exists NewLevel1PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,Kdone  INTEGER DEFAULT 0 ,Ktotal INTEGER DEFAULT 0,Zdone  INTEGER DEFAULT 0 ,Ztotal INTEGER DEFAULT 0,timestamp  INTEGER DEFAULT 0);");
			
			db.execSQL("create table if not exists NewLevel2PointViewCount (_id INTEGER PRIMARY KEY AUTOINCREMENT,level1PointId TEXT NOT NULL,level2PointId  TEXT NOT NULL,Kdone INTEGER DEFAULT 0,Ktotal INTEGER DEFAULT 0,Is_Finish INTEGER DEFAULT 0,timestamp INTEGER DEFAULT 0);");

			// Same definition as in onCreate; the two lists must be kept identical for upgraded
			// and fresh installs to end up with the same schema.
			db.execSQL("create table if not exists kaoti_correct (_id INTEGER PRIMARY KEY AUTOINCREMENT,bduss TEXT NOT NULL,qid TEXT NOT NULL,date_time_long TimeStampNOT NULL DEFAULT CURRENT_TIMESTAMP);");

		}

	}
}
