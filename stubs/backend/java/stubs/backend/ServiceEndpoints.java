// Local backend stand-in (test support): sessions and accounts. /service4/ (ServiceApi: session,
// sign-in, profile, device slots, stream token), /api3/getPremiumStatus (PremiumStatusApi) and the
// sign-in token exchange /token and /logout/android (KeycloakApi), a plain stand-in that issues a
// token for any code. No account has a subscription, so the premium status and the paid-stream token
// are always refused.
package stubs.backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.json;

final class ServiceEndpoints {

    private static final String S = "/service4/";

    private final BackendServer server;
    private final Accounts accounts;

    ServiceEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts;
    }

    void register() {
        server.route("GET", S + "getConfig", this::config);
        server.route("POST", S + "login", this::login);
        server.route("GET", S + "getStatus", this::status);
        server.route("POST", S + "addDevice", this::addDevice);
        server.route("GET", S + "getAlternativeStreamToken", this::alternativeStreamToken);
        server.route("GET", "/api3/getPremiumStatus", this::premiumStatus);
        server.route("POST", "/token", this::token);
        server.route("GET", "/logout/android", this::logout);
    }

    /** Opens a session for the device; its id comes back in the body and as the PHPSESSID cookie. */
    private BackendServer.Response config(BackendServer.Request r) {
        String deviceId = r.text("device_id");
        if (deviceId == null) return error(400, "device_id is required");
        Accounts.Session session = accounts.openSession(deviceId);
        JsonObject payments = new JsonObject();
        payments.addProperty("AppStore", false);
        payments.addProperty("WindowsStore", false);
        payments.addProperty("GooglePlay", true);
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.addProperty("PHPSESSID", session.id);
        o.addProperty("sessionid", session.id);
        o.addProperty("application", "android");
        o.add("payments", payments);
        return json(o).header("Set-Cookie", "PHPSESSID=" + session.id + "; Path=/; HttpOnly");
    }

    /**
     * With login and password: signs the session in with those credentials. With device_id only
     * (the silent login): signs it in with the account this device is bound to, if any.
     */
    private BackendServer.Response login(BackendServer.Request r) {
        Accounts.Session session = accounts.session(r.text("session_id"));
        if (session == null) session = server.session(r);
        if (session == null) return error(401, "Nieznana sesja");
        String login = r.text("login");
        Accounts.UserState user;
        String failure;
        if (login != null) {
            user = accounts.userByLogin(login);
            if (user != null && !user.password.equals(r.param("password"))) user = null;
            failure = "Nieprawidłowy login lub hasło.";
        } else {
            String deviceId = r.text("device_id") == null ? session.deviceId : r.text("device_id");
            user = accounts.userByDevice(deviceId);
            failure = "To urządzenie nie jest przypisane do konta.";
        }
        JsonObject o = new JsonObject();
        if (user == null) {
            o.addProperty("result", false);
            o.addProperty("error", failure);
            o.add("data", JsonNull.INSTANCE);
            return json(o);
        }
        session.userId = user.userId;
        o.addProperty("result", true);
        o.add("data", accounts.profileJson(user));
        return json(o);
    }

    /** The session's profile; a session nobody signed in to answers logged=false. */
    private BackendServer.Response status(BackendServer.Request r) {
        Accounts.Session session = accounts.session(r.text("session_id"));
        if (session == null) return error(401, "Nieznana sesja");
        Accounts.UserState user = accounts.user(session.userId);
        if (user == null) {
            JsonObject o = new JsonObject();
            o.addProperty("logged", false);
            return json(o);
        }
        return json(accounts.profileJson(user));
    }

    /** Binds the device to a free slot (device_unique_id) of the session's account. */
    private BackendServer.Response addDevice(BackendServer.Request r) {
        Accounts.Session session = accounts.session(r.text("session_id"));
        Accounts.UserState user = session == null ? null : accounts.user(session.userId);
        String deviceId = r.text("device_id");
        String slot = r.text("device_unique_id");
        boolean bound = user != null && deviceId != null && slot != null && user.bindDevice(slot, deviceId, r.text("unique_id"));
        JsonObject o = new JsonObject();
        o.addProperty("result", bound);
        if (!bound) o.addProperty("error", user == null ? "Zaloguj się, aby przypisać urządzenie." : "Brak wolnego miejsca na urządzenie.");
        return json(o);
    }

    private BackendServer.Response alternativeStreamToken(BackendServer.Request r) {
        return error(403, "Strumień dostępny w pakiecie premium.");
    }

    private BackendServer.Response premiumStatus(BackendServer.Request r) {
        JsonObject translations = new JsonObject();
        translations.addProperty("message-devices-not-assigned", "Urządzenie nie jest przypisane do pakietu.");
        translations.addProperty("message-devices-no-slots", "Brak wolnych miejsc na urządzenia.");
        translations.addProperty("message-devices-cant-add", "Nie można dodać urządzenia.");
        translations.addProperty("message-devices-assigned", "Urządzenie jest przypisane.");
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        o.addProperty("message", "Brak aktywnego pakietu premium.");
        o.add("translations", translations);
        return json(o);
    }

    /**
     * Exchanges a sign-in code for tokens. The code names the account (its login or id); any other
     * code signs in the first account.
     */
    private BackendServer.Response token(BackendServer.Request r) {
        String code = r.text("code");
        Accounts.UserState user = code == null ? null : accounts.userByLogin(code);
        if (user == null && code != null) user = accounts.user(code);
        if (user == null) user = accounts.firstUser();
        if (user == null) return error(401, "Brak kont");
        String[] tokens = accounts.issueTokens(user);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", tokens[0]);
        o.addProperty("expires_in", 300);
        o.addProperty("refresh_expires_in", 1800);
        o.addProperty("refresh_token", tokens[1]);
        o.addProperty("token_type", "Bearer");
        o.addProperty("id_token", "id-" + user.userId);
        o.addProperty("not-before-policy", 0);
        o.addProperty("session_state", accounts.nextId());
        o.addProperty("scope", "openid profile email");
        return json(o);
    }

    private BackendServer.Response logout(BackendServer.Request r) {
        accounts.revoke(r.text("access_token"), r.text("refresh_token"));
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return json(o);
    }
}
