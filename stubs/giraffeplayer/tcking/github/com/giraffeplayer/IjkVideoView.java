// Plain stand-in for GiraffePlayer's IjkVideoView, written for this project: a black box where the video
// would show. It holds the playback position that GiraffePlayer sets; nothing decodes or advances it.
package tcking.github.com.giraffeplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    int position;
    IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Kept for the caller; no video plays to its end here, so it is never called. */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public int getCurrentPosition() {
        return position;
    }
}
