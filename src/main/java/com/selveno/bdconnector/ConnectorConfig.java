package com.selveno.bdconnector;

/**
 * Where the backend is: its host (with a port where it has one) and its scheme, read once at
 * start from the settings bdconnector.host and bdconnector.scheme (Java system properties).
 * The scheme is https unless the setting says otherwise.
 */
public class ConnectorConfig {

    private static ConnectorConfig instance;

    private final String host;

    private final String scheme;

    private ConnectorConfig() {
        host = System.getProperty("bdconnector.host");
        scheme = System.getProperty("bdconnector.scheme", "https");
    }

    public static synchronized ConnectorConfig getInstance() {
        if (instance == null) {
            instance = new ConnectorConfig();
        }
        return instance;
    }

    public String getHost() {
        return host;
    }

    public String getScheme() {
        return scheme;
    }
}
