package com.zenrator.android;

import java.util.List;

/** Starts the API stand-in (stubs/api/ApiServer, default package) once per JVM, on a free port. */
final class TestApi {
    private TestApi() {
    }

    static String start() {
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
    static List<String> usage() {
        try {
            return (List<String>) server().getField("USAGE").get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Class<?> server() throws ClassNotFoundException {
        return Class.forName("ApiServer", true, ClassLoader.getSystemClassLoader());
    }
}
