// Stand-in for the insurer's server: a local HTTP server answering the app's calls from stubs/server/data.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vallevo.primelife.api.ApiRequestHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** Apps below this AppVersion get 426, which the app takes as "update the app". */
    private static final int MIN_APP_VERSION = 33;
    /** The SecretKey values the app sends: content calls and policy-compare calls. */
    private static final Set<String> SECRET_KEYS = Set.of(new ApiRequestHelper().getSecretKey(),
            ApiRequestHelper.getPolicyCompareHeader().get("SecretKey"));

    private static String baseUrl;

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();

    private StandInServer() {
        register(new ProductEndpoints());
        register(new InformationEndpoints());
        register(new AboutEndpoints());
        register(new NetworkEndpoints());
        register(new LoginEndpoints());
        register(new RenewalEndpoints());
        register(new OnlinePolicyEndpoints());
    }

    /**
     * Starts the one server of this JVM (class loader) on a free port of 127.0.0.1 if not yet
     * running, points the app at it through the system property primelife.server and returns its
     * base URL "http://127.0.0.1:port/". Its threads are daemons.
     */
    public static synchronized String start() {
        if (baseUrl == null) {
            StandInServer standIn = new StandInServer();
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                server.createContext("/", standIn::handle);
                server.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread thread = new Thread(task, "stand-in server");
                    thread.setDaemon(true);
                    return thread;
                }));
                // The dispatcher thread takes its daemon state from the thread that starts it.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("primelife.server", baseUrl);
        return baseUrl;
    }

    /**
     * Answers requests whose path (after the base URL, without query) is exactly path, or, when
     * path has no "/", whose last segment is path (e.g. "GetAllProducts").
     */
    public void add(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void register(Endpoints section) {
        section.register(this);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Reply reply;
            try {
                reply = answer(new Request(exchange));
            } catch (Exception e) {
                reply = Reply.error(500, String.valueOf(e));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Reply answer(Request request) throws Exception {
        String version = request.header("AppVersion");
        if (version != null && !isCurrent(version)) {
            return Reply.error(426, "Please update the app.");
        }
        String secretKey = request.header("SecretKey");
        if (secretKey != null && !SECRET_KEYS.contains(secretKey)) {
            return Reply.error(401, "Invalid SecretKey.");
        }
        Endpoint endpoint = endpoints.get(request.path);
        if (endpoint == null) {
            endpoint = endpoints.get(request.path.substring(request.path.lastIndexOf('/') + 1));
        }
        if (endpoint == null) {
            return Reply.error(404, "Unknown web method " + request.path + ".");
        }
        return endpoint.handle(request);
    }

    private static boolean isCurrent(String version) {
        try {
            return Integer.parseInt(version.trim()) >= MIN_APP_VERSION;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
