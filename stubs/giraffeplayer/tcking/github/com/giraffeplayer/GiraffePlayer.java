// Plain stand-in for GiraffePlayer, written for this project. No video can be decoded here: it keeps what a
// caller can observe (the url, playing/paused/stopped, the position set by seekTo, held by the activity's
// IjkVideoView "video_view") and, on play(url), reports MEDIA_INFO_VIDEO_RENDERING_START on the main looper.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GiraffePlayer {
    private static final int STOPPED = 0, PLAYING = 1, PAUSED = 2;
    private final Activity activity;
    private final IjkVideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private String title;
    private int status = STOPPED;
    /** Where the first play starts, in ms. */
    private int startPosition;
    private Runnable onComplete;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /** url is the video to play; lastSaved (seconds) is where the first play starts. */
    public GiraffePlayer(Activity activity, String url, int lastSaved) {
        this.activity = activity;
        this.url = url;
        startPosition = lastSaved * 1000;
        videoView = (IjkVideoView) activity.findViewById(activity.getResources()
                .getIdentifier("video_view", "id", activity.getPackageName()));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Kept for the caller; no video plays to its end here, so it is never run. */
    public GiraffePlayer onComplete(Runnable onComplete) {
        this.onComplete = onComplete;
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        onInfoListener = listener;
        return this;
    }

    /** Kept for the caller; nothing is decoded, so no error is reported. */
    public GiraffePlayer onError(OnErrorListener listener) {
        onErrorListener = listener;
        return this;
    }

    public void play(String url) {
        this.url = url;
        videoView.position = startPosition;
        startPosition = 0;
        status = PLAYING;
        Log.i("GiraffePlayer", "play " + url + " (" + title + ")");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public void seekTo(int msec, boolean showControlPanel) {
        videoView.position = msec;
    }

    public void pause() {
        if (status == PLAYING) status = PAUSED;
    }

    public void stop() {
        status = STOPPED;
    }

    public int getCurrentPosition() {
        return videoView.position;
    }

    /** Nothing is decoded, so the length is unknown. */
    public int getDuration() {
        return 0;
    }

    public void playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        if (status == PAUSED) status = PLAYING;
    }

    /** The video view keeps its layout size; there is no surface to resize. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
        status = STOPPED;
        handler.removeCallbacksAndMessages(null);
    }
}
