/*
 * The start command's console (stand-in for a person at the phone): starts the stand-in server on
 * a free local port, points the app at it, and runs the app under Robolectric with commands read
 * from standard input.
 */
package stubs.console;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import stubs.server.StandInServer;

public class Console {
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer("stubs/server/data.json");
        server.start(0);
        System.setProperty("eduapp.baseUrl", server.baseUrl());
        System.out.println("server: " + server.baseUrl());
        Result result = JUnitCore.runClasses(ConsoleSession.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
