// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which no registry serves here.
package com.aliyun.vodplayer.media;

/**
 * A video id with the temporary (STS) credentials that play it. The getter names keep the SDK's
 * spelling.
 */
public class AliyunVidSts {

    private String mVid;
    private String mAcId;
    private String mAkSceret;
    private String mSecurityToken;

    public String getVid() {
        return mVid;
    }

    public String getAcId() {
        return mAcId;
    }

    public String getAkSceret() {
        return mAkSceret;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }
}
