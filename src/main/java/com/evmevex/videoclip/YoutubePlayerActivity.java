/*
 * Plays YouTube clips in the player library's view in one of three modes chosen from the launching
 * intent: a random list capped at a configured size, one video repeated a configured number of
 * times, or a single video. onCreate sets the mode flags and ids, youtubeViewSetting builds the
 * initialization listener, and only then is the view initialized with the API key. On success the
 * listener registers callbacks and loads videos unless the player was restored. For certain
 * unplayable-video errors outside random mode, it records the clip and hands it to the YouTube
 * app, or offers the app's store page.
 */
package com.evmevex.videoclip;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.common.YouTubeAPI;
import com.evmevex.videoclip.customdialog.CommonDialog;
import com.evmevex.videoclip.db.ControlDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipDataDAO;

import java.util.ArrayList;
import java.util.List;

public class YoutubePlayerActivity extends YouTubeBaseActivity {

    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer.OnInitializedListener onInitializedListener;
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener;
    private YouTubePlayer.PlaybackEventListener playbackEventListener;
    /**
     * Read once when the activity object is constructed, before onCreate, so it holds whatever key
     * the YouTube helper had at that moment; the splash screen sets that key at startup.
     */
    private final String youtube_key = YouTubeAPI.getApiKey();

    /**
     * Set in repeat and single modes; stays null in random mode.
     */
    private String  mVideoID;
    /**
     * Filled in random and repeat modes and passed to loadVideos; stays empty in single mode.
     */
    private List<String>    mVideoIDs = new ArrayList<String>();
    private Boolean mbRandomFlg = false;
    private Boolean mbREPEATFlg = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        try {
            // Calling equals on the literal handles a missing extra, which yields null and fails
            // the check. The random extra is checked first, so it wins when both extras are
            // present.
            if( "RANDOM".equals(this.getIntent().getStringExtra(CommDefine.ACTIVITY_ARGS_RANDOM_PLAY)))
            {
                mbRandomFlg = true;

                // If the id array extra is missing, videoIDs.length throws and the catch only logs
                // it, leaving the random flag true with an empty list.
                String[] videoIDs = this.getIntent().getStringArrayExtra(CommDefine.ACTIVITY_ARGS_VIDEOID);
                int addCount = 0;
                for (int i = 0; i < videoIDs.length ; i++ , addCount++ ) {
                    // The check runs before each add and breaks once addCount reaches the
                    // limit, so up to RANDOM_PLAY_LIST_COUNT ids are kept. For example, a limit
                    // of 3 keeps ids 0 through 2.
                    if (addCount >= CommDefine.RANDOM_PLAY_LIST_COUNT) {
                        break;
                    }
                    mVideoIDs.add(videoIDs[i]);
                }
            }
            else
            {
                //노래 반복재생 기능
                if( "REPEAT".equals(this.getIntent().getStringExtra(CommDefine.ACTIVITY_ARGS_REPEAT_PLAY)))
                {
                    mbREPEATFlg = true;

                    mVideoID = this.getIntent().getStringExtra(CommDefine.ACTIVITY_ARGS_VIDEOID);
                    // The repeat list is the same id copied REPEAT_PLAY_LIST_COUNT times; with a
                    // count of 3 it is [id, id, id], so the player plays that video three times in
                    // a row as one list.
                    for(int idx = 0; idx < CommDefine.REPEAT_PLAY_LIST_COUNT ; idx++)
                    {
                        mVideoIDs.add(mVideoID);
                    }
                }
                else {
                    // Single mode leaves both flags false and the list empty.
                    mVideoID = this.getIntent().getStringExtra(CommDefine.ACTIVITY_ARGS_VIDEOID);
                }
            }

        }catch (Exception e)
        {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }

        setContentView(R.layout.youtubeplayer_layout);
        youTubePlayerView = findViewById(R.id.id_youtubeplay_view);

        // Must run before initialize, because it assigns the listener field that initialize
        // receives; in the other order initialize would get null.
        youtubeViewSetting();

        youTubePlayerView.initialize(youtube_key, onInitializedListener);
    }

    /**
     * Updated by the fullscreen listener whenever the player enters or leaves fullscreen.
     */
    private Boolean isFullscreen = false;

    public void youtubeViewSetting(){
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean b) {
                DebugPrint.print("onInitializationSuccess...");

                // 전체 화면 제어 플래그 설정
                youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
                youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean bln) {
                        isFullscreen = bln;
                    }
                });

                // 재생 상태 이벤트 기능
                youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onLoaded(String s) {
                        }

                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onVideoStarted() {
                        }

                        @Override
                        public void onVideoEnded() {
                        }

                        @Override
                        public void onError(final YouTubePlayer.ErrorReason errorReason) {

                            System.out.println("###########################:"+errorReason);

                            // 영상 자체를 재생할 수 없는 오류일 때만 대응
                            if (errorReason != YouTubePlayer.ErrorReason.BLOCKED_FOR_APP
                                    && errorReason != YouTubePlayer.ErrorReason.EMBEDDING_DISABLED
                                    && errorReason != YouTubePlayer.ErrorReason.USER_DECLINED_RESTRICTED_CONTENT
                                    && errorReason != YouTubePlayer.ErrorReason.NOT_PLAYABLE
                                    && errorReason != YouTubePlayer.ErrorReason.PLAYER_VIEW_NOT_VISIBLE
                                    && errorReason != YouTubePlayer.ErrorReason.PLAYER_VIEW_TOO_SMALL
                                    && errorReason != YouTubePlayer.ErrorReason.USER_DECLINED_HIGH_BANDWIDTH) {
                                return;
                            }


                            // 에러 발생시 대응..
                            try {
                                // In random mode nothing further is done for these errors either.
                                if( mbRandomFlg) {
                                    return;
                                }

                                // In repeat mode the player is released and a toast is shown.
                                // Control then falls through to the fallback below, because repeat
                                // mode also sets mVideoID.
                                if( mbREPEATFlg ) {
                                    //플레이어 해제...
                                    youTubePlayer.release();
                                    CommUtil.showToast( YoutubePlayerActivity.this,  getResources().getString(R.string.YoutubePlayerActivity_player_error_msg) );
                                }

                                //유튜브 영상이 등록되어 있을경우 -> 대응 기능 1
                                if( CommUtil.isNotNullBlank(mVideoID) ) {
                                    // The clip is recorded with the YOUTUBE_ONLY type and its open
                                    // URL, which is built by appending the id to the
                                    // YOUTUBE_VIDEOID_OPEN prefix.
                                    String type = CommDefine.YOUTUBE_ONLY;
                                    String url = CommDefine.YOUTUBE_VIDEOID_OPEN + mVideoID;
                                    //DB데이터 등록처리
                                    saveYoutubeChannelData(mVideoID, type, url);

                                    if (CommDefine.DEBUG_FLG) {
                                        CommUtil.showToastShort(YoutubePlayerActivity.this, getResources().getString(R.string.action_play_youtubeapp));
                                    }

                                    // Launches the YouTube app directly by package. If the package
                                    // is not installed, the user gets a dialog whose confirm
                                    // button leads to the store page; this screen closes when
                                    // that dialog does, since the dialog needs it.
                                    if(CommUtil.isInstallPackage(YoutubePlayerActivity.this, CommDefine.YOUTUBE_PACKAGE_NAME)) {
                                        //기존 액티비티 종료
                                        finish();
                                        //유투브만 재생처리... 기능
                                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(CommDefine.YOUTUBE_VIDEOID_OPEN + mVideoID)).setPackage(CommDefine.YOUTUBE_PACKAGE_NAME));
                                    }else
                                    {
                                        //유투브 없음...
                                        //구글 플레이 스토어 유투브 설치 유도 팝업...
                                        new CommonDialog.Builder(YoutubePlayerActivity.this, getResources().getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_title),
                                                getResources().getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_content),
                                                getResources().getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_confirm),
                                                getResources().getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_cancle), onClickListner_Posbtn()).createShow()
                                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                        finish();
                                                    }
                                                });
                                    }

                                }
                            }catch (Exception e)
                            {
                            }
                        }
                    });
                // 재생 이벤트 기능
                youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onPlaying() {

                    }

                    @Override
                    public void onPaused() {

                    }

                    @Override
                    public void onStopped() {

                    }

                    @Override
                    public void onBuffering(boolean b) {

                    }

                    @Override
                    public void onSeekTo(int i) {

                    }
                });

                // 복원된 플레이어가 아닐 경우 영상 로드
                if (!b) {

                    //Play Random Vidoe...
                    if(mbRandomFlg) {
                        // loadVideos queues the whole list and starts playing its first entry.
                        youTubePlayer.loadVideos(mVideoIDs);
                    }
                    else {
                        //repeat return mVideoIDs(설정해놓은 영상을 계속 반복)
                        if (mbREPEATFlg) {
                            youTubePlayer.loadVideos(mVideoIDs);
                        } else {
                            //single video setting...
                            youTubePlayer.loadVideo(mVideoID);
                        }
                    }
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                // Failure is only logged; no video loads and the screen stays open on the empty
                // view.
                DebugPrint.print("onInitializationFailure... : " + result.toString());
            }
        };

    }

    /**
     * 영상 정보 DB 저장
     */
    public void saveYoutubeChannelData(String videoID, String authorName, String authorUrl)
    {
        // Opens a writable database, runs the clip DAO update for videoID with the two other
        // arguments, then closes the DAO and the handle. Exceptions end the method without being
        // rethrown, so the caller's app launch or store dialog still follows.
        try {
            ControlDAO controlDAO = null;

            SQLiteDatabase sqLiteDatabase = null;
            TbVideoClipDataDAO tbVideoClipDataDAO = null;

            controlDAO = new ControlDAO(this, ControlDAO.DB_WRITABLE_MODE);

            sqLiteDatabase = controlDAO.getDBInstance();

            tbVideoClipDataDAO = new TbVideoClipDataDAO(sqLiteDatabase);

            //DB 데이터 처리..
            tbVideoClipDataDAO.updateTB_VIDEO_CLIP_DATA_YoutubeChannelAuthor(videoID, authorName, authorUrl);

            controlDAO.close();

            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }catch (Exception e){
        }
    }

    //외부 유투브 설치 유도 처리...
    private DialogInterface.OnClickListener onClickListner_Posbtn() {

        // Builds the handler for the install dialog's confirm button.
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // The market: URI opens the store page for the YouTube package; if no installed
                // app handles it, startActivity throws and the catch shows a one-time toast
                // instead.
                try
                {
                    // 구글플레이 앱의 유투브 페이지로 이동
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CommDefine.YOUTUBE_PACKAGE_NAME));
                    startActivity(intent);
                }catch (Exception e){
                    CommUtil.showToastShortOnce(YoutubePlayerActivity.this, getResources().getString(R.string.YoutubePlayListFragment_toast_connect_googleplay_faile));
                }

                // cancel is used rather than dismiss so that the dialog's cancel listener runs and
                // finishes this screen, whichever of the two outcomes above occurred.
                dialog.cancel();
            }

        };
    }
}
