package com.oppo.mobad.biz.ui.widget.video.player;

import android.view.View;

/**
 * A video player for the creatives: init, then setDataSource and start; the listener given to the
 * implementation hears how playback goes.
 */
public interface VideoPlayer {

    /**
     * In DefaultVideoPlayer, every other call needs the player that init creates.
     */
    void init();

    /**
     * 0.0 is mute, 1.0 full volume.
     */
    void setVolumeLevel(float level);

    /**
     * The view the video is drawn in.
     */
    View getView();

    void setDataSource(String path);

    /**
     * Prepares the source and plays it once it is ready.
     */
    void start();

    void release();
}
