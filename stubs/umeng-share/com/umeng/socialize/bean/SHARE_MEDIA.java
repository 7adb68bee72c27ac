// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here.
package com.umeng.socialize.bean;

/**
 * The platforms content can be shared to or signed in with.
 */
public enum SHARE_MEDIA {
    SINA("新浪微博"),
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    SMS("短信");

    private final String mName;

    SHARE_MEDIA(String name) {
        mName = name;
    }

    /** The platform's name as users know it. */
    public String getName() {
        return mName;
    }
}
