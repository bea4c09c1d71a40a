/*
 * Main screen of the clip app: it hosts the navigation drawer, the nav host that shows clip lists,
 * and the action bar's search and sort items. onCreate sets up the toolbar and opens the local
 * database, making sure the clip-status table holds one row. It then builds the drawer from that
 * row's six category titles and opens the all-clips list. A background thread reads the app status
 * from the server, stores the decoded keys and ad flag in shared static holders, and posts an
 * update dialog to the main looper when the server version is newer. Drawer choices write the
 * chosen list type into the shared static bundle mBundleArgs before navigating. The search, sort
 * and FAB handlers read that bundle and reach the visible YoutubePlayListFragment as the first
 * child of the primary navigation fragment.
 */
package com.evmevex.videoclip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.evmevex.videoclip.adapter.YouTubePlayListVO;
import com.evmevex.videoclip.common.AES256CipherXOR;
import com.evmevex.videoclip.common.AESKeyAPI;
import com.evmevex.videoclip.common.BackPressCloseHandler;
import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.common.ConnectInfo;
import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.common.GoogleADAPI;
import com.evmevex.videoclip.common.ScreenLoadProgressDialog;
import com.evmevex.videoclip.common.YouTubeAPI;
import com.evmevex.videoclip.customdialog.CommonDialog;
import com.evmevex.videoclip.db.ControlDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipDataDAO;
import com.evmevex.videoclip.db.dao.TbVideoClipStatusDAO;
import com.evmevex.videoclip.db.vo.TbVideoClipStatusVO;
import com.evmevex.videoclip.net.ConnectHttpSevletClass;
import com.evmevex.videoclip.net.vo.ServerAppClipStatusInfoVO;
import com.evmevex.videoclip.ui.youtubeplaylist.YoutubePlayListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also serves as the drawer's item listener; the registration in initNavigationView runs after
 * NavigationUI's own setup, so selections go to onNavigationItemSelected here.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Set at the start of onCreate; the static initNavigationView reaches views only through this
	 * reference, so it must be assigned before that call.
	 */
	public static MainActivity mActivity = null;
	/**
	 * Assigned in initNavigationView; onCreate's first navigate call and every drawer case depend
	 * on it being set there first.
	 */
	public static NavController navController = null;
	private Resources res = null;
	private Handler mHandler = null;
	private Toolbar toolbar = null;
	private SearchView sv = null;
	/**
	 * The key CommDefine.FRAGMENT_ARGS_TUBETYBE holds the current list type string such as
	 * "nav_allofclip"; the same instance goes to every navigate call, so each put replaces the
	 * previous type.
	 */
	public static Bundle mBundleArgs = null;//fragment 간 Args 공용 data 저장 bundle
	/**
	 * Empty until onCreate fills it from CommUtil.getDeviceSimCountryISO.
	 */
	public static String CCODE = ""; //SIM 기반 국가코드

	/**
	 * Writable connection opened in dbinit and closed in finshDB from onDestroy;
	 * initNavigationView uses its own short-lived read-only connection instead.
	 */
	private ControlDAO controlDAO = null;
	private SQLiteDatabase db = null;

	private TbVideoClipStatusDAO mTbVideoClipStatusDAO=null;
	/**
	 * The single status row kept by dbinit; the status thread compares its app_ver with the server
	 * version.
	 */
	private TbVideoClipStatusVO mTbVideoClipStatusVO=null;
	private TbVideoClipDataDAO mTbVideoClipDataDAO=null;

	/**
	 * Static so showVisibleFAB and goneVisibleFAB can be called from outside; it is null until
	 * onCreate finds the view.
	 */
	public static FloatingActionButton fabMainButton = null;//FloatingActionButton

	/**
	 * Assigned in onCreateOptionsMenu and null before the menu exists, which is why the static
	 * show/back helpers null-check each one.
	 */
	public static MenuItem mSearch = null, menuActionbar_sort = null, menuActionbar_sortSetting = null;
	/**
	 * Sort order toggles between SORT_RECENT (by registration, default) and SORT_TITLE (by title);
	 * other values make the sort button do nothing.
	 */
	public static String mCurrentSort = CommDefine.SORT_RECENT;//1: 제목순 / 0: 등록순(default)

	private BackPressCloseHandler backPressCloseHandler = null;

	/**
	 * Holds whichever dialog was shown most recently by the FAB, update, or exit path; the dismiss
	 * and cancel calls in the listeners act on this field.
	 */
	private Dialog commondialog = null;
	/**
	 * Built once in onCreate for the exit confirmation; onBackPressed shows it. If building fails,
	 * it stays null and back presses fall through to backPressCloseHandler.
	 */
	private CommonDialog.Builder commDialogBuilder = null;

	private GetAppStatusClass getAppStatusClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		res = getResources();
		mBundleArgs = new Bundle();
		mHandler = new Handler( Looper.getMainLooper() );
		backPressCloseHandler = new BackPressCloseHandler(this);

		// The theme is set before setContentView so the inflated layout uses it.
		setTheme(R.style.AppTheme_NoActionBar);
		setContentView(R.layout.activity_main);
		toolbar = findViewById(R.id.toolbar);
		// The toolbar must be the support action bar before initNavigationView, because
		// setupActionBarWithNavController drives the action bar title and drawer icon.
		setSupportActionBar(toolbar);

		CCODE = CommUtil.getDeviceSimCountryISO(this);//통신사(한국 : KR/미국 : US/중국 : CN/일본 : JP) 코드 초기화

		// dbinit runs before initNavigationView so a status row exists when the drawer reads its
		// category titles.
		dbinit();
		initNavigationView();

		//GoogleAd init
		try{
			// The positive button finishes the activity and the negative one re-runs the ad
			// initialization; any exception here is swallowed.
			commDialogBuilder = new CommonDialog.Builder(this
					, res.getString(R.string.MainActivity_FinishDialog_GoogleAd_itemClickListener_dialog_title)
					, res.getString(R.string.MainActivity_FinishDialog_GoogleAd_itemClickListener_dialog_content)
					, res.getString(R.string.MainActivity_FinishDialog_GoogleAd_itemClickListener_dialog__btn_confirm)
					, res.getString(R.string.MainActivity_FinishDialog_GoogleAd_itemClickListener_dialog_btn_cancle)
					, onClickListner_PosbtnAppFinish()
					, onClickListner_NegatbtnAppFinish()
			);
			commDialogBuilder.setGoogleADInitialize();
		}catch (Exception e){
		}

		//시작화면 목록
		try{
			mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_allofclip");//전체 보기
			// The inclusive pop removes any existing all-clips entry, so navigate leaves a single
			// instance; if none is on the stack the pop does nothing.
			navController.popBackStack(R.id.nav_allofclip, true);
			navController.navigate(R.id.nav_allofclip, mBundleArgs);
		}catch (Exception ex){
			ex.printStackTrace();
		}

		//call youtube floating bitton onclick
		try{
			fabMainButton = findViewById(R.id.fab_id_youtubeplus);
			fabMainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If YouTube is installed its launch intent is started in a new task;
                    // otherwise a dialog offers its store page through the activity's
                    // onClickListner_Posbtn.
                    if(CommUtil.isInstallPackage(MainActivity.this, CommDefine.YOUTUBE_PACKAGE_NAME)){
                        //있는 경우 YouTube 어플리케이션을 띄워줌
                        Intent intent= getPackageManager().getLaunchIntentForPackage(CommDefine.YOUTUBE_PACKAGE_NAME);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else{
                        //없는경우 market으로 이동
                        CommonDialog.Builder builder = new CommonDialog.Builder( MainActivity.this
                                , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_title)
                                , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_content)
                                , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_confirm)
                                , res.getString(R.string.YoutubePlayListFragment_itemClickListener_dialog_btn_cancle)
                                , onClickListner_Posbtn()
                        );
                        commondialog = builder.createShow();
                    }
                }
            });
		}catch (Exception e){
			e.printStackTrace();
		}

		// Started last so that mHandler, res and mTbVideoClipStatusVO, which the thread uses, are
		// already set.
		callGetAppStatusClass();
	}

	/**
	 * Positive button of the "YouTube not installed" dialog. It opens the market page for the
	 * YouTube package, shows a toast if no activity can handle the intent, and cancels the dialog
	 * in both cases.
	 */
	private DialogInterface.OnClickListener onClickListner_Posbtn() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try{
					// 유투브 market으로 이동
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CommDefine.YOUTUBE_PACKAGE_NAME));
					startActivity(intent);
				}catch (Exception e){
					CommUtil.showToastShortOnce(MainActivity.this, res.getString(R.string.YoutubePlayListFragment_toast_connect_googleplay_faile));
				}
				dialog.cancel();
			}
		};
	}

	/**
	 * Opens the writable connection and normalizes TB_VIDEO_CLIP_STATUS to one row. Exceptions are
	 * only logged, and mTbVideoClipStatusVO can then stay null.
	 */
	private void dbinit(){
		try{
			controlDAO = new ControlDAO(this, ControlDAO.DB_WRITABLE_MODE);
			db = controlDAO.getDBInstance();
			mTbVideoClipDataDAO = new TbVideoClipDataDAO(db);

			mTbVideoClipStatusDAO = new TbVideoClipStatusDAO(db);
			ArrayList<TbVideoClipStatusVO> mVideoClipStatusList = mTbVideoClipStatusDAO.selectTB_VIDEO_CLIP_STATUS();
			// Zero rows, or two or more duplicates, take the else branch: every row is deleted and
			// one default TbVideoClipStatusVO is inserted. For example, 3 rows become 1 default
			// row and 0 rows become 1 default row.
			if(mVideoClipStatusList.size()==1){
				mTbVideoClipStatusVO = mVideoClipStatusList.get(0);
			}else{
				mTbVideoClipStatusDAO.delete();
				mTbVideoClipStatusVO = new TbVideoClipStatusVO();
				mTbVideoClipStatusDAO.insert(mTbVideoClipStatusVO);
			}
			// Debug trace of the row's version and the six category titles that label the drawer.
			DebugPrint.println("TB_VIDEO_CLIP_STATUS app_ver : "+mTbVideoClipStatusVO.app_ver
					+" type1_title : "+mTbVideoClipStatusVO.type1_title
					+" type2_title : "+mTbVideoClipStatusVO.type2_title
					+" type3_title : "+mTbVideoClipStatusVO.type3_title
					+" type4_title : "+mTbVideoClipStatusVO.type4_title
					+" type5_title : "+mTbVideoClipStatusVO.type5_title
					+" type6_title : "+mTbVideoClipStatusVO.type6_title);
		}catch(Exception e){
			DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
		}
	}

	//navition view initialize
	private static AppBarConfiguration mAppBarConfiguration = null;
	/**
	 * Static and callable again from elsewhere. It reads views through mActivity, so it must run
	 * after setContentView. The listed ids are top-level destinations, which show the drawer icon
	 * instead of an up arrow. It then reads the status row over a separate read-only connection
	 * and copies the six titles onto the menu items and graph nodes. Any exception is printed, and
	 * the later steps are skipped.
	 */
	public static void initNavigationView(){
		try {
			DrawerLayout drawer = mActivity.findViewById(R.id.drawer_layout);
			NavigationView navigationView = mActivity.findViewById(R.id.nav_view);

			// Passing each menu ID as a set of Ids because each
			// menu should be considered as top level destinations.
			mAppBarConfiguration = new AppBarConfiguration.Builder(
					R.id.nav_allofclip
					, R.id.nav_type1_title
					, R.id.nav_type2_title
					, R.id.nav_type3_title
					, R.id.nav_type4_title
					, R.id.nav_type5_title
					, R.id.nav_type6_title
					, R.id.nav_fav
					, R.id.nav_share_app
					, R.id.nav_rate_app
					, R.id.nav_privacy_policy
					, R.id.nav_about
			)
					.setDrawerLayout(drawer)
					.build();

			// The controller belongs to the nav host fragment in activity_main, so the layout must
			// be inflated before this lookup.
			navController = Navigation.findNavController(mActivity, R.id.nav_host_fragment);
			NavigationUI.setupActionBarWithNavController( mActivity, navController, mAppBarConfiguration);
			NavigationUI.setupWithNavController(navigationView, navController);

			// Registered after setupWithNavController, so this listener replaces the one
			// NavigationUI installed and navigation goes through onNavigationItemSelected.
			navigationView.setNavigationItemSelectedListener(mActivity);

			//navition item controll
			ControlDAO controlDAO = new ControlDAO(mActivity, ControlDAO.DB_READABLE_MODE);
			// Uses the LIMIT query, which returns one row object rather than the list dbinit
			// reads.
			SQLiteDatabase db = controlDAO.getDBInstance();
			TbVideoClipStatusDAO tbVideoClipStatusDAO = new TbVideoClipStatusDAO(db);
			TbVideoClipStatusVO tbVideoClipStatusVO = tbVideoClipStatusDAO.selectTB_VIDEO_CLIP_STATUS_LIMIT();
			// Both handles are closed before the titles are applied; only the fields already
			// copied into tbVideoClipStatusVO are used after this.
			controlDAO.close();
			if(db != null){
				db.close();
			}

			//동적으로 menu title setting
			Menu menu =  navigationView.getMenu();
			// The six type items get their visible titles from the database row rather than from
			// the menu resource.
			MenuItem nav_type1_title_item = menu.findItem(R.id.nav_type1_title);
			nav_type1_title_item.setTitle(tbVideoClipStatusVO.type1_title);

			MenuItem nav_type2_title_item = menu.findItem(R.id.nav_type2_title);
			nav_type2_title_item.setTitle(tbVideoClipStatusVO.type2_title);

			MenuItem nav_type3_title_item = menu.findItem(R.id.nav_type3_title);
			nav_type3_title_item.setTitle(tbVideoClipStatusVO.type3_title);

			MenuItem nav_type4_title_item = menu.findItem(R.id.nav_type4_title);
			nav_type4_title_item.setTitle(tbVideoClipStatusVO.type4_title);

			MenuItem nav_type5_title_item = menu.findItem(R.id.nav_type5_title);
			nav_type5_title_item.setTitle(tbVideoClipStatusVO.type5_title);

			MenuItem nav_type6_title_item = menu.findItem(R.id.nav_type6_title);
			nav_type6_title_item.setTitle(tbVideoClipStatusVO.type6_title);

			//navigation graph menu
			NavGraph navGraph = navController.getGraph();
			// NavigationUI shows the destination label as the action bar title, so these labels
			// keep the toolbar title equal to the drawer title.
			navGraph.findNode(R.id.nav_type1_title).setLabel(tbVideoClipStatusVO.type1_title);
			navGraph.findNode(R.id.nav_type2_title).setLabel(tbVideoClipStatusVO.type2_title);
			navGraph.findNode(R.id.nav_type3_title).setLabel(tbVideoClipStatusVO.type3_title);
			navGraph.findNode(R.id.nav_type4_title).setLabel(tbVideoClipStatusVO.type4_title);
			navGraph.findNode(R.id.nav_type5_title).setLabel(tbVideoClipStatusVO.type5_title);
			navGraph.findNode(R.id.nav_type6_title).setLabel(tbVideoClipStatusVO.type6_title);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A failure to create or start the thread is logged, and the app runs without server status.
	 */
	private void callGetAppStatusClass(){
		try{
			getAppStatusClass = new GetAppStatusClass();
			getAppStatusClass.start();
		}catch (Exception e){
			DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
		}
	}

	/**
	 * Runs the server status request off the main thread. Shared results go to the static holders
	 * AESKeyAPI, YouTubeAPI and GoogleADAPI, and UI work is posted to mHandler.
	 */
	class GetAppStatusClass extends Thread {
		private ServerAppClipStatusInfoVO serverAppClipStatusInfoVO = null;
		@Override
		public void run() {
			ConnectHttpSevletClass chsc = new ConnectHttpSevletClass();
			try {
				// Nothing is applied unless the response id matches RESID_RESAPPCLIPSTATUS and the
				// code equals RET_CODE_S1001. A null response object throws here and is logged by
				// the outer catch.
				serverAppClipStatusInfoVO = chsc.getAppClipStatus(ConnectInfo.MSGID_GETAPPCLIPSTATUS);
				if(ConnectInfo.RESID_RESAPPCLIPSTATUS.equals(serverAppClipStatusInfoVO.RES_ID)
						&& CommUtil.isNotNullBlank(serverAppClipStatusInfoVO.RES_CODE)
						&& ConnectInfo.RET_CODE_S1001.equals(serverAppClipStatusInfoVO.RES_CODE)){
					try{
						// ENC_KEY is decoded with the built-in data key and stored. If that step
						// throws, the API key and ad flag are not set either, because they share
						// this try block.
						AES256CipherXOR mAES256C = new AES256CipherXOR(CommDefine.AES256_SECRET_KEY_DATA_SECURITY);
						//서버에서 받은 AES 키 복호화
						String KEY_STR = mAES256C.AES_Decode(serverAppClipStatusInfoVO.ENC_KEY);
						AESKeyAPI.setAES_KEY(KEY_STR);
						// API_KEY uses the same cipher. If decoding throws, the built-in fallback
						// constant is used, so YouTubeAPI still receives a key.
						try{
							serverAppClipStatusInfoVO.API_KEY = mAES256C.AES_Decode(serverAppClipStatusInfoVO.API_KEY);
						}catch (Exception e){
							serverAppClipStatusInfoVO.API_KEY = CommDefine.AES256_SECRET_KEY_GOOGLE_API_KEY;//대치 API KEY SETTING
						}
						YouTubeAPI.setApiKey(serverAppClipStatusInfoVO.API_KEY);

						GoogleADAPI.setADFlg(serverAppClipStatusInfoVO.AD_FLG);
					}catch (Exception e){
						DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
					}

					//check server재생 tube update version
					try{
						// Both versions are compared as floats. For example, server "1.2" and
						// local "1.1" give 1.2 > 1.1, and the dialog is posted. Equal or lower
						// versions post nothing, and a non-numeric string throws, which is only
						// logged.
						if(Float.parseFloat(serverAppClipStatusInfoVO.APP_VER) > Float.parseFloat(mTbVideoClipStatusVO.app_ver)){
							//UI Thread issue resolve
							mHandler.postDelayed(new Runnable() {
								// Runs on the main looper because the dialog must be created on
								// the UI thread; the zero delay only queues it.
								public void run() {
									//새 버전 존재 출력
									CommonDialog.Builder builder = new CommonDialog.Builder(MainActivity.this
											, res.getString(R.string.MainActivity_ServerVersionChk_itemClickListener_dialog_title)
											, res.getString(R.string.MainActivity_ServerVersionChk_itemClickListener_dialog_content)
											, res.getString(R.string.MainActivity_ServerVersionChk_itemClickListener_dialog_btn_confirm)
											, res.getString(R.string.MainActivity_ServerVersionChk_itemClickListener_dialog_btn_cancle)
											, onClickListner_Posbtn()
									);
									// onClickListner_Posbtn here resolves to the method of
									// GetAppStatusClass, which opens this app's own store page,
									// not the activity's YouTube market listener.
									commondialog = builder.createShow();
								}
							}, 0);
						}
					}catch (Exception e){
						DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
					}
				}
			}catch (Exception e){
				DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
			}
		}

		/**
		 * Update dialog's positive button: the app's store page is picked by the upload flags,
		 * checking GALAXYSTORE_UPLOAD first, then GOOGLE_PLAY_UPLOAD, and otherwise the remaining
		 * store link.
		 */
		private DialogInterface.OnClickListener onClickListner_Posbtn() {
			return new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try{
						// Returning from inside the try still runs the finally block, so a double
						// click still cancels commondialog.
						if(CommUtil.chkDoubleClick()){
							return;
						}

						String packageName = res.getString(R.string.packageName);
						if(CommDefine.GALAXYSTORE_UPLOAD){
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://galaxystore.samsung.com/detail/" + packageName));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}else if(CommDefine.GOOGLE_PLAY_UPLOAD){
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}else{
							//원스토어 연결
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://onesto.re/ONESTORE_APP_ID"));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}catch (Exception e){
					}finally {
						// commondialog is the update dialog assigned when it was shown, unless
						// another dialog replaced the field in between.
						commondialog.cancel();
					}
				}
			};
		}
	}

	/**
	 * Stores the three action items in the static fields and wires the search view. Expanding
	 * search hides the other items, the FAB and the fragment's empty-list views; collapsing
	 * reloads the list.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main_actionbar_menu, menu);
        mSearch = menu.findItem(R.id.actionbar_menu_search);
		menuActionbar_sort = menu.findItem(R.id.actionbar_menu_refresh_sort);
		menuActionbar_sortSetting = menu.findItem(R.id.actionbar_menu_setting);
        mSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            public boolean onMenuItemActionExpand(MenuItem item) {
				// The search item hides itself too, leaving only the expanded search view in the
				// toolbar.
				mSearch.setVisible(false);
				menuActionbar_sort.setVisible(false);
				menuActionbar_sortSetting.setVisible(false);
				menuActionbar_sort.setEnabled(true);
				menuActionbar_sortSetting.setEnabled(true);
				goneVisibleFAB();
				// These are static views of YoutubePlayListFragment and must already exist, or
				// this handler throws before returning.
				YoutubePlayListFragment.llNoVideoImage.setVisibility(View.GONE);
				YoutubePlayListFragment.llNoVideoTxt.setVisibility(View.GONE);
				return true;
            }

            public boolean onMenuItemActionCollapse(MenuItem item) {
                try{
                    setSupportActionBar(toolbar);
                    // With a list type stored, collapsing reloads the full list through
                    // showTubeList. If the first child fragment is not a YoutubePlayListFragment,
                    // the cast throws, and the catch just returns true.
                    String TYPE = mBundleArgs.getString(CommDefine.FRAGMENT_ARGS_TUBETYBE);
                    if(CommUtil.isNotNullBlank(TYPE)){
                        //LIST view init
                        Fragment navHostFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
                        List<Fragment> fragmentList = navHostFragment.getChildFragmentManager().getFragments();
                        YoutubePlayListFragment youtubePlayListFragment = (YoutubePlayListFragment) fragmentList.get(0);
                        youtubePlayListFragment.showTubeList();
                    }
                    // The FAB comes back only for the all-clips and six category lists; favourites
                    // and the other screens keep it hidden.
                    if("nav_allofclip".equals(TYPE)
                            || "nav_type1_title".equals(TYPE)
                            || "nav_type2_title".equals(TYPE)
                            || "nav_type3_title".equals(TYPE)
                            || "nav_type4_title".equals(TYPE)
                            || "nav_type5_title".equals(TYPE)
                            || "nav_type6_title".equals(TYPE)
                    ){
                        showVisibleFAB();
                    }
                }catch (Exception ignore){}

                return true;
            }
        });
        sv = (SearchView) mSearch.getActionView();
        sv.setSubmitButtonEnabled(false);
		sv.setFocusable(true);
		// setIconified(false) opens the field for focus, while setIconifiedByDefault(true) keeps
		// the collapsed icon as the default state.
		sv.setIconified(false);//enable focus search view
        sv.requestFocusFromTouch();
        sv.setIconifiedByDefault(true);
        // Closing the search view passes null to showSearchView to clear the filter.
        sv.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Fragment navHostFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
                List<Fragment> fragmentList = navHostFragment.getChildFragmentManager().getFragments();
                YoutubePlayListFragment youtubePlayListFragment = (YoutubePlayListFragment) fragmentList.get(0);
                youtubePlayListFragment.showSearchView(null);
                return true;
            }
        });
        // Submit and every text change both filter the list. Blank text is ignored, so clearing
        // the field does not reset the list; the close listener does that.
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try{
                    if(CommUtil.isNotNullBlank(query)){
                        Fragment navHostFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
                        List<Fragment> fragmentList = navHostFragment.getChildFragmentManager().getFragments();
                        YoutubePlayListFragment youtubePlayListFragment = (YoutubePlayListFragment) fragmentList.get(0);
                        youtubePlayListFragment.showSearchView(query);//search view
                    }
                }catch (Exception ignore){}
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try{
                    if(CommUtil.isNotNullBlank(newText)){
                        Fragment navHostFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
                        List<Fragment> fragmentList = navHostFragment.getChildFragmentManager().getFragments();
                        YoutubePlayListFragment youtubePlayListFragment = (YoutubePlayListFragment) fragmentList.get(0);
                        youtubePlayListFragment.showSearchView(newText);//search view
                    }
                }catch (Exception ignore){}
                return true;
            }
        });
		return true;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		//중복 클릭 방지
		if(CommUtil.chkDoubleClick()){
			// A repeated click is reported as handled without closing the drawer or navigating.
			return true;
		}

		// Handle navigation view item clicks here.
		item.setChecked(true);
		// Close the drawer
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// The drawer closes before the switch, so it also closes for the share and rate items,
		// which leave the app.
		drawer.closeDrawer(GravityCompat.START);
		switch (item.getItemId()){
			// For the list destinations, the progress dialog is stored in
			// YoutubePlayListFragment.progressDialog right away. Navigation waits
			// TUBE_LIST_LOADING_DELAY on a handler bound to this (main) thread.
			case R.id.nav_allofclip:
				try {
					YoutubePlayListFragment.progressDialog = ScreenLoadProgressDialog.show(this//view
							, true
							, R.drawable.com_screen_progressbar_custom_style);
				}catch (Exception igrnore){}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Shows the three action items again, which showSettingActionbar hides.
						backSettingActionbar();//설정 메뉴 복원
						mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_allofclip");//전체 보기
						navController.popBackStack(R.id.nav_allofclip, true);
						navController.navigate(R.id.nav_allofclip, mBundleArgs);
						if(CommDefine.DEBUG_FLG) {
							CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_allofclip");
						}
					}
				}, CommDefine.TUBE_LIST_LOADING_DELAY);
				break;
			// Favourites follow the same delayed pattern as the lists, with type "nav_fav".
			case R.id.nav_fav:
				try {
					YoutubePlayListFragment.progressDialog = ScreenLoadProgressDialog.show(this//view
							, true
							, R.drawable.com_screen_progressbar_custom_style);
				}catch (Exception igrnore){}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						backSettingActionbar();//설정 메뉴 복원
						mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_fav");//즐겨찾기 보기
						navController.popBackStack(R.id.nav_fav, true);
						navController.navigate(R.id.nav_fav, mBundleArgs);
						if(CommDefine.DEBUG_FLG) {
							CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_fav");
						}
					}
				}, CommDefine.TUBE_LIST_LOADING_DELAY);
				break;
			// Random play is offered only when YouTubeAPI holds a non-blank API key; otherwise a
			// "not available" toast is shown. It reads the list currently held by the visible
			// fragment.
			case R.id.nav_ramdom:
				try{
					if(CommUtil.isNotNullBlank(YouTubeAPI.getApiKey())){
						//전체 보기 랜덤 재생 listener
						Fragment navHostFragment = mActivity.getSupportFragmentManager().getPrimaryNavigationFragment();
						List<Fragment> fragmentList = navHostFragment.getChildFragmentManager().getFragments();
						YoutubePlayListFragment youtubePlayListFragment = (YoutubePlayListFragment) fragmentList.get(0);
						List<YouTubePlayListVO> fragmentAlbumList = youtubePlayListFragment.getFragmentAlbumList();
						int list_size = fragmentAlbumList.size();
						// The first empty check is on the raw list; a second one follows the
						// author filter.
						if(list_size==0){
							CommUtil.showToastShortOnce(this, res.getString(R.string.MainActivity_random_play_no_youtube_mv));
						}else{
							//Youtube videoId 추출
							List<YouTubePlayListVO> mCopyYoutubeVideoList = new ArrayList<YouTubePlayListVO>();
							for(int i=0; i<list_size; i++){
								// Only items with an author name other than the YouTube-only marker
								// are treated as real videos and go into the random playlist.
								if(!CommUtil.isNullBlank(fragmentAlbumList.get(i).getAuthor_name())
										&& !CommDefine.YOUTUBE_ONLY.equals(fragmentAlbumList.get(i).getAuthor_name())){//객체 존재 확인
									// For example, a list of 5 where 2 items are YOUTUBE_ONLY and
									// 1 has a blank author yields 2 playable items.
									mCopyYoutubeVideoList.add(fragmentAlbumList.get(i));
								}
							}

							int m_list_size = mCopyYoutubeVideoList.size();
							if(m_list_size==0){
								CommUtil.showToastShortOnce(this, res.getString(R.string.MainActivity_random_play_no_youtube_mv));
								// This return skips the debug toast at the end of the case.
								return true;
							}

							String[] videoIds = new String[m_list_size];
							//랜덤 소팅
							Collections.shuffle(mCopyYoutubeVideoList);
							// The array matches the filtered count, so every slot gets the id of
							// the shuffled item at the same index.
							for(int i=0, max = mCopyYoutubeVideoList.size(); i<max; i++){
								videoIds[i] = mCopyYoutubeVideoList.get(i).getVideoID();
							}

							// The ids are passed as a String array together with the "RANDOM"
							// marker that YoutubePlayerActivity receives.
							Intent intent = new Intent(this, YoutubePlayerActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra(CommDefine.ACTIVITY_ARGS_RANDOM_PLAY, "RANDOM");
							intent.putExtra(CommDefine.ACTIVITY_ARGS_VIDEOID, videoIds);
							startActivity(intent);
						}
					}else{
						//not support this youtube play option
						CommUtil.showToastShortOnce(MainActivity.this
								, res.getString(R.string.YoutubePlayListAdapter_builtin_youtubeplayer_not_available));
					}
				}catch (Exception e){ }

				if(CommDefine.DEBUG_FLG) {
					CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_ramdom");
				}
				break;
			case R.id.nav_type1_title:
				try {
					YoutubePlayListFragment.progressDialog = ScreenLoadProgressDialog.show(this//view
							, true
							, R.drawable.com_screen_progressbar_custom_style);
				}catch (Exception igrnore){}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						backSettingActionbar();//설정 메뉴 복원
						mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_type1_title");//type1 보기
						navController.popBackStack(R.id.nav_type1_title, true);
						navController.navigate(R.id.nav_type1_title, mBundleArgs);
						if(CommDefine.DEBUG_FLG) {
							CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_type1_title");
						}
					}
				}, CommDefine.TUBE_LIST_LOADING_DELAY);
				break;
			case R.id.nav_type2_title:
				try {
					YoutubePlayListFragment.progressDialog = ScreenLoadProgressDialog.show(this//view
							, true
							, R.drawable.com_screen_progressbar_custom_style);
				}catch (Exception igrnore){}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						backSettingActionbar();//설정 메뉴 복원
						mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_type2_title");//type2 보기
						navController.popBackStack(R.id.nav_type2_title, true);
						navController.navigate(R.id.nav_type2_title, mBundleArgs);
						if(CommDefine.DEBUG_FLG) {
							CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_type2_title");
						}
					}
				}, CommDefine.TUBE_LIST_LOADING_DELAY);
				break;
			case R.id.nav_type3_title:
				try {
					YoutubePlayListFragment.progressDialog = ScreenLoadProgressDialog.show(this//view
							, true
							, R.drawable.com_screen_progressbar_custom_style);
				}catch (Exception igrnore){}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						backSettingActionbar();//설정 메뉴 복원
						mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_type3_title");//type3 보기
						navController.popBackStack(R.id.nav_type3_title, true);
						navController.navigate(R.id.nav_type3_title, mBundleArgs);
						if(CommDefine.DEBUG_FLG) {
							CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_type3_title");
						}
					}
				}, CommDefine.TUBE_LIST_LOADING_DELAY);
				break;
			case R.id.nav_type4_title:
				try {
					YoutubePlayListFragment.progressDialog = ScreenLoadProgressDialog.show(this//view
							, true
							, R.drawable.com_screen_progressbar_custom_style);
				}catch (Exception igrnore){}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						backSettingActionbar();//설정 메뉴 복원
						mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_type4_title");//type4 보기
						navController.popBackStack(R.id.nav_type4_title, true);
						navController.navigate(R.id.nav_type4_title, mBundleArgs);
						if(CommDefine.DEBUG_FLG) {
							CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_type4_title");
						}
					}
				}, CommDefine.TUBE_LIST_LOADING_DELAY);
				break;
			case R.id.nav_type5_title:
				try {
					YoutubePlayListFragment.progressDialog = ScreenLoadProgressDialog.show(this//view
							, true
							, R.drawable.com_screen_progressbar_custom_style);
				}catch (Exception igrnore){}

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						backSettingActionbar();//설정 메뉴 복원
						mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_type5_title");//type5 보기
						navController.popBackStack(R.id.nav_type5_title, true);
						navController.navigate(R.id.nav_type5_title, mBundleArgs);
						if(CommDefine.DEBUG_FLG) {
							CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_type5_title");
						}
					}
				}, CommDefine.TUBE_LIST_LOADING_DELAY);
				break;
			case R.id.nav_type6_title:
				try {
					YoutubePlayListFragment.progressDialog = ScreenLoadProgressDialog.show(this//view
							, true
							, R.drawable.com_screen_progressbar_custom_style);
				}catch (Exception igrnore){}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						backSettingActionbar();//설정 메뉴 복원
						mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_type6_title");//type6 보기
						navController.popBackStack(R.id.nav_type6_title, true);
						navController.navigate(R.id.nav_type6_title, mBundleArgs);
						if(CommDefine.DEBUG_FLG) {
							CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_type6_title");
						}
					}
				}, CommDefine.TUBE_LIST_LOADING_DELAY);
				break;
			// The share text is the app name plus the store URL, chosen by the same flag priority
			// as the rate case. This type is written into mBundleArgs even though no navigation
			// follows.
			case R.id.nav_share_app: {
				mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_share_app");//앱 공유
				String tubeName = res.getString(R.string.app_name);
				String packageName = res.getString(R.string.packageName);
				if(CommDefine.GALAXYSTORE_UPLOAD){
					Intent m_intent = new Intent();
					m_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_intent.setAction(Intent.ACTION_SEND);
					m_intent.putExtra(Intent.EXTRA_TEXT, tubeName+" : https://galaxystore.samsung.com/detail/"+packageName);
					m_intent.setType("text/plain");
					startActivity(m_intent);
				}else if(CommDefine.GOOGLE_PLAY_UPLOAD){
					Intent m_intent = new Intent();
					m_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_intent.setAction(Intent.ACTION_SEND);
					m_intent.putExtra(Intent.EXTRA_TEXT, tubeName+" : https://play.google.com/store/apps/details?id="+packageName);
					m_intent.setType("text/plain");
					startActivity(m_intent);
				}else{
					//원스토어 연결
					Intent m_intent = new Intent();
					m_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_intent.setAction(Intent.ACTION_SEND);
					m_intent.putExtra(Intent.EXTRA_TEXT, tubeName+" : https://onesto.re/ONESTORE_APP_ID");
					m_intent.setType("text/plain");
					startActivity(m_intent);
				}

				if(CommDefine.DEBUG_FLG) {
					CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_share_app");
				}
				break;
			}
			case R.id.nav_rate_app:
				try{
					mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_rate_app");//앱 평가
					String packageName = res.getString(R.string.packageName);
					if(CommDefine.GALAXYSTORE_UPLOAD){
						//갤럭시 마켓 연결
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://galaxystore.samsung.com/detail/"+packageName));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else if(CommDefine.GOOGLE_PLAY_UPLOAD){
						//구글 마켓 연결
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else{
						//원스토어 연결
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://onesto.re/ONESTORE_APP_ID"));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}catch (Exception e){
				}finally {
					// commondialog is whatever dialog was shown last, if any; it is cancelled
					// after the store intent is started.
					if(commondialog!=null){
						commondialog.cancel();
					}
				}
				if(CommDefine.DEBUG_FLG) {
					CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_rate_app");
				}
				break;
			// Privacy policy and about navigate at once, with no progress dialog. They do not
			// restore the action items.
			case R.id.nav_privacy_policy:
				mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_privacy_policy");//privacy policy 보기
				navController.popBackStack(R.id.nav_privacy_policy, true);
				navController.navigate(R.id.nav_privacy_policy, mBundleArgs);
				if(CommDefine.DEBUG_FLG) {
					CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_privacy_policy");
				}
				break;
			case R.id.nav_about:
				mBundleArgs.putString(CommDefine.FRAGMENT_ARGS_TUBETYBE, "nav_about");//about 보기
				navController.popBackStack(R.id.nav_about, true);
				navController.navigate(R.id.nav_about, mBundleArgs);
				if(CommDefine.DEBUG_FLG) {
					CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_about");
				}
				break;
			// The settings case leaves the stored list type unchanged, so the previous list type
			// stays in mBundleArgs.
			case R.id.nav_setting:
				navController.popBackStack(R.id.nav_setting, true);
				navController.navigate(R.id.nav_setting, mBundleArgs);
				if(CommDefine.DEBUG_FLG) {
					CommUtil.showToastShortOnce(MainActivity.this, "navigate : nav_setting");
				}
				break;
		}
		// Returning true marks the selection as handled so the item shows as checked.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Handles the sort toggle and the settings shortcut; any other item goes to the default
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.actionbar_menu_refresh_sort:
				try{
                    String TYPE = mBundleArgs.getString(CommDefine.FRAGMENT_ARGS_TUBETYBE);//현재 목록 type
                    if(CommUtil.isNotNullBlank(TYPE)){
                        //목록 정렬 변경
                        Fragment navHostFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
                        // The fragment is found the same way as in the search handlers: the first
                        // child of the primary navigation fragment.
                        List<Fragment> fragmentList = navHostFragment.getChildFragmentManager().getFragments();
                        YoutubePlayListFragment youtubePlayListFragment = (YoutubePlayListFragment) fragmentList.get(0);
                        if(youtubePlayListFragment.getFragmentAlbumListCount()!=0){
                            // For example, with SORT_RECENT stored, the list is re-sorted with
                            // SORT_TITLE and SORT_TITLE is stored. The order is static, so it
                            // carries over when the list type changes. If the fragment call
                            // throws, the stored order is not updated.
                            if(CommDefine.SORT_TITLE.equals(mCurrentSort)){
                                youtubePlayListFragment.showTubeListRefreshSort(CommDefine.SORT_RECENT);
                                mCurrentSort = CommDefine.SORT_RECENT;
                                CommUtil.showToastShort(MainActivity.this, res.getString(R.string.MainActivity_Sort_by_Recent));
                            }else if(CommDefine.SORT_RECENT.equals(mCurrentSort)){
                                youtubePlayListFragment.showTubeListRefreshSort(CommDefine.SORT_TITLE);
                                mCurrentSort = CommDefine.SORT_TITLE;
                                CommUtil.showToastShort(MainActivity.this, res.getString(R.string.MainActivity_Sort_by_Title));
                            }
                        }else{
                            CommUtil.showToastShort(MainActivity.this
                                    , res.getString(R.string.YoutubePlayListFragment_video_is_empty));
                        }
                    }
                }catch (Exception ex){
                }
				break;
			case R.id.actionbar_menu_setting:
                if(CommDefine.DEBUG_FLG) {
                    CommUtil.showToastShortOnce(MainActivity.this, "actionbar_menu_setting");
                }
                try{
					// Settings is reached with the shared bundle, which still holds the current
					// list type.
					navController.popBackStack(R.id.nav_setting, true);
					navController.navigate(R.id.nav_setting, mBundleArgs);
				}catch (Exception ex){}
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Static, so other classes can restore the FAB; it does nothing before onCreate assigns the
	 * button.
	 */
	public static void showVisibleFAB(){
		try{
			if(fabMainButton!=null){
				fabMainButton.setVisibility(View.VISIBLE);
			}
		}catch (Exception ex){}
	}

	public static void goneVisibleFAB(){
		try{
			if(fabMainButton!=null){
				fabMainButton.setVisibility(View.GONE);
			}
		}catch (Exception igrnore){}
	}

	/**
	 * Hides all three action items; backSettingActionbar makes them visible again.
	 */
	public static void showSettingActionbar(){
		try{
			if(mSearch!=null){
				mSearch.setVisible(false);
			}
			if(menuActionbar_sort!=null){
				menuActionbar_sort.setVisible(false);
			}
			if(menuActionbar_sortSetting!=null){
				menuActionbar_sortSetting.setVisible(false);
			}
		}catch (Exception ex){}
	}

	public static void backSettingActionbar(){
		try{
			if(mSearch!=null){
				mSearch.setVisible(true);
			}
			if(menuActionbar_sort!=null){
				menuActionbar_sort.setVisible(true);
			}
			if(menuActionbar_sortSetting!=null){
				menuActionbar_sortSetting.setVisible(true);
			}

		}catch (Exception ex){}
	}

	/**
	 * Shows the exit dialog built in onCreate instead of the default back handling. If the builder
	 * is null or showing fails, backPressCloseHandler handles the press.
	 */
	@Override
	public void onBackPressed() {
		try{
			commondialog = commDialogBuilder.createShowGoogleAd();
		}catch (Exception igrnore){
			try {
				backPressCloseHandler.onBackPressed();
			}catch (Exception ignore){}
		}
	}

	/**
	 * Exit confirmation: dismisses the dialog stored in commondialog and finishes the activity;
	 * the dialog passed in is cancelled in finally.
	 */
	private DialogInterface.OnClickListener onClickListner_PosbtnAppFinish() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try{
					commondialog.dismiss();
					finish();
				}catch (Exception e){
				}finally {
					dialog.cancel();
				}
			}
		};
	}

	/**
	 * Staying in the app dismisses the dialog and calls setGoogleADInitialize again, as onCreate
	 * does.
	 */
	private DialogInterface.OnClickListener onClickListner_NegatbtnAppFinish() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try{
					commondialog.dismiss();
					commDialogBuilder.setGoogleADInitialize();
				}catch (Exception e){
				}finally {
					dialog.cancel();
				}
			}
		};
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Uses the static configuration, so at top-level destinations the up action opens the
		// drawer instead of popping.
		NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
		return NavigationUI.navigateUp(navController, mAppBarConfiguration)
				|| super.onSupportNavigateUp();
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
		// Releases the writable database handles that dbinit opened.
		finshDB();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Each handle is closed and set to null, so a second call does nothing; close errors are
	 * ignored.
	 */
	private void finshDB(){
		try{
			if(controlDAO!=null){
				controlDAO.close();
				controlDAO=null;
			}
			if(db!=null){
				db.close();
				db=null;
			}
		}catch(Exception e){
		}
	}
}
