// Stand-in for media3's DefaultRenderersFactory: handed to ExoPlayer.Builder. The stand-in player
// renders nothing, so the extension renderer mode changes nothing.
package androidx.media3.exoplayer;

import android.content.Context;

public class DefaultRenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public DefaultRenderersFactory(Context context) {
    }

    public DefaultRenderersFactory setExtensionRendererMode(int extensionRendererMode) {
        return this;
    }
}
