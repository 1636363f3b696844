package com.renvivel.eduapp;

import static org.junit.Assert.assertTrue;

import androidx.core.content.FileProvider;

import com.renvivel.base.event.RxBus;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.util.TokenUtil;

import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import stubs.console.Phone;

/**
 * Starts the app from its launcher against the test server, as a person would, and signs in.
 */
public final class AppRun {
    private AppRun() {
    }

    public static Phone start() {
        TestServer.get();
        // Each test has its own Application, as a new process would: the app's process-wide
        // singletons (the network setup that holds the application context, the event bus) start
        // afresh instead of serving an earlier test's Application and activities.
        ReflectionHelpers.setStaticField(NetUtil.class, "initialized", false);
        NetUtil.clean();
        ReflectionHelpers.setStaticField(TokenUtil.class, "tokenClient", null);
        ReflectionHelpers.setStaticField(RxBus.class, "defaultInstance", null);
        // and so do the file provider's folders, which lie in each test's own storage
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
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
