// Part of the stand-in backend (StubServer): the routes of one area.
package com.fenlatec.stubserver;

final class PlayerRoutes {
    private PlayerRoutes() {
    }

    static void add(StubServer server) {
    }
}
