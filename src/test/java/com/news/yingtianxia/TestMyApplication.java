package com.news.yingtianxia;

import server.TestBackend;

/**
 * The app as the tests run it (Robolectric picks this class for MyApplication): the backend
 * stand-in is started and the host setting points at it before the app reads the setting, as the
 * start command does.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        if (System.getProperty("bdconnector.host") == null) {
            try {
                TestBackend.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }
}
