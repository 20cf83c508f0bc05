// Stand-in for PersistentCookieJar's com.franmontiel.persistentcookiejar.cache.CookieCache (library
// not served by any Maven registry): the in-memory cookie store of PersistentCookieJar.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    /** Adds the cookies, each replacing a held one with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
