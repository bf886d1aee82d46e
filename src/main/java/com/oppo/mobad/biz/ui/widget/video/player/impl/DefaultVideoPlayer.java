/*
 * The SurfaceView exists from construction, but the MediaPlayer only exists after init().
 * setVolumeLevel, setDataSource and start therefore have to come after init and before release,
 * which nulls it. hasSource records that setDataSource succeeded and gates start. pausedBySurface
 * carries a pause made in surfaceDestroyed over to the next surfaceCreated, so that only a pause
 * made there is undone. Buffering-start and buffering-end info events go to the listener; other
 * info codes are ignored.
 */
package com.oppo.mobad.biz.ui.widget.video.player.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.oppo.mobad.biz.ui.widget.video.player.VideoPlayer;
import com.oppo.mobad.biz.ui.widget.video.player.listener.VideoPlayerListener;

/**
 * The video player on Android's MediaPlayer, drawing into a SurfaceView. start() prepares the
 * source; once it is prepared the listener hears onPrepare, playback begins and it hears onStart.
 * The view leaving the screen pauses playback (onPause) and its return resumes it (onResume).
 */
public final class DefaultVideoPlayer implements VideoPlayer, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private final VideoPlayerListener listener;
    private final SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    /**
     * Stays false if setDataSource threw, so start() skips prepareAsync for a source that can't be
     * opened.
     */
    private boolean hasSource;
    /**
     * Set only when a playing video was paused because its surface went away. A video that was
     * already stopped or finished is not resumed.
     */
    private boolean pausedBySurface;

    public DefaultVideoPlayer(Context context, VideoPlayerListener listener) {
        this.listener = listener;
        surfaceView = new SurfaceView(context);
        // Registered at once, so surface events can arrive before init. The null checks in the
        // surface methods cover that case.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    @Override
    public void setVolumeLevel(float level) {
        // The same level goes to both channels. For example, 0.5f gives half volume left and
        // right.
        mediaPlayer.setVolume(level, level);
    }

    @Override
    public View getView() {
        return surfaceView;
    }

    /**
     * A source that can't be opened is reported as onError(MEDIA_ERROR_IO, its message), and
     * start() then does nothing.
     */
    @Override
    public void setDataSource(String path) {
        try {
            mediaPlayer.setDataSource(path);
            hasSource = true;
        } catch (Exception e) {
            // Every exception is reported as MEDIA_ERROR_IO, whatever its cause.
            listener.onError(MediaPlayer.MEDIA_ERROR_IO, e.getMessage());
        }
    }

    @Override
    public void start() {
        if (hasSource) {
            // Returns at once. Playback begins later, in onPrepared.
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the player makes the surface callbacks skip it and lets release be called
            // again.
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // onPrepare fires before mp.start(), and onStart fires after it.
        listener.onPrepare();
        mp.start();
        listener.onStart();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onComplete();
    }

    /**
     * Reported as onError(what, "extra=" + extra); handled, so no completion follows.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        listener.onError(what, "extra=" + extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            listener.onBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onBufferingEnd();
        }
        // Returning false means the info is only observed, not consumed.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // A surface created again after being destroyed has to be attached before playback
            // resumes, or the video has no output.
            mediaPlayer.setDisplay(holder);
            if (pausedBySurface) {
                pausedBySurface = false;
                mediaPlayer.start();
                listener.onResume();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Only a playing video is paused and marked. A paused or finished one is left alone,
            // so the next surfaceCreated won't restart it.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedBySurface = true;
                listener.onPause();
            }
            // Detaches the destroyed surface. surfaceCreated sets a display again.
            mediaPlayer.setDisplay(null);
        }
    }
}
