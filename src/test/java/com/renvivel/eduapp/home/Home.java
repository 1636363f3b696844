package com.renvivel.eduapp.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import stubs.console.Phone;

/** What a finger does on Main that the phone's commands do not name: tab bar taps and scrolling. */
final class Home {
    private Home() {
    }

    /**
     * Assumes every tab has a custom view holding tab_name; a tab without one stops the test with
     * a NullPointerException.
     */
    static List<String> tabNames(Phone phone) {
        TabLayout tabs = (TabLayout) phone.find("mainTab");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            names.add(((TextView) custom.findViewById(com.renvivel.eduapp.R.id.tab_name)).getText().toString());
        }
        return names;
    }

    /**
     * The index counts the tabs as they are shown. Students have one tab fewer, so the same index
     * can reach a different page for staff and for students.
     */
    static void tapTab(Phone phone, int index) {
        ((TabLayout) phone.find("mainTab")).getTabAt(index).view.performClick();
        // Lets the phone run half a second so the new page is on screen before the next check.
        phone.waitSeconds(0.5);
    }

    /** Drags a list up until the screen shows the text (waiting for the list to fill). */
    static void scrollTo(Phone phone, String list, String text) {
        assertTrue(phone.screen(), until(phone, () -> {
            if (!phone.screen().contains(text)) {
                // Drags only while the text is missing, so the list is not moved past the row once
                // it shows.
                phone.scroll(list);
            }
            return phone.screen().contains(text);
        }, 30));
    }

    /** Waits until the screen shows the text. */
    static void see(Phone phone, String text) {
        assertTrue(phone.screen(), until(phone, () -> phone.screen().contains(text)));
    }

    /** Drags a list up until its last row shows (at least once). */
    static void scrollToEnd(Phone phone, String list) {
        AbsListView view = (AbsListView) phone.find(list);
        phone.waitSeconds(0.3);
        // The drag == 0 test makes at least one drag even when the last row already shows, since
        // that drag is what asks the list for its next page. Capped at 20 drags.
        for (int drag = 0; drag == 0 || drag < 20 && view.getLastVisiblePosition() < view.getCount() - 1; drag++) {
            phone.scroll(list);
        }
    }

    /** Lets the phone run until the condition holds (answers come over the network in real time),
     * up to ~10 s (100 steps); the condition is asked once a step. */
    static boolean until(Phone phone, java.util.function.BooleanSupplier condition) {
        return until(phone, condition, 100);
    }

    static boolean until(Phone phone, java.util.function.BooleanSupplier condition, int steps) {
        for (int i = 0; i < steps; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            // The answers arrive in real time, so each step advances the phone's clock and also
            // sleeps on the wall clock.
            phone.waitSeconds(0.1);
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller; the loop goes on.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The token the app holds, as web pages get it in place of ${access_token}. */
    static String token() {
        return com.renvivel.eduapp.util.TokenUtil.getTokenWithOutType(
                org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Gives the newest "web: " event with the 5-character prefix removed, or null if no page was
     * opened.
     */
    static String lastWeb(Phone phone) {
        for (int i = phone.events.size() - 1; i >= 0; i--) {
            if (phone.events.get(i).startsWith("web: ")) {
                return phone.events.get(i).substring(5);
            }
        }
        return null;
    }

    /**
     * Gives the newest "toast: " event with the 7-character prefix removed, or null if no toast
     * was shown.
     */
    static String lastToast(Phone phone) {
        for (int i = phone.events.size() - 1; i >= 0; i--) {
            if (phone.events.get(i).startsWith("toast: ")) {
                return phone.events.get(i).substring(7);
            }
        }
        return null;
    }
}
