/*
 * Checks shell rules that rest on shared static state: the first-run flag in Storage, sign-in tied
 * to a stored token, when a Highlight shows, and which ids MainMenuFactory puts in the home menu
 * for guests, members and server flags.
 */
package com.zaltefen.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zaltefen.config.Config;
import com.zaltefen.education.home.MainMenuFactory;
import com.zaltefen.education.home.MainMenuItem;
import com.zaltefen.model.Account;
import com.zaltefen.model.Highlight;
import com.zaltefen.model.MenuDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Rules the start, sign-in and home menu rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    private static List<Integer> ids(List<MainMenuItem> menu) {
        // Reduces a built menu to its item ids in order, so the tests can check the first id, the
        // last id and membership.
        List<Integer> ids = new ArrayList<>();
        for (MainMenuItem item : menu) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void walkthroughCountsOnlyTheFirstRun() {
        // Only the first call reports a first run; the second call finds it already recorded.
        assertTrue(Storage.isFirst(RuntimeEnvironment.getApplication()));
        assertFalse(Storage.isFirst(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void signedInOnlyWhileATokenIsStoredAndSignOutShowsTheHighlightAgain() {
        // A key that was never stored reads as null, and with no stored token the account counts
        // as signed out.
        assertNull(SecurePreferences.getString("absent"));
        assertFalse(Account.isLogin());
        Highlight highlight = new Gson().fromJson("{\"timeupdate\":\"2024-03-01 00:00:00\"}", Highlight.class);
        Account.login("t1");
        assertTrue(Account.isLogin());
        // A highlight shows once after sign-in and not on the next check; signing out makes it
        // show again.
        assertTrue(highlight.isDisplay());
        assertFalse(highlight.isDisplay());
        Account.logout();
        assertFalse(Account.isLogin());
        assertTrue(highlight.isDisplay());
    }

    @Test
    public void menuFollowsSignInAndServerFlags() {
        // The Config fields are static, so the test starts them in a not-loaded state and puts
        // them back at the end for later tests.
        Config.loaded = false;
        Config.menuDisplay = null;
        List<Integer> guest = ids(new MainMenuFactory().buildMenu(false));
        assertEquals(901, (int) guest.get(0));
        assertFalse(guest.contains(905) || guest.contains(912));
        List<Integer> member = ids(new MainMenuFactory().buildMenu(true));
        assertEquals(905, (int) member.get(member.size() - 1));
        assertFalse(member.contains(901) || member.contains(919));
        // With config loaded and these two flags, the member menu gains 919 and 912 but still
        // lacks 916.
        Config.loaded = true;
        Config.menuDisplay = new Gson().fromJson("{\"menu_patmax\":true,\"menu_admax\":false}", MenuDisplay.class);
        member = ids(new MainMenuFactory().buildMenu(true));
        assertTrue(member.contains(919) && member.contains(912) && !member.contains(916));
        Config.loaded = false;
        Config.menuDisplay = null;
    }
}
