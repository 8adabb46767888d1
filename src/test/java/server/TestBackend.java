package server;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.network.ApiClientConfig;
import app.network.RetrofitFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once in this process, on a free port, and points the app's host
 * setting at it as the app does at start.
 */
public final class TestBackend {

    private static Backend backend;

    private TestBackend() {
    }

    public static synchronized Backend start() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("bdconnector.host", backend.address());
            System.setProperty("bdconnector.scheme", "http");
        }
        // Set from here, not from ConnectorConfig: an app made before the first start read no host.
        ApiClientConfig.getInstance().setUrl(backend.address());
        ApiClientConfig.getInstance().setScheme("http");
        // A new process has no factories yet; cached ones would hold an earlier test's context.
        RetrofitFactory.instances.clear();
        return backend;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
