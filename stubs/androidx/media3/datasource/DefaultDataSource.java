// Stand-in for media3's DefaultDataSource: reads local and content sources itself and hands
// http(s) ones on to the data source of the factory it was given.
package androidx.media3.datasource;

import android.content.Context;

public final class DefaultDataSource implements DataSource {
    public final DataSource httpDataSource;

    private DefaultDataSource(DataSource httpDataSource) {
        this.httpDataSource = httpDataSource;
    }

    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory httpFactory;

        public Factory(Context context, DataSource.Factory httpFactory) {
            this.httpFactory = httpFactory;
        }

        @Override
        public DataSource createDataSource() {
            return new DefaultDataSource(httpFactory.createDataSource());
        }
    }
}
