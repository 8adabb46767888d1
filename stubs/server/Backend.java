package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: the HTTP API that the app's Retrofit interfaces call under
 * /cloud/apis/ (and the files it serves), on the JDK's HTTP server, and the WebSockets the app
 * opens there (Sockets), both reached at 127.0.0.1:PORT through Front. Its state
 * lives in memory, seeded from stubs/server/seed.json. Each area of the API is a handler class
 * that adds its routes in Router; Router does the token and signature checks and the Result
 * envelope.
 *
 * Start it with: mvn -B -q compile exec:java@server   (tests start it in-process with start(0)).
 * The app reaches it when its setting bdconnector.host is address() and bdconnector.scheme is http.
 */
public class Backend {

    /** The one place that sets the port the stand-in listens on when run on its own. */
    public static final int PORT = 8090;

    public final State state;

    private final HttpServer server;

    private final Sockets sockets;

    private final Front front;

    private Backend(HttpServer server, Sockets sockets, Front front, State state) {
        this.server = server;
        this.sockets = sockets;
        this.front = front;
        this.state = state;
    }

    /**
     * Starts the stand-in on 127.0.0.1 at port (0 picks a free one).
     */
    public static Backend start(int port) throws IOException {
        State state = State.seeded();
        Router router = new Router(state);
        Sockets sockets = new Sockets();
        new AccountHandler(state).addRoutes(router);
        new FileHandler(state).addRoutes(router);
        new ProfileHandler(state, sockets).addRoutes(router);
        new StartHandlers(state).addRoutes(router);
        LiveHandler live = new LiveHandler(state, sockets);
        live.addRoutes(router);
        new MypageHandler(state).addRoutes(router);
        new IntegralHandler(state).addRoutes(router);
        HomeHandler home = new HomeHandler();
        home.addRoutes(router);
        VideoHandler video = new VideoHandler(home.articles());
        video.addRoutes(router);
        // One like and collect state for the video screens and the article screens: the article
        // routes (added last, over every article) keep it, the video lists read it.
        ArticleHandler article = new ArticleHandler(state, home.articles());
        video.data().approvals = article.data().approved;
        video.data().collections = article.data().collected;
        article.addRoutes(router);
        new CircleHandler(state).addRoutes(router);
        new RecruitHandler(state, sockets).addRoutes(router);
        new RobotHandler(state.robot).addRoutes(router);
        new RegionLiveHandler(state, live).addRoutes(router);
        new RegionCircleHandler(state).addRoutes(router);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", router);
        article.addPages(server);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        sockets.start();
        Front front = new Front(port, server.getAddress().getPort(), sockets.awaitPort());
        return new Backend(server, sockets, front, state);
    }

    /**
     * host:port, the value the app's host setting takes.
     */
    public String address() {
        return "127.0.0.1:" + front.getPort();
    }

    public void stop() throws IOException {
        front.close();
        server.stop(0);
        try {
            sockets.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(PORT);
        System.out.println("backend stand-in at http://" + backend.address() + "/cloud/apis/");
    }
}
