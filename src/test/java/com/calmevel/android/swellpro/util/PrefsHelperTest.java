package com.calmevel.android.swellpro.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.calmevel.android.swellpro.http.modle.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stored login: what saveUserInfo writes is what the start chain reads, and logout forgets the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsHelperTest {
    @Test
    public void savedUserIsReadBackAndLogoutForgetsIt() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserName("pilot");
        user.setUserGroupid("7");
        user.setCode(1);
        user.setSysName("north");
        user.setUsersAvatar("a.png");
        user.setUserId(42);
        PrefsHelper.saveUserInfo(user, context);

        assertEquals("42", PrefsHelper.getUserId(context));
        UserInfo read = PrefsHelper.getUserInfo(context);
        assertEquals("pilot", read.getUserName());
        assertEquals("7", read.getUserGroupid());
        assertEquals(1, read.getCode());

        PrefsHelper.logout(context);
        assertEquals("", PrefsHelper.getUserId(context));
    }
}
