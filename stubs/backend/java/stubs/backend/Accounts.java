// Local backend stand-in (test support): accounts, sessions and sign-in tokens, and what each account
// keeps on the server (device slots, playlist, followed programs, listening history, the stream lock).
// It starts from the users in stubs/backend/data.json; the calls change it in memory. No account
// has a paid subscription: the stand-in grants no premium access.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Accounts {

    private static final DateTimeFormatter DATE_TIME_SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, UserState> users = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> streamHolders = new ConcurrentHashMap<>();
    final List<JsonObject> trackingEvents = Collections.synchronizedList(new ArrayList<>());
    final List<JsonObject> purchases = Collections.synchronizedList(new ArrayList<>());

    Accounts(Catalog catalog) {
        for (Catalog.UserRecord record : catalog.users) {
            UserState user = new UserState(record.userId, record.login, record.password, record.facebookId);
            for (String slot : record.deviceSlots) user.slots.add(new DeviceSlot(slot));
            for (String podcastId : record.playlist) user.addToPlaylist(podcastId, nextId());
            for (String programId : record.favourites) user.follow(programId, ZonedDateTime.now(Catalog.ZONE));
            // The data lists the history newest first; adding oldest first keeps that order.
            List<String> history = new ArrayList<>(record.history);
            Collections.reverse(history);
            for (String podcastId : history) user.markPlayed(podcastId, nextId(), System.currentTimeMillis() / 1000);
            users.put(user.userId, user);
        }
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    // ---- sessions

    static final class Session {
        final String id;
        final String deviceId;
        volatile String userId;

        Session(String id, String deviceId) {
            this.id = id;
            this.deviceId = deviceId;
        }
    }

    Session openSession(String deviceId) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), deviceId);
        sessions.put(session.id, session);
        return session;
    }

    Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    // ---- users

    static final class DeviceSlot {
        final String uniqueId;
        String deviceId = "";
        String deviceName = "";

        DeviceSlot(String uniqueId) {
            this.uniqueId = uniqueId;
        }
    }

    static final class Played {
        final String id;
        final String podcastId;
        final long listenedAt;

        Played(String id, String podcastId, long listenedAt) {
            this.id = id;
            this.podcastId = podcastId;
            this.listenedAt = listenedAt;
        }
    }

    /** One account and its server-side lists; every method locks the account. */
    static final class UserState {
        final String userId;
        String login;
        final String password;
        String facebookId;
        final List<DeviceSlot> slots = new ArrayList<>();
        private final List<String[]> playlist = new ArrayList<>(); // {entry id, podcast id}
        private final Map<String, ZonedDateTime> followed = new LinkedHashMap<>();
        private final List<Played> history = new ArrayList<>(); // newest first

        UserState(String userId, String login, String password, String facebookId) {
            this.userId = userId;
            this.login = login;
            this.password = password;
            this.facebookId = facebookId == null ? "" : facebookId;
        }

        synchronized boolean addToPlaylist(String podcastId, String entryId) {
            if (playlistEntryId(podcastId) != null) return false;
            playlist.add(new String[]{entryId, podcastId});
            return true;
        }

        synchronized boolean removeFromPlaylist(String podcastId) {
            return playlist.removeIf(e -> e[1].equals(podcastId));
        }

        synchronized void clearPlaylist() {
            playlist.clear();
        }

        /** The two podcasts swap places; false when either is not on the playlist. */
        synchronized boolean swap(String movedId, String droppedId) {
            int moved = indexOf(movedId);
            int dropped = indexOf(droppedId);
            if (moved < 0 || dropped < 0) return false;
            Collections.swap(playlist, moved, dropped);
            return true;
        }

        private int indexOf(String podcastId) {
            for (int i = 0; i < playlist.size(); i++) {
                if (playlist.get(i)[1].equals(podcastId)) return i;
            }
            return -1;
        }

        synchronized String playlistEntryId(String podcastId) {
            int index = indexOf(podcastId);
            return index < 0 ? null : playlist.get(index)[0];
        }

        synchronized List<String[]> playlist() {
            return new ArrayList<>(playlist);
        }

        synchronized boolean follow(String programId, ZonedDateTime when) {
            if (followed.containsKey(programId)) return false;
            followed.put(programId, when);
            return true;
        }

        synchronized boolean unfollow(String programId) {
            return followed.remove(programId) != null;
        }

        synchronized boolean follows(String programId) {
            return followed.containsKey(programId);
        }

        synchronized Map<String, ZonedDateTime> followed() {
            return new LinkedHashMap<>(followed);
        }

        /** Puts the podcast at the top of the history (again, when it was there). */
        synchronized void markPlayed(String podcastId, String id, long listenedAt) {
            history.removeIf(p -> p.podcastId.equals(podcastId));
            history.add(0, new Played(id, podcastId, listenedAt));
        }

        synchronized boolean unmarkPlayed(String podcastId) {
            return history.removeIf(p -> p.podcastId.equals(podcastId));
        }

        synchronized Played played(String podcastId) {
            for (Played p : history) {
                if (p.podcastId.equals(podcastId)) return p;
            }
            return null;
        }

        synchronized List<Played> history() {
            return new ArrayList<>(history);
        }

        synchronized DeviceSlot slotOfDevice(String deviceId) {
            for (DeviceSlot slot : slots) {
                if (!slot.deviceId.isEmpty() && slot.deviceId.equals(deviceId)) return slot;
            }
            return null;
        }

        /**
         * Binds the device to the slot. Refused when the slot does not exist or holds another
         * device.
         */
        synchronized boolean bindDevice(String slotId, String deviceId, String deviceName) {
            for (DeviceSlot slot : slots) {
                if (!slot.uniqueId.equals(slotId)) continue;
                if (!slot.deviceId.isEmpty() && !slot.deviceId.equals(deviceId)) return false;
                slot.deviceId = deviceId;
                slot.deviceName = deviceName == null ? "" : deviceName;
                return true;
            }
            return false;
        }

        /**
         * Puts the device on the slot, whatever it held; an empty device id unbinds the slot. False
         * when the slot does not exist.
         */
        synchronized boolean updateDevice(String slotId, String deviceId, String deviceName) {
            for (DeviceSlot slot : slots) {
                if (!slot.uniqueId.equals(slotId)) continue;
                slot.deviceId = deviceId == null ? "" : deviceId.trim();
                slot.deviceName = deviceName == null ? "" : deviceName;
                return true;
            }
            return false;
        }

        /** The SHA-256 hex of "userId_login" that must come with a request to clear the playlist. */
        String clearPlaylistHash() {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256")
                        .digest((userId + "_" + login).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) hex.append(String.format("%02x", b));
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    UserState user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    UserState userByLogin(String login) {
        synchronized (users) {
            for (UserState user : users.values()) {
                if (user.login.equalsIgnoreCase(login)) return user;
            }
        }
        return null;
    }

    UserState userByFacebookId(String facebookId) {
        if (facebookId == null || facebookId.isEmpty()) return null;
        synchronized (users) {
            for (UserState user : users.values()) {
                if (user.facebookId.equals(facebookId)) return user;
            }
        }
        return null;
    }

    UserState userByDevice(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) return null;
        synchronized (users) {
            for (UserState user : users.values()) {
                if (user.slotOfDevice(deviceId) != null) return user;
            }
        }
        return null;
    }

    UserState firstUser() {
        synchronized (users) {
            return users.values().stream().findFirst().orElse(null);
        }
    }

    /** A new account with two free device slots; null when the login is taken. */
    UserState register(String login, String facebookId) {
        synchronized (users) {
            if (userByLogin(login) != null) return null;
            String id = nextId();
            // Accounts made here get an empty password, and the stored password is never compared
            // by the calls shown; sign-in goes by Facebook id or access token.
            UserState user = new UserState(id, login, "", facebookId);
            user.slots.add(new DeviceSlot("slot-" + id + "-1"));
            user.slots.add(new DeviceSlot("slot-" + id + "-2"));
            users.put(id, user);
            return user;
        }
    }

    // ---- sign-in tokens

    /** {access token, refresh token} for the account. */
    String[] issueTokens(UserState user) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, user.userId);
        refreshTokens.put(refresh, user.userId);
        return new String[]{access, refresh};
    }

    UserState userForAccessToken(String token) {
        return token == null ? null : user(accessTokens.get(token));
    }

    void revoke(String accessToken, String refreshToken) {
        if (accessToken != null) accessTokens.remove(accessToken);
        if (refreshToken != null) refreshTokens.remove(refreshToken);
    }

    // ---- stream lock: one device of an account plays the stream at a time

    /** True when the device may play: nobody holds the account's stream, or this device does. */
    boolean streamAvailable(UserState user, String deviceId) {
        if (user == null || deviceId == null) return true;
        // The check also claims the stream: putIfAbsent makes the first device that asks the
        // account's holder, so a status call from another device, as in StreamLockTest, locks out
        // every later device until takeOverStream moves it.
        String holder = streamHolders.putIfAbsent(user.userId, deviceId);
        return holder == null || holder.equals(deviceId);
    }

    void takeOverStream(UserState user, String deviceId) {
        if (user != null && deviceId != null) streamHolders.put(user.userId, deviceId);
    }

    // ---- JSON shapes

    /** ProfileDataDto of the account. It has no paid package, only its device slots. */
    JsonObject profileJson(UserState user) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", user.userId);
        o.addProperty("LOGIN", user.login);
        o.addProperty("user_email", user.login);
        o.addProperty("logged", true);
        o.addProperty("active", "1");
        o.addProperty("agora_id", "");
        o.addProperty("facebook_id", user.facebookId);
        o.addProperty("accountType", "standard");
        JsonObject orders = new JsonObject();
        orders.addProperty("order_id", "");
        orders.addProperty("user_id", user.userId);
        // Package "1" is the free package: no product, no end date.
        orders.addProperty("package_id", "1");
        orders.addProperty("package_name", "");
        orders.addProperty("devices", String.valueOf(user.slots.size()));
        JsonArray devices = new JsonArray();
        synchronized (user) {
            for (DeviceSlot slot : user.slots) {
                JsonObject d = new JsonObject();
                d.addProperty("order_device_id", slot.uniqueId);
                d.addProperty("order_id", "");
                d.addProperty("device_id", slot.deviceId);
                d.addProperty("device_name", slot.deviceName);
                d.addProperty("package_order_id", "");
                d.addProperty("device_unique_id", slot.uniqueId);
                devices.add(d);
            }
        }
        orders.add("devices_array", devices);
        o.add("orders", orders);
        return o;
    }

    static String dateTimeSeconds(ZonedDateTime time) {
        return time.format(DATE_TIME_SECONDS);
    }
}
