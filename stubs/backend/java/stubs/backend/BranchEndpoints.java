// Local backend stand-in (test support): Branch's link service, through which the app's deep links
// go (deeplink/branch/BranchHelper). The SDK posts its session install and open here once the app
// points it at https://<this server>/branch/ (the same setting as the app's clients). The answer
// opens a session; when the request names the link that opened the app (android_app_link_url,
// external_intent_uri or link_identifier), the session's referring data carries that link as a
// clicked link: "+clicked_branch_link", "$canonical_url" and "~referring_link". Other requests the
// SDK queues (events and the like) are taken and answered with an empty object.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static stubs.backend.BackendServer.json;

final class BranchEndpoints {

    private static final String B = "/branch/";
    private static final String[] LINK_KEYS = {"android_app_link_url", "external_intent_uri", "link_identifier"};

    private final BackendServer server;

    BranchEndpoints(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", B + "v1/install", r -> session(r, true));
        server.route("POST", B + "v1/open", r -> session(r, false));
        server.routePrefix(B, r -> json(new JsonObject()));
    }

    private BackendServer.Response session(BackendServer.Request r, boolean install) {
        JsonObject request = body(r);
        String link = null;
        for (String key : LINK_KEYS) {
            if (link == null && request.has(key) && !request.get(key).isJsonNull()) link = request.get(key).getAsString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("+is_first_session", install);
        data.addProperty("+clicked_branch_link", link != null);
        if (link != null) {
            data.addProperty("$canonical_url", link);
            data.addProperty("~referring_link", link);
        }
        String identity = request.has("randomized_bundle_token") ? request.get("randomized_bundle_token").getAsString() : UUID.randomUUID().toString();
        JsonObject o = new JsonObject();
        o.addProperty("session_id", UUID.randomUUID().toString());
        o.addProperty("randomized_bundle_token", identity);
        o.addProperty("randomized_device_token", identity);
        o.addProperty("link", r.base + B + "a/" + identity);
        // Branch sends the session data as a JSON string, not as an object.
        o.addProperty("data", data.toString());
        return json(o);
    }

    private static JsonObject body(BackendServer.Request r) {
        try {
            JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
