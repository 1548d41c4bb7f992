// Stand-in for PersistentCookieJar's SetCookieCache (com.github.franmontiel:PersistentCookieJar, served
// only by JitPack). The in-memory cookie set: a cookie with the same name, domain, path, secure and
// host-only flags replaces the one it matches.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(identity(cookie), cookie);
        }
    }

    public void clear() {
        cookies.clear();
    }

    /** The iterator supports remove(). */
    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    private static String identity(Cookie cookie) {
        return cookie.name() + '|' + cookie.domain() + '|' + cookie.path() + '|' + cookie.secure() + '|'
                + cookie.hostOnly();
    }
}
