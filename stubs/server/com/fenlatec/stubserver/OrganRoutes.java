// Part of the stand-in backend (StubServer): the routes of one area.
package com.fenlatec.stubserver;

final class OrganRoutes {
    private OrganRoutes() {
    }

    static void add(StubServer server) {
    }
}
