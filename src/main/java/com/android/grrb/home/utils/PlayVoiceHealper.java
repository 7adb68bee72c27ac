/*
 * Drives a single text-to-speech player popup through static state shared across calls.
 * initSpeechUtility wires a PlayerView click listener to TTSUtils for play, pause, resume and
 * release. It also registers a progress listener that steps through PlayerView.voiceList and
 * replaces any previous popup with a new one for the given bean. The next-article button fetches
 * the following VoiceBean through GetVoiceDataPresent and loads it into the same popup.
 */
package com.android.grrb.home.utils;

import android.app.Activity;
import android.util.Log;

import com.android.grrb.ReadApplication;
import com.android.grrb.home.bean.VoiceBean;
import com.android.grrb.home.present.GetVoiceDataPresent;
import com.android.grrb.speechutils.PlayerView;
import com.android.grrb.speechutils.TTSUtils;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import vellavio.android.com.depends.utils.ToastUtils;

public class PlayVoiceHealper {

    /**
     * Shared by all callers; each init replaces it after hiding the previous popup.
     */
    private static PlayerView playerView;

    private static PlayerView.PlayerViewClickListener playerViewClickListener;

    public static VoiceBean nextVoiceBean;

    public static int voicePersonValue = 0;

    public static void init(Activity activity, VoiceBean bean) {
        initSpeechUtility(activity, bean);
    }

    public static void initSpeechUtility(Activity activity, VoiceBean voiceBean) {
        ReadApplication.getInstance().initSpeechUtil();
        playerViewClickListener = new PlayerView.PlayerViewClickListener() {
            @Override
            public void playVoice(VoiceBean bean, int position) {
                // A fresh speak starts when playback has finished or the next list item is due:
                // TTS is re-initialised with voicePersonValue and reads from position. Otherwise
                // playback was only paused and is resumed.
                if (playerView.PLAY_OVER || PlayerView.NEXT_LIST_VOICE) {
                    TTSUtils.getInstance().init(voicePersonValue);
                    TTSUtils.getInstance().speak(PlayerView.voiceList, bean.getContent(), voicePersonValue, position);
                } else {
                    TTSUtils.getInstance().resume();
                    Log.e("123", "暂停恢复-------------------");
                }
            }

            @Override
            public void pauseVoice() {
                TTSUtils.getInstance().pause();
                Log.e("123", "暂停-------------------");
            }

            //下一个音频
            @Override
            public void nextVoice(VoiceBean bean) {
                // -1 marks the last article, so no request is made.
                if (bean.getNextArticleID() == -1) {
                    ToastUtils.showShort(activity, "没有下一曲");
                } else {
                    PlayerView.voice_index = -1;//下一个音频的播放进度
                    new GetVoiceDataPresent().getVoiceData(bean.getNextArticleID(), bean.getColumnID(), new RequestCallback<VoiceBean>() {
                        @Override
                        public void onSuccess(VoiceBean bean) {
                            Loger.e("123", "----------获取语音文件成功----" + new Gson().toJson(bean));
                            playerView.setBean(bean);
                            if (bean.getNextArticleID() == -1) {
                                ToastUtils.showShort(activity, "没有更多数据了！");
                            }
                        }

                        @Override
                        public void onFail(String errorInfo) {
                            Loger.e("123", "----------获取语音文件失败");
                        }
                    });
                }
            }

            @Override
            public void showTimer(Activity activity) {
                playerView.showBottomDialog(activity);
            }

            @Override
            public void close() {
                TTSUtils.getInstance().release();

            }

            @Override
            public void selectPersonVoice(Activity activity, VoiceBean bean) {
                if (activity != null) {
                    playerView.showPersonVoiceDialog(activity, bean);
                }

            }
        };

        TTSUtils.getInstance().setPlayProgressListener(new TTSUtils.PlayProgressListener() {
            @Override
            public void playOver() {
                // voice_index equal to the list size means every item has been spoken. Otherwise
                // NEXT_LIST_VOICE forces playVoice to start a new speak at voice_index instead of
                // resuming.
                if (PlayerView.voice_index == PlayerView.voiceList.size()) {
                    playerView.playOver();
                    Log.e("123", "播放完成========================");
                } else {
                    PlayerView.NEXT_LIST_VOICE = true;
                    Log.e("123", "播放content的下一个内容=======" + PlayerView.voice_index);
                    playerViewClickListener.playVoice(PlayerView.voiceBean, PlayerView.voice_index);
                }
            }

            @Override
            public void startPlay() {

            }
        });
        // The old popup is hidden before the new PlayerView is built, so only the newest popup
        // from this path stays shown.
        if (playerView != null) {
            playerView.hidePopupWindow();
        }
        playerView = new PlayerView(activity, playerViewClickListener);
        playerView.showPopupWindow();
        playerView.setBean(voiceBean);

    }

    public void hidePlayerview() {
        // playerView is static, so this hides whichever popup was shown last. Before any init it
        // is null, and this line throws NullPointerException.
        playerView.hidePopupWindow();
    }

}
