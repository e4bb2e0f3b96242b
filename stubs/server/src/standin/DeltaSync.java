// Stand-in for the insurer's server: the "changes since date" answer most content methods give.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;

public final class DeltaSync {
    /** Date forms the app sends: Constants.SERVER_DATE_FORMAT, the default "01/01/2015", and "2015-01-01". */
    private static final String[] DATE_FORMATS = {"MM/dd/yyyy hh:mm:ss aaa", "MM/dd/yyyy", "yyyy-MM-dd"};

    private DeltaSync() {
    }

    /**
     * Answers {"AddUpdate":[records changed after the body's "date"], "Deleted":[idKey of records
     * deleted after it], "Date":"/Date(now ms)/"}. Each record carries "Modified" (ISO-8601
     * instant) and, once deleted, "Deleted": true; both are taken off before sending. The records
     * are changed in place, so pass a copy (Data.get gives one).
     */
    public static Reply reply(Request request, JsonArray records, String idKey) {
        long since = since(request.json().get("date"));
        JsonArray addUpdate = new JsonArray();
        JsonArray deleted = new JsonArray();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            long modified = Instant.parse(record.remove("Modified").getAsString()).toEpochMilli();
            JsonElement deletedFlag = record.remove("Deleted");
            if (modified <= since) {
                continue;
            }
            if (deletedFlag != null && deletedFlag.getAsBoolean()) {
                deleted.add(record.get(idKey));
            } else {
                addUpdate.add(record);
            }
        }
        JsonObject d = new JsonObject();
        d.add("AddUpdate", addUpdate);
        d.add("Deleted", deleted);
        d.addProperty("Date", "/Date(" + System.currentTimeMillis() + ")/");
        return Reply.asmx(d);
    }

    /**
     * The app formats the date in the device's time zone, read here in this JVM's; the app also
     * drops the milliseconds of the Date it was given. Missing or unreadable → 0 (everything).
     */
    static long since(JsonElement date) {
        if (date == null || !date.isJsonPrimitive()) {
            return 0;
        }
        String text = date.getAsString().trim();
        for (String format : DATE_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
            parser.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = parser.parse(text, position);
            if (parsed != null && position.getIndex() == text.length()) {
                return parsed.getTime();
            }
        }
        return 0;
    }
}
