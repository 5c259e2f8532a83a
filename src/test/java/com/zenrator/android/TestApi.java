package com.zenrator.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.net.URI;
import java.util.List;

/** Starts the API stand-in (stubs/api/ApiServer, default package) once per JVM, on a free port. */
public final class TestApi {
    private TestApi() {
    }

    public static String start() {
        try {
            if (System.getProperty("api.base.url") == null) {
                server().getMethod("main", String[].class).invoke(null, (Object) new String[] {"0"});
            }
            return System.getProperty("api.base.url");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The bodies posted to usage/. */
    @SuppressWarnings("unchecked")
    public static List<String> usage() {
        try {
            return (List<String>) server().getField("USAGE").get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs body while the stand-in is stopped (calls to it fail to connect), then starts it again
     * on the same port, so the base URL that ApiProvider read once stays valid.
     */
    public static void whileStopped(Runnable body) {
        String port = String.valueOf(URI.create(start()).getPort());
        try {
            server().getMethod("stop").invoke(null);
            try {
                body.run();
            } finally {
                server().getMethod("main", String[].class).invoke(null, (Object) new String[] {port});
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the stand-in before the first test (surefire's listener): the first App that a test
     * creates makes ApiProvider read api.base.url, once for the whole run.
     */
    public static final class Listener extends RunListener {
        @Override
        public void testRunStarted(Description description) {
            start();
        }
    }

    private static Class<?> server() throws ClassNotFoundException {
        return Class.forName("ApiServer", true, ClassLoader.getSystemClassLoader());
    }
}
