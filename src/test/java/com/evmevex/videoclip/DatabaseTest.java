/*
 * Checks the storage layer and helpers with only one app launch. It covers the schema's index
 * count and upgrade behaviour, and that the start reduces the status table to one row holding the
 * current values. It also checks the duration and header-date helpers under a Korean default
 * locale, and an AES256Cipher round trip.
 */
package com.evmevex.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmevex.videoclip.common.AES256Cipher;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.db.ControlDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipStatusDAO;
import com.evmevex.videoclip.db.vo.TbVideoClipStatusVO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DatabaseTest extends AppTestBase {

    /**
     * Runs a single-value query and reads column 0 of the first row; try-with-resources closes the
     * cursor even if the read throws.
     */
    private static int count(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void schemaIsCreatedAndTheUpgradeKeepsTheClips() {
        insertClip("aaaaaaaaaa1", "Song", "20250101", "Chan", "1", "0");
        ControlDAO controlDAO = new ControlDAO(RuntimeEnvironment.getApplication(), ControlDAO.DB_WRITABLE_MODE);
        SQLiteDatabase db = controlDAO.getDBInstance();
        new TbVideoClipStatusDAO(db).insert(new TbVideoClipStatusVO());
        // "sql IS NOT NULL" leaves out the indexes SQLite creates itself for keys and unique
        // constraints, since their sql column is null. So 4 counts only the explicitly created
        // indexes.
        assertEquals(4, count(db, "SELECT count(*) FROM sqlite_master WHERE type='index' AND tbl_name='TB_VIDEO_CLIP_DATA' AND sql IS NOT NULL"));

        // Upgrading by one version must empty the status table but keep the clip inserted above.
        controlDAO.onUpgrade(db, ControlDAO.DB_VERSION, ControlDAO.DB_VERSION + 1);
        assertEquals(0, new TbVideoClipStatusDAO(db).selectTB_VIDEO_CLIP_STATUS().size());
        assertEquals(1, count(db, "SELECT count(*) FROM TB_VIDEO_CLIP_DATA"));
        controlDAO.close();
    }

    @Test
    public void theStatusTableIsKeptToOneRow() {
        ControlDAO controlDAO = new ControlDAO(RuntimeEnvironment.getApplication(), ControlDAO.DB_WRITABLE_MODE);
        SQLiteDatabase db = controlDAO.getDBInstance();
        ContentValues row = new ContentValues();
        row.put("app_ver", "0.90");
        // Two identical rows are inserted directly, not through the DAO, so the launch has to
        // reduce them to one.
        db.insert("TB_VIDEO_CLIP_STATUS", null, row);
        db.insert("TB_VIDEO_CLIP_STATUS", null, row);
        controlDAO.close();

        launchToMain();
        controlDAO = new ControlDAO(RuntimeEnvironment.getApplication(), ControlDAO.DB_READABLE_MODE);
        TbVideoClipStatusDAO statusDAO = new TbVideoClipStatusDAO(controlDAO.getDBInstance());
        assertEquals(1, statusDAO.selectTB_VIDEO_CLIP_STATUS().size());
        // After the launch, the remaining row carries the current version and category titles
        // instead of "0.90".
        assertEquals("1.00", statusDAO.selectTB_VIDEO_CLIP_STATUS_LIMIT().app_ver);
        assertEquals("MUSIC", statusDAO.selectTB_VIDEO_CLIP_STATUS_LIMIT().type1_title);
        controlDAO.close();

        controlDAO = new ControlDAO(RuntimeEnvironment.getApplication(), ControlDAO.DB_WRITABLE_MODE);
        statusDAO = new TbVideoClipStatusDAO(controlDAO.getDBInstance());
        TbVideoClipStatusVO status = statusDAO.selectTB_VIDEO_CLIP_STATUS_LIMIT();
        status.app_ver = "1.01";
        statusDAO.update(status);
        assertEquals("1.01", statusDAO.selectTB_VIDEO_CLIP_STATUS_LIMIT().app_ver);
        controlDAO.close();
    }

    @Test
    public void durationsAreInSecondsAndTheHeaderDateIsEnglishInAnyLocale() throws Exception {
        Locale device = Locale.getDefault();
        // A Korean default checks that the helpers do not depend on the device locale; the finally
        // block restores it for later tests in the process.
        Locale.setDefault(Locale.KOREA);
        try {
            // 245 seconds is 4 minutes and 5 seconds, hence "04:05".
            assertEquals("04:05", CommUtil.convertDuration_mmss("245"));
            // parse throws ParseException and fails the test unless the header date uses English
            // day and month names in this pattern.
            new SimpleDateFormat("E, d MMM yyyy HH:mm:ss z", Locale.US).parse(CommUtil.getHeaderGMTDate());
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void aes256CipherDecodesWhatItEncodes() throws Exception {
        AES256Cipher cipher = new AES256Cipher("0123456789abcdef0123456789abcdef");
        // The encoded text must differ from the input and decode back to it exactly, non-ASCII
        // characters included.
        String encoded = cipher.AES_Encode("clip 영상 1");
        assertNotEquals("clip 영상 1", encoded);
        assertEquals("clip 영상 1", cipher.AES_Decode(encoded));
    }
}
