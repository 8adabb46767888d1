// Stand-in for media3's DataSource: where a player reads a source's bytes from.
package androidx.media3.datasource;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
