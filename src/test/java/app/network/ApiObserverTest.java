/*
 * Sends requests through ApiObserver to a local test backend. Each callback of the anonymous
 * observer appends one entry to a shared list, and the tests compare that list, in order, with the
 * expected callbacks. Every run ends with "finish", and run blocks until that entry appears. The
 * cases cover an HTTP error that carries the server's message, a body that does not fit its
 * declared type, a refused connection, and an expired token that is refreshed before the load
 * succeeds.
 */
package app.network;

import android.content.Context;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdfiles.entity.FileItem;
import com.selveno.bdfiles.entity.FileListParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import background.IoScheduler;
import files.upload.FileApi;
import files.upload.FileListLoader;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.GET;
import server.Backend;
import server.State;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {

    /** Calls the stand-in answers in a way the app does not expect. */
    interface Probe {
        /**
         * The backend has no such route, so the call gets an HTTP error.
         */
        @GET("no/such/route")
        Observable<Result<Object>> missing();

        /**
         * A real route, declared with a list type its body does not match, so parsing fails.
         */
        @GET("background/api/feign/getVersionIdentifier")
        Observable<Result<List<String>>> versionAsList();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The order of entries matters: the assertions compare the whole list.
     */
    private final List<String> calls = new ArrayList<>();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly started backend.
        backend = TestBackend.start();
    }

    private ApiObserver<Result<?>> observer() {
        return new ApiObserver<Result<?>>(context) {
            @Override
            public void onSuccess(Result<?> result) {
                calls.add("success " + result.getCode());
            }

            @Override
            public void onErrorType(ErrorType type, String msg) {
                calls.add(type.name());
                // The name is recorded before super runs, so any callback the base class issues
                // from here, such as onConnectError, is logged after the type.
                super.onErrorType(type, msg);
            }

            @Override
            public void onErrorMessage(String errorMsg) {
                calls.add("message " + errorMsg);
            }

            @Override
            public void onConnectError() {
                calls.add("connect error");
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        };
    }

    private void run(Observable<? extends Result<?>> call) throws InterruptedException {
        // The call runs on the IO scheduler and calls back on the main one; waiting for "finish"
        // lets the assertions see every callback.
        call.subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(observer());
        TestBackend.await(() -> calls.contains("finish"));
    }

    private Probe probe() {
        return RetrofitFactory.forApp(context).getRetrofit().create(Probe.class);
    }

    @Test
    public void httpErrorHandsOnTheServersMessage() throws Exception {
        run(probe().missing());
        // The server's message names the full path, so the client prefixes the route with
        // /cloud/apis/.
        assertEquals(List.of("message No route for GET /cloud/apis/no/such/route", "finish"), calls);
    }

    @Test
    public void bodyOfAnotherShapeIsAParseError() throws Exception {
        run(probe().versionAsList());
        assertEquals(List.of("PARSE_ERROR", "finish"), calls);
    }

    @Test
    public void refusedConnectionIsAConnectError() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket again leaves nothing listening,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // This changes the shared client configuration that the factory reads for the base
        // address.
        ApiClientConfig.getInstance().setUrl("127.0.0.1:" + closedPort);
        FileListParam param = new FileListParam();
        param.setPageNum(1);
        param.setPageSize(10);
        run(RetrofitFactory.forApp(context).getRetrofit().create(FileApi.class).listFiles(param));
        assertEquals(List.of("CONNECT_ERROR", "connect error", "finish"), calls);
    }

    @Test
    public void answer202RefreshesTheTokenAndRetries() throws Exception {
        State.Session session = backend.state.login("1001");
        // The access token is expired on the server, so the first request with it is rejected and
        // a refresh is needed.
        backend.state.expire(session.accessToken);
        ConnectorData.saveToken(session.accessToken, session.refreshToken, context);
        ApiClientConfig.getInstance().setUserId("1001");

        List<String> loaded = new ArrayList<>();
        new FileListLoader(context, new FileListLoader.FileListCallback() {
            @Override
            public void onLoaded(List currentList) {
                loaded.add("loaded");
            }

            @Override
            public void error(int code, String msg) {
                loaded.add(code + " " + msg);
            }
        }).loadFiles("1001", 1, 10, null);
        TestBackend.await(() -> !loaded.isEmpty());

        assertEquals(List.of("loaded"), loaded);
        String newToken = ConnectorData.getAccessToken(context);
        // The old session is gone and the newly saved token has one, so the load succeeded with
        // the refreshed token.
        assertNull(backend.state.session(session.accessToken));
        assertNotNull(backend.state.session(newToken));
    }
}
