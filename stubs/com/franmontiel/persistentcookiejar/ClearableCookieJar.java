// Stand-in for PersistentCookieJar's com.franmontiel.persistentcookiejar.ClearableCookieJar (library
// not served by any Maven registry): an okhttp3.CookieJar whose cookies can be dropped.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Drops the cookies that last only for this session. */
    void clearSession();

    /** Drops every cookie, kept ones included. */
    void clear();
}
