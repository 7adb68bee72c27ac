package com.android.grrb.speechutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.home.bean.VoiceBean;
import com.android.grrb.home.utils.PlayVoiceHealper;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating player bar of "listen to the article", shown in a PopupWindow at the bottom of the
 * screen: the text being read, play/pause, next article, sleep timer, voice and close.
 * <p>
 * The reading state lives in static fields shared with {@link TTSUtils} and
 * {@link PlayVoiceHealper}: the article's text cut into {@link #voiceList}, and
 * {@link #voice_index}, the piece to read next.
 */
public class PlayerView {

    /**
     * What the bar asks of its owner.
     */
    public interface PlayerViewClickListener {
        void playVoice(VoiceBean bean, int position);

        void pauseVoice();

        void nextVoice(VoiceBean bean);

        void showTimer(Activity activity);

        void close();

        void selectPersonVoice(Activity activity, VoiceBean bean);
    }

    /**
     * Longest piece handed to the speech engine at once.
     */
    private static final int MAX_PIECE_LENGTH = 200;

    private static final String[] VOICE_NAMES = {"标准女声", "标准男声", "温柔女声", "活泼童声"};
    private static final String[] TIMER_NAMES = {"不开启", "15分钟", "30分钟", "60分钟", "90分钟"};
    private static final int[] TIMER_MINUTES = {0, 15, 30, 60, 90};

    /**
     * True while reading goes on from one piece to the next by itself.
     */
    public static boolean NEXT_LIST_VOICE = false;
    /**
     * The piece of {@link #voiceList} to read next.
     */
    public static int voice_index = 0;
    public static List<String> voiceList = new ArrayList<>();
    public static VoiceBean voiceBean;

    /**
     * True until reading starts and again once the whole text is read: the next play starts
     * afresh instead of resuming.
     */
    public boolean PLAY_OVER = true;

    private final Activity mActivity;
    private final PlayerViewClickListener mListener;
    private final PopupWindow mPopupWindow;
    private final TextView mTextTitle;
    private final TextView mTextPlay;
    private final TextView mTextTimer;
    private boolean mPlaying;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimerStop = this::stopByTimer;

    private void stopByTimer() {
        if (mPlaying) {
            mListener.pauseVoice();
            setPlaying(false);
        }
        mTextTimer.setText(R.string.player_timer);
    }

    public PlayerView(Activity activity, PlayerViewClickListener listener) {
        mActivity = activity;
        mListener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_player_view, null);
        mTextTitle = view.findViewById(R.id.text_voice_title);
        mTextPlay = view.findViewById(R.id.text_voice_play);
        mTextTimer = view.findViewById(R.id.text_voice_timer);
        mTextPlay.setOnClickListener(v -> {
            if (mPlaying) {
                mListener.pauseVoice();
                setPlaying(false);
            } else {
                play();
            }
        });
        view.findViewById(R.id.text_voice_next).setOnClickListener(v -> mListener.nextVoice(voiceBean));
        mTextTimer.setOnClickListener(v -> mListener.showTimer(mActivity));
        view.findViewById(R.id.text_voice_person).setOnClickListener(v -> mListener.selectPersonVoice(mActivity, voiceBean));
        view.findViewById(R.id.text_voice_close).setOnClickListener(v -> {
            mListener.close();
            hidePopupWindow();
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes a new article's text and starts reading it from the beginning.
     */
    public void setBean(VoiceBean bean) {
        voiceBean = bean;
        voiceList = split(bean.getContent());
        voice_index = 0;
        PLAY_OVER = true;
        mTextTitle.setText(voiceList.isEmpty() ? "" : voiceList.get(0));
        play();
    }

    public void showPopupWindow() {
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hidePopupWindow() {
        mHandler.removeCallbacks(mTimerStop);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The whole text has been read.
     */
    public void playOver() {
        PLAY_OVER = true;
        NEXT_LIST_VOICE = false;
        voice_index = 0;
        setPlaying(false);
    }

    /**
     * The sleep timer: reading stops when the chosen time is up.
     */
    public void showBottomDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.player_timer)
                .setItems(TIMER_NAMES, (dialog, which) -> {
                    mHandler.removeCallbacks(mTimerStop);
                    if (TIMER_MINUTES[which] > 0) {
                        mHandler.postDelayed(mTimerStop, TIMER_MINUTES[which] * 60 * 1000L);
                        mTextTimer.setText(TIMER_NAMES[which]);
                    } else {
                        mTextTimer.setText(R.string.player_timer);
                    }
                })
                .show();
    }

    /**
     * Picks the voice; while reading, the current piece is read again in the new voice.
     */
    public void showPersonVoiceDialog(Activity activity, VoiceBean bean) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.player_person)
                .setSingleChoiceItems(VOICE_NAMES, PlayVoiceHealper.voicePersonValue, (dialog, which) -> {
                    PlayVoiceHealper.voicePersonValue = which;
                    if (mPlaying) {
                        NEXT_LIST_VOICE = true;
                        mListener.playVoice(bean, voice_index);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    private void play() {
        mListener.playVoice(voiceBean, voice_index);
        PLAY_OVER = false;
        NEXT_LIST_VOICE = false;
        setPlaying(true);
    }

    private void setPlaying(boolean playing) {
        mPlaying = playing;
        mTextPlay.setText(playing ? R.string.player_pause : R.string.player_play);
    }

    /**
     * Cuts the text into sentences (at 。！？；!?; and line ends), none longer than
     * {@link #MAX_PIECE_LENGTH}.
     */
    private static List<String> split(String content) {
        List<String> pieces = new ArrayList<>();
        if (content == null) {
            return pieces;
        }
        StringBuilder piece = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c != '\n' && c != '\r') {
                piece.append(c);
            }
            boolean end = "。！？；!?;\n\r".indexOf(c) >= 0 || piece.length() >= MAX_PIECE_LENGTH;
            if (end) {
                addPiece(pieces, piece);
            }
        }
        addPiece(pieces, piece);
        return pieces;
    }

    private static void addPiece(List<String> pieces, StringBuilder piece) {
        String text = piece.toString().trim();
        if (!text.isEmpty()) {
            pieces.add(text);
        }
        piece.setLength(0);
    }
}
