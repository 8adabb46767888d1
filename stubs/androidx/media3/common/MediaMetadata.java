// Stand-in for media3's MediaMetadata: the title, people, description and artwork shown for a media item.
package androidx.media3.common;

import android.net.Uri;

/**
 * Holds fixed display fields and artwork, taken as they stand from the builder.
 */
public final class MediaMetadata {
    public static final int PICTURE_TYPE_FRONT_COVER = 3;

    public final CharSequence title;
    public final CharSequence artist;
    public final CharSequence albumArtist;
    public final CharSequence description;
    public final CharSequence station;
    public final Uri artworkUri;
    public final byte[] artworkData;
    public final Integer artworkDataType;

    private MediaMetadata(Builder builder) {
        title = builder.title;
        artist = builder.artist;
        albumArtist = builder.albumArtist;
        description = builder.description;
        station = builder.station;
        artworkUri = builder.artworkUri;
        artworkData = builder.artworkData;
        artworkDataType = builder.artworkDataType;
    }

    public static final class Builder {
        private CharSequence title;
        private CharSequence artist;
        private CharSequence albumArtist;
        private CharSequence description;
        private CharSequence station;
        private Uri artworkUri;
        private byte[] artworkData;
        private Integer artworkDataType;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setArtist(CharSequence artist) {
            this.artist = artist;
            return this;
        }

        public Builder setAlbumArtist(CharSequence albumArtist) {
            this.albumArtist = albumArtist;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setStation(CharSequence station) {
            this.station = station;
            return this;
        }

        public Builder setArtworkUri(Uri artworkUri) {
            this.artworkUri = artworkUri;
            return this;
        }

        /** Keeps the first artwork given, or replaces it with a front cover. */
        public Builder maybeSetArtworkData(byte[] data, int pictureType) {
            // media3 also replaces held artwork that is not a front cover, and stores a copy of
            // the array rather than the array given.
            if (artworkData == null || pictureType == PICTURE_TYPE_FRONT_COVER) {
                artworkData = data;
                artworkDataType = pictureType;
            }
            return this;
        }

        public MediaMetadata build() {
            return new MediaMetadata(this);
        }
    }
}
