/*
 * Opens the app's SQLite database through SQLiteOpenHelper. The first time the database is opened,
 * it builds the status and clip-data tables and their indexes from SQL text stored in string
 * resources. The constructor opens the database once, in the requested mode, and keeps the handle,
 * which getDBInstance returns to callers. close releases that handle and then the helper itself.
 */
package com.evmevex.videoclip.db;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evmevex.videoclip.R;
import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.DebugPrint;

import java.sql.SQLException;

public class ControlDAO extends SQLiteOpenHelper {

	private static final String CLASS_NAME = "ControlDAO";

	public static final String DB_NAME = "clipdata.db";     // 데이터베이스 이름
	public static final int DB_VERSION = 1;                 // 데이터베이스 버전

	public static final String DB_PATH = "/data/data/com.evmevex.videoclip/databases/";

	public static final int DB_WRITABLE_MODE = 0;
	public static final int DB_READABLE_MODE = 1;

	private static final int DB_MODE = DB_WRITABLE_MODE;
	private SQLiteDatabase _db;

	public static final String TABLE_T_TUBE_STATUS = "TB_VIDEO_CLIP_STATUS";
	public static final String TABLE_T_TUBE_DATA = "TB_VIDEO_CLIP_DATA";

	private final Resources _res;
	private final Context _context;

	/**
	 * 생성자
	 * @param context
	 * @param dbMode DB_WRITABLE_MODE 이면 쓰기용, 그 외에는 읽기용으로 연다
	 */
	public ControlDAO(Context context, int dbMode){
		super(context, DB_NAME, null, DB_VERSION);
		_context = context;
		// _res must be assigned before the database is opened below. Opening a new or
		// older-version file runs onCreate or onUpgrade, and both read their SQL from _res.
		_res = context.getResources();

		try
		{
			// Any value other than DB_WRITABLE_MODE, including DB_READABLE_MODE, opens the
			// database through getReadableDatabase.
			if(dbMode == DB_WRITABLE_MODE){
				_db = getWritableDatabase();
			}
			else {
				_db = getReadableDatabase();
			}
		} catch (Exception e)
		{
			// On failure _db stays null, so getDBInstance returns null and close only releases the
			// helper.
			DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
		}
	}

	/**
	 * 데이터베이스 생성
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase openOrCreateDB(){
		// Opens or creates clipdata.db directly through the Context in private mode, so the
		// helper's onCreate and version handling do not run. The returned handle is separate from
		// _db, and close does not close it.
		return _context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	/**
	 *
	 * @param createSql
	 * @param db
	 * @throws SQLException
	 */
	public void execSQL(String createSql, SQLiteDatabase db) throws SQLException{
		// Each statement is logged under CLASS_NAME before it runs; execSQL runs a single
		// statement and returns no rows.
		Log.d(CLASS_NAME, createSql);
		db.execSQL(createSql);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String createSql_TB_ANDR_TUBE_STATUS = _res.getString(R.string.CREATE_TABLE_TB_VIDEO_CLIP_STATUS);
		String createSql_TB_ANDR_TUBE_DATA = _res.getString(R.string.CREATE_TABLE_TB_VIDEO_CLIP_DATA);

		// All six statements share one transaction. If any of them throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back everything done here,
		// so no partial schema is left behind.
		db.beginTransaction();

		try
		{
			// T-TUBE Status 테이블 생성
			execSQL(createSql_TB_ANDR_TUBE_STATUS, db);
			// T-TUBE 채널데이터 테이블 생성
			execSQL(createSql_TB_ANDR_TUBE_DATA, db);

			// 채널테이블 인덱스 생성
			db.execSQL(_res.getString(R.string.TABLE_INDEX_TB_VIDEO_CLIP_DATA_VIDEOID));
			db.execSQL(_res.getString(R.string.TABLE_INDEX_TB_VIDEO_CLIP_DATA_TITEL));
			db.execSQL(_res.getString(R.string.TABLE_INDEX_TB_VIDEO_CLIP_DATA_TYPE));
			db.execSQL(_res.getString(R.string.TABLE_INDEX_TB_VIDEO_CLIP_DATA_DATE));

			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			Log.d(CLASS_NAME, "onCreate Exception" + e.getMessage());
		}
		finally
		{
			db.endTransaction();
		}

		// This message is logged whether or not the transaction above was committed.
		Log.d(CLASS_NAME, "Table Create Sucessed");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The drop statement is the TABLE_DROP resource text followed by the status table name.
		// Only TB_VIDEO_CLIP_STATUS is dropped; TB_VIDEO_CLIP_DATA is left in place.
		String dropSql_T_TUBE_STATUS = _res.getString(R.string.TABLE_DROP);
		db.beginTransaction();

		try
		{
			// T-TUBE Status 테이블 삭제
			execSQL(dropSql_T_TUBE_STATUS + " TB_VIDEO_CLIP_STATUS" , db);
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			Log.d(CLASS_NAME, "onUpgrade Exception" + e.getMessage());
		}
		finally
		{
			db.endTransaction();
		}

		// onCreate runs after the drop transaction has ended, so it uses its own transaction, and
		// a failure there does not undo the drop.
		onCreate(db);
	}


	@Override
	public synchronized void close() {
		// _db is null when opening failed in the constructor, so it is checked before being
		// closed.
		if (_db != null) {
			_db.close();
		}
		super.close();
	}

	public SQLiteDatabase getDBInstance(){
		return _db;
	}

	public void dropOldDatabase(String dbName){
		try
		{
			// Deletes the named database file through the Context; the boolean result and any
			// exception are discarded, so the caller learns nothing about the outcome.
			_context.deleteDatabase(dbName);
		}
		catch (Exception e)
		{

		}
	}
}
