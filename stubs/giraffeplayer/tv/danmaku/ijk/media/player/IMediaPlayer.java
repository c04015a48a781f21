// Plain stand-in for ijkplayer's IMediaPlayer, written for this project: the info codes and the listener
// the app uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
