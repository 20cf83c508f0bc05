/*
 * Saves a UserInfo through PrefsStore.saveUserInfo, then reads it back through PrefsHelper and the
 * login screen's isLoggedIn, showing that both sides use the same stored values. Moving the stored
 * login time three days back then makes isLoggedIn false and clears the stored user id.
 */
package com.calmevel.android.swellpro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.http.app.user.ui.LoginActivity;
import com.calmevel.android.swellpro.http.modle.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stored login: what the login screen saves (PrefsStore) is what the screens read (PrefsHelper and
 * BaseActivity.isLoggedIn), and a login older than two days is forgotten.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class PrefsHelperTest {
    @Test
    public void savedLoginIsReadByTheScreensUntilItExpires() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserInfo user = new UserInfo();
        user.setUserName("pilot");
        user.setUserGroupid("7");
        user.setCode(1);
        user.setLogined(true);
        user.setSysName("north");
        user.setUsersAvatar("a.png");
        user.setUserId(42);
        // The numeric user id 42 comes back from getUserId as the string "42".
        PrefsStore.saveUserInfo(user, screen);

        assertEquals("42", PrefsHelper.getUserId(screen));
        UserInfo read = PrefsHelper.getUserInfo(screen);
        assertEquals("pilot", read.getUserName());
        assertEquals("7", read.getUserGroupid());
        assertEquals(1, read.getCode());
        assertTrue(screen.isLoggedIn());

        // Three days in milliseconds: 3 * 24 * 3600 * 1000 = 259200000, made a long by the 1000L
        // factor. A login that old is past the expiry that isLoggedIn applies.
        PrefsHelper.putLoginPreference(screen, "logintime", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        // Nothing else runs between this call and the next assert, so the isLoggedIn check itself
        // is what clears the stored user id.
        assertFalse(screen.isLoggedIn());
        assertEquals("", PrefsStore.getUserId(screen));
    }
}
