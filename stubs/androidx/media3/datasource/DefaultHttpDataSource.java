// Stand-in for media3's DefaultHttpDataSource: an http(s) data source sending the request
// properties its factory was given.
package androidx.media3.datasource;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds sources that each hold their own copy of the headers the factory last set.
 */
public final class DefaultHttpDataSource implements DataSource {
    public final Map<String, String> requestProperties;

    private DefaultHttpDataSource(Map<String, String> requestProperties) {
        this.requestProperties = requestProperties;
    }

    public static final class Factory implements DataSource.Factory {
        private final Map<String, String> requestProperties = new HashMap<>();

        public Factory setDefaultRequestProperties(Map<String, String> properties) {
            requestProperties.clear();
            requestProperties.putAll(properties);
            return this;
        }

        @Override
        public DataSource createDataSource() {
            return new DefaultHttpDataSource(new HashMap<>(requestProperties));
        }
    }
}
