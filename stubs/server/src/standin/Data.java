// Stand-in for the insurer's server: its records, read from stubs/server/data and kept in memory.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Data {
    private static final Map<String, JsonElement> FILES = new ConcurrentHashMap<>();
    private static final Map<String, List<JsonObject>> SAVED = new ConcurrentHashMap<>();

    private Data() {
    }

    /**
     * A fresh copy of a data file (e.g. "products.json"), so callers may change it. The folder is
     * the system property standin.data, else stubs/server/data under the working directory.
     * Comments (// or #) are allowed in the files.
     */
    public static JsonElement get(String file) {
        return FILES.computeIfAbsent(file, Data::read).deepCopy();
    }

    /** Records that POSTs of one kind have saved while this JVM runs; starts empty. */
    public static List<JsonObject> saved(String kind) {
        return SAVED.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static JsonElement read(String file) {
        Path folder = Path.of(System.getProperty("standin.data", "stubs/server/data"));
        try (Reader reader = Files.newBufferedReader(folder.resolve(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
