// Part of the stand-in backend (StubServer): the routes of one area: the message centre's targets
// that the server answers, a square post that a push of scenes 8-10 names (seed "topics").
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;

final class MessageRoutes {
    private MessageRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/api-v3/topic/getTopicDetail", r -> {
            long topicId = StubServer.parseLong(r.param("topicId"));
            synchronized (server) {
                for (JsonElement topic : server.content("topics")) {
                    if (topic.getAsJsonObject().get("topicId").getAsLong() == topicId) {
                        return topic;
                    }
                }
            }
            // Resp.SQUARE_DELETED: the post is gone.
            throw new StubServer.Refusal(1300, "该动态已被删除");
        });
    }
}
