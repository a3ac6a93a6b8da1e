// Part of the stand-in backend (StubServer): the routes of one area.
package com.fenlatec.stubserver;

final class HostRoutes {
    private HostRoutes() {
    }

    static void add(StubServer server) {
    }
}
