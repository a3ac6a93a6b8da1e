// Part of the stand-in backend (StubServer): the routes of one area.
package com.fenlatec.stubserver;

final class RoomRoutes {
    private RoomRoutes() {
    }

    static void add(StubServer server) {
    }
}
