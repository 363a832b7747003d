// Stand-in for the Tencent LiteAV player (com.tencent.rtmp): the served LiteAV build plays through
// ARM-only native code. Plain Java: the player keeps its state and plays nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A video-on-demand player that keeps its state (url, playing, paused, loop, settings) but
 * decodes nothing and sends no events to its listener.
 */
public class TXVodPlayer {
    private TXCloudVideoView playerView;
    private int renderMode;
    private TXVodPlayConfig config;
    private boolean loop;
    private boolean autoPlay = true;
    private ITXVodPlayListener listener;
    private String playUrl;
    private boolean playing;
    private boolean paused;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView playerView) {
        this.playerView = playerView;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    /** When off, startPlay only loads the video and resume starts it. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /** Returns 0, or -1 for an empty url. */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        playing = autoPlay;
        paused = !autoPlay;
        return 0;
    }

    public void pause() {
        if (playUrl != null) {
            playing = false;
            paused = true;
        }
    }

    /** Starts or continues playing the loaded video; does nothing before startPlay. */
    public void resume() {
        if (playUrl != null) {
            playing = true;
            paused = false;
        }
    }

    /** Returns 0. */
    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        playing = false;
        paused = false;
        return 0;
    }
}
