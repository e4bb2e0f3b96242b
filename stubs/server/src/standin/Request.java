// Stand-in for the insurer's server: one request as the endpoints see it.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    public final String method;
    /** Path after the base URL, without the leading "/" or the query, e.g. "Modules/.../AppService.asmx/GetAllProducts". */
    public final String path;
    /** Header names are matched case-insensitively. */
    public final Headers headers;
    /** Decoded query parameters; the first value wins when a name repeats. */
    public final Map<String, String> query = new HashMap<>();
    /** Every value of each query parameter, in order (e.g. "productIDs=1&productIDs=2"). */
    public final Map<String, List<String>> queryValues = new HashMap<>();
    public final byte[] body;
    private JsonObject json;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        headers = exchange.getRequestHeaders();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int equals = pair.indexOf('=');
                String name = decode(equals < 0 ? pair : pair.substring(0, equals));
                String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
                query.putIfAbsent(name, value);
                queryValues.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty object when there is no body. */
    public synchronized JsonObject json() {
        if (json == null) {
            String text = text();
            json = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
        return json;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
