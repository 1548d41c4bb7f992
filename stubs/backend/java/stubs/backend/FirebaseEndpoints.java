// Local backend stand-in (test support): the two Firebase servers behind the app's remote config.
//   Installations: POST /v1/projects/{project}/installations registers the installation the SDK sends
//     and issues its refresh and auth tokens; POST .../installations/{fid}/authTokens:generate issues
//     a new auth token for a known refresh token.
//   Remote Config: POST /v1/projects/{number}/namespaces/{namespace}:fetch answers the SDK's fetch
//     with the template's entries, for an issued auth token; GET /v1/projects/{project}/remoteConfig
//     gives the template and PUT replaces its parameters (as the console publishes a new version).
// The template starts from the "remoteConfig" object of data.json: one entry per key, a value that is
// not a string is sent as its JSON text.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.json;

/**
 * Routes every /v1/projects/ request by method and path shape. Registration issues the auth tokens
 * that fetch requires, and the parameter map with its version is the template that template reads
 * and publish replaces.
 */
final class FirebaseEndpoints {

    private static final String TOKEN_LIFETIME = "604800s";

    private final BackendServer server;
    /** Refresh token of each registered installation. */
    private final Map<String, String> installations = new ConcurrentHashMap<>();
    /**
     * Issued auth tokens are never removed, so unlike Firebase none ever expires, whatever
     * expiresIn says.
     */
    private final Set<String> authTokens = ConcurrentHashMap.newKeySet();
    private Map<String, String> parameters = new LinkedHashMap<>();
    private long version = 1;

    FirebaseEndpoints(BackendServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(server.dataDir.resolve("data.json"), StandardCharsets.UTF_8)) {
            JsonElement entries = JsonParser.parseReader(reader).getAsJsonObject().get("remoteConfig");
            if (entries != null) {
                for (Map.Entry<String, JsonElement> e : entries.getAsJsonObject().entrySet()) {
                    JsonElement value = e.getValue();
                    parameters.put(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
    }

    void register() {
        server.routePrefix("/v1/projects/", this::handle);
    }

    private BackendServer.Response handle(BackendServer.Request r) throws IOException {
        String[] path = r.path.substring("/v1/projects/".length()).split("/");
        if (r.method.equals("POST") && path.length == 2 && path[1].equals("installations")) return register(r, path[0]);
        if (r.method.equals("POST") && path.length == 4 && path[3].equals("authTokens:generate")) return generateToken(r, path[2]);
        if (r.method.equals("POST") && path.length == 3 && path[2].endsWith(":fetch")) return fetch(r);
        // Unlike the Remote Config REST API, a PUT here needs no If-Match ETag, and any method
        // other than PUT reads the template.
        if (path.length == 2 && path[1].equals("remoteConfig")) return r.method.equals("PUT") ? publish(r) : template();
        return error(404, "Not found: " + r.path);
    }

    // ---- installations

    private BackendServer.Response register(BackendServer.Request r, String project) throws IOException {
        JsonObject body = body(r);
        String fid = body.has("fid") ? body.get("fid").getAsString() : UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        installations.put(fid, refreshToken);
        JsonObject o = new JsonObject();
        o.addProperty("name", "projects/" + project + "/installations/" + fid);
        o.addProperty("fid", fid);
        o.addProperty("refreshToken", refreshToken);
        o.add("authToken", authToken());
        return json(o);
    }

    private BackendServer.Response generateToken(BackendServer.Request r, String fid) {
        String refreshToken = installations.get(fid);
        if (refreshToken == null) return error(404, "Unknown installation " + fid);
        if (!("FIS_v2 " + refreshToken).equals(r.header("Authorization"))) return error(401, "Invalid refresh token");
        return json(authToken());
    }

    private JsonObject authToken() {
        String token = UUID.randomUUID().toString();
        authTokens.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("expiresIn", TOKEN_LIFETIME);
        return o;
    }

    // ---- remote config

    private synchronized BackendServer.Response fetch(BackendServer.Request r) {
        if (!authTokens.contains(String.valueOf(r.header("X-Goog-Firebase-Installations-Auth")))) {
            return error(401, "Request is missing a valid installation auth token");
        }
        JsonObject entries = new JsonObject();
        parameters.forEach(entries::addProperty);
        JsonObject o = new JsonObject();
        o.add("entries", entries);
        // The answer is always UPDATE with every entry: unlike Firebase, a fetch never gets
        // NO_CHANGE for an unchanged template.
        o.addProperty("state", "UPDATE");
        o.addProperty("templateVersion", String.valueOf(version));
        return json(o).header("ETag", "etag-" + version);
    }

    private synchronized BackendServer.Response template() {
        JsonObject params = new JsonObject();
        parameters.forEach((key, value) -> {
            JsonObject defaultValue = new JsonObject();
            defaultValue.addProperty("value", value);
            JsonObject parameter = new JsonObject();
            parameter.add("defaultValue", defaultValue);
            params.add(key, parameter);
        });
        JsonObject versionInfo = new JsonObject();
        versionInfo.addProperty("versionNumber", String.valueOf(version));
        JsonObject o = new JsonObject();
        o.add("parameters", params);
        o.add("version", versionInfo);
        return json(o).header("ETag", "etag-" + version);
    }

    private synchronized BackendServer.Response publish(BackendServer.Request r) throws IOException {
        Map<String, String> next = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : body(r).getAsJsonObject("parameters").entrySet()) {
            // Only each parameter's default value is kept; conditional values in the body are
            // dropped, unlike a Firebase publish.
            next.put(e.getKey(), e.getValue().getAsJsonObject().getAsJsonObject("defaultValue").get("value").getAsString());
        }
        parameters = next;
        version++;
        return template();
    }

    private static JsonObject body(BackendServer.Request r) throws IOException {
        boolean gzip = "gzip".equalsIgnoreCase(r.header("Content-Encoding"));
        try (Reader reader = new InputStreamReader(gzip ? new GZIPInputStream(new ByteArrayInputStream(r.body)) : new ByteArrayInputStream(r.body), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
