// Part of the stand-in backend (StubServer): the routes of one area.
package com.fenlatec.stubserver;

final class CommentRoutes {
    private CommentRoutes() {
    }

    static void add(StubServer server) {
    }
}
