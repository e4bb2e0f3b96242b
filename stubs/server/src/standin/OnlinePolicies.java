// Stand-in for the online-policy API: the applications it keeps (one record per policy id), its data files and the
// {"code", "message", "data"} envelope of its replies.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lorveto.nepalidateconverter.DateConverter;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class OnlinePolicies {

    static final String PATH = "api/v1/";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** Applications by policy id: {policyId, formStep, person, policy, nominee, document, payment, ...}. */
    static final Map<String, JsonObject> RECORDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1001);

    private OnlinePolicies() {
    }

    /** A new application with its own policy id. */
    static JsonObject newRecord() {
        String policyId = String.valueOf(NEXT_ID.getAndIncrement());
        JsonObject record = new JsonObject();
        record.addProperty("policyId", policyId);
        record.addProperty("formStep", 0);
        record.add("person", new JsonObject());
        record.add("policy", new JsonObject());
        RECORDS.put(policyId, record);
        return record;
    }

    /** The application whose id is the query parameter (or body member) name; null when there is none. */
    static JsonObject record(Request request, String name) {
        String policyId = request.query.get(name);
        if (policyId == null && "POST".equals(request.method) && request.json().has(name)) {
            policyId = request.json().get(name).getAsString();
        }
        return policyId == null ? null : RECORDS.get(policyId.trim());
    }

    /** Raises the record's step to the request's formStep (the furthest step saved). */
    static void step(JsonObject record, int formStep) {
        if (formStep > record.get("formStep").getAsInt()) {
            record.addProperty("formStep", formStep);
        }
    }

    static int newId() {
        return NEXT_ID.getAndIncrement();
    }

    static JsonObject lookups() {
        return Data.get("online_lookups.json").getAsJsonObject();
    }

    static JsonArray list(String name) {
        return lookups().getAsJsonArray(name);
    }

    /** The list's item whose idKey is id, or null. */
    static JsonObject item(String list, String idKey, int id) {
        for (JsonElement element : list(list)) {
            if (element.getAsJsonObject().get(idKey).getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The name of the list's item whose idKey is id; "" when there is none. */
    static String name(String list, String idKey, int id, String nameKey) {
        JsonObject item = item(list, idKey, id);
        return item == null ? "" : item.get(nameKey).getAsString();
    }

    static JsonArray products() {
        return Data.get("online_products.json").getAsJsonArray();
    }

    static JsonObject product(int productId) {
        for (JsonElement element : products()) {
            if (element.getAsJsonObject().get("productId").getAsInt() == productId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int number(JsonObject object, String key) {
        String text = text(object, key).trim();
        return text.isEmpty() ? 0 : (int) Double.parseDouble(text);
    }

    static double decimal(JsonObject object, String key) {
        String text = text(object, key).trim();
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    static int number(String text) {
        return text == null || text.trim().isEmpty() ? 0 : Integer.parseInt(text.trim());
    }

    /** The date a year/month/day (1-based) in the calendar dateType ("AD" or "BS") falls on; null when there is none. */
    static LocalDate adDate(int year, int month, int day, String dateType) {
        if ("BS".equalsIgnoreCase(dateType)) {
            Date[] converted = new Date[1];
            new DateConverter().getConvertedEnglishDate(year, month, day, date -> converted[0] = date);
            return converted[0] == null ? null : converted[0].toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        }
        try {
            return LocalDate.of(year, month, day);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A year-first date ("2000/05/09" or "2000-05-09") in the calendar dateType; null when it is none. */
    static LocalDate adDate(String date, String dateType) {
        String[] parts = date == null ? new String[0] : date.trim().split("[/-]");
        if (parts.length != 3) {
            return null;
        }
        try {
            return adDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), dateType);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The Bikram Sambat date of an AD date, "yyyy/MM/dd"; "" outside the converter's years. */
    static String bsDate(LocalDate ad) {
        for (int year = ad.getYear() + 57; year >= ad.getYear() + 56; year--) {
            for (int month = 12; month >= 1; month--) {
                LocalDate monthStart = adDate(year, month, 1, "BS");
                if (monthStart != null && !monthStart.isAfter(ad)) {
                    int day = (int) (ad.toEpochDay() - monthStart.toEpochDay()) + 1;
                    return String.format("%04d/%02d/%02d", year, month, day);
                }
            }
        }
        return "";
    }

    static int age(LocalDate dateOfBirth) {
        return Period.between(dateOfBirth, LocalDate.now()).getYears();
    }

    /** {"code": 200, "message": "Success", "data": data}. */
    static Reply ok(JsonElement data) {
        return envelope(200, "Success", data);
    }

    /** A refusal: {"code": code, "message": message, "data": {"isDbSuccess": false, "dbMessage": message}}. */
    static Reply fail(int code, String message) {
        return envelope(code, message, dbResult(false, message, null));
    }

    /** A save's answer, code 200: {"isDbSuccess", "dbMessage"[, "returnId"]}. */
    static Reply saved(boolean success, String message, String returnId) {
        return ok(dbResult(success, message, returnId));
    }

    static Reply noPolicy() {
        return fail(404, "Policy not found");
    }

    private static JsonObject dbResult(boolean success, String message, String returnId) {
        JsonObject data = new JsonObject();
        data.addProperty("isDbSuccess", success);
        data.addProperty("dbMessage", message);
        if (returnId != null) {
            data.addProperty("returnId", returnId);
        }
        return data;
    }

    private static Reply envelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return Reply.json(envelope);
    }

    /** The server's own base URL as the app reached it, for links in replies. */
    static String baseUrl(Request request) {
        return "http://" + request.header("Host") + "/";
    }
}
