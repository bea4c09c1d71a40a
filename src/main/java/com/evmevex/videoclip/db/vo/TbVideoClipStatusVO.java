/*
 * Holds an app version and six menu type titles, which are filled in when the object is
 * constructed, from the running activity's string resources where possible.
 */
package com.evmevex.videoclip.db.vo;

import com.evmevex.videoclip.MainActivity;
import com.evmevex.videoclip.R;
import com.evmevex.videoclip.common.CommDefine;

public class TbVideoClipStatusVO
{
    /**
     * Set by the field initializer before the constructor body runs, so every instance starts with
     * CommDefine.APPVER.
     */
    public String app_ver = CommDefine.APPVER;
    public String type1_title;
    public String type2_title;
    public String type3_title;
    public String type4_title;
    public String type5_title;
    public String type6_title;

    public TbVideoClipStatusVO() {
        try {
            type1_title = MainActivity.mActivity.getResources().getString(R.string.menu_type1_title);
            type2_title = MainActivity.mActivity.getResources().getString(R.string.menu_type2_title);
            type3_title = MainActivity.mActivity.getResources().getString(R.string.menu_type3_title);
            type4_title = MainActivity.mActivity.getResources().getString(R.string.menu_type4_title);
            type5_title = MainActivity.mActivity.getResources().getString(R.string.menu_type5_title);
            type6_title = MainActivity.mActivity.getResources().getString(R.string.menu_type6_title);
        } catch ( Exception e ) {
            // If any resource lookup throws, all six titles are overwritten with the CommDefine
            // constants, including ones already read, so the titles never come from a mix of both
            // sources.
            type1_title = CommDefine.TYPE1_TITLE;
            type2_title = CommDefine.TYPE2_TITLE;
            type3_title = CommDefine.TYPE3_TITLE;
            type4_title = CommDefine.TYPE4_TITLE;
            type5_title = CommDefine.TYPE5_TITLE;
            type6_title = CommDefine.TYPE6_TITLE;
        }

    }
}
