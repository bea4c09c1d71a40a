/*
 * Receives text shared from another app, takes a video id out of it, stores a new clip row and
 * closes the screen. onCreate opens a writable database through ControlDAO, reads the shared
 * extras, checks for a duplicate id and inserts the record. A background thread then downloads the
 * thumbnail with getLogoImageYouTube and looks up channel details with getYoutubeNoembedInfo. It
 * writes each result through saveThumbImageTubeData or saveYoutubeChannelData, which open their
 * own connections. The connection held in the activity's fields is released by finshDB when
 * onDestroy runs.
 */
package com.evmevex.videoclip;

import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.db.ControlDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipDataDAO;
import com.evmevex.videoclip.db.vo.TbVideoClipDataVO;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public class ReceiverActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and closed by finshDB; the background saves never touch it, so it can be
     * closed while the thread is still running.
     */
    private SQLiteDatabase db = null;
    private ControlDAO controlDAO = null;
    private Resources res = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String title;
        String videoId;
        TbVideoClipDataDAO tb_video_clip_data_dao;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver);
        this.res = getResources();
        try {
            // A failure to open the database lands in the outer catch, which logs it and finishes
            // without saving.
            this.controlDAO = new ControlDAO(this, ControlDAO.DB_WRITABLE_MODE);
            this.db = this.controlDAO.getDBInstance();
            // This DAO is used again in the second try block; it is always assigned there, because
            // the first block returns on any exception.
            tb_video_clip_data_dao = new TbVideoClipDataDAO(this.db);
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // A missing extras bundle throws here and the outer catch closes the screen without
            // saving anything. A null subject only fails the title step below, which leaves the title
            // null.
            title = bundle.getString(Intent.EXTRA_SUBJECT);
            String sharedText = bundle.getString(Intent.EXTRA_TEXT);
            // Debug-only output: every extras key, the subject and the shared text, logged and
            // shown as toasts.
            if (CommDefine.DEBUG_FLG) {
                for (String key : bundle.keySet()) {
                    DebugPrint.println("Bundle KEY : " + key);
                }
                DebugPrint.println("##### Subject : " + title);
                DebugPrint.println("##### URL text : " + sharedText);
                if (CommDefine.DEBUG_FLG) {
                    CommUtil.showToastShort(this, "##### Subject : " + title);
                }
                if (CommDefine.DEBUG_FLG) {
                    CommUtil.showToastShort(this, "##### URL text : " + sharedText);
                }
            }
            // Text that is blank, or that contains neither id prefix, ends the screen at once
            // without writing anything.
            if (!CommUtil.isNotNullBlank(sharedText) || (!sharedText.contains(CommDefine.YOUTUBE_MOBILE_VIDEOID_OPEN) && !sharedText.contains(CommDefine.YOUTUBE_VIDEOID_OPEN))) {
                finish();
                return;
            }
            // Both prefixes are stripped whatever the match, so the id is what remains of the
            // shared text.
            videoId = sharedText.replace(CommDefine.YOUTUBE_MOBILE_VIDEOID_OPEN, "").replace(CommDefine.YOUTUBE_VIDEOID_OPEN, "");
            // The title is the part of the subject between the first and last single quote
            try {
                // If the subject has no quote, both indexes are -1 and substring(0, -1) throws, so
                // the title keeps the full subject. A single quote gives start == end, and the
                // same happens. Example: "Watch 'Cats' now" gives start 6 and end 11, so
                // substring(7, 11) yields "Cats".
                int startIndex = title.indexOf("'");
                int endIndex = title.lastIndexOf("'");
                title = title.substring(startIndex + 1, endIndex);
                title = CommUtil.trim(title);
                if (CommDefine.DEBUG_FLG) {
                    CommUtil.showToastShort(this, "##### Subject substring : " + title);
                }
                DebugPrint.println("##### subject.substring(start, end) : " + startIndex + ", " + endIndex);
                DebugPrint.println("##### Subject substring : " + title);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            DebugPrint.exceptionPrint(CommDefine.DEBUG_TAG, e);
            finish();
            return;
        }
        try {
            // Author fields start empty and both flags start off; the background thread fills in
            // the thumbnail and the channel data later.
            final TbVideoClipDataVO tbVideoClipDataVO = new TbVideoClipDataVO();
            tbVideoClipDataVO.video_id = videoId;
            tbVideoClipDataVO.title = title;
            tbVideoClipDataVO.date = CommUtil.getNowDate();
            tbVideoClipDataVO.author_name = "";
            tbVideoClipDataVO.author_url = "";
            tbVideoClipDataVO.type = "";
            tbVideoClipDataVO.favorite = CommDefine.FAVOURITE_OFF;
            tbVideoClipDataVO.thumbnail = CommDefine.THUMBNAIL_OFF;
            tbVideoClipDataVO.thumbnail_blob = null;
            // A count above zero means the id is already stored: only a toast is shown and no row
            // is inserted. The background thread still runs and updates that existing row.
            if (tb_video_clip_data_dao.getCountChkVideoID_TB_VIDEO_CLIP_DATA(tbVideoClipDataVO.video_id) > 0) {
                CommUtil.showToastShort(this, this.res.getString(R.string.app_name) + " - " + this.res.getString(R.string.ReceiverActivity_video_already_registered));
            } else {
                tb_video_clip_data_dao.insertShareYouTubeData(tbVideoClipDataVO);
                CommUtil.showToastShort(this, this.res.getString(R.string.app_name) + " - " + this.res.getString(R.string.ReceiverActivity_add_tube_clip));
            }
            // Fetch the thumbnail and channel info in the background
            new Thread() {
                @Override
                public void run() {
                    try {
                        try {
                            String vid = tbVideoClipDataVO.video_id;
                            String author_url = "";
                            String videoTitle = "";
                            try {
                                // The thumbnail flag is always THUMBNAIL_OFF at this point, so the
                                // image is always fetched.
                                if (!CommDefine.THUMBNAIL_ON.equals(tbVideoClipDataVO.thumbnail)) {
                                    try {
                                        // The image address is a fixed prefix, the id and a fixed
                                        // suffix.
                                        String youtubeImageUrl = CommDefine.YOUTUBE_THUMB_IMAGE_URL + vid + CommDefine.YOUTUBE_THUMB_IMAGE_TYPE;
                                        byte[] imgbyte = ReceiverActivity.this.getLogoImageYouTube(youtubeImageUrl);
                                        // Null means the download or read failed, so the row is
                                        // left without an image.
                                        if (imgbyte != null) {
                                            ReceiverActivity.this.saveThumbImageTubeData(vid, imgbyte);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // author_name was set to an empty string above, so whether the lookup
                            // runs depends on how isNullBlank treats an empty value.
                            if (CommUtil.isNullBlank(tbVideoClipDataVO.author_name)) {
                                String youtubeInfoUrl = CommDefine.YOUTUBE_INFO_NOEMBED_URL + vid;
                                // This returns null on any network or parse failure. Each
                                // getString below then throws inside its own catch, and the empty
                                // default for that field stays.
                                JSONObject noembedyoutube = ReceiverActivity.this.getYoutubeNoembedInfo(youtubeInfoUrl);
                                String author_name = "";
                                try {
                                    author_name = noembedyoutube.getString("author_name");
                                } catch (Exception e) {
                                }
                                try {
                                    author_url = noembedyoutube.getString("author_url");
                                } catch (Exception e) {
                                }
                                try {
                                    // The video title is only logged.
                                    videoTitle = noembedyoutube.getString("title");
                                } catch (Exception e) {
                                }
                                try {
                                    DebugPrint.println("author_url : " + author_url + ", author_name : " + author_name + ", title : " + videoTitle);
                                    // Channel data is written only when both name and URL were
                                    // read.
                                    if (CommUtil.isNotNullBlank(author_name) && CommUtil.isNotNullBlank(author_url)) {
                                        ReceiverActivity.this.saveYoutubeChannelData(vid, author_name, author_url);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }
            }.start();
            // The activity finishes straight after the thread starts. The thread keeps a reference
            // to the activity, which it needs as the context for its own database connections.
            finish();
        } catch (Exception e) {
            DebugPrint.exceptionPrint(CommDefine.DEBUG_TAG, e);
        }
    }

    /**
     * Reads the response one byte at a time into a buffer that starts at 1024 bytes and grows as
     * needed. It returns the whole body, or null after logging any failure.
     */
    private byte[] getLogoImageYouTube(String imageUrl) {
        try {
            URL imageurl = new URL(imageUrl);
            URLConnection urlconnector = imageurl.openConnection();
            InputStream is = urlconnector.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(1024);
            while (true) {
                int current = bis.read();
                if (current != -1) {
                    baf.append((byte) current);
                } else {
                    return baf.toByteArray();
                }
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            return null;
        }
    }

    /**
     * Reads the response in 1024-byte chunks and parses it as one JSON object. Any connection,
     * read or parse error is logged and gives null.
     */
    private JSONObject getYoutubeNoembedInfo(String apiUrl) {
        try {
            URL infoUrl = new URL(apiUrl);
            URLConnection urlconnector = infoUrl.openConnection();
            InputStream is = urlconnector.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            while (true) {
                int current = bis.read(buff);
                if (current != -1) {
                    // The chunks are gathered as bytes and decoded once, with the platform default
                    // charset, so a multi-byte character split across two reads stays whole.
                    sb.write(buff, 0, current);
                } else {
                    return new JSONObject(sb.toString());
                }
            }
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
            return null;
        }
    }

    /**
     * Runs on the background thread with a connection of its own: it opens the database, updates
     * the row's thumbnail, then closes the DAO and the database. Errors are swallowed, so a failed
     * write leaves no trace.
     */
    private void saveThumbImageTubeData(String video_id, byte[] thumbImageByte) {
        try {
            ControlDAO controlDAO = new ControlDAO(this, ControlDAO.DB_WRITABLE_MODE);
            SQLiteDatabase db = controlDAO.getDBInstance();
            new TbVideoClipDataDAO(db).updateThumbImageTubeData(video_id, thumbImageByte);
            controlDAO.close();
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as the thumbnail save: it uses a fresh writable connection, stores the author
     * name and URL for the id, and closes the connection afterwards. Errors are ignored.
     */
    public void saveYoutubeChannelData(String video_id, String author_name, String author_url) {
        try {
            ControlDAO controlDAO = new ControlDAO(this, ControlDAO.DB_WRITABLE_MODE);
            SQLiteDatabase db = controlDAO.getDBInstance();
            new TbVideoClipDataDAO(db).updateTB_VIDEO_CLIP_DATA_YoutubeChannelAuthor(video_id, author_name, author_url);
            controlDAO.close();
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the connection that onCreate opened, whether or not the save succeeded.
        finshDB();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Closes the DAO before the database and sets each field to null, so a second call does
     * nothing. Fields are still null if onCreate failed before opening them.
     */
    private void finshDB() {
        try {
            if (this.controlDAO != null) {
                this.controlDAO.close();
                this.controlDAO = null;
            }
            if (this.db != null) {
                this.db.close();
                this.db = null;
            }
        } catch (Exception e) {
        }
    }
}
