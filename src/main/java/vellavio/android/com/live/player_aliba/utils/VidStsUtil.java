/*
 * Loads STS credentials for a vid on a background AsyncTask and reports to a listener on the main
 * thread. It calls onSuccess with the vid, access key id, secret and token when a credential
 * object comes back, and onFail when the result is null.
 */
package vellavio.android.com.live.player_aliba.utils;

import android.os.AsyncTask;

import com.aliyun.vodplayer.media.AliyunVidSts;

public class VidStsUtil {

    private static final String TAG = VidStsUtil.class.getSimpleName();

    public interface OnStsResultListener {
        void onSuccess(String vid, String akId, String akSecret, String securityToken);

        void onFail();
    }

    public static void getVidSts(final String vid, final OnStsResultListener onStsResultListener) {

        // doInBackground runs on a worker thread and onPostExecute on the UI thread, so listener
        // callbacks may touch views; the listener must not be null.
        new AsyncTask<Void, Void, AliyunVidSts>() {
            @Override
            protected AliyunVidSts doInBackground(Void... voids) {
                return getVidSts(vid);
            }

            @Override
            protected void onPostExecute(AliyunVidSts aliyunVidSts) {
                if (aliyunVidSts == null) {
                    onStsResultListener.onFail();
                } else {
                    onStsResultListener.onSuccess(aliyunVidSts.getVid(), aliyunVidSts.getAcId(), aliyunVidSts.getAkSceret(), aliyunVidSts.getSecurityToken());
                }
            }
        }.execute();

    }

    /**
     * Synchronous lookup that the asynchronous overload runs off the main thread.
     */
    public static AliyunVidSts getVidSts(String vid) {

        return null;
    }
}
