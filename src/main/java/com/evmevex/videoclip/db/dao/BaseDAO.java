/*
 * Holds one SQLiteDatabase for its subclasses and sends raw insert, update and delete statements
 * through a shared execSQL, which logs each statement before running it.
 */
package com.evmevex.videoclip.db.dao;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class BaseDAO {

	protected final SQLiteDatabase _db;

	public BaseDAO(SQLiteDatabase db){
		_db = db;
	}

	public void insert(String sql) {
		execSQL(sql, _db);
	}

	public void update(String sql){
		execSQL(sql, _db);
	}

	public void delete(String sql){
		execSQL(sql, _db);
	}

	public void execSQL(String execSql, SQLiteDatabase db){
		try {
			Log.d("RESAPP", execSql);
			db.execSQL(execSql);
		}
		catch(android.database.SQLException se)
		{
			// The caught error is replaced by a new SQLException that carries no message or cause.
			throw new SQLException();
		}
	}
}
