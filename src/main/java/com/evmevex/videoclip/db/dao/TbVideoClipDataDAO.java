/*
 * Stores and reads video clip rows in the SQLite table TB_VIDEO_CLIP_DATA through the database
 * handed to the constructor. Each select method builds SQL text, runs rawQuery, copies the ten
 * columns of each row into a new TbVideoClipDataVO and closes the cursor in a finally block. Each
 * write puts its values in a ContentValues and runs between beginTransaction and endTransaction,
 * so the change is kept only when setTransactionSuccessful is reached. Exceptions are logged
 * through DebugPrint and not rethrown: lists come back empty or partly filled, counts come back 0,
 * the blob comes back null and writes leave the table as it was. insertShareYouTubeData calls
 * getCountChkVideoID_TB_VIDEO_CLIP_DATA first and skips video ids that are already stored.
 */
package com.evmevex.videoclip.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.db.vo.TbVideoClipDataVO;
import com.evmevex.videoclip.common.CommDefine;

import java.util.ArrayList;

public class TbVideoClipDataDAO extends BaseDAO {
    /**
     * Prefix for the messages that the count methods and insertShareYouTubeData log through
     * debugLog; the other methods log only the exception.
     */
    private static  final String CLASS_NAME = "TbVideoClipDataDAO";

    /**
     * The database goes to BaseDAO, and every method here reaches it through the inherited _db.
     */
    public TbVideoClipDataDAO(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Returns every row with no ORDER BY, so the order is whatever SQLite produces. This differs
     * from the other list methods, which sort newest first.
     */
    public ArrayList<TbVideoClipDataVO> selectTB_VIDEO_CLIP_DATA() {
        String query = "SELECT id, video_id, title, date, author_name, author_url, type, favorite, thumbnail, thumbnail_blob " +
                " FROM TB_VIDEO_CLIP_DATA";
        Cursor cursor = null;
        ArrayList<TbVideoClipDataVO> list = new ArrayList<>();

        try {
            cursor = _db.rawQuery(query, null);

            while(cursor.moveToNext()){
                TbVideoClipDataVO vo = new TbVideoClipDataVO();
                // The indexes 0 to 9 follow the order of the SELECT column list, so adding,
                // removing or reordering a column there means renumbering every getString and
                // getBlob call.
                String id			= cursor.getString(0);
                String videoId		= cursor.getString(1);
                String title		= cursor.getString(2);
                String date			= cursor.getString(3);
                String authorName	= cursor.getString(4);
                String authorURL	= cursor.getString(5);
                String type			= cursor.getString(6);
                String favorite		= cursor.getString(7);
                String thumbnail	= cursor.getString(8);
                byte[] thumbnailBlob = cursor.getBlob(9);

                vo.id = id;
                vo.video_id = videoId;
                vo.title = title;
                vo.date = date;
                vo.author_name = authorName;
                vo.author_url = authorURL;
                vo.type = type;
                vo.favorite = favorite;
                vo.thumbnail = thumbnail;
                vo.thumbnail_blob = thumbnailBlob;

                list.add(vo);
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }

    public ArrayList<TbVideoClipDataVO> selectTB_VIDEO_CLIP_DATA_TYPE(String category) {
        // The blank default leaves the query unfiltered, so a null or unmatched category returns
        // all rows, just as "nav_allofclip" does.
        String whereSql	= " ";
        if("nav_allofclip".equals(category)){
            whereSql = " ";
        }else if("nav_type1_title".equals(category)){
            // Each clause starts with a space because it is appended straight after the table
            // name; type is compared with a quoted text value such as '1'.
            whereSql = " WHERE type='1' ";
        }else if("nav_type2_title".equals(category)){
            whereSql = " WHERE type='2' ";
        }else if("nav_type3_title".equals(category)){
            whereSql = " WHERE type='3' ";
        }else if("nav_type4_title".equals(category)){
            whereSql = " WHERE type='4' ";
        }else if("nav_type5_title".equals(category)){
            whereSql = " WHERE type='5' ";
        }else if("nav_type6_title".equals(category)){
            whereSql = " WHERE type='6' ";
        }else if("nav_fav".equals(category)){
            // The favourites view filters on the favorite column instead of type, so it can
            // include clips of any category.
            whereSql = " WHERE favorite ='1' ";
        }

        String query = "SELECT id, video_id, title, date, author_name, author_url, type, favorite, thumbnail, thumbnail_blob " +
                " FROM TB_VIDEO_CLIP_DATA" + whereSql;
        // Rows with the same date are ordered by id descending. For "nav_type3_title" the full
        // text is "... FROM TB_VIDEO_CLIP_DATA WHERE type='3'  ORDER BY date desc, id desc".
        query	= query + " ORDER BY date desc, id desc";

        Cursor cursor = null;
        ArrayList<TbVideoClipDataVO> list = new ArrayList<>();

        try {
            cursor = _db.rawQuery(query, null);

            while(cursor.moveToNext()){
                TbVideoClipDataVO vo = new TbVideoClipDataVO();
                String id			= cursor.getString(0);
                String videoId		= cursor.getString(1);
                String title		= cursor.getString(2);
                String date			= cursor.getString(3);
                String authorName	= cursor.getString(4);
                String authorURL	= cursor.getString(5);
                String type			= cursor.getString(6);
                String favorite		= cursor.getString(7);
                String thumbnail	= cursor.getString(8);
                byte[] thumbnailBlob = cursor.getBlob(9);

                vo.id = id;
                vo.video_id = videoId;
                vo.title = title;
                vo.date = date;
                vo.author_name = authorName;
                vo.author_url = authorURL;
                vo.type = type;
                vo.favorite = favorite;
                vo.thumbnail = thumbnail;
                vo.thumbnail_blob = thumbnailBlob;

                list.add(vo);
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Applies the same category filter as selectTB_VIDEO_CLIP_DATA_TYPE, with the ORDER BY clause
     * chosen by the sort argument.
     */
    public ArrayList<TbVideoClipDataVO> selectTB_VIDEO_CLIP_DATA_TYPE_SORT(String category, String sort) {
        String whereSql	= " ";
        // Category values outside this list fall through to the blank where clause, so they
        // return every row.
        if("nav_allofclip".equals(category)){
            whereSql = " ";
        }else if("nav_type1_title".equals(category)){
            whereSql = " WHERE type='1' ";
        }else if("nav_type2_title".equals(category)){
            whereSql = " WHERE type='2' ";
        }else if("nav_type3_title".equals(category)){
            whereSql = " WHERE type='3' ";
        }else if("nav_type4_title".equals(category)){
            whereSql = " WHERE type='4' ";
        }else if("nav_type5_title".equals(category)){
            whereSql = " WHERE type='5' ";
        }else if("nav_type6_title".equals(category)){
            whereSql = " WHERE type='6' ";
        }else if("nav_fav".equals(category)){
            whereSql = " WHERE favorite ='1' ";
        }

        String orderSql = " ORDER BY date desc, id desc ";
        // Any sort value other than SORT_RECENT or SORT_TITLE, including null, keeps the default
        // newest-first order.
        if(CommDefine.SORT_RECENT.equals(sort)){
            orderSql = " ORDER BY date desc, id desc ";
        }else if(CommDefine.SORT_TITLE.equals(sort)){
            // Title order has no tie-breaker, so clips with equal titles can come back in any
            // order.
            orderSql = " ORDER BY title asc ";
        }

        // For category "nav_fav" and sort SORT_TITLE this builds "... FROM TB_VIDEO_CLIP_DATA
        // WHERE favorite ='1'  ORDER BY title asc ".
        String query = "SELECT id, video_id, title, date, author_name, author_url, type, favorite, thumbnail, thumbnail_blob " +
                " FROM TB_VIDEO_CLIP_DATA" + whereSql;
        query += orderSql;

        Cursor cursor = null;
        ArrayList<TbVideoClipDataVO> list = new ArrayList<>();

        try {
            cursor = _db.rawQuery(query, null);

            while(cursor.moveToNext()){
                TbVideoClipDataVO vo = new TbVideoClipDataVO();
                String id			= cursor.getString(0);
                String videoId		= cursor.getString(1);
                String title		= cursor.getString(2);
                String date			= cursor.getString(3);
                String authorName	= cursor.getString(4);
                String authorURL	= cursor.getString(5);
                String type			= cursor.getString(6);
                String favorite		= cursor.getString(7);
                String thumbnail	= cursor.getString(8);
                byte[] thumbnailBlob = cursor.getBlob(9);

                vo.id = id;
                vo.video_id = videoId;
                vo.title = title;
                vo.date = date;
                vo.author_name = authorName;
                vo.author_url = authorURL;
                vo.type = type;
                vo.favorite = favorite;
                vo.thumbnail = thumbnail;
                vo.thumbnail_blob = thumbnailBlob;

                list.add(vo);
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }

    public byte[] selectLogoImageTB_VIDEO_CLIP_DATA(String id, String videoId) {

        // Both keys are bound as ? arguments, so the row must match the id and the video_id
        // together.
        String query = "SELECT thumbnail_blob  FROM TB_VIDEO_CLIP_DATA where id=? and video_id=?";
        Cursor cursor = null;

        byte[] logo_blob = null;

        try {
            cursor = _db.rawQuery(query, new String[]{id, videoId});

            // If several rows match, the loop keeps the blob of the last one. If none match, or
            // the query throws, logo_blob stays null.
            while (cursor.moveToNext()) {
                logo_blob = cursor.getBlob(0);
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return logo_blob;
    }

    public int getCountTB_VIDEO_CLIP_DATA() {
        // The count comes from loading the full result and calling getCount. An error is logged at
        // LOG_ERROR without the exception and leaves count at 0.
        String query = "SELECT * from TB_VIDEO_CLIP_DATA";
        Cursor cursor = null;
        int count = 0;

        try{
            cursor 	= _db.rawQuery(query, null);
            count	= cursor.getCount();

        }catch(Exception e){
            DebugPrint.debugLog(CommDefine.DEBUG_TAG,CLASS_NAME+" getCountTB_VIDEO_CLIP_DATA error",DebugPrint.LOG_ERROR);
        }finally{
            if(cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 갈무리 테이블 정보를 모두 삭제한다.
     */
    public void delete() {
        try {
            // The outer try catches failures from beginTransaction or endTransaction. The inner
            // catch handles SQLException from the delete, and endTransaction still runs in
            // finally.
            _db.beginTransaction();
            try {
                _db.delete("TB_VIDEO_CLIP_DATA", null, null);
                // This is reached only when delete returns normally. If delete throws,
                // endTransaction runs without the success mark, the transaction is rolled back,
                // and every row stays in place.
                _db.setTransactionSuccessful();
            }  catch (SQLException e) {
                DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            } finally {
                _db.endTransaction();
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }

    /**
     * 동영상 ID가 일치하는 갈무리 정보를 삭제한다.
     */
    public void deleteTB_VIDEO_CLIP_DATA_VIDEOID(String videoId) {
        try {
            _db.beginTransaction();
            try {
                // Removes every row with this video_id, not just one, since the table can hold
                // more than one row per video through insert.
                String whereClause = "video_id=?";
                String[] whereArgs = { videoId };
                _db.delete("TB_VIDEO_CLIP_DATA", whereClause, whereArgs);
                _db.setTransactionSuccessful();
            }  catch (SQLException e) {
                DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            } finally {
                _db.endTransaction();
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }

    /**
     * 갈무리 정보를 삽입한다.
     */
    public void insert(TbVideoClipDataVO vo) {
        try {
            // The id column is not put, so its value comes from the table itself. Every other
            // column takes the VO field as it is, null included.
            ContentValues values = new ContentValues();

            values.put("video_id",		vo.video_id);
            values.put("title", 		vo.title);
            values.put("date", 			vo.date);
            values.put("author_name",	vo.author_name);
            values.put("author_url", 	vo.author_url);
            values.put("type", 			vo.type);
            values.put("favorite", 		vo.favorite);
            values.put("thumbnail",		vo.thumbnail);
            values.put("thumbnail_blob",vo.thumbnail_blob);

            _db.beginTransaction();

            try {

                _db.insert("TB_VIDEO_CLIP_DATA", null, values);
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
     * 공유받은 동영상 정보를 삽입한다.
     * 같은 동영상 ID가 이미 있거나 삽입에 실패하면 0, 성공하면 1을 반환한다.
     */
    public int insertShareYouTubeData(TbVideoClipDataVO vo) {
        // Stays 0 on the duplicate path and on any failure. It becomes 1 only after insert and
        // setTransactionSuccessful both return without throwing, and the row id that insert
        // returns is not checked.
        int result = 0;
        try {
            ContentValues values = new ContentValues();

            values.put("video_id",		vo.video_id);
            values.put("title", 		vo.title);
            values.put("date", 			vo.date);
            values.put("author_name",	vo.author_name);
            values.put("author_url", 	vo.author_url);
            values.put("type", 			vo.type);
            values.put("favorite", 		vo.favorite);
            values.put("thumbnail",		vo.thumbnail);
            values.put("thumbnail_blob",vo.thumbnail_blob);

            // The duplicate check runs as its own query before any transaction starts, so the
            // early return has no transaction to end. A video_id that is already stored gives 0
            // and leaves the table unchanged.
            if(getCountChkVideoID_TB_VIDEO_CLIP_DATA(vo.video_id) > 0){
                DebugPrint.debugLog(CommDefine.DEBUG_TAG,CLASS_NAME+" insertShareYouTubeData Duplicate videoid : " + vo.video_id,DebugPrint.LOG_ERROR);
                return 0;
            }

            _db.beginTransaction();

            try {

                _db.insert("TB_VIDEO_CLIP_DATA", null, values);
                _db.setTransactionSuccessful();
                result = 1;

                DebugPrint.debugLog(CommDefine.DEBUG_TAG,CLASS_NAME+" insertShareYouTubeData insert videoid : " + vo.video_id,DebugPrint.LOG_INFO);

            } catch (Exception e) {
                DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            } finally {
                _db.endTransaction();
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
        return result;
    }

    /**
     * 동일한 동영상 ID 정보의 개수를 반환한다.
     */
    public int getCountChkVideoID_TB_VIDEO_CLIP_DATA(String videoId) {
        // Counts the rows that share this video_id. insertShareYouTubeData reads any count above 0
        // as a duplicate.
        String query = "SELECT * from TB_VIDEO_CLIP_DATA where video_id=?";

        Cursor cursor	= null;
        int count		= 0;

        try{
            cursor 	= _db.rawQuery(query, new String[]{videoId});
            count	= cursor.getCount();

        }catch(Exception e){
            DebugPrint.debugLog(CommDefine.DEBUG_TAG,CLASS_NAME+" getCountChkVideoID_TB_VIDEO_CLIP_DATA error",DebugPrint.LOG_ERROR);
        }finally{
            if(cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * ID에 해당하는 갈무리 정보를 수정한다.
     */
    public void update(TbVideoClipDataVO vo) {
        try {
            ContentValues values = new ContentValues();

            // Every column except id is overwritten from the VO, so a field left null in vo writes
            // NULL over the stored value.
            values.put("video_id",		vo.video_id);
            values.put("title", 		vo.title);
            values.put("date", 			vo.date);
            values.put("author_name",	vo.author_name);
            values.put("author_url", 	vo.author_url);
            values.put("type", 			vo.type);
            values.put("favorite", 		vo.favorite);
            values.put("thumbnail",		vo.thumbnail);
            values.put("thumbnail_blob",vo.thumbnail_blob);

            // The row is chosen only by vo.id. An id that matches nothing updates zero rows and
            // raises no error.
            String whereClause = "id=?";
            String[] whereArgs = { vo.id };
            _db.beginTransaction();
            try {

                _db.update("TB_VIDEO_CLIP_DATA", values, whereClause, whereArgs);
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
     * ID와 동영상 ID에 해당하는 갈무리의 썸네일을 수정한다.
     */
    public void updateThumbImageTubeData(String id, String videoId, byte[] thumbnail) {
        try {
            ContentValues values = new ContentValues();

            // The text flag THUMBNAIL_ON is written together with the blob, so the flag and the
            // stored image change as one update.
            values.put("thumbnail",		CommDefine.THUMBNAIL_ON);
            values.put("thumbnail_blob",thumbnail);

            // Only a row that matches both id and video_id gets the new blob. A mismatch in either
            // one updates nothing.
            String whereClause = "id=? and video_id=?";
            String[] whereArgs = { id, videoId };
            _db.beginTransaction();
            try {

                _db.update("TB_VIDEO_CLIP_DATA", values, whereClause, whereArgs);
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
     * videoID에 해당하는 갈무리의 썸네일을 수정한다.
     */
    public void updateThumbImageTubeData(String videoId, byte[] thumbnail) {
        try {
            ContentValues values = new ContentValues();

            values.put("thumbnail",		CommDefine.THUMBNAIL_ON);
            values.put("thumbnail_blob",thumbnail);

            // This overload matches on video_id alone, so every row with that video id gets the
            // same thumbnail flag and blob.
            String whereClause = " video_id=?";
            String[] whereArgs = {videoId };
            _db.beginTransaction();
            try {

                _db.update("TB_VIDEO_CLIP_DATA", values, whereClause, whereArgs);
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

    /* 동영상 갈무리 카테고리 변경*/
    public void updateTB_VIDEO_CLIP_DATA_changeCategory(String videoId, String type) {
        try {
            ContentValues values = new ContentValues();

            // Only the type column changes, on every row with this video_id. That decides which
            // nav_typeN_title filter lists the clip.
            values.put("type",		type);

            String whereClause = "video_id=?";
            String[] whereArgs = { videoId };
            _db.beginTransaction();
            try {

                _db.update("TB_VIDEO_CLIP_DATA", values, whereClause, whereArgs);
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

    /* 동영상 즐겨찾기 ON/OFF */
    public void updateTB_VIDEO_CLIP_DATA_FavouriteONOFF(String videoId, String type) {
        try {
            ContentValues values = new ContentValues();

            // The favorite column takes the argument exactly as passed. The "nav_fav" filter lists
            // only rows where it equals '1'.
            values.put("favorite",		type);

            String whereClause = "video_id=?";
            String[] whereArgs = { videoId };
            _db.beginTransaction();
            try {

                _db.update("TB_VIDEO_CLIP_DATA", values, whereClause, whereArgs);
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

    /* 해당 카테고리의 모든 갈무리 데이터 삭제 */
    public void deleteClearCategoryTypeTB_ANDR_TUBE_DATA(String tag_type) {
        try {
            _db.beginTransaction();
            try {
                // Deletes every row whose type equals tag_type. For example, "3" removes the rows
                // that the "nav_type3_title" filter would list.
                String whereClause = "type=?";
                String[] whereArgs = {tag_type};
                _db.delete("TB_VIDEO_CLIP_DATA", whereClause, whereArgs);
                _db.setTransactionSuccessful();
            }  catch (SQLException e) {
                DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            } finally {
                _db.endTransaction();
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }

    /* 모든 갈무리의 즐겨찾기 해제 */
    public void updateClearFavoritesTB_ANDR_TUBE_DATA() {
        try {
            ContentValues values = new ContentValues();
            // Null where clause and arguments reset favourite to FAVOURITE_OFF on every row.
            values.put("favorite",		CommDefine.FAVOURITE_OFF);
            _db.beginTransaction();
            try {

                _db.update("TB_VIDEO_CLIP_DATA", values, null, null);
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
     * videoID에 해당하는 갈무리의 채널 정보를 수정한다.
     */
    public void updateTB_VIDEO_CLIP_DATA_YoutubeChannelAuthor(String videoId, String author_name, String author_url) {
        try {
            ContentValues values = new ContentValues();
            // Only the two author columns change, on every row with this video_id. Title, type,
            // favourite and thumbnail stay as they are.
            values.put("author_name",	author_name);
            values.put("author_url",	author_url);

            String whereClause = "video_id=?";
            String[] whereArgs = { videoId };
            _db.beginTransaction();
            try {

                _db.update("TB_VIDEO_CLIP_DATA", values, whereClause, whereArgs);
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

    /*사용자 기반 검색어 필터링*/
    public ArrayList<TbVideoClipDataVO> selectTB_VIDEO_CLIP_DATA_SEARCHTXT(String searchTxt) {
        // Sorted by date only, with no id tie-breaker, unlike the category lists. SQLite LIKE
        // ignores case for ASCII letters by default.
        String query = "SELECT id, video_id, title, date, author_name, author_url, type, favorite, thumbnail, thumbnail_blob " +
                " FROM TB_VIDEO_CLIP_DATA WHERE title like ? ORDER BY date desc";
        Cursor cursor = null;
        ArrayList<TbVideoClipDataVO> list = new ArrayList<>();

        try {
            // The search text is wrapped in % so it matches anywhere in the title, and "cat"
            // becomes "%cat%". A % or _ inside searchTxt also acts as a wildcard, and a null
            // searchTxt becomes "%null%" through string concatenation.
            cursor = _db.rawQuery(query, new String[]{"%" + searchTxt + "%"});

            while(cursor.moveToNext()){
                TbVideoClipDataVO vo = new TbVideoClipDataVO();
                String id			= cursor.getString(0);
                String videoId		= cursor.getString(1);
                String title		= cursor.getString(2);
                String date			= cursor.getString(3);
                String authorName	= cursor.getString(4);
                String authorURL	= cursor.getString(5);
                String type			= cursor.getString(6);
                String favorite		= cursor.getString(7);
                String thumbnail	= cursor.getString(8);
                byte[] thumbnailBlob = cursor.getBlob(9);

                vo.id = id;
                vo.video_id = videoId;
                vo.title = title;
                vo.date = date;
                vo.author_name = authorName;
                vo.author_url = authorURL;
                vo.type = type;
                vo.favorite = favorite;
                vo.thumbnail = thumbnail;
                vo.thumbnail_blob = thumbnailBlob;

                list.add(vo);
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // Empty when nothing matches or the query failed, and never null.
        return list;
    }
}
