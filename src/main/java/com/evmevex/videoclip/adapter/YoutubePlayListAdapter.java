/*
 * Binds a list of saved YouTube clip records to cards in a RecyclerView. It also turns taps, long
 * presses and a per-card popup menu into database writes, list changes or intents. Each database
 * action opens a ControlDAO connection, runs one TbVideoClipDataDAO or TbVideoClipStatusDAO call,
 * and closes it before returning. The adapter keeps the caller's list by reference, so its
 * removals change that same list. The screen type string ("nav_fav", "nav_allofclip" or another
 * value) and static views on YoutubePlayListFragment and MainActivity decide which menu, star and
 * empty-list text appear.
 */
package com.evmevex.videoclip.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.evmevex.videoclip.MainActivity;
import com.evmevex.videoclip.R;
import com.evmevex.videoclip.YoutubePlayerActivity;
import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.common.YouTubeAPI;
import com.evmevex.videoclip.customdialog.CommonDialog;
import com.evmevex.videoclip.db.ControlDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipDataDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipStatusDAO;
import com.evmevex.videoclip.db.vo.TbVideoClipStatusVO;
import com.evmevex.videoclip.ui.youtubeplaylist.YoutubePlayListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter whose rows are YouTubePlayListVO entries. Plain taps and long taps on a whole card are
 * passed to the two listener interfaces. Long-pressing the thumbnail and the overflow menu are
 * handled here.
 */
public class YoutubePlayListAdapter extends RecyclerView.Adapter<YoutubePlayListAdapter.MyViewHolder> {
    /**
     * Receives plain taps on a card or its thumbnail, with the position and entry read from
     * albumList at tap time.
     */
    private OnListItemSelectedInterface mListener = null;
    /**
     * Receives long presses on the card body. Long presses on the thumbnail are handled by the
     * adapter itself instead.
     */
    private OnListItemLongSelectedInterface mLongListener = null;
    private Context mContext = null;
    /**
     * The list given to the constructor, not a copy. Removing an entry here also removes it from
     * the caller's list, and getItemCount reads its size directly, so it must not be null.
     */
    private List<YouTubePlayListVO> albumList = null;
    /**
     * Fragment that redraws the favourite star through showOrRemoveFavoritesStar after a favourite
     * change.
     */
    private YoutubePlayListFragment mFragment = null;

    private Handler handler = null;
    private Resources res = null;
    /**
     * Screen type chosen at construction. "nav_fav" hides stars and selects the favourites menu.
     * "nav_allofclip" stops category moves from switching the drawer selection.
     */
    private String tubeScreenTypeParam = null;


    /**
     * Stores the collaborators as given and looks up the resources once, so string lookups during
     * binding don't go back through the context each time.
     */
    public YoutubePlayListAdapter(
            Context context,
            YoutubePlayListFragment ypFragment,
            OnListItemSelectedInterface itemSelectedListener,
            OnListItemLongSelectedInterface itemLongSelectedListener,
            List<YouTubePlayListVO> listData,
            String tubeScreenType) {
        this.mContext = context;
        this.mFragment = ypFragment;
        this.mListener = itemSelectedListener;
        this.mLongListener = itemLongSelectedListener;
        this.albumList = listData;
        this.tubeScreenTypeParam = tubeScreenType;

        handler = new Handler();
        res = context.getResources();
    }


    /**
     * Holds the card's child views, found once per inflated card, so binding doesn't repeat
     * findViewById for every row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, chnm, date;
        public String videoID;
        public ImageView overflow, thumbnail, icon_starfav;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.yt_card_view);
            title = view.findViewById(R.id.yt_title);
            chnm = view.findViewById(R.id.yt_channelnm);
            date = view.findViewById(R.id.yt_date);
            thumbnail = view.findViewById(R.id.yt_thumbnail);
            overflow = view.findViewById(R.id.yt_overflow);
            icon_starfav = view.findViewById(R.id.icon_star_fav);
        }
    }

    /**
     * Inflates one card layout. attachToRoot is false because RecyclerView attaches the view
     * itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtubeplaylist_card, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Fills one card and replaces all of its listeners, because holders are reused for other rows.
     * The whole body sits in one try, so an exception part way through leaves the card partly
     * filled, with nothing logged. Listeners capture the bind-time position; notifyDataSetChanged
     * after a removal rebinds every card so these indices are renewed.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            final YouTubePlayListVO album = albumList.get(position);
            holder.title.setText(album.getTitle());
            holder.date.setText(CommUtil.dateFormatTubeCard(album.getDate()));

            // Entries whose author name equals the YOUTUBE_ONLY marker show a localized label
            // instead of the marker text.
            if (CommDefine.YOUTUBE_ONLY.equals(album.getAuthor_name())) {
                String txtnoyt = res.getString(R.string.YoutubePlayListFragment_author_name_only_on_youtube);
                holder.chnm.setText(txtnoyt);
            } else {
                holder.chnm.setText(album.getAuthor_name());
            }


            holder.videoID = album.getVideoID();

            // The star shows only for a favourite entry on a screen other than "nav_fav". On that
            // screen every card gets View.GONE, whatever the flag.
            if (CommDefine.FAVOURITE_ON.equals(album.getFavorite())) {
                if ("nav_fav".equals(tubeScreenTypeParam)) {
                    holder.icon_starfav.setVisibility(View.GONE);
                } else {
                    holder.icon_starfav.setVisibility(View.VISIBLE);
                }
            } else {
                holder.icon_starfav.setVisibility(View.GONE);
            }

            // Glide loads the thumbnail source asynchronously into the ImageView, tied to the
            // adapter's context.
            Glide.with(mContext)
                    .load(album.getThumbnailRes())
                    .into(holder.thumbnail);

            // The popup gets the entry object captured at bind time, not a fresh albumList lookup,
            // so its actions act on the entry this card showed.
            holder.overflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupMenu(holder.overflow, album, position);
                }
            });

            // Same behaviour as a tap on the whole card. An index past the end of albumList
            // throws, and the exception is caught and logged.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        YouTubePlayListVO vo = albumList.get(position);
                        mListener.onItemSelected(view, position, vo);
                        DebugPrint.println("heytube position = " + position);
                    } catch (Exception e) {
                        DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
                    }
                }
            });

            // Long-pressing the thumbnail changes the favourite state. The first step updates the
            // list or star and picks the value to store; the second writes that value for the
            // video ID. The screen type here comes from MainActivity.mBundleArgs, not
            // tubeScreenTypeParam.
            holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String videoID = "";
                    String favorites = CommDefine.FAVOURITE_OFF;
                    try {
                        YouTubePlayListVO vo = albumList.get(position);
                        videoID = vo.getVideoID();

                        // If the bundle has no value for this key, nav_type is null. A switch on a
                        // null String throws NullPointerException, which reaches the catch below
                        // and skips the database write.
                        String nav_type = MainActivity.mBundleArgs.getString(CommDefine.FRAGMENT_ARGS_TUBETYBE);

                        switch (nav_type) {
                            case "nav_fav":
                                CommUtil.showToastShort(
                                        mContext
                                        , res.getString(R.string.action_remove_favourite));

                                // remove(int) drops the entry at that index and shifts later
                                // entries down by one. For example, removing index 2 from five
                                // entries leaves indices 0 to 3.
                                albumList.remove(position);

                                // The empty-list message switches to the long-press hint when the
                                // last favourite is removed, and is hidden while any entry
                                // remains.
                                if (albumList.size() == 0) {
                                    if (YoutubePlayListFragment.llNoVideoTxt != null) {
                                        YoutubePlayListFragment.llNoVideoTxt.setVisibility(View.VISIBLE);
                                        YoutubePlayListFragment.tvNoVideoTxt.setText(
                                                res.getString(R.string.YoutubePlayListFragment_long_press_favorites));
                                    }
                                } else {
                                    if (YoutubePlayListFragment.llNoVideoTxt != null)
                                        YoutubePlayListFragment.llNoVideoTxt.setVisibility(View.GONE);
                                }

                                // Rebinds every card, so the listeners of cards after the removed
                                // one get their new, smaller positions.
                                notifyDataSetChanged();

                                break;
                            default:
                                // Both branches ask the fragment to redraw the star with the same
                                // arguments. Only the toast text and the favorites value differ,
                                // and favorites decides what is stored.
                                if (CommDefine.FAVOURITE_ON.equals(vo.getFavorite())) {
                                    CommUtil.showToastShort(
                                            mContext
                                            , res.getString(R.string.action_remove_favourite));
                                    mFragment.showOrRemoveFavoritesStar(vo, position);
                                } else {
                                    CommUtil.showToastShort(
                                            mContext
                                            , res.getString(R.string.action_add_favourite));
                                    mFragment.showOrRemoveFavoritesStar(vo, position);

                                    // Only this branch turns the flag on; every other path that
                                    // reaches the database write, including the favorites-screen
                                    // branch, stores FAVOURITE_OFF, so a long press toggles the
                                    // stored value.
                                    favorites = CommDefine.FAVOURITE_ON;
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // Returning here consumes the long press and leaves the database untouched
                        // when reading the entry or the screen type fails.
                        DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
                        return true;
                    }

                    try {
                        // Opens a writable connection just for this update. The DAO helper is
                        // closed first and then the database handle. Any exception, including from
                        // the update itself, is swallowed without logging.
                        ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
                        SQLiteDatabase db = controlDAO.getDBInstance();

                        TbVideoClipDataDAO tbVideoClipDataDAO = new TbVideoClipDataDAO(db);
                        tbVideoClipDataDAO.updateTB_VIDEO_CLIP_DATA_FavouriteONOFF(videoID, favorites);

                        controlDAO.close();
                        if (db != null) db.close();
                    } catch (Exception e) {
                    }

                    // Returning true consumes the long press, so no ordinary click is also
                    // delivered for the same touch.
                    return true;
                }
            });

            // Taps anywhere on the card report the entry currently at the bind-time index to the
            // selection listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        YouTubePlayListVO vo = albumList.get(position);
                        mListener.onItemSelected(view, position, vo);
                        DebugPrint.println("heytube position = " + position);
                    } catch (Exception e1) {
                        DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e1);
                    }
                }
            });

            // Long presses on the card body outside the thumbnail go to the external listener and
            // are always consumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        YouTubePlayListVO vo = albumList.get(position);
                        mLongListener.onItemLongSelected(view, position, vo);
                    } catch (Exception e1) {
                        DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e1);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * The count comes straight from the shared list, so removals made through the adapter show up
     * after the next notify call.
     */
    @Override
    public int getItemCount() {
        return albumList.size();
    }


    /**
     * Builds and shows the overflow menu for one entry. The favourite menu is used on "nav_fav" or
     * when the entry is already a favourite; otherwise the plain menu is used. The six category
     * items are then renamed from the stored status row, and the entry's current category gets a
     * check icon.
     */
    private void showPopupMenu(View view, YouTubePlayListVO album, int position) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        Menu inmenu = popup.getMenu();

        MenuInflater inflater = popup.getMenuInflater();

        if ("nav_fav".equals(tubeScreenTypeParam)) {
            inflater.inflate(R.menu.youtube_menu_album_fav_nodownload, inmenu);
        } else {
            if (CommDefine.FAVOURITE_ON.equals(album.getFavorite())) {
                inflater.inflate(R.menu.youtube_menu_album_fav_nodownload, inmenu);
            } else {
                inflater.inflate(R.menu.youtube_menu_album_nodownload, inmenu);
            }
        }

        try {

            ControlDAO controlDAO = null;
            SQLiteDatabase db = null;
            TbVideoClipStatusVO tbVideoClipStatusVO = null;

            controlDAO = new ControlDAO(mContext, ControlDAO.DB_READABLE_MODE);
            db = controlDAO.getDBInstance();

            TbVideoClipStatusDAO tbVideoClipStatusDAO = new TbVideoClipStatusDAO(db);
            // The status database is opened in DB_READABLE_MODE, unlike the data writes
            // (DB_WRITABLE_MODE); both handles are closed before the menu is shown.
            tbVideoClipStatusVO = tbVideoClipStatusDAO.selectTB_VIDEO_CLIP_STATUS_LIMIT();

            controlDAO.close();
            if (db != null) {
                db.close();
            }

            // When the status query returns null, or anything in the try throws, the category
            // items keep the titles from the menu resource and get no check icon.
            if (tbVideoClipStatusVO != null) {
                MenuItem mType1 = inmenu.findItem(R.id.subaction_type1);
                mType1.setTitle(tbVideoClipStatusVO.type1_title);

                MenuItem mType2 = inmenu.findItem(R.id.subaction_type2);
                mType2.setTitle(tbVideoClipStatusVO.type2_title);

                MenuItem mType3 = inmenu.findItem(R.id.subaction_type3);
                mType3.setTitle(tbVideoClipStatusVO.type3_title);

                MenuItem mType4 = inmenu.findItem(R.id.subaction_type4);
                mType4.setTitle(tbVideoClipStatusVO.type4_title);

                MenuItem mType5 = inmenu.findItem(R.id.subaction_type5);
                mType5.setTitle(tbVideoClipStatusVO.type5_title);

                MenuItem mType6 = inmenu.findItem(R.id.subaction_type6);
                mType6.setTitle(tbVideoClipStatusVO.type6_title);

                // At most one item gets the check icon: the one whose CLIP_TYPE constant equals
                // the entry's type. A type matching none of the six constants checks nothing.
                String curCategory = album.getType();
                if (CommDefine.CLIP_TYPE1.equals(curCategory))
                    mType1.setIcon(R.drawable.baseline_check_black_24dp);
                else if (CommDefine.CLIP_TYPE2.equals(curCategory))
                    mType2.setIcon(R.drawable.baseline_check_black_24dp);
                else if (CommDefine.CLIP_TYPE3.equals(curCategory))
                    mType3.setIcon(R.drawable.baseline_check_black_24dp);
                else if (CommDefine.CLIP_TYPE4.equals(curCategory))
                    mType4.setIcon(R.drawable.baseline_check_black_24dp);
                else if (CommDefine.CLIP_TYPE5.equals(curCategory))
                    mType5.setIcon(R.drawable.baseline_check_black_24dp);
                else if (CommDefine.CLIP_TYPE6.equals(curCategory))
                    mType6.setIcon(R.drawable.baseline_check_black_24dp);
            }

        } catch (Exception e) {
        }


        // The listener keeps this entry and position, so the choice acts on the card the menu was
        // opened from.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(album, position));
        popup.show();
    }


    /**
     * Runs the chosen menu action for one entry. Database changes go through the private helpers
     * below; playback, sharing and store links go through intents on mContext.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private YouTubePlayListVO album = null;
        private int position;

        public MyMenuItemClickListener(YouTubePlayListVO album, int position) {
            this.album = album;
            this.position = position;
        }

        /**
         * Returns true for every id it recognises, even when the action shows only a toast or
         * fails inside its try. Unrecognised ids reach the final return false.
         */
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {


            String videoID = null;
            String title = null;

            switch (menuItem.getItemId()) {
                // The database write runs before the star redraw, so the fragment redraws after
                // the new flag is stored.
                case R.id.action_add_favourite:
                    try {
                        CommUtil.showToastShort(mContext, res.getString(R.string.action_add_favourite));
                        actionAddFavourite(album.getVideoID());
                        mFragment.showOrRemoveFavoritesStar(album, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                // On "nav_fav" the entry stays in albumList and no star is redrawn. The thumbnail
                // long press, by contrast, removes the entry from the list on that screen.
                case R.id.action_remove_favourite:
                    try {
                        CommUtil.showToastShort(mContext, res.getString(R.string.action_remove_favourite));
                        actionRemoveFavourite(album.getVideoID());

                        if (!"nav_fav".equals(tubeScreenTypeParam)) {
                            mFragment.showOrRemoveFavoritesStar(album, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                // The row is deleted from the database first; then the entry is removed at the
                // captured index, all cards rebind, and the empty-list message is refreshed.
                // actionDeleteVideo swallows its own errors, so the in-memory removal happens even
                // if the delete fails.
                case R.id.action_delete_video:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, res.getString(R.string.action_delete_video));

                    try {
                        actionDeleteVideo(album.getVideoID());
                        albumList.remove(position);
                        notifyDataSetChanged();
                        showListSizeZero();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                // Each of the six category items stores the matching CLIP_TYPE for the video.
                // Except on "nav_allofclip", it then finds the matching drawer item and passes it
                // to MainActivity's onNavigationItemSelected. changeCategoryType never throws, so
                // the drawer step runs whether or not the write succeeded.
                case R.id.subaction_type1:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, "subaction_type1");
                    try {
                        changeCategoryType(album.getVideoID(), CommDefine.CLIP_TYPE1);

                        if (!"nav_allofclip".equals(tubeScreenTypeParam)) {
                            NavigationView navigationView = MainActivity.mActivity.findViewById(R.id.nav_view);
                            MenuItem mType1 = navigationView.getMenu().findItem(R.id.nav_type1_title);
                            MainActivity.mActivity.onNavigationItemSelected(mType1);
                        }
                    } catch (Exception e) {
                    }
                    return true;
                case R.id.subaction_type2:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, "subaction_type2");
                    try {
                        changeCategoryType(album.getVideoID(), CommDefine.CLIP_TYPE2);

                        if (!"nav_allofclip".equals(tubeScreenTypeParam)) {

                            NavigationView navigationView = MainActivity.mActivity.findViewById(R.id.nav_view);
                            MenuItem mType2 = navigationView.getMenu().findItem(R.id.nav_type2_title);
                            MainActivity.mActivity.onNavigationItemSelected(mType2);
                        }
                    } catch (Exception e) {
                    }

                    return true;
                case R.id.subaction_type3:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, "subaction_type3");
                    try {
                        changeCategoryType(album.getVideoID(), CommDefine.CLIP_TYPE3);

                        if (!"nav_allofclip".equals(tubeScreenTypeParam)) {

                            NavigationView navigationView = MainActivity.mActivity.findViewById(R.id.nav_view);
                            MenuItem mType3 = navigationView.getMenu().findItem(R.id.nav_type3_title);
                            MainActivity.mActivity.onNavigationItemSelected(mType3);
                        }
                    } catch (Exception e) {
                    }

                    return true;
                case R.id.subaction_type4:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, "subaction_type4");
                    try {
                        changeCategoryType(album.getVideoID(), CommDefine.CLIP_TYPE4);

                        if (!"nav_allofclip".equals(tubeScreenTypeParam)) {

                            NavigationView navigationView = MainActivity.mActivity.findViewById(R.id.nav_view);
                            MenuItem mType4 = navigationView.getMenu().findItem(R.id.nav_type4_title);
                            MainActivity.mActivity.onNavigationItemSelected(mType4);
                        }
                    } catch (Exception e) {
                    }
                    return true;
                case R.id.subaction_type5:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, "subaction_type5");

                    try {
                        changeCategoryType(album.getVideoID(), CommDefine.CLIP_TYPE5);

                        if (!"nav_allofclip".equals(tubeScreenTypeParam)) {
                            NavigationView navigationView = MainActivity.mActivity.findViewById(R.id.nav_view);
                            MenuItem mType5 = navigationView.getMenu().findItem(R.id.nav_type5_title);
                            MainActivity.mActivity.onNavigationItemSelected(mType5);
                        }
                    } catch (Exception e) {
                    }

                    return true;
                case R.id.subaction_type6:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, "subaction_type6");

                    try {
                        changeCategoryType(album.getVideoID(), CommDefine.CLIP_TYPE6);

                        if (!"nav_allofclip".equals(tubeScreenTypeParam)) {
                            NavigationView navigationView = MainActivity.mActivity.findViewById(R.id.nav_view);
                            MenuItem mType6 = navigationView.getMenu().findItem(R.id.nav_type6_title);
                            MainActivity.mActivity.onNavigationItemSelected(mType6);
                        }
                    } catch (Exception e) {
                    }

                    return true;
                // Shares a text made of the title, a space, the mobile link prefix and the video
                // ID. For title "Song" and ID "abc" the text is "Song " + prefix + "abc".
                // FLAG_ACTIVITY_NEW_TASK is set because mContext may not be an Activity, and
                // starting an activity from a non-Activity context needs that flag.
                case R.id.action_share_video:
                    try {
                        title = album.getTitle();
                        videoID = album.getVideoID();

                        Intent sendIntent = new Intent();
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,
                                title + " " + CommDefine.YOUTUBE_MOBILE_VIDEOID_OPEN + videoID);
                        sendIntent.setType("text/plain");
                        mContext.startActivity(sendIntent);
                    } catch (Exception e) {
                    }
                    return true;
                // setPackage limits the view intent to the YouTube app, and it is sent only after
                // CommUtil reports that package as installed. Otherwise a dialog offers to open
                // the store page.
                case R.id.action_play_youtubeapp:
                    try {
                        if (CommDefine.DEBUG_FLG)
                            CommUtil.showToastShort(mContext, res.getString(R.string.action_play_youtubeapp));

                        if (CommUtil.isInstallPackage(mContext, CommDefine.YOUTUBE_PACKAGE_NAME)) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse(CommDefine.YOUTUBE_VIDEOID_OPEN + album.getVideoID()))
                                    .setPackage(CommDefine.YOUTUBE_PACKAGE_NAME));
                        } else {
                            CommonDialog.Builder dialog = new CommonDialog.Builder(
                                    mContext
                                    , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_title)
                                    , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_content)
                                    , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_confirm)
                                    , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_cancle)
                                    , onClickListner_Posbtn()
                            );
                            dialog.createShow();
                        }
                    } catch (Exception e) {
                    }
                    return true;
                // The built-in player is refused for entries with a blank author name or the
                // YOUTUBE_ONLY marker, and also when no API key is set. Both exit paths return
                // true.
                case R.id.action_play_tube:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, res.getString(R.string.action_play_builtintube));

                    if (CommUtil.isNullBlank(album.getAuthor_name())
                            || CommDefine.YOUTUBE_ONLY.equals(album.getAuthor_name())) {
                        CommUtil.showToastShort(
                                mContext,
                                res.getString(R.string.YoutubePlayListFragment_only_youtubeapp_owner));
                    } else {
                        try {
                            if (CommUtil.isNotNullBlank(YouTubeAPI.getApiKey())) {
                                Intent intent = new Intent(mContext, YoutubePlayerActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(CommDefine.ACTIVITY_ARGS_VIDEOID, album.getVideoID());
                                mContext.startActivity(intent);
                            } else {
                                CommUtil.showToastShortOnce(
                                        mContext,
                                        res.getString(R.string.YoutubePlayListAdapter_builtin_youtubeplayer_not_available));
                            }
                        } catch (Exception e) {
                        }
                        return true;
                    }
                    return true;
                // Random play gates on the YOUTUBE_ONLY marker only, but the filter below also
                // drops blank author names. It reads the list from the fragment found through
                // MainActivity, not from albumList. If that first child fragment is not a
                // YoutubePlayListFragment, the cast throws and the catch ends the action silently.
                case R.id.action_play_random:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, res.getString(R.string.action_play_random_play));

                    if (CommDefine.YOUTUBE_ONLY.equals(album.getAuthor_name())) {
                        CommUtil.showToastShort(
                                mContext
                                , res.getString(R.string.YoutubePlayListFragment_only_youtubeapp_owner));
                    } else {
                        try {
                            if (CommUtil.isNotNullBlank(YouTubeAPI.getApiKey())) {
                                List<YouTubePlayListVO> selectResultVOS = null;

                                YoutubePlayListFragment tubeFrag = (YoutubePlayListFragment) MainActivity.mActivity.getSupportFragmentManager()
                                        .getPrimaryNavigationFragment().getChildFragmentManager()
                                        .getFragments().get(0);

                                selectResultVOS = tubeFrag.getFragmentAlbumList();

                                int listSize = selectResultVOS.size();
                                if (listSize == 0) {
                                    CommUtil.showToastShortOnce(
                                            mContext
                                            , res.getString(R.string.MainActivity_random_play_no_youtube_mv));
                                } else {
                                    // keep only entries that have an author name other than the
                                    // YouTube-only marker
                                    List<YouTubePlayListVO> excOnlyYoutube = new ArrayList<>();
                                    for (int i = 0; i < listSize; i++) {
                                        if (!CommUtil.isNullBlank(selectResultVOS.get(i).getAuthor_name())
                                                && !CommDefine.YOUTUBE_ONLY.equals(selectResultVOS.get(i).getAuthor_name())) {
                                            excOnlyYoutube.add(selectResultVOS.get(i));
                                        }
                                    }

                                    // For example, five entries of which two are YOUTUBE_ONLY
                                    // leave three. Those three are shuffled and their IDs are
                                    // copied in shuffled order into a three-element array that
                                    // goes to the player with the "RANDOM" extra.
                                    int excSize = excOnlyYoutube.size();
                                    if (excSize == 0) {
                                        CommUtil.showToastShortOnce(
                                                mContext
                                                , res.getString(R.string.MainActivity_random_play_no_youtube_mv));
                                    } else {
                                        String[] videoIdary = new String[excSize];

                                        Collections.shuffle(excOnlyYoutube);
                                        for (int i = 0; i < excOnlyYoutube.size(); i++) {
                                            videoIdary[i] = excOnlyYoutube.get(i).getVideoID();
                                        }

                                        Intent intent = new Intent(mContext, YoutubePlayerActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra(CommDefine.ACTIVITY_ARGS_RANDOM_PLAY, "RANDOM");
                                        intent.putExtra(CommDefine.ACTIVITY_ARGS_VIDEOID, videoIdary);
                                        mContext.startActivity(intent);
                                    }
                                }
                            } else {
                                CommUtil.showToastShortOnce(
                                        mContext,
                                        res.getString(R.string.YoutubePlayListAdapter_builtin_youtubeplayer_not_available));
                            }
                        } catch (Exception e) {

                        }
                        return true;
                    }
                    return true;
                // Does nothing beyond the debug toast; moving to a category is done by the
                // subaction_type items.
                case R.id.action_chg_category:
                    if (CommDefine.DEBUG_FLG)
                        CommUtil.showToastShort(mContext, res.getString(R.string.action_chg_category));
                    return true;
                // Opens the channel URL in the YouTube app when the entry has one; otherwise it
                // opens the video itself. Either way, a missing YouTube app leads to the same
                // store dialog.
                case R.id.action_go_this_channel:
                    try {
                        if (CommUtil.isNotNullBlank(album.getAuthor_url())) {

                            if (CommUtil.isInstallPackage(mContext, CommDefine.YOUTUBE_PACKAGE_NAME)) {
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse(album.getAuthor_url()))
                                        .setPackage(CommDefine.YOUTUBE_PACKAGE_NAME));
                            } else {
                                CommonDialog.Builder dialog = new CommonDialog.Builder(
                                        mContext
                                        , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_title)
                                        , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_content)
                                        , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_confirm)
                                        , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_cancle)
                                        , onClickListner_Posbtn()
                                );
                                dialog.createShow();
                            }

                        } else {
                            if (CommUtil.isInstallPackage(mContext, CommDefine.YOUTUBE_PACKAGE_NAME)) {
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse(CommDefine.YOUTUBE_VIDEOID_OPEN + album.getVideoID()))
                                        .setPackage(CommDefine.YOUTUBE_PACKAGE_NAME));
                            } else {
                                CommonDialog.Builder dialog = new CommonDialog.Builder(
                                        mContext
                                        , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_title)
                                        , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_content)
                                        , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_confirm)
                                        , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_cancle)
                                        , onClickListner_Posbtn()
                                );
                                dialog.createShow();
                            }

                        }
                    } catch (Exception e) {
                    }
                    return true;
                // Unlike the player launches, this view intent sets no package and no NEW_TASK
                // flag. Any app that handles the URI can receive it, and a failure to start is
                // swallowed.
                case R.id.action_download_youtube:
                    try {
                        if (CommDefine.DEBUG_FLG)
                            CommUtil.showToastShort(mContext, res.getString(R.string.action_download_youtube));

                        videoID = album.getVideoID();
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(CommDefine.YOUTUBE_VIDEOID_DOWNLOAD + videoID));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                // Same gating as the built-in player, except that only the YOUTUBE_ONLY marker is
                // refused. The "REPEAT" extra tells YoutubePlayerActivity which mode to use.
                case R.id.action_listen_on_repeat:
                    try {
                        if (CommDefine.DEBUG_FLG)
                            CommUtil.showToastShort(mContext, res.getString(R.string.action_listen_on_repeat));

                        if (CommDefine.YOUTUBE_ONLY.equals(album.getAuthor_name())) {
                            CommUtil.showToastShort(
                                    mContext
                                    , res.getString(R.string.YoutubePlayListFragment_only_youtubeapp_owner));

                        } else {
                            if (CommUtil.isNotNullBlank(YouTubeAPI.getApiKey())) {
                                Intent intent = new Intent(mContext, YoutubePlayerActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(CommDefine.ACTIVITY_ARGS_REPEAT_PLAY, "REPEAT");
                                intent.putExtra(CommDefine.ACTIVITY_ARGS_VIDEOID, album.getVideoID());
                                mContext.startActivity(intent);

                            } else {
                                CommUtil.showToastShortOnce(
                                        mContext,
                                        res.getString(R.string.YoutubePlayListAdapter_builtin_youtubeplayer_not_available));
                            }
                        }
                    } catch (Exception e) {
                    }
                    return true;
                default:
            }
            // A false result tells PopupMenu the item was not handled here, so other handlers may
            // take it.
            return false;
        }

        private DialogInterface.OnClickListener onClickListner_Posbtn() {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CommDefine.YOUTUBE_PACKAGE_NAME));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        CommUtil.showToastShortOnce(
                                mContext, res.getString(R.string.YoutubePlayListFragment_toast_connect_googleplay_faile)
                        );
                    }
                    dialog.cancel();
                }
            };
        }

        /**
         * Stores the new category for the video through a writable connection. Exceptions are
         * swallowed, so callers can't tell whether the update happened.
         */
        private void changeCategoryType(String videoID, String type) {
            try {
                ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
                SQLiteDatabase db = controlDAO.getDBInstance();

                TbVideoClipDataDAO tbVideoClipDataDAO = new TbVideoClipDataDAO(db);
                tbVideoClipDataDAO.updateTB_VIDEO_CLIP_DATA_changeCategory(videoID, type);

                controlDAO.close();
                if (db != null) db.close();
            } catch (Exception e) {
            }
        }

        /**
         * Writes FAVOURITE_ON for the given video; actionRemoveFavourite writes FAVOURITE_OFF, and
         * these are the two values the binding code checks against.
         */
        public void actionAddFavourite(String videoID) {
            try {
                ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
                SQLiteDatabase db = controlDAO.getDBInstance();

                TbVideoClipDataDAO tbVideoClipDataDAO = new TbVideoClipDataDAO(db);
                tbVideoClipDataDAO.updateTB_VIDEO_CLIP_DATA_FavouriteONOFF(videoID, CommDefine.FAVOURITE_ON);

                controlDAO.close();
                if (db != null) db.close();
            } catch (Exception e) {
            }
        }

        /**
         * Same connection pattern as actionAddFavourite, storing FAVOURITE_OFF. Errors are
         * swallowed and not reported to the caller.
         */
        public void actionRemoveFavourite(String videoID) {
            try {
                ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
                SQLiteDatabase db = controlDAO.getDBInstance();

                TbVideoClipDataDAO tbVideoClipDataDAO = new TbVideoClipDataDAO(db);
                tbVideoClipDataDAO.updateTB_VIDEO_CLIP_DATA_FavouriteONOFF(videoID, CommDefine.FAVOURITE_OFF);

                controlDAO.close();
                if (db != null) db.close();
            } catch (Exception e) {
            }
        }

        /**
         * Deletes the database row for the video ID, closing the DAO helper and then the handle.
         * No exception reaches the caller.
         */
        public void actionDeleteVideo(String videoID) {
            try {
                ControlDAO controlDAO = new ControlDAO(mContext, ControlDAO.DB_WRITABLE_MODE);
                SQLiteDatabase db = controlDAO.getDBInstance();

                TbVideoClipDataDAO tbVideoClipDataDAO = new TbVideoClipDataDAO(db);
                tbVideoClipDataDAO.deleteTB_VIDEO_CLIP_DATA_VIDEOID(videoID);

                controlDAO.close();
                if (db != null) db.close();
            } catch (Exception e) {
            }
        }

        /**
         * Shows the empty-list message when the list has no items, hides it otherwise.
         */
        public void showListSizeZero() {
            // Reads the shared list size after a removal. With zero entries the message appears,
            // with the long-press hint on "nav_fav" and the empty-video text elsewhere; otherwise
            // it is hidden. The static views are null-checked because the fragment's views may not
            // exist.
            try {
                if (albumList.size() == 0) {
                    if (YoutubePlayListFragment.llNoVideoTxt != null)
                        YoutubePlayListFragment.llNoVideoTxt.setVisibility(View.VISIBLE);

                    if ("nav_fav".equals(tubeScreenTypeParam)) {
                        if (YoutubePlayListFragment.tvNoVideoTxt != null)
                            YoutubePlayListFragment.tvNoVideoTxt.setText(
                                    res.getString(R.string.YoutubePlayListFragment_long_press_favorites));
                    } else {
                        if (YoutubePlayListFragment.tvNoVideoTxt != null)
                            YoutubePlayListFragment.tvNoVideoTxt.setText(
                                    res.getString(R.string.YoutubePlayListFragment_video_is_empty));
                    }

                } else {
                    if (YoutubePlayListFragment.llNoVideoTxt != null)
                        YoutubePlayListFragment.llNoVideoTxt.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Called for taps on a card or its thumbnail with the tapped view, the bind-time position and
     * the entry at that index.
     */
    public interface OnListItemSelectedInterface {
        public void onItemSelected(View v, int position, YouTubePlayListVO vo);
    }

    /**
     * Called for long presses on the card body, with the same three arguments as a tap.
     */
    public interface OnListItemLongSelectedInterface {
        public void onItemLongSelected(View v, int position, YouTubePlayListVO vo);
    }

}
