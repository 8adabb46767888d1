// Stand-in for Lelink's LelinkSourceSDK: controls what is being cast: pause, resume and seek. No
// receiver plays anything here; the SDK only keeps the state.
package com.hpplay.sdk.source.api;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private boolean paused;
    private int positionSeconds;

    private LelinkSourceSDK() {
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void seekTo(int positionSeconds) {
        this.positionSeconds = positionSeconds;
    }
}
