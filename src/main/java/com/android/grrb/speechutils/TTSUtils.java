package com.android.grrb.speechutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import vellavio.android.com.depends.DependsApplication;

/**
 * Reads article text aloud with Android's {@link TextToSpeech}, one piece of the text at a time.
 * <p>
 * When a piece is done it moves {@link PlayerView#voice_index} on to the next piece and tells the
 * {@link PlayProgressListener}, which decides whether to read on. TextToSpeech cannot pause in the
 * middle of a piece, so {@link #pause()} stops it and {@link #resume()} reads that piece again.
 */
public class TTSUtils {

    /**
     * Told on the main thread when a piece starts and when it is done.
     */
    public interface PlayProgressListener {
        void playOver();

        void startPlay();
    }

    private static TTSUtils sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private TextToSpeech mTts;
    private boolean mReady;
    /**
     * A speak asked for before the engine was ready, done once it is.
     */
    private boolean mPendingSpeak;
    /**
     * Whether a piece is being read; an engine that still reports a piece done after stop() is
     * not taken as reading on.
     */
    private boolean mSpeaking;
    private PlayProgressListener mListener;

    private List<String> mPieces = Collections.emptyList();
    private int mPosition;
    private int mVoicePerson;

    private TTSUtils() {
    }

    public static TTSUtils getInstance() {
        if (sInstance == null) {
            sInstance = new TTSUtils();
        }
        return sInstance;
    }

    public void setPlayProgressListener(PlayProgressListener listener) {
        mListener = listener;
    }

    /**
     * Starts the engine if it is not running and sets the voice: 0 standard female, 1 standard
     * male, 2 soft female, 3 lively child (pitch and rate of the system voice).
     */
    public void init(int voicePerson) {
        mVoicePerson = voicePerson;
        if (mTts == null) {
            mReady = false;
            // Set up after the constructor has returned, whenever the engine answers.
            mTts = new TextToSpeech(DependsApplication.getInstance(),
                    status -> mMainHandler.post(() -> onEngineInit(status)));
        } else if (mReady) {
            applyVoice();
        }
    }

    /**
     * Reads the piece at {@code position} of {@code pieces}; with no pieces, the whole content.
     */
    public void speak(List<String> pieces, String content, int person, int position) {
        if (pieces == null || pieces.isEmpty()) {
            mPieces = Collections.singletonList(content == null ? "" : content);
        } else {
            mPieces = pieces;
        }
        mPosition = Math.max(position, 0);
        if (mTts == null || person != mVoicePerson) {
            init(person);
        }
        if (mReady) {
            speakCurrent();
        } else {
            mPendingSpeak = true;
        }
    }

    /**
     * Stops reading; {@link #resume()} reads the interrupted piece again.
     */
    public void pause() {
        mPendingSpeak = false;
        mSpeaking = false;
        if (mTts != null) {
            mTts.stop();
        }
    }

    public void resume() {
        if (mReady) {
            speakCurrent();
        } else {
            if (mTts == null) {
                // The engine failed to start and was dropped: start a new one.
                init(mVoicePerson);
            }
            mPendingSpeak = true;
        }
    }

    /**
     * Stops reading and shuts the engine down.
     */
    public void release() {
        mPendingSpeak = false;
        mSpeaking = false;
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        mReady = false;
    }

    private void onEngineInit(int status) {
        if (mTts == null) {
            return;
        }
        mReady = status == TextToSpeech.SUCCESS;
        if (mReady) {
            mTts.setLanguage(Locale.CHINESE);
            applyVoice();
            mTts.setOnUtteranceProgressListener(mProgressListener);
            if (mPendingSpeak) {
                mPendingSpeak = false;
                speakCurrent();
            }
        } else {
            // Drop the failed engine so the next speak or init starts a new one.
            mPendingSpeak = false;
            mTts.shutdown();
            mTts = null;
        }
    }

    private void applyVoice() {
        switch (mVoicePerson) {
            case 1:
                mTts.setPitch(0.7f);
                mTts.setSpeechRate(1.0f);
                break;
            case 2:
                mTts.setPitch(1.2f);
                mTts.setSpeechRate(0.9f);
                break;
            case 3:
                mTts.setPitch(1.5f);
                mTts.setSpeechRate(1.1f);
                break;
            default:
                mTts.setPitch(1.0f);
                mTts.setSpeechRate(1.0f);
                break;
        }
    }

    private void speakCurrent() {
        if (mPosition >= mPieces.size()) {
            return;
        }
        mSpeaking = true;
        mTts.speak(mPieces.get(mPosition), TextToSpeech.QUEUE_FLUSH, new Bundle(), String.valueOf(mPosition));
    }

    private final UtteranceProgressListener mProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            mMainHandler.post(() -> {
                if (mListener != null) {
                    mListener.startPlay();
                }
            });
        }

        @Override
        public void onDone(String utteranceId) {
            mMainHandler.post(() -> pieceFinished(utteranceId));
        }

        @Override
        public void onError(String utteranceId) {
            // A piece the engine cannot read is skipped.
            mMainHandler.post(() -> pieceFinished(utteranceId));
        }
    };

    private void pieceFinished(String utteranceId) {
        int finished = Integer.parseInt(utteranceId);
        if (!mSpeaking || finished != mPosition) {
            return;
        }
        PlayerView.voice_index = finished + 1;
        if (mListener != null) {
            mListener.playOver();
        }
    }
}
