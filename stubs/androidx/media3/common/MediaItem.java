// Stand-in for media3's MediaItem: one entry of a player's playlist, an id, a uri and its metadata.
package androidx.media3.common;

import android.net.Uri;

/**
 * Bundles an id, an optional uri and metadata, fixed once built.
 */
public final class MediaItem {
    public final String mediaId;
    public final MediaMetadata mediaMetadata;
    /** Null when the item was built without a uri. */
    public final LocalConfiguration localConfiguration;

    private MediaItem(String mediaId, Uri uri, MediaMetadata mediaMetadata) {
        this.mediaId = mediaId;
        this.mediaMetadata = mediaMetadata;
        this.localConfiguration = uri == null ? null : new LocalConfiguration(uri);
    }

    public static final class LocalConfiguration {
        public final Uri uri;

        LocalConfiguration(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Builder {
        private String mediaId = "";
        private Uri uri;
        private MediaMetadata mediaMetadata = new MediaMetadata.Builder().build();

        public Builder setMediaId(String mediaId) {
            // Null is kept here; media3 rejects it with a NullPointerException.
            this.mediaId = mediaId;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri == null ? null : Uri.parse(uri);
            return this;
        }

        public Builder setMediaMetadata(MediaMetadata mediaMetadata) {
            this.mediaMetadata = mediaMetadata;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(mediaId, uri, mediaMetadata);
        }
    }
}
