// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Told which entry of the share board was chosen; the platform is null for an added button.
 */
public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform);
}
