package com.renvivel.eduapp;

import static org.junit.Assert.assertTrue;

import com.renvivel.eduapp.api.NetUtil;

import org.robolectric.util.ReflectionHelpers;

import stubs.console.Phone;

/**
 * Starts the app from its launcher against the test server, as a person would, and signs in.
 */
public final class AppRun {
    private AppRun() {
    }

    public static Phone start() {
        TestServer.get();
        // a new app process: the network set-up bound to an earlier test's Application is dropped
        ReflectionHelpers.setStaticField(NetUtil.class, "initialized", false);
        NetUtil.clean();
        Phone phone = new Phone();
        phone.waitSeconds(4);
        return phone;
    }

    /** Signs in on the password tab and waits for Main. */
    public static Phone signIn(String account, String password) {
        Phone phone = start();
        phone.type("account", account);
        phone.type("password", password);
        phone.tap("policy_text");
        phone.tap("login_btn");
        assertTrue(phone.screen(), phone.waitFor("[MainActivity]", 10));
        phone.waitSeconds(1);
        return phone;
    }
}
