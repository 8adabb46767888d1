// Stand-in for media3's DefaultTrackSelector: handed to ExoPlayer.Builder. The stand-in player
// decodes nothing, so there are no tracks to choose.
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    public DefaultTrackSelector(Context context, AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
