// Stand-in for media3's MediaSource: a playable source; the stand-in player only needs the media
// item it stands for.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();

    interface Factory {
    }
}
