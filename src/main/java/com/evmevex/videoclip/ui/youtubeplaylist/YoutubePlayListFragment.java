/*
 * Shows the video clips stored in a local SQLite table for one tab type as a two-column grid. The
 * list loads on each onStart and fills from the database; a background thread then downloads
 * missing thumbnails and channel details, writes them back, and patches rows on the UI thread.
 * Long presses toggle favourites in the database, and taps open the built-in player, the YouTube
 * app or a store prompt. The search and sort entry points rebuild the same list. Every path relies
 * on albumList being the adapter's backing list, and onCreateView must run first because it
 * creates the DAO and adapter that the loaders use.
 */
package com.evmevex.videoclip.ui.youtubeplaylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.evmevex.videoclip.MainActivity;
import com.evmevex.videoclip.R;
import com.evmevex.videoclip.YoutubePlayerActivity;
import com.evmevex.videoclip.ad.AdsFull;
import com.evmevex.videoclip.adapter.YouTubePlayListVO;
import com.evmevex.videoclip.adapter.YoutubePlayListAdapter;
import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.common.GoogleADAPI;
import com.evmevex.videoclip.common.ScreenLoadProgressDialog;
import com.evmevex.videoclip.common.YouTubeAPI;
import com.evmevex.videoclip.customdialog.CommonDialog;
import com.evmevex.videoclip.db.ControlDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipDataDAO;
import com.evmevex.videoclip.db.vo.TbVideoClipDataVO;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

/**
 * Serves as both item callbacks for its own adapter, so taps and long presses on grid rows come
 * back to onItemSelected and onItemLongSelected here.
 */
public class YoutubePlayListFragment extends Fragment implements YoutubePlayListAdapter.OnListItemLongSelectedInterface, YoutubePlayListAdapter.OnListItemSelectedInterface {

    private YoutubePlayListViewModel homeViewModel;

    /**
     * These views are static, so each onCreateView of any instance overwrites them, and they point
     * at the views of the most recently created fragment.
     */
    public static TextView tvNoVideoTxt;
    public static LinearLayout llNoVideoTxt;
    public static ImageView llNoVideoImage;
    /**
     * Only dismissed here, at the end of showTubeList, and never created in this class, so
     * whatever shows it must set this field first.
     */
    public static ScreenLoadProgressDialog progressDialog;

    /**
     * Holds the last dialog built by onItemSelected, so dialogExit can dismiss it when the
     * fragment is destroyed.
     */
    private Dialog commondialog = null;
    private Resources res = null;

    /**
     * Read from the arguments in onCreate and used as the query filter, as the FAB switch in
     * onCreateView and, when equal to "nav_fav", as the flag for favourite-only behaviour. It
     * stays null when no arguments were given.
     */
    private String mTubeTypeParam;//탭

    /**
     * The same list object is handed to the adapter, so every clear, add, set or remove here
     * changes what the grid shows once a notify call follows, and all changes must happen on the
     * UI thread.
     */
    private List<YouTubePlayListVO> albumList;//탭
    private YoutubePlayListAdapter adapter;//탭
    private RecyclerView recyclerView;

    /**
     * Opened in onCreateView and closed by finshDB in onDestroy; the background and favourite
     * writes open their own connections instead of using these fields.
     */
    private SQLiteDatabase db = null;
    private ControlDAO controlDAO = null;
    private TbVideoClipDataDAO mTbVideoClipDataDAO = null;

    private AdView mAdView;
    private LinearLayout llAdView;
    private Context mContext;

    public YoutubePlayListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Without arguments the tab type stays null.
            if (getArguments() != null) {
                mTubeTypeParam = getArguments().getString(CommDefine.FRAGMENT_ARGS_TUBETYBE);
                if (CommDefine.DEBUG_FLG) {
                    CommUtil.showToastShortOnce(this, "mTubeTypeParam : " + mTubeTypeParam);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(YoutubePlayListViewModel.class);
        View view = inflater.inflate(R.layout.fragment_youtubeplaylist, container, false);
        mContext = container.getContext();
        res = this.getResources();

        // The whole ad setup runs only when the ad flag is exactly "1".
        if ("1".equals(GoogleADAPI.getADFlg())) {
            try {
                llAdView = view.findViewById(R.id.adView_layout);
                mAdView = view.findViewById(R.id.adView);
                // The banner container becomes visible after either SDK initialization or a
                // finished ad load, but only when BANNER_AD_FLG is set; otherwise it keeps its
                // layout visibility.
                MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        if (CommDefine.BANNER_AD_FLG) {
                            llAdView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        DebugPrint.println("onAdLoaded : Code to be executed when an ad finishes loading.");
                        if (CommDefine.BANNER_AD_FLG) {
                            llAdView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when an ad is clicked.
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }
                });

            } catch (Exception e) {
                // Any failure while finding the views or requesting the ad hides the banner
                // container.
                DebugPrint.exceptionPrint("Google AdMob : ", e);
                llAdView.setVisibility(View.GONE);
            }

            // Repeats the outer flag check, so it runs whenever the banner block ran, before
            // AdsFull gets the activity.
            if ("1".equals(GoogleADAPI.getADFlg())) {
                MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                AdsFull.getInstance(getActivity());
            }
        }

        //init DB
        controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
        // The fragment keeps this writable connection and its DAO for the list queries until
        // onDestroy.
        db = controlDAO.getDBInstance();
        mTbVideoClipDataDAO = new TbVideoClipDataDAO(db);

        recyclerView = view.findViewById(R.id.yt_recycler_view);
        // The grid manager set a few lines below replaces this one, so the horizontal manager
        // never lays out rows.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.HORIZONTAL, false));
        albumList = new ArrayList<>();
        // albumList starts empty and is passed by reference, so the loaders fill the adapter's
        // data by filling this list.
        adapter = new YoutubePlayListAdapter(getContext(), this, this, this, albumList, mTubeTypeParam);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with 10dp spacing and outer edges included; on a density 3.0 screen 10dp
        // becomes 30px, and GridSpacingItemDecoration splits it as traced there.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        llNoVideoTxt = view.findViewById(R.id.id_ll_novideo_txt);
        llNoVideoImage = view.findViewById(R.id.id_iv_novideo_image);
        // The empty-state picture depends on MainActivity.CCODE: "KR" picks the Korean image and
        // any other value, null included, picks the English one.
        if ( "KR".equals(MainActivity.CCODE)) {
            llNoVideoImage.setBackgroundResource(R.drawable.videoclip_youtube_share_info_kr);
        } else {
            llNoVideoImage.setBackgroundResource(R.drawable.videoclip_youtube_share_info_en);
        }

        tvNoVideoTxt = view.findViewById(R.id.id_tv_novideo_txt);


        // The all-clips tab and the six type tabs show the floating button; every other tab type,
        // such as "nav_fav" or null, hides it.
        if ("nav_allofclip".equals(mTubeTypeParam) || "nav_type1_title".equals(mTubeTypeParam)
            || "nav_type2_title".equals(mTubeTypeParam) || "nav_type3_title".equals(mTubeTypeParam)
            || "nav_type4_title".equals(mTubeTypeParam) || "nav_type5_title".equals(mTubeTypeParam)
            || "nav_type6_title".equals(mTubeTypeParam)) {
            MainActivity.showVisibleFAB();
        } else {
            MainActivity.goneVisibleFAB();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start refreshes the grid after returning from the player, the YouTube
        // app or the store.
        showTubeList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The database is closed before any open dialog is dismissed; both steps swallow their own
        // exceptions.
        finshDB();
        dialogExit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Nulls each reference after closing it, so a second call does nothing; failures while closing
     * are ignored.
     */
    private void finshDB() {
        try {
            if (controlDAO != null) {
                controlDAO.close();
                controlDAO = null;
            }
            if (db != null) {
                db.close();
                db = null;
            }
        } catch (Exception e) {
        }
    }

    /**
    * 종료시 Dialog 관련 객체 날려주기..
    */
    private void dialogExit() {
        try {
            // Only a dialog still on screen is dismissed and cleared; one that is already closed
            // stays referenced.
            if(commondialog != null && commondialog.isShowing()) {
                commondialog.dismiss();
                commondialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the list, queries the rows for this tab type, sets the empty state, refills the list
     * through thumbnailImageProcess and then redraws everything; any exception is logged and the
     * progress dialog is still dismissed afterwards.
     */
    public void showTubeList() {
        try {
            albumList.clear();
            ArrayList<TbVideoClipDataVO> arList = mTbVideoClipDataDAO.selectTB_VIDEO_CLIP_DATA_TYPE(mTubeTypeParam);
            // For an empty result the favourites tab shows the long-press hint, and every other
            // tab shows the empty-list message.
            if (arList.size() == 0 ) {
                if ("nav_fav".equals(mTubeTypeParam)) {
                    tvNoVideoTxt.setText(res.getString(R.string.YoutubePlayListFragment_long_press_favorites));
                } else {
                    tvNoVideoTxt.setText(res.getString(R.string.YoutubePlayListFragment_video_is_empty));
                }
                llNoVideoImage.setVisibility(View.VISIBLE);
                llNoVideoTxt.setVisibility(View.VISIBLE);
            } else {
                // Only the text block is hidden when rows exist; the image's visibility is left as
                // it was.
                llNoVideoTxt.setVisibility(View.GONE);
            }
            thumbnailImageProcess(arList);
            // A full refresh, as in showSearchView: the row count may differ from before.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }

        //진행바 처리
        try {
            //떠있던 프로그래스바를 죽인다.
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as showTubeList but with the sort query, passing desc through to the DAO as given;
     * it neither touches the image view nor the progress dialog.
     */
    public void showTubeListRefreshSort(String desc) {

        try {
            albumList.clear();
            // The sort query takes this tab's own type, as showTubeList does.
            ArrayList<TbVideoClipDataVO> arList = mTbVideoClipDataDAO.selectTB_VIDEO_CLIP_DATA_TYPE_SORT(mTubeTypeParam, desc);
            if (arList.size() == 0 ) {
                if ("nav_fav".equals(mTubeTypeParam)) {
                    tvNoVideoTxt.setText(res.getString(R.string.YoutubePlayListFragment_long_press_favorites));
                } else {
                    tvNoVideoTxt.setText(res.getString(R.string.YoutubePlayListFragment_video_is_empty));
                }
                llNoVideoTxt.setVisibility(View.VISIBLE);
            } else {
                llNoVideoTxt.setVisibility(View.GONE);
            }
            thumbnailImageProcess(arList);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }

    /**
     * Thumbnail 처리
     * @param arList
     */
    private void thumbnailImageProcess(ArrayList<TbVideoClipDataVO> arList) {
        //Thumbnail 처리
        try {
            // The first pass runs on the calling thread and appends one entry per row in order;
            // because callers clear albumList first, index i in arList matches index i in
            // albumList, which the thread below depends on.
            int size = arList.size();
            //최초에 아이템 리스트 형태로 setting 하고 Adapter 초기화
            for (int i = 0; i < size; i++) {

                TbVideoClipDataVO vo = arList.get(i);
                String id = vo.id;
                String video_id = vo.video_id;
                YouTubePlayListVO albumVo = null;

                // The thumbnail column acts as a flag: THUMBNAIL_ON means the image bytes are
                // already stored in thumbnail_blob. Any other value, including null, adds the item
                // without an image, and the thread below fetches it.
                if (CommDefine.THUMBNAIL_ON.equals(vo.thumbnail)) {
                    byte[] thumbnail_blob = vo.thumbnail_blob;
                    albumVo = new YouTubePlayListVO(vo.id, vo.video_id, vo.title, vo.date, vo.author_name, vo.author_url, vo.type, vo.favorite, vo.thumbnail, thumbnail_blob);
                    albumList.add(albumVo);
                    // Each add is followed by a per-item notify, and every caller also calls
                    // notifyDataSetChanged once this method returns.
                    adapter.notifyItemChanged(i);
                } else {
                    albumVo = new YouTubePlayListVO(vo.id, vo.video_id, vo.title, vo.date, vo.author_name, vo.author_url, vo.type, vo.favorite, vo.thumbnail, null);
                    albumList.add(albumVo);
                    adapter.notifyItemChanged(i);
                }
            }

            // Thread 실행
            Thread t = new Thread() {
                // Walks the rows one at a time on a worker thread: first the thumbnail download,
                // then the channel lookup; each row's failures are caught so the loop moves on to
                // the next row.
                public void run() {
                    try {
                        int size = arList.size();
                        //초기화한 리스트 thumbnail 처리
                        for (int i = 0; i < size; i++) {
                            TbVideoClipDataVO vo = arList.get(i);

                            String id = vo.id;
                            String video_id = vo.video_id;
                            String thumbnail = vo.thumbnail;

                            // Only rows whose thumbnail flag is not THUMBNAIL_ON are downloaded.
                            // Once saveThumbImageTubeData has stored the bytes, later loads take
                            // the blob path in the first loop instead.
                            if (!CommDefine.THUMBNAIL_ON.equals(thumbnail)) {
                                // The image address is the fixed prefix, the clip's video_id and
                                // the fixed suffix joined together.
                                String thumbnailUrl = CommDefine.YOUTUBE_THUMB_IMAGE_URL + video_id + CommDefine.YOUTUBE_THUMB_IMAGE_TYPE;
                                byte[] youtubeLogo = getLogoImageYouTube(thumbnailUrl);
                                // A null result means the download failed, so the row keeps no
                                // image, nothing is saved, and the next load tries again.
                                if (youtubeLogo != null) {
                                    //DB 저장 진행
                                    saveThumbImageTubeData(id, video_id, youtubeLogo);
                                    // Replaces the placeholder entry that the first pass added at
                                    // the same index, on the UI thread and only while that index
                                    // still holds this clip, since a later load may have refilled
                                    // the list. The item keeps its position and only gains the
                                    // downloaded thumbnail bytes.
                                    final int position = i;
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // An index outside the current list throws, and the
                                                // catch below drops the update quietly.
                                                YouTubePlayListVO cur = albumList.get(position);
                                                if (video_id.equals(cur.getVideoID())) {
                                                    albumList.set(position, new YouTubePlayListVO(vo.id, video_id, cur.getTitle(), cur.getDate(), cur.getAuthor_name(), cur.getAuthor_url(), cur.getType(), cur.getFavorite(), CommDefine.THUMBNAIL_ON, youtubeLogo));
                                                    adapter.notifyItemChanged(position);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }); // new Runnable
                                    // Each posted update is followed by a 50ms pause; with 20 rows
                                    // needing images that adds at least one second on top of the
                                    // download time.
                                    Thread.sleep(50);
                                }
                            }

                            //채널 정보가 없을경우 Update 시도 한다...
                            try {
                                // Channel lookup is attempted only for rows whose author_name is
                                // null or blank.
                                if (CommUtil.isNullBlank(vo.author_name)) {
                                    // Rows dated more than about three days ago are skipped, so
                                    // only recent clips, or clips whose date cannot be parsed,
                                    // trigger the request.
                                    if (!chkYoutubeNoembedInfoDate(vo.date)) {
                                        String url = CommDefine.YOUTUBE_INFO_NOEMBED_URL + video_id;
                                        // A failed request gives null here; each getString below
                                        // then throws into its own catch, leaving empty strings,
                                        // so nothing is saved.
                                        JSONObject jsonObj = getYoutubeNoembedInfo(url);
                                        String author_url = "";
                                        String author_name = "";
                                        String title = "";
                                        try {
                                            author_name = jsonObj.getString("author_name");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            author_url = jsonObj.getString("author_url");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            title = jsonObj.getString("title");
                                        } catch (Exception e) {
                                        }
                                        DebugPrint.println("author_url : " + author_url + ", author_name : " + author_name + ", title : " + title);
                                        // Both name and channel address must be present before the
                                        // database and the row are updated; the title is only
                                        // logged.
                                        if (CommUtil.isNotNullBlank(author_name) && CommUtil.isNotNullBlank(author_url)) {
                                            //DB 저장 진행
                                            saveYoutubeChannelData(video_id, author_name, author_url);
                                            final int position = i;
                                            final String name = author_name, channelUrl = author_url;
                                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // The cached YouTubePlayListVO takes the
                                                        // channel while that index still holds this clip.
                                                        YouTubePlayListVO cur = albumList.get(position);
                                                        if (video_id.equals(cur.getVideoID())) {
                                                            // Runnables posted with runOnUiThread run in order,
                                                            // so a thumbnail update for this row posted just
                                                            // before has already been applied and
                                                            // cur.getThumbnailRes keeps its bytes, while the
                                                            // flag is taken from the original row's
                                                            // vo.thumbnail.
                                                            albumList.set(position, new YouTubePlayListVO(vo.id, video_id, cur.getTitle(), cur.getDate(), name, channelUrl, cur.getType(), cur.getFavorite(), vo.thumbnail, cur.getThumbnailRes()));
                                                            adapter.notifyItemChanged(position);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }); // new Runnable
                                            Thread.sleep(50);
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }//for
                    } catch (Exception e) {
                    }
                }//run
            };

            t.start();

        } catch (Exception e) {}
    }

    //Youtube 로고 로드
    private byte[] getLogoImageYouTube(String URL) {
        byte[] imageToByteArray = null;
        try
        {
            InputStream in;
            URL url = new URL(URL);
            URLConnection conn = url.openConnection();
            in = conn.getInputStream();
            BufferedInputStream buf = new BufferedInputStream(in);
            ByteArrayBuffer baf = new ByteArrayBuffer(1024);
            int current = 0;
            while((current = buf.read()) != -1) {
                baf.append((byte) current);
            }

            imageToByteArray = baf.toByteArray();
        } catch(Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }

        return imageToByteArray;
    }

    /**
     * Opens a separate writable connection for each call, independent of the fragment's db field,
     * and closes it afterwards; it runs on the worker thread, and any failure is swallowed.
     */
    public void saveThumbImageTubeData(String id,  String video_id, byte[] youtubeLogo){
        try {
            ControlDAO controlDAO  = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
            SQLiteDatabase db = controlDAO.getDBInstance();
            TbVideoClipDataDAO mTbVideoClipDataDAO = new TbVideoClipDataDAO(db);
            mTbVideoClipDataDAO.updateThumbImageTubeData(id, video_id, youtubeLogo);
            controlDAO.close();
            if(db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same per-call connection pattern as saveThumbImageTubeData, keyed by video_id only.
     */
    public void saveYoutubeChannelData(String video_id, String author_name, String author_url){
        try {
            ControlDAO controlDAO  = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
            SQLiteDatabase db = controlDAO.getDBInstance();
            TbVideoClipDataDAO mTbVideoClipDataDAO = new TbVideoClipDataDAO(db);
            mTbVideoClipDataDAO.updateTB_VIDEO_CLIP_DATA_YoutubeChannelAuthor(video_id, author_name, author_url);
            controlDAO.close();
            if(db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the whole response in 1024-byte chunks before parsing; a network failure or text that
     * is not a JSON object is logged and yields null.
     */
    private JSONObject getYoutubeNoembedInfo(String paramUrl) {
        try
        {
            InputStream in;
            URL url = new URL(paramUrl);
            URLConnection conn = url.openConnection();
            in = conn.getInputStream();
            BufferedInputStream buf = new BufferedInputStream(in);
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int offset;
            // The chunks are gathered as bytes and decoded once with the platform default
            // charset, so a multi-byte character split across two reads stays whole.
            while ((offset = buf.read(bytes)) != -1) {
                sb.write(bytes, 0, offset);
            }

            return new JSONObject(sb.toString());

        } catch(Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
        return null;
    }

    /**
     * Converts density-independent pixels to whole pixels by rounding; 10dp at density 2.75 is
     * 27.5 and becomes 28.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    // RecyclerView.ItemDecoration that adds same space for each item.
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Number of columns; must match the GridLayoutManager span, 2 here, for the column
         * arithmetic to line up.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column comes from the adapter position, so with two columns even positions sit
            // on the left and odd ones on the right.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 30 and two columns, column 0 gets left 30 and right 15 and column 1
                // gets left 15 and right 30, so the outer edges are 30 and the middle gap is 15
                // plus 15, also 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row gets bottom spacing, so the gap
                // between rows is one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spacing 30 gives column 0 left 0 and right 15 and column 1 left
                // 15 and right 0, so only the middle gap of 30 remains and rows from the second
                // onward get top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * 리스트뷰 longPress 시 즐겨찾기
     * @param view
     * @param position
     * @param yt
     */
    @Override
    public void onItemLongSelected(View view, int position, YouTubePlayListVO yt) {
        // On the favourites tab a long press always removes the clip from favourites and from the
        // grid; on other tabs it toggles the favourite flag in the database, on the row's star and
        // in the cached entry.
        try {
            String videoID = yt.getVideoID();
            ImageView starImage = view.findViewById(R.id.icon_star_fav);

            switch (mTubeTypeParam) {
                case "nav_fav":
                    try {
                        actionRemoveFavourite(videoID);
                        // After removing the last favourite the empty text comes back; removal
                        // uses the callback's position, so that position must still match
                        // albumList.
                        albumList.remove(position);
                        adapter.notifyDataSetChanged();
                        if ( albumList.size() == 0) {
                            llNoVideoTxt.setVisibility(View.VISIBLE);
                        } else {
                            llNoVideoTxt.setVisibility(View.GONE);
                        }
                        CommUtil.showToastShort(mContext, res.getString(R.string.action_remove_favourite));
                    } catch (Exception e) {

                    }
                    break;
                default:
                    try {
                        // A null favourite counts as off and becomes on; any value other than on,
                        // off or null leaves the row unchanged.
                        if (CommDefine.FAVOURITE_ON.equals(yt.getFavorite())) {
                            actionRemoveFavourite(videoID);
                            // The star on the pressed view is changed directly, and
                            // notifyItemChanged also rebinds the row from the updated entry.
                            starImage.setVisibility(View.GONE);
                            yt.setFavorite(CommDefine.FAVOURITE_OFF);
                            albumList.set(position, yt);
                            adapter.notifyItemChanged(position);
                            CommUtil.showToastShort(mContext, res.getString(R.string.action_remove_favourite));
                        } else if (CommDefine.FAVOURITE_OFF.equals(yt.getFavorite()) || yt.getFavorite() == null) {
                            actionAddFavourite(videoID);
                            starImage.setVisibility(View.VISIBLE);
                            yt.setFavorite(CommDefine.FAVOURITE_ON);
                            albumList.set(position, yt);
                            adapter.notifyItemChanged(position);
                            CommUtil.showToastShort(mContext, res.getString(R.string.action_add_favourite));
                        }
                    } catch (Exception e) {

                    }
            }

        } catch (Exception e) {
            DebugPrint.exceptionPrint(CommDefine.DEBUG_TAG, e);
        }
    }

    /**
     * 즐겨찾기 추가
     * @param videoId
     */
    private void actionAddFavourite(String videoId) {
        try {
            ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
            SQLiteDatabase db = controlDAO.getDBInstance();
            TbVideoClipDataDAO mTbVideoClipDataDAO = new TbVideoClipDataDAO(db);
            mTbVideoClipDataDAO.updateTB_VIDEO_CLIP_DATA_FavouriteONOFF(videoId, CommDefine.FAVOURITE_ON);
            controlDAO.close();
            if(db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    //즐겨찾기 삭제
    private void actionRemoveFavourite(String videoId) {
        // The same as actionAddFavourite but writes the off flag.
        try {
            ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
            SQLiteDatabase db = controlDAO.getDBInstance();
            TbVideoClipDataDAO mTbVideoClipDataDAO = new TbVideoClipDataDAO(db);
            mTbVideoClipDataDAO.updateTB_VIDEO_CLIP_DATA_FavouriteONOFF(videoId, CommDefine.FAVOURITE_OFF);
            controlDAO.close();
            if(db != null) {
                db.close();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 즐겨찾기 색상 변경(별표)
     * @param yt
     * @param position
     */
    public void showOrRemoveFavoritesStar(YouTubePlayListVO yt, int position) {
        try {
            // The video id is read but not used further here.
            String videoID = yt.getVideoID();
            // Only flips the in-memory flag and redraws the row; the database is not touched here.
            // Values other than FAVOURITE_ON or FAVOURITE_OFF, including null, are left unchanged.
            if (CommDefine.FAVOURITE_ON.equals(yt.getFavorite())) {
                yt.setFavorite(CommDefine.FAVOURITE_OFF);
                albumList.set(position, yt);
                adapter.notifyItemChanged(position);
            } else if (CommDefine.FAVOURITE_OFF.equals(yt.getFavorite())) {
                yt.setFavorite(CommDefine.FAVOURITE_ON);
                albumList.set(position, yt);
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //등록일이 3일 이전인지 확인 (noembed 정보 조회 여부)
    private boolean chkYoutubeNoembedInfoDate(String dateStr) {
        // Returns true when the date is more than three days old. Since the string parses to
        // midnight and the cutoff is now minus three days, a clip stamped three days before today
        // returns true and one stamped two days before returns false.
        try {
            Calendar cal = Calendar.getInstance();
            // The pattern expects exactly year, month and day digits, and parsing uses the default
            // time zone.
            DateFormat df = new SimpleDateFormat("yyyyMMdd");

            // ■ Date형식으로 Parsing하기 위해서는 생성자에 yyyymmdd형식으로 8자리 글자열을 만들어 넘겨주어야함
            Date dateDiff = df.parse(dateStr);
            cal.add(Calendar.DAY_OF_MONTH, -3);

            Date toCurrentDate = cal.getTime();
            // Strictly after, so a date exactly at the cutoff instant counts as recent.
            if (toCurrentDate.after(dateDiff)) {
                //true 가 나오면 3일 이전이라는 의미
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        // A null or unparsable date falls through to false, which makes the caller fetch channel
        // details.
        return false;
    }


    /**
     * 목록텍스트 클릭시
     * @param view
     * @param position
     * @param yt
     */
    @Override
    public void onItemSelected(View view, int position, YouTubePlayListVO yt) {
        // Picks one of three targets for a tap: the built-in player, the YouTube app, or a dialog
        // offering the store page when that app is missing; all errors are swallowed.
        try {
            try {
                // The view holder is looked up but not used in the rest of this method.
                YoutubePlayListAdapter.MyViewHolder holder = (YoutubePlayListAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

                String videoID = yt.getVideoID();
                if (CommDefine.DEBUG_FLG) {
                    CommUtil.showToastShortOnce(getActivity(), "videoID : " + videoID);
                }

                //Youtube 앱 전용 아이템 처리...
                if (CommDefine.YOUTUBE_ONLY.equals(yt.getAuthor_name())) {
                    //youtube app only
                    CommUtil.showToastShort(mContext, res.getString(R.string.YoutubePlayListFragment_only_youtubeapp));
                    // Clips marked YOUTUBE_ONLY in the author field skip the built-in player and
                    // go to the YouTube app when it is installed.
                    if (CommUtil.isInstallPackage(mContext,CommDefine.YOUTUBE_PACKAGE_NAME)) {
                        //Device has Youtube Works!
                        startActivity(new  Intent(Intent.ACTION_VIEW).setData(Uri.parse(CommDefine.YOUTUBE_VIDEOID_OPEN + videoID)).setPackage(CommDefine.YOUTUBE_PACKAGE_NAME));
                    } else { //Device does not have the Youtube app
                        // The positive button of this dialog opens the store listing through
                        // onClickListner_Posbtn.
                        commondialog = new CommonDialog.Builder(mContext,
                            res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_title),
                            res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_content),
                            res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_confirm),
                            res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_cancle),
                            onClickListner_Posbtn()).createShow();
                    }
                } else {
                    //공식 API 키값이 존재하고 &&  OS provide YoutubePlayer 를 이용하는것이 아니면, (1: OS, 0: Video Clip)
                    if (CommUtil.isNotNullBlank(YouTubeAPI.getApiKey())
                            && CommDefine.SETTING_DEFAULT_PLAYER_BUILTIN.equals(CommUtil.getDefaultYoutubePlayer(mContext))) {
                        if (CommDefine.DEBUG_FLG) {
                            CommUtil.showToastShort(mContext, "Play Built-in YoutubePlayer");
                        }
                        // The built-in player is chosen only when an API key is set and the player
                        // setting equals the built-in value; the new-task flag is set because the
                        // intent is started from mContext.
                        Intent youtubeintent = new Intent(mContext, YoutubePlayerActivity.class);
                        youtubeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        youtubeintent.putExtra(CommDefine.ACTIVITY_ARGS_VIDEOID, videoID);
                        mContext.startActivity(youtubeintent);
                    } else {

                        // Otherwise the clip opens in the YouTube app by its video id, or the
                        // store dialog appears when the app is missing.
                        if (CommUtil.isInstallPackage(mContext,CommDefine.YOUTUBE_PACKAGE_NAME)) {
                            //Device has Youtube Works!
                            startActivity(new  Intent(Intent.ACTION_VIEW).setData(Uri.parse(CommDefine.YOUTUBE_VIDEOID_OPEN + videoID)).setPackage(CommDefine.YOUTUBE_PACKAGE_NAME));
                        } else { //Device does not have the Youtube app
                            commondialog = new CommonDialog.Builder(mContext,
                                    res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_title),
                                    res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_content),
                                    res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_confirm),
                                    res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_cancle),
                                    onClickListner_Posbtn()).createShow();
                        }
                    }
                }
            } catch ( Exception e ) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * The returned listener opens the store page for the YouTube package, shows a toast if no
     * activity can handle it, and cancels the dialog in both cases.
     */
    private DialogInterface.OnClickListener onClickListner_Posbtn() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CommDefine.YOUTUBE_PACKAGE_NAME));
                    startActivity(intent);
                } catch (Exception e) {
                    CommUtil.showToastShortOnce(getActivity(), res.getString(R.string.YoutubePlayListFragment_toast_connect_googleplay_faile));
                }

                dialog.cancel();
            }
        };
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller reach the adapter at
     * the next notify.
     */
    public List<YouTubePlayListVO> getFragmentAlbumList() {
        return albumList;
    }

    /**
     * Returns 0 before onCreateView has created the list.
     */
    public int getFragmentAlbumListCount() {
        if(albumList != null) {
            return albumList.size();
        }
        return 0;
    }


    /**
     * 검색 실행
     * @param queryText
     */
    public void showSearchView (String queryText) {
        // Only queries of at least two non-blank characters search, and the search ignores the tab
        // type; "a" just empties the grid while "ab" runs the text query and refills it through
        // thumbnailImageProcess.
        try {
            if(CommUtil.isNotNullBlank(queryText) && queryText.length() > 1 ) {
                albumList.clear();
                ArrayList<TbVideoClipDataVO> arList = mTbVideoClipDataDAO.selectTB_VIDEO_CLIP_DATA_SEARCHTXT(queryText);
                thumbnailImageProcess(arList);
            } else {
                albumList.clear();
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
        }
    }


}
