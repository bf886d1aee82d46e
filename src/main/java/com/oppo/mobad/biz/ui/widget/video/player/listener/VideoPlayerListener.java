package com.oppo.mobad.biz.ui.widget.video.player.listener;

/**
 * What a VideoPlayer reports while it plays.
 */
public interface VideoPlayerListener {

    void onPrepare();

    void onStart();

    void onComplete();

    /**
     * Reports a playback failure with the player's own code and message.
     */
    void onError(int code, String msg);

    void onPause();

    void onResume();

    void onBufferingStart();

    void onBufferingEnd();
}
