// Stand-in for the insurer's server: the answer an endpoint sends back.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class Reply {
    public static final String JSON = "application/json; charset=utf-8";

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** An ASMX answer: {"d": d}. */
    public static Reply asmx(JsonElement d) {
        JsonObject envelope = new JsonObject();
        envelope.add("d", d);
        return json(envelope);
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, JSON, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An ASMX fault: {"Message": message}. */
    public static Reply error(int status, String message) {
        JsonObject fault = new JsonObject();
        fault.addProperty("Message", message);
        return new Reply(status, JSON, fault.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }
}
