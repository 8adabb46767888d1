// Stand-in for media3's AdaptiveTrackSelection: its Factory is handed to DefaultTrackSelector.
package androidx.media3.exoplayer.trackselection;

public class AdaptiveTrackSelection {
    public static class Factory {
        public Factory() {
        }
    }
}
