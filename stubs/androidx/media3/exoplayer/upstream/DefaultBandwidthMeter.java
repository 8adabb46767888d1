// Stand-in for media3's DefaultBandwidthMeter: handed to ExoPlayer.Builder. The stand-in player
// loads nothing, so there is no bandwidth to measure.
package androidx.media3.exoplayer.upstream;

import android.content.Context;

public final class DefaultBandwidthMeter {
    private DefaultBandwidthMeter() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }
}
