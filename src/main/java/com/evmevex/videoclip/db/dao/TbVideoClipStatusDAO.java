/*
 * Reads and writes TB_VIDEO_CLIP_STATUS, whose columns hold an app version and six category
 * titles, using the database handle passed to the constructor. Reads map each cursor row to a
 * TbVideoClipStatusVO by column position. Writes build ContentValues from their arguments and run
 * inside a transaction. insert clears the table through delete before adding its row, and both
 * update methods overwrite every row, so the table is kept as a single settings row. Errors are
 * logged and swallowed, so on failure callers get an empty list, null, or a rolled-back change
 * rather than an exception.
 */
package com.evmevex.videoclip.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.db.vo.TbVideoClipStatusVO;
import com.evmevex.videoclip.common.CommDefine;

import java.util.ArrayList;

public class TbVideoClipStatusDAO extends BaseDAO {

    private static final String CLASS_NAME = "TbVideoClipStatusDAO";

    public TbVideoClipStatusDAO(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Returns every status row in whatever order SQLite yields them; the list is empty when the
     * table is empty or the query fails.
     */
    public ArrayList<TbVideoClipStatusVO> selectTB_VIDEO_CLIP_STATUS() {
        ArrayList<TbVideoClipStatusVO> rtnList = new ArrayList<TbVideoClipStatusVO>();
        Cursor c = null;
        String sql =
                "SELECT app_ver, type1_title, type2_title, type3_title, type4_title, type5_title, type6_title "
                        + " FROM TB_VIDEO_CLIP_STATUS";
        try {
            c = _db.rawQuery(sql, null);

            while (c.moveToNext()) {
                TbVideoClipStatusVO vo = new TbVideoClipStatusVO();

                // These column indexes follow the order of the SELECT list, so reordering the
                // columns in sql means changing the indexes too.
                String app_ver              = c.getString(0);
                String type1_title          = c.getString(1);
                String type2_title          = c.getString(2);
                String type3_title          = c.getString(3);
                String type4_title          = c.getString(4);
                String type5_title          = c.getString(5);
                String type6_title          = c.getString(6);

                vo.app_ver = app_ver;
                vo.type1_title = type1_title;
                vo.type2_title = type2_title;
                vo.type3_title = type3_title;
                vo.type4_title = type4_title;
                vo.type5_title = type5_title;
                vo.type6_title = type6_title;

                rtnList.add(vo);
            }

        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        } finally {
            // The cursor is closed in finally so that it is released even when reading a row
            // throws.
            if (c != null) c.close();
        }

        return rtnList;
    }

    public TbVideoClipStatusVO selectTB_VIDEO_CLIP_STATUS_LIMIT() {

        // vo stays null when the table has no rows, so callers must handle a null result.
        TbVideoClipStatusVO vo = null;
        Cursor c = null;
        String sql =
                "SELECT app_ver, type1_title, type2_title, type3_title, type4_title, type5_title, type6_title "
                        + " FROM TB_VIDEO_CLIP_STATUS LIMIT 1";
        try {
            c = _db.rawQuery(sql, null);

            // With LIMIT 1 this loop runs at most once. There is no ORDER BY, so if several rows
            // exist, SQLite decides which one comes back.
            while (c.moveToNext()) {
                vo = new TbVideoClipStatusVO();

                String app_ver              = c.getString(0);
                String type1_title          = c.getString(1);
                String type2_title          = c.getString(2);
                String type3_title          = c.getString(3);
                String type4_title          = c.getString(4);
                String type5_title          = c.getString(5);
                String type6_title          = c.getString(6);

                vo.app_ver = app_ver;
                vo.type1_title = type1_title;
                vo.type2_title = type2_title;
                vo.type3_title = type3_title;
                vo.type4_title = type4_title;
                vo.type5_title = type5_title;
                vo.type6_title = type6_title;
            }

        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            // A partly filled VO is dropped so that a failed read returns the same null as an
            // empty table.
            vo = null;
        } finally {
            if (c != null) c.close();
        }
        return vo;
    }

    /**
     * Removes all rows, because a null where clause makes SQLiteDatabase.delete match every row.
     */
    public void delete() {
        try {
            // When insert calls this method, this transaction is nested inside insert's
            // transaction. If it ends without being marked successful, Android marks the outer
            // transaction as failed too, so insert's changes are rolled back as well.
            _db.beginTransaction();
            try {
                // 데이터를 전부 삭제한다.
                _db.delete("TB_VIDEO_CLIP_STATUS", null, null);

                _db.setTransactionSuccessful();
            } catch (android.database.SQLException e) {
                DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            } finally {
                _db.endTransaction();
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }

    public void insert(TbVideoClipStatusVO vo) {
        try {

            // Null fields in vo are stored as SQL NULL in the new row.
            ContentValues initValues = new ContentValues();

            initValues.put("app_ver", vo.app_ver);
            initValues.put("type1_title", vo.type1_title);
            initValues.put("type2_title", vo.type2_title);
            initValues.put("type3_title", vo.type3_title);
            initValues.put("type4_title", vo.type4_title);
            initValues.put("type5_title", vo.type5_title);
            initValues.put("type6_title", vo.type6_title);

            _db.beginTransaction();
            try {

                // Clearing the table inside the same transaction turns the insert into a replace.
                // For example, a table holding one old row ends up holding only the row built from
                // vo.
                delete();

                _db.insert("TB_VIDEO_CLIP_STATUS", null, initValues);

                _db.setTransactionSuccessful();
            } catch (SQLException e) {
                DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            } finally {
                _db.endTransaction();
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }

    public void update(TbVideoClipStatusVO vo) {
        try {

            // Unlike insert, this method never adds a row: on an empty table the update matches
            // nothing and the table stays empty.
            ContentValues updateValues = new ContentValues();

            updateValues.put("app_ver", vo.app_ver);
            updateValues.put("type1_title", vo.type1_title);
            updateValues.put("type2_title", vo.type2_title);
            updateValues.put("type3_title", vo.type3_title);
            updateValues.put("type4_title", vo.type4_title);
            updateValues.put("type5_title", vo.type5_title);
            updateValues.put("type6_title", vo.type6_title);

            _db.beginTransaction();
            try {
                // The where clause "1=1" has no placeholders, so no bind value is passed; every
                // row is targeted.
                _db.update("TB_VIDEO_CLIP_STATUS", updateValues, "1=1", null);

                _db.setTransactionSuccessful();
            } catch (SQLException e) {
                DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            } finally {
                _db.endTransaction();
            }

        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }

    /**
     * categoryNo is matched against CLIP_TYPE1 to CLIP_TYPE6; any other value, or null, leaves
     * updateValues empty.
     */
    public void updateCategoryNameTB_ANDR_TUBE_DATA(String categoryNo, String categoryTitle) {
        try {
            // For example, a categoryNo equal to CLIP_TYPE3 sets only type3_title, so app_ver and
            // the other five titles keep their stored values.
            ContentValues updateValues = new ContentValues();

            if (CommDefine.CLIP_TYPE1.equals(categoryNo)) {
                updateValues.put("type1_title", categoryTitle);
            } else if (CommDefine.CLIP_TYPE2.equals(categoryNo)) {
                updateValues.put("type2_title", categoryTitle);
            } else if (CommDefine.CLIP_TYPE3.equals(categoryNo)) {
                updateValues.put("type3_title", categoryTitle);
            } else if (CommDefine.CLIP_TYPE4.equals(categoryNo)) {
                updateValues.put("type4_title", categoryTitle);
            } else if (CommDefine.CLIP_TYPE5.equals(categoryNo)) {
                updateValues.put("type5_title", categoryTitle);
            } else if (CommDefine.CLIP_TYPE6.equals(categoryNo)) {
                updateValues.put("type6_title", categoryTitle);
            }

            // When updateValues is empty, SQLiteDatabase.update throws IllegalArgumentException.
            // The inner catch handles only SQLException, so that exception passes through finally,
            // which ends the transaction without committing, and the outer catch logs it.
            _db.beginTransaction();
            try {
                // A null where clause updates every row, which has the same effect as the "1=1"
                // clause used in update.
                _db.update("TB_VIDEO_CLIP_STATUS", updateValues, null, null);

                _db.setTransactionSuccessful();
            } catch (SQLException e) {
                DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            } finally {
                _db.endTransaction();
            }

        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }
}
