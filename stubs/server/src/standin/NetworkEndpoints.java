// Stand-in for the insurer's server: branches, corporate agents, the corporate office, payment partners (and their logos),
// and the agent application (states, districts, local units, SaveAgentRequest).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;

public final class NetworkEndpoints implements Endpoints {
    private static final String ASMX = "Modules/Prime_Life/AppServices/AppService.asmx/";
    private static final String[] BRANCH_LEVELS = {"Regional", "Branch", "SubBranch"};

    @Override
    public void register(StandInServer server) {
        server.add(ASMX + "GetAllBranches", NetworkEndpoints::branches);
        server.add(ASMX + "Getallcorporateagents",
                request -> DeltaSync.reply(request, Data.get("network_corporate_agents.json").getAsJsonArray(), "AgentId"));
        server.add(ASMX + "GetCorporateOffice", NetworkEndpoints::corporateOffice);
        server.add(ASMX + "GetActivePaymentPartners", request -> Reply.asmx(activePartners()));
        JsonObject partners = activePartners();
        for (JsonElement partner : partners.getAsJsonArray("PaymentPartners")) {
            String logo = partners.get("LogoPath").getAsString() + "/" + partner.getAsJsonObject().get("Logo").getAsString();
            server.add(logo, request -> Reply.bytes("image/png", Files.readAllBytes(dataFolder().resolve(logo))));
        }
        server.add(ASMX + "GetAllStates", request -> Reply.asmx(states()));
        server.add(ASMX + "GetDistricts", request -> Reply.asmx(districts(code(request.json(), "stateCode"))));
        server.add(ASMX + "GetLocalUnits", request -> Reply.asmx(localUnits(code(request.json(), "districtCode"))));
        server.add(ASMX + "SaveAgentRequest", NetworkEndpoints::saveAgentRequest);
    }

    /** Each level's offices changed after the body's "date", as {"AddUpdate": {level: [..]}, "Deleted": {level: [Id..]}}. */
    private static Reply branches(Request request) {
        long since = DeltaSync.since(request.json().get("date"));
        JsonObject levels = Data.get("network_branches.json").getAsJsonObject();
        JsonObject addUpdate = new JsonObject();
        JsonObject deleted = new JsonObject();
        for (String level : BRANCH_LEVELS) {
            JsonArray changed = new JsonArray();
            JsonArray gone = new JsonArray();
            for (JsonElement element : levels.getAsJsonArray(level)) {
                JsonObject office = element.getAsJsonObject();
                JsonElement deletedFlag = office.remove("Deleted");
                if (modified(office) <= since) {
                    continue;
                }
                if (deletedFlag != null && deletedFlag.getAsBoolean()) {
                    gone.add(office.get("Id"));
                } else {
                    changed.add(office);
                }
            }
            addUpdate.add(level, changed);
            deleted.add(level, gone);
        }
        JsonObject d = new JsonObject();
        d.add("AddUpdate", addUpdate);
        d.add("Deleted", deleted);
        d.addProperty("Date", "/Date(" + System.currentTimeMillis() + ")/");
        return Reply.asmx(d);
    }

    /** The office when it changed after the body's "date", else null (the app then keeps its copy). */
    private static Reply corporateOffice(Request request) {
        JsonObject office = Data.get("network_corporate_office.json").getAsJsonObject();
        JsonObject d = new JsonObject();
        d.add("AddUpdate", modified(office) > DeltaSync.since(request.json().get("date")) ? office : JsonNull.INSTANCE);
        d.addProperty("Date", "/Date(" + System.currentTimeMillis() + ")/");
        return Reply.asmx(d);
    }

    private static JsonObject activePartners() {
        JsonObject partners = Data.get("network_payment_partners.json").getAsJsonObject();
        JsonArray active = new JsonArray();
        for (JsonElement element : partners.getAsJsonArray("PaymentPartners")) {
            if (element.getAsJsonObject().remove("Active").getAsBoolean()) {
                active.add(element);
            }
        }
        partners.add("PaymentPartners", active);
        return partners;
    }

    private static JsonArray states() {
        return rows(Data.get("network_places.json").getAsJsonArray(), "StateCode", "StateName");
    }

    /** The state's districts; an unknown state has none. */
    private static JsonArray districts(int stateCode) {
        JsonArray districts = new JsonArray();
        for (JsonElement state : Data.get("network_places.json").getAsJsonArray()) {
            if (state.getAsJsonObject().get("StateCode").getAsInt() == stateCode) {
                districts.addAll(state.getAsJsonObject().getAsJsonArray("Districts"));
            }
        }
        return rows(districts, "DistrictCode", "DistrictName");
    }

    /** The district's local units; an unknown district has none. */
    private static JsonArray localUnits(int districtCode) {
        JsonArray units = new JsonArray();
        for (JsonElement state : Data.get("network_places.json").getAsJsonArray()) {
            for (JsonElement district : state.getAsJsonObject().getAsJsonArray("Districts")) {
                if (district.getAsJsonObject().get("DistrictCode").getAsInt() == districtCode) {
                    units.addAll(district.getAsJsonObject().getAsJsonArray("LocalUnits"));
                }
            }
        }
        return rows(units, "LocalUnitCode", "LocalUnitName");
    }

    /** The places as {codeKey, nameKey} rows, without what lies under them. */
    private static JsonArray rows(JsonArray places, String codeKey, String nameKey) {
        JsonArray rows = new JsonArray();
        for (JsonElement place : places) {
            JsonObject row = new JsonObject();
            row.add(codeKey, place.getAsJsonObject().get(codeKey));
            row.add(nameKey, place.getAsJsonObject().get(nameKey));
            rows.add(row);
        }
        return rows;
    }

    private static boolean hasCode(JsonArray rows, String codeKey, int code) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(codeKey).getAsInt() == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the application (Data.saved("agent_requests")) and answers IsDbSuccess true when every
     * field is filled as the form requires and the local unit lies in the district and state given.
     */
    private static Reply saveAgentRequest(Request request) {
        JsonObject body = request.json();
        JsonObject form = body.has("request") ? body.getAsJsonObject("request") : new JsonObject();
        String dobType = text(body, "dobType");
        boolean valid = ("AD".equals(dobType) || "BS".equals(dobType))
                && !text(form, "dateOfBirth" + dobType).isEmpty()
                && !text(form, "fullName").isEmpty()
                && text(form, "gender").matches("[MFO]")
                && text(form, "mobileNo").matches("[0-9]{10}")
                && !text(form, "profession").isEmpty()
                && !text(form, "qualification").isEmpty()
                && !text(form, "address").isEmpty()
                && code(form, "wardNo") > 0
                && !text(form, "nearestBranch").isEmpty()
                && hasCode(districts(code(form, "stateCode")), "DistrictCode", code(form, "districtCode"))
                && hasCode(localUnits(code(form, "districtCode")), "LocalUnitCode", code(form, "localUnitCode"));
        if (valid) {
            Data.saved("agent_requests").add(body);
        }
        JsonObject d = new JsonObject();
        d.addProperty("IsDbSuccess", valid);
        return Reply.asmx(d);
    }

    private static long modified(JsonObject record) {
        return Instant.parse(record.remove("Modified").getAsString()).toEpochMilli();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static int code(JsonObject object, String key) {
        try {
            return Integer.parseInt(text(object, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Path dataFolder() {
        return Path.of(System.getProperty("standin.data", "stubs/server/data"));
    }
}
