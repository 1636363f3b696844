/*
 * Checks the main pager's tabs for each role and the two-press exit. Staff get four tabs and
 * students three, with no address book. A first back shows a toast and stays on the main activity.
 * A second back one second later closes it, but one 2.5 seconds later does not, so the exit window
 * lies between those two gaps.
 */
package com.renvivel.eduapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.renvivel.eduapp.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.console.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void staffSeeFourTabsSwitchThemAndLeaveWithTwoBacks() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        assertEquals(Arrays.asList("首页", "服务大厅", "通讯录", "个人中心"), Home.tabNames(phone));
        // Tab indexes are zero-based pager positions, so tab 3 is the fourth, personal-center tab.
        ViewPager2 pager = (ViewPager2) phone.find("main_pager");
        Home.tapTab(phone, 2);
        assertEquals(2, pager.getCurrentItem());
        Home.tapTab(phone, 3);
        assertEquals(3, pager.getCurrentItem());

        phone.back();
        assertEquals("再按一次退出应用", Home.lastToast(phone));
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
        // One second is inside the exit window, so the next back leaves no activity.
        phone.waitSeconds(1);
        phone.back();
        assertEquals("[no activity]\n", phone.screen());
    }

    @Test
    public void studentHasNoAddressBookAndBacksTooFarApartStay() {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        // For students the personal center moves to index 2, because the address book is missing.
        assertEquals(Arrays.asList("首页", "服务大厅", "个人中心"), Home.tabNames(phone));
        assertFalse(phone.screen(), phone.screen().contains("通讯录"));
        Home.tapTab(phone, 2);
        assertTrue(phone.screen(), phone.screen().contains("退出登录"));
        assertEquals(2, ((ViewPager2) phone.find("main_pager")).getCurrentItem());

        phone.back();
        // A 2.5 second gap is too long: the second back only starts a new window and stays, and
        // the third back closes the app.
        phone.waitSeconds(2.5);
        phone.back();
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
        phone.back();
        assertEquals("[no activity]\n", phone.screen());
    }
}
