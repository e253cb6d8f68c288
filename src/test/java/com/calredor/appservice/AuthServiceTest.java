/*
 * Checks that AuthService keeps one signed-in user. saveSelf marks the session logged in and a
 * second save replaces the first. A new AuthService reads the latest user back with getSelf, and
 * clearSelf ends the session and leaves nothing to read.
 */
package com.calredor.appservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calredor.manager.UserSessionManager;
import com.calredor.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {

    private static User user(String id, String name) {
        User user = new User();
        user.setId(id);
        user.setName(name);
        // The token follows the id, so each check below tells the two users apart.
        user.setToken("token-" + id);
        return user;
    }

    @Test
    public void signedInUserIsKeptReplacedAndCleared() {
        AuthService authService = new AuthService();
        authService.saveSelf(user("1", "first"));
        assertTrue(UserSessionManager.isLogin());

        // A later save (a second login, a bound Weibo account) replaces the stored user.
        User second = user("2", "second");
        second.setWeiboAccountId("wb2");
        authService.saveSelf(second);

        // getSelf opens myself.realm anew and reads the stored user back.
        User self = new AuthService().getSelf().toBlocking().single();
        assertEquals("2", self.getId());
        assertEquals("second", self.getName());
        assertEquals("token-2", self.getToken());
        assertEquals("wb2", self.getWeiboAccountId());

        authService.clearSelf();
        assertFalse(UserSessionManager.isLogin());
        // single() needs exactly one item, so after clearing, getSelf still emits one item, which
        // is null.
        assertNull(new AuthService().getSelf().toBlocking().single());
    }
}
