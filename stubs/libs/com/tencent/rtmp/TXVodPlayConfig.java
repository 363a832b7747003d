// Stand-in for the Tencent LiteAV player (com.tencent.rtmp): the served LiteAV build plays through
// ARM-only native code. Plain Java: the player keeps its state and plays nothing.
package com.tencent.rtmp;

/** Playback settings, only kept. */
public class TXVodPlayConfig {
    private boolean enableAccurateSeek;
    private int progressInterval;
    private float maxBufferSize;

    public void setEnableAccurateSeek(boolean enableAccurateSeek) {
        this.enableAccurateSeek = enableAccurateSeek;
    }

    /** Milliseconds between progress events. */
    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    /** In MB. */
    public void setMaxBufferSize(float maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }
}
