// Stand-in for the insurer's server: the about-us methods (overview, board of directors, management team, information officers).
package standin;

import com.google.gson.JsonObject;

public final class AboutEndpoints implements Endpoints {

    @Override
    public void register(StandInServer server) {
        server.add("GetAboutUs", request -> overview());
        server.add("GetAllDirectors", request -> DeltaSync.reply(request, Data.get("about_directors.json").getAsJsonArray(), "DirectorId"));
        server.add("GetAllManagers", request -> DeltaSync.reply(request, Data.get("about_managers.json").getAsJsonArray(), "ManagerId"));
        server.add("GetAllInformationOfficers", request -> DeltaSync.reply(request, Data.get("about_officers.json").getAsJsonArray(), "OfficerId"));
    }

    /** The whole overview whatever the date asked for: the app stores the texts it gets as they are. */
    private static Reply overview() {
        JsonObject d = new JsonObject();
        d.add("AddUpdate", Data.get("about_overview.json"));
        d.addProperty("Date", "/Date(" + System.currentTimeMillis() + ")/");
        return Reply.asmx(d);
    }
}
