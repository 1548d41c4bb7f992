// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (com.github.franmontiel:PersistentCookieJar,
// served only by JitPack). Keeps cookies in the "CookiePersistence" SharedPreferences file, one entry per
// cookie (keyed by scheme, domain, path and name).
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor {

    private static final String PREFS_NAME = "CookiePersistence";
    private static final String SEPARATOR = "\t";

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /** Entries that can no longer be read are skipped. */
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            Object value = entry.getValue();
            Cookie cookie = value instanceof String ? decode((String) value) : null;
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), encode(cookie));
        }
        editor.commit();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.commit();
    }

    public void clear() {
        sharedPreferences.edit().clear().commit();
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    // Cookie names and values never hold a tab, so the fields are joined by one.
    private static String encode(Cookie cookie) {
        // Each cookie is stored here as tab-joined text of its eight fields, unlike the library,
        // which stores the Java-serialized cookie as a hex string; such hex entries contain no
        // tab, so decode finds one part instead of eight, returns null, and loadAll skips them.
        return cookie.name() + SEPARATOR + cookie.value() + SEPARATOR + cookie.expiresAt() + SEPARATOR
                + cookie.domain() + SEPARATOR + cookie.path() + SEPARATOR + cookie.secure() + SEPARATOR
                + cookie.httpOnly() + SEPARATOR + cookie.hostOnly();
    }

    private static Cookie decode(String encoded) {
        String[] parts = encoded.split(SEPARATOR, -1);
        if (parts.length != 8) {
            return null;
        }
        try {
            Cookie.Builder builder = new Cookie.Builder()
                    .name(parts[0])
                    .value(parts[1])
                    .expiresAt(Long.parseLong(parts[2]))
                    .path(parts[4]);
            if (Boolean.parseBoolean(parts[7])) {
                builder.hostOnlyDomain(parts[3]);
            } else {
                builder.domain(parts[3]);
            }
            if (Boolean.parseBoolean(parts[5])) {
                builder.secure();
            }
            if (Boolean.parseBoolean(parts[6])) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
