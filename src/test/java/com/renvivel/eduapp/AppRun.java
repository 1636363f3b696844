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
        // Each test has a new Application: the network set up for an earlier test's one (its
        // interceptor reads that app's token) is dropped, as a new process would start without it.
        ReflectionHelpers.setStaticField(NetUtil.class, "initialized", false);
        NetUtil.clean();
        // so are the file roots FileProvider keeps (an earlier test's folders)
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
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
