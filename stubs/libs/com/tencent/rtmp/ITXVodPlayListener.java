// Stand-in for the Tencent LiteAV player (com.tencent.rtmp): the served LiteAV build plays through
// ARM-only native code. Plain Java: the player keeps its state and plays nothing.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
