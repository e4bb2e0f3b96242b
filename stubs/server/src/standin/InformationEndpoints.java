// Stand-in for the insurer's server: the Information methods (agent trainings, notices, news, press releases, downloads, bank accounts).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class InformationEndpoints implements Endpoints {

    @Override
    public void register(StandInServer server) {
        server.add("GetAgentTrainings", request -> page(request, "info_agent_trainings.json", "AgentTrainingId", "StartDate", "agentTrainingId"));
        server.add("GetNotices", request -> page(request, "info_notices.json", "NoticeId", "NoticeDate", "noticeId"));
        server.add("GetNews", request -> page(request, "info_news.json", "NewsId", "NewsDate", "newsId"));
        server.add("GetPressRelease", request -> page(request, "info_press_releases.json", "PressReleaseId", "PressReleaseDate", "pressReleaseId"));
        server.add("GetAllBankAccounts", request -> Reply.asmx(withDate(Data.get("info_bank_accounts.json").getAsJsonArray())));
        JsonArray downloads = Data.get("info_downloads.json").getAsJsonArray();
        server.add("GetAllDownloads", request -> {
            JsonObject d = new JsonObject();
            d.add("AddUpdate", downloads.deepCopy());
            return Reply.asmx(d);
        });
        // The files themselves, fetched by the phone's download manager from base URL + DownloadFileName.
        for (JsonElement download : downloads) {
            JsonObject file = download.getAsJsonObject();
            byte[] body = ("%PDF-1.4\n% stand-in file: " + file.get("DownloadTitle").getAsString() + "\n%%EOF\n")
                    .getBytes(StandardCharsets.UTF_8);
            server.add(file.get("DownloadFileName").getAsString(), request -> Reply.bytes("application/pdf", body));
        }
    }

    /**
     * One page of a list, newest first (by dateKey, then idKey): with the body's idParam 0 the
     * newest "limit" records; else the next "limit" records older than that record, or, when no
     * record has that id, older than the body's "date".
     */
    private static Reply page(Request request, String file, String idKey, String dateKey, String idParam) {
        JsonObject body = request.json();
        int id = body.has(idParam) ? body.get(idParam).getAsInt() : 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 50;
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : Data.get(file).getAsJsonArray()) {
            records.add(element.getAsJsonObject());
        }
        Comparator<JsonObject> newestFirst = Comparator.<JsonObject>comparingLong(record -> millis(record.get(dateKey)))
                .thenComparingInt(record -> record.get(idKey).getAsInt()).reversed();
        records.sort(newestFirst);
        int start = 0;
        if (id != 0) {
            JsonObject after = null;
            for (JsonObject record : records) {
                if (record.get(idKey).getAsInt() == id) {
                    after = record;
                }
            }
            long since = DeltaSync.since(body.get("date"));
            start = records.size();
            for (int i = 0; i < records.size(); i++) {
                JsonObject record = records.get(i);
                if (after != null ? newestFirst.compare(record, after) > 0 : millis(record.get(dateKey)) < since) {
                    start = i;
                    break;
                }
            }
        }
        JsonArray addUpdate = new JsonArray();
        for (JsonObject record : records.subList(start, Math.min(records.size(), start + limit))) {
            addUpdate.add(record);
        }
        return Reply.asmx(withDate(addUpdate));
    }

    private static JsonObject withDate(JsonArray addUpdate) {
        JsonObject d = new JsonObject();
        d.add("AddUpdate", addUpdate);
        d.addProperty("Date", "/Date(" + System.currentTimeMillis() + ")/");
        return d;
    }

    /** The ms of "/Date(ms)/". */
    private static long millis(JsonElement date) {
        String text = date.getAsString();
        return Long.parseLong(text.substring(text.indexOf('(') + 1, text.indexOf(')')));
    }
}
