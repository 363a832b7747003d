/*
 * Wraps a Tencent TXVodPlayer that plays one on-demand video in a TXCloudVideoView. initVideo
 * configures the player and wires its events to a loading ProgressBar, a play icon and a SeekBar.
 * It also makes a tap on the given layout toggle play and pause, then starts loading the URL.
 * onPause, onResume and onDestroy forward lifecycle calls to both the view and the player, and do
 * nothing before initVideo.
 */
package com.qf.mika_kungfu.util;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.eb.baselibrary.view.BaseActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯视频播放
 */
public class VideoUtil {
    TXVodPlayer mVodPlayer;
    TXCloudVideoView mPlayerView;
    ProgressBar progressBar;
    ImageView ivPlay;
    SeekBar seekBarVideo;
    RelativeLayout rlVideo;

    /**
     * The listeners use the parameters rather than the fields, so they stay bound to the views
     * passed here.
     */
    public void initVideo(final BaseActivity activity, TXCloudVideoView videoView
            , String videoUrl, final ProgressBar progressBar, SeekBar seekBarVideo, final ImageView ivPlay, RelativeLayout rlVideoClick) {
        this.mPlayerView = videoView;
        this.progressBar = progressBar;
        this.seekBarVideo = seekBarVideo;

        mVodPlayer = new TXVodPlayer(activity);
        mVodPlayer.setPlayerView(videoView);
        mVodPlayer.setRenderMode(1);

        TXVodPlayConfig configParam = new TXVodPlayConfig();
        configParam.setEnableAccurateSeek(true);
        // Sets how often progress events arrive, which feeds the SeekBar updates below.
        configParam.setProgressInterval(200);
        configParam.setMaxBufferSize(50);
        mVodPlayer.setConfig(configParam);
        mVodPlayer.setLoop(false);//false 播放完成后会停止，true会继续播放
        // With autoplay off, the startPlay call at the end only loads the video; playback begins
        // when the tap handler calls onResume.
        mVodPlayer.setAutoPlay(false);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int i, Bundle bundle) {
                if (i == 2006) {//播放结束
                    mVodPlayer.resume();
                }
                // When loading completes, the spinner hides and the play icon shows, inviting the
                // first tap.
                if (i == 2013) {//加载完成
                    progressBar.setVisibility(View.INVISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                }
                if (i == 2005) {//播放进度
                    //当前视频播放点
                    int duration = (int) bundle.getInt("EVT_PLAYABLE_DURATION_MS");//可播放时长
                    int progress = (int) bundle.getInt("EVT_PLAY_PROGRESS_MS");//当前进度
                    int progressMS = (int) bundle.getInt("EVT_PLAY_DURATION_MS");//当前视频时长
                    //设置进度（非用户手动拉动进度条，那个回调不走）
                    seekBarVideo.setMax(progressMS);
                    seekBarVideo.setProgress(progress);
                }

                // Apart from load completion above, only the loading start and end events touch
                // the spinner.
                if (i == 2007) {//视频播放loading
                    progressBar.setVisibility(View.VISIBLE);
                } else if (i == 2014) {//loading结束
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle bundle) {
                int netSpeed = bundle.getInt("NET_SPEED");  //视频下载 速度
                int DPI_W = bundle.getInt("VIDEO_WIDTH");//宽
                int DPI_H = bundle.getInt("VIDEO_HEIGHT");//高
            }
        });
        rlVideoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is decided by isPlaying at tap time. The icon shows while paused and
                // hides while playing.
                if (mVodPlayer.isPlaying()) {
                    onPause();
                    ivPlay.setVisibility(View.VISIBLE);
                } else {
                    onResume();
                    ivPlay.setVisibility(View.INVISIBLE);
                }
            }
        });
        mVodPlayer.startPlay(videoUrl); // player对象是一个 TXVodPlayer 实例
    }

    /**
     * Pauses the view's rendering and the player together; onResume reverses both.
     */
    public void onPause() {
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    /**
     * Releases the view and stops the player. Both null checks let it run even if initVideo never
     * did.
     */
    public void onDestroy() {
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }

        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }

    }

    public void onResume() {
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }

        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }

    }
}
