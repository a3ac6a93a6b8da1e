// Part of the stand-in backend (StubServer): the routes of one area.
package com.fenlatec.stubserver;

final class CreateRoutes {
    private CreateRoutes() {
    }

    static void add(StubServer server) {
    }
}
