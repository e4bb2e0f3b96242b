// Stand-in for the insurer's server: the product methods the app calls at start (categories, products, riders, payment frequencies).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class ProductEndpoints implements Endpoints {

    @Override
    public void register(StandInServer server) {
        server.add("GetAllCategories", request -> DeltaSync.reply(request, records("categories.json"), "CategoryId"));
        server.add("GetAllProducts", request -> DeltaSync.reply(request, records("products.json"), "ProductId"));
        server.add("GetAllRiders", request -> DeltaSync.reply(request, records("riders.json"), "RiderId"));
        server.add("GetAllPaymentFreqs", request -> DeltaSync.reply(request, records("payment_frequencies.json"), "PaymentFreqId"));
    }

    /**
     * The file's records, each "PremiumRateTable" turned into the "PremiumRates" rows the app
     * reads: {"Terms" or "Amounts": [column values], "Rates": {"age": [rate per column]},
     * optional "PaymentFreq"} gives one {"Age", "Term"/"Amount", "Rate"[, "PaymentFreq"]}
     * row per rate.
     */
    private static JsonArray records(String file) {
        JsonArray records = Data.get(file).getAsJsonArray();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            JsonElement table = record.remove("PremiumRateTable");
            if (table != null) {
                record.add("PremiumRates", rateRows(table.getAsJsonObject()));
            }
        }
        return records;
    }

    private static JsonArray rateRows(JsonObject table) {
        String column = table.has("Terms") ? "Term" : "Amount";
        JsonArray columns = table.getAsJsonArray(column + "s");
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> age : table.getAsJsonObject("Rates").entrySet()) {
            JsonArray rates = age.getValue().getAsJsonArray();
            for (int i = 0; i < columns.size(); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("Age", Integer.parseInt(age.getKey()));
                row.add(column, columns.get(i));
                row.add("Rate", rates.get(i));
                if (table.has("PaymentFreq")) {
                    row.add("PaymentFreq", table.get("PaymentFreq"));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
