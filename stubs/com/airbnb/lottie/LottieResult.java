// Stand-in for Lottie's LottieResult: the composition a synchronous load gives, or null when the
// load failed.
package com.airbnb.lottie;

public final class LottieResult<V> {
    private final V value;

    LottieResult(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
