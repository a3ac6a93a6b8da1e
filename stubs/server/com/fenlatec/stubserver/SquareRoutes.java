// Part of the stand-in backend (StubServer): the routes of the square, the posts ("topics") that a push of
// scenes 8-10 and the detail screen read. The posts are server state, seeded from "topics" and "squareTopics"
// and held as "topics" {topicId, topicPid, userId, topicType, liveUid, target, coverImg, isAnomymous, content,
// ptime, picUrls, picUrlMinis, tagIds, deleted}; a repost is a post whose topicPid names the original. Likes are
// held as "topicLikes" {topicId, userId} (seed "topicLikes": topicId -> userIds), comments as "topicComments"
// {commentid, topicId, userId, replyTo, content, isAnomymous, createtime} (seed "topicComments"), and reports of
// users as "reports" {userid, ouid, content, picUrl, tagIds, isAnomymous}. Tags come from the seed's "squareTags"
// (tagType 1 topics, 2 reports). A post that is gone answers 1300.
package com.fenlatec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SquareRoutes {
    /** Resp.SQUARE_DELETED: the post is gone. */
    private static final int DELETED = 1300;

    private SquareRoutes() {
    }

    static void add(StubServer server) {
        seed(server);
        server.routes.put("/api-v3/topic/getTopicDetail", r -> {
            synchronized (server) {
                return view(server, post(server, r.param("topicId")), viewer(server, r));
            }
        });
        server.routes.put("/api-v3/topic/getLikeList", r -> {
            synchronized (server) {
                long topicId = post(server, r.param("topicid")).get("topicId").getAsLong();
                List<JsonElement> likers = new ArrayList<>();
                List<JsonObject> likes = server.held("topicLikes");
                for (int i = likes.size() - 1; i >= 0; i--) {
                    if (likes.get(i).get("topicId").getAsLong() == topicId) {
                        JsonObject liker = new JsonObject();
                        long userid = likes.get(i).get("userId").getAsLong();
                        liker.addProperty("userid", userid);
                        liker.add("avatar", server.resolve(server.userById(userid).info.get("avatar")));
                        likers.add(liker);
                    }
                }
                return StubServer.page(likers, r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
            }
        });
        server.routes.put("/api-v3/topic/getRepostList", r -> {
            synchronized (server) {
                long topicId = post(server, r.param("topicid")).get("topicId").getAsLong();
                List<JsonElement> reposters = new ArrayList<>();
                for (JsonObject repost : reposts(server, topicId)) {
                    JsonObject reposter = new JsonObject();
                    long userid = repost.get("userId").getAsLong();
                    reposter.addProperty("userId", userid);
                    reposter.add("avatar", server.resolve(server.userById(userid).info.get("avatar")));
                    reposter.add("isAnomymous", repost.get("isAnomymous"));
                    reposters.add(reposter);
                }
                return StubServer.page(reposters, r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
            }
        });
        server.routes.put("/api-v3/topic/getCommentList", r -> {
            synchronized (server) {
                long topicId = post(server, r.param("topicid")).get("topicId").getAsLong();
                List<JsonElement> comments = new ArrayList<>();
                for (JsonObject comment : comments(server, topicId)) {
                    comments.add(comment(server, comment));
                }
                return StubServer.page(comments, r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
            }
        });
        server.routes.put("/api-v3/topic/getLikeCount", r -> {
            synchronized (server) {
                return count(likers(server, post(server, r.param("topicid")).get("topicId").getAsLong()).size());
            }
        });
        server.routes.put("/api-v3/topic/getRepostCount", r -> {
            synchronized (server) {
                return count(reposts(server, post(server, r.param("topicid")).get("topicId").getAsLong()).size());
            }
        });
        server.routes.put("/api-v3/topic/getCommentCount", r -> {
            synchronized (server) {
                return count(comments(server, post(server, r.param("topicid")).get("topicId").getAsLong()).size());
            }
        });
        server.routes.put("/api-v3/topic/likeTopic", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                long topicId = post(server, r.param("topicid")).get("topicId").getAsLong();
                boolean liked = likers(server, topicId).contains(userid);
                if (r.param("optype").equals("1") && !liked) {
                    JsonObject like = new JsonObject();
                    like.addProperty("topicId", topicId);
                    like.addProperty("userId", userid);
                    server.held("topicLikes").add(like);
                } else if (r.param("optype").equals("0") && liked) {
                    server.held("topicLikes").removeIf(like -> like.get("topicId").getAsLong() == topicId
                            && like.get("userId").getAsLong() == userid);
                } else {
                    throw new StubServer.Refusal(StubServer.REFUSED, liked ? "已经赞过了" : "还没有赞过");
                }
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/api-v3/topic/addCommentTopic", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                long topicId = post(server, r.param("topicid")).get("topicId").getAsLong();
                String content = r.param("content");
                if (content.isEmpty()) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "评论不能为空");
                }
                long replyTo = StubServer.parseLong(r.param("commentidreplyto"));
                if (replyTo > 0) {
                    JsonObject target = null;
                    for (JsonObject comment : comments(server, topicId)) {
                        target = comment.get("commentid").getAsLong() == replyTo ? comment : target;
                    }
                    if (target == null) {
                        throw new StubServer.Refusal(StubServer.REFUSED, "评论不存在");
                    }
                    content = "回复" + server.userById(target.get("userId").getAsLong()).info.get("nickname").getAsString()
                            + "：" + content;
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("commentid", nextId(server.held("topicComments"), "commentid", 9000));
                comment.addProperty("topicId", topicId);
                comment.addProperty("userId", userid);
                comment.addProperty("replyTo", replyTo);
                comment.addProperty("content", content);
                comment.addProperty("isAnomymous", r.intParam("isAnomymous", 0));
                comment.addProperty("createtime", System.currentTimeMillis());
                server.held("topicComments").add(comment);
                return comment(server, comment);
            }
        });
        server.routes.put("/api-v3/topic/delTopic", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                JsonObject post = post(server, r.param("topicid"));
                if (post.get("userId").getAsLong() != userid) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "只能删除自己的动态");
                }
                post.addProperty("deleted", true);
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/api-v3/topic/repostTopic", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                JsonObject upper = post(server, r.param("topicPid"));
                long original = upper.get("topicPid").getAsLong() > 0 ? upper.get("topicPid").getAsLong()
                        : upper.get("topicId").getAsLong();
                JsonObject post = newPost(server, userid, r);
                post.addProperty("topicPid", original);
                post.add("upperTid", upper.get("topicId"));
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/api-v3/topic/pulishTopic", r -> {
            synchronized (server) {
                JsonObject post = newPost(server, server.currentUser(r).userid, r);
                post.addProperty("topicType", r.intParam("topicType", 0));
                post.addProperty("liveUid", r.intParam("liveUid", 0));
                post.add("picUrls", split(r.param("picUrl")));
                post.add("picUrlMinis", split(r.param("picUrlMini")));
                if (post.get("picUrls").getAsJsonArray().size() > 9) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "最多9张图片");
                }
                if (post.get("content").getAsString().isEmpty() && post.get("picUrls").getAsJsonArray().size() == 0) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "内容不能为空");
                }
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/api-v3/tag/getTag", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement tag : server.content("squareTags")) {
                if (tag.getAsJsonObject().get("tagType").getAsString().equals(r.param("tagType"))) {
                    list.add(tag);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.routes.put("/api-v3/message/addReport", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                long ouid = StubServer.parseLong(r.param("ouid"));
                if (server.userById(ouid) == null) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "用户不存在");
                }
                if (tags(server, r.param("tagIds"), 2).size() == 0) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "请选择举报原因");
                }
                JsonObject report = new JsonObject();
                report.addProperty("userid", userid);
                report.addProperty("ouid", ouid);
                report.addProperty("content", r.param("content"));
                report.add("picUrl", split(r.param("picUrl")));
                report.addProperty("tagIds", r.param("tagIds"));
                report.addProperty("isAnomymous", r.intParam("isAnomymous", 0));
                server.held("reports").add(report);
                return JsonNull.INSTANCE;
            }
        });
    }

    /** The seed's posts, likes and comments become the server's state, with their times resolved. */
    private static void seed(StubServer server) {
        for (String name : new String[]{"topics", "squareTopics"}) {
            for (JsonElement element : server.seed.getAsJsonArray(name)) {
                JsonObject seeded = element.getAsJsonObject();
                JsonObject post = new JsonObject();
                for (String key : new String[]{"topicId", "topicPid", "userId", "topicType", "liveUid", "isAnomymous",
                        "content", "picUrls", "picUrlMinis"}) {
                    post.add(key, seeded.get(key).deepCopy());
                }
                post.addProperty("upperTid", seeded.get("topicPid").getAsLong());
                post.add("ptime", server.resolve(seeded.get("ptime")));
                post.add("tagIds", seeded.has("tagIds") ? seeded.get("tagIds").deepCopy() : new JsonArray());
                post.addProperty("deleted", false);
                server.held("topics").add(post);
            }
        }
        for (Map.Entry<String, JsonElement> likes : server.seed.getAsJsonObject("topicLikes").entrySet()) {
            for (JsonElement userid : likes.getValue().getAsJsonArray()) {
                JsonObject like = new JsonObject();
                like.addProperty("topicId", Long.parseLong(likes.getKey()));
                like.add("userId", userid);
                server.held("topicLikes").add(like);
            }
        }
        long commentid = 9000;
        for (JsonElement element : server.seed.getAsJsonArray("topicComments")) {
            JsonObject comment = element.getAsJsonObject().deepCopy();
            comment.addProperty("commentid", ++commentid);
            comment.addProperty("replyTo", 0);
            comment.add("createtime", server.resolve(comment.get("createtime")));
            server.held("topicComments").add(comment);
        }
    }

    /** The post that a parameter names, refused with 1300 when the server doesn't hold it (any more). */
    private static JsonObject post(StubServer server, String topicId) throws StubServer.Refusal {
        for (JsonObject post : server.held("topics")) {
            if (post.get("topicId").getAsLong() == StubServer.parseLong(topicId) && !post.get("deleted").getAsBoolean()) {
                return post;
            }
        }
        throw new StubServer.Refusal(DELETED, "该动态已被删除");
    }

    /** The user who asks, or 0 for a request without a session. */
    private static long viewer(StubServer server, StubServer.Request r) {
        try {
            return server.currentUser(r).userid;
        } catch (StubServer.Refusal refusal) {
            return 0;
        }
    }

    /** A post as DynamicBean reads it: a repost shows its reposter over the original's author and content. */
    private static JsonObject view(StubServer server, JsonObject post, long viewer) {
        long topicId = post.get("topicId").getAsLong();
        JsonObject original = post;
        boolean repost = post.get("topicPid").getAsLong() > 0;
        if (repost) {
            for (JsonObject candidate : server.held("topics")) {
                original = candidate.get("topicId").getAsLong() == post.get("topicPid").getAsLong() ? candidate : original;
            }
        }
        JsonObject author = server.userById(original.get("userId").getAsLong()).info;
        JsonObject poster = server.userById(post.get("userId").getAsLong()).info;
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"topicId", "topicPid", "upperTid", "userId", "isAnomymous", "ptime"}) {
            bean.add(key, post.get(key));
        }
        for (String key : new String[]{"topicType", "liveUid", "content", "picUrls", "picUrlMinis"}) {
            bean.add(key, original.get(key));
        }
        bean.addProperty("isRepost", repost);
        bean.addProperty("originalStatus", original.get("deleted").getAsBoolean());
        bean.add("originalUserName", author.get("nickname"));
        bean.add("originalUserimg", author.get("avatar"));
        bean.addProperty("originalUseIsAuth", author.get("isauth").getAsInt() == 2);
        bean.add("originalAnomymous", original.get("isAnomymous"));
        if (repost) {
            bean.add("repostUserId", post.get("userId"));
            bean.add("repostUserName", poster.get("nickname"));
            bean.add("repostUserImg", poster.get("avatar"));
            bean.add("repostContent", post.get("content"));
        }
        bean.addProperty("isauth", poster.get("isauth").getAsInt() == 2);
        bean.addProperty("likeCount", likers(server, topicId).size());
        bean.addProperty("isLike", likers(server, topicId).contains(viewer));
        bean.addProperty("repostCount", reposts(server, topicId).size());
        bean.addProperty("commentCount", comments(server, topicId).size());
        bean.add("tagList", tags(server, post.get("tagIds").getAsJsonArray().toString().replaceAll("[\\[\\]]", ""), 1));
        return server.resolve(bean).getAsJsonObject();
    }

    /** A comment as DynamicCommentBean reads it, with its writer's name, avatar and certification. */
    private static JsonElement comment(StubServer server, JsonObject comment) {
        JsonObject writer = server.userById(comment.get("userId").getAsLong()).info;
        JsonObject bean = new JsonObject();
        bean.add("commentid", comment.get("commentid"));
        bean.add("commentuserid", comment.get("userId"));
        bean.add("createtime", comment.get("createtime"));
        bean.add("isAnomymous", comment.get("isAnomymous"));
        bean.addProperty("isauth", writer.get("isauth").getAsInt() == 2);
        bean.add("nickname", writer.get("nickname"));
        bean.add("avatar", writer.get("avatar"));
        bean.add("content", comment.get("content"));
        return server.resolve(bean);
    }

    private static List<Long> likers(StubServer server, long topicId) {
        List<Long> likers = new ArrayList<>();
        for (JsonObject like : server.held("topicLikes")) {
            if (like.get("topicId").getAsLong() == topicId) {
                likers.add(like.get("userId").getAsLong());
            }
        }
        return likers;
    }

    /** The reposts of a post (of the original, or direct ones by upperTid) that are still there, newest first. */
    private static List<JsonObject> reposts(StubServer server, long topicId) {
        List<JsonObject> reposts = new ArrayList<>();
        for (JsonObject post : server.held("topics")) {
            if ((post.get("topicPid").getAsLong() == topicId || post.get("upperTid").getAsLong() == topicId)
                    && !post.get("deleted").getAsBoolean()) {
                reposts.add(0, post);
            }
        }
        return reposts;
    }

    /** A post's comments, oldest first. */
    private static List<JsonObject> comments(StubServer server, long topicId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : server.held("topicComments")) {
            if (comment.get("topicId").getAsLong() == topicId) {
                comments.add(comment);
            }
        }
        comments.sort((a, b) -> Long.compare(a.get("createtime").getAsLong(), b.get("createtime").getAsLong()));
        return comments;
    }

    /** The tags of one type that a comma-separated list of ids names (unknown ids are left out). */
    private static JsonArray tags(StubServer server, String ids, int type) {
        JsonArray tags = new JsonArray();
        for (String id : ids.split(",")) {
            for (JsonElement tag : server.content("squareTags")) {
                JsonObject t = tag.getAsJsonObject();
                if (t.get("tagType").getAsInt() == type && t.get("tagId").getAsString().equals(id.trim())) {
                    t.remove("tagType");
                    tags.add(t);
                }
            }
        }
        return tags;
    }

    /** A new post of the user's with the request's text, anonymity and (at most 3) topic tags. */
    private static JsonObject newPost(StubServer server, long userid, StubServer.Request r) throws StubServer.Refusal {
        if (r.param("content").length() > 140) {
            throw new StubServer.Refusal(StubServer.REFUSED, "内容不能超过140字");
        }
        JsonArray tagIds = new JsonArray();
        for (JsonElement tag : tags(server, r.param("tagIds"), 1)) {
            tagIds.add(tag.getAsJsonObject().get("tagId"));
        }
        if (tagIds.size() > 3) {
            throw new StubServer.Refusal(StubServer.REFUSED, "最多3个标签");
        }
        JsonObject post = new JsonObject();
        post.addProperty("topicId", nextId(server.held("topics"), "topicId", 8100));
        post.addProperty("topicPid", 0);
        post.addProperty("upperTid", 0);
        post.addProperty("userId", userid);
        post.addProperty("topicType", 0);
        post.addProperty("liveUid", 0);
        post.addProperty("isAnomymous", r.param("isAnomymous").equals("1"));
        post.addProperty("content", r.param("content"));
        post.addProperty("ptime", System.currentTimeMillis());
        post.add("picUrls", new JsonArray());
        post.add("picUrlMinis", new JsonArray());
        post.add("tagIds", tagIds);
        post.addProperty("deleted", false);
        server.held("topics").add(post);
        return post;
    }

    private static JsonArray split(String urls) {
        JsonArray list = new JsonArray();
        for (String url : urls.split(",")) {
            if (!url.trim().isEmpty()) {
                list.add(new JsonPrimitive(url.trim()));
            }
        }
        return list;
    }

    private static JsonObject count(int count) {
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        return data;
    }

    private static long nextId(List<JsonObject> records, String key, long floor) {
        long max = floor;
        for (JsonObject record : records) {
            max = Math.max(max, record.get(key).getAsLong());
        }
        return max + 1;
    }
}
