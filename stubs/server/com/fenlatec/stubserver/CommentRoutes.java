// Part of the stand-in backend (StubServer): the comments of a live's messages tab. A live's comments are
// the seed's "liveComments" {liveId, userId, type (1 text, 2 voice), content (the text, or the voice's
// /files/ URL), duration, anonymity, createtime} and the ones its users sent, held as "comments" (same
// fields). Comments reach the server as the IM service hands them on: the group messages sent into a
// live's IM group come to /im/callback (the IM stand-in's after-send callback: GroupId = liveId,
// From_Account = the sender's user id, Data = the message's custom element), and the comments among them
// (bs 1, type 1 or 2) are kept. /app-v3/live/comments pages them newest first, older than createtime
// (0: the newest); the sender's name, avatar, certification and job come from the user.
// /app-v3/live/announcement answers the seed's "liveAnnouncement". A voice comment's file is uploaded to
// /finance/oss/uploadFile (multipart, the file as a file part, uid and liveId fields), kept as "voices"
// {userid, liveId, name, size, bytes (base64), url} and served back from its /files/ URL with its bytes.
package com.fenlatec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommentRoutes {
    private static final String VOICE_PREFIX = "voice-upload-";

    private CommentRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/live/comments", r -> {
            synchronized (server) {
                String liveId = LiveRoutes.live(server, r.param("liveId")).get("liveId").getAsString();
                long before = StubServer.parseLong(r.param("createtime"));
                int size = Math.max(r.intParam("size", 10), 1);
                List<JsonObject> comments = new ArrayList<>();
                for (JsonElement item : server.content("liveComments")) {
                    comments.add(item.getAsJsonObject());
                }
                for (JsonObject item : server.held("comments")) {
                    comments.add(item.deepCopy());
                }
                comments.removeIf(c -> !c.get("liveId").getAsString().equals(liveId)
                        || before > 0 && c.get("createtime").getAsLong() >= before);
                comments.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
                JsonArray list = new JsonArray();
                for (JsonObject comment : comments.subList(0, Math.min(size, comments.size()))) {
                    list.add(withSender(server, comment));
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        server.routes.put("/app-v3/live/announcement", r -> server.resolve(server.seed.get("liveAnnouncement")));
        server.routes.put("/im/callback", r -> {
            synchronized (server) {
                if (!"Group.CallbackAfterSendMsg".equals(r.param("CallbackCommand"))) {
                    return JsonNull.INSTANCE;
                }
                StubServer.User sender = server.userById(StubServer.parseLong(r.param("From_Account")));
                JsonObject msg;
                try {
                    msg = new JsonParser().parse(r.param("Data")).getAsJsonObject();
                } catch (RuntimeException notJson) {
                    return JsonNull.INSTANCE;
                }
                int type = msg.has("type") ? msg.get("type").getAsInt() : 0;
                if (sender == null || !msg.has("bs") || msg.get("bs").getAsInt() != 1 || type != 1 && type != 2) {
                    return JsonNull.INSTANCE; // gifts, commands, visitors: no comment
                }
                String liveId = LiveRoutes.live(server, r.param("GroupId")).get("liveId").getAsString();
                JsonObject comment = new JsonObject();
                comment.addProperty("liveId", Long.parseLong(liveId));
                comment.addProperty("userId", sender.userid);
                comment.addProperty("type", type);
                comment.add("content", msg.get("content"));
                comment.addProperty("duration", msg.has("duration") ? msg.get("duration").getAsInt() : 0);
                comment.addProperty("anonymity", msg.has("anonymity") ? msg.get("anonymity").getAsInt() : 0);
                comment.addProperty("createtime", System.currentTimeMillis());
                server.held("comments").add(comment);
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/finance/oss/uploadFile", r -> {
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            WebRoutes.parseMultipart(r.body, fields, files);
            Map.Entry<String, byte[]> file = files.isEmpty() ? null : files.entrySet().iterator().next();
            if (file == null || file.getValue().length == 0) {
                throw new StubServer.Refusal(StubServer.REFUSED, "没有文件");
            }
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                byte[] bytes = file.getValue();
                String name = VOICE_PREFIX + (server.held("voices").size() + 1) + "-" + file.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
                JsonObject voice = new JsonObject();
                voice.addProperty("userid", userid);
                voice.addProperty("liveId", fields.containsKey("liveId") ? fields.get("liveId") : "");
                voice.addProperty("name", name);
                voice.addProperty("size", bytes.length);
                voice.addProperty("bytes", Base64.getEncoder().encodeToString(bytes));
                voice.add("url", server.resolve(new JsonPrimitive("/files/" + name)));
                server.held("voices").add(voice);
                JsonObject item = new JsonObject();
                item.add("url", voice.get("url"));
                JsonArray data = new JsonArray();
                data.add(item);
                return data;
            }
        });
    }

    /** The bytes of a file under /files/: an uploaded voice as it came, else the attachments' document. */
    static byte[] file(StubServer server, String name) {
        if (name.startsWith(VOICE_PREFIX)) {
            for (JsonObject voice : server.holds("voices")) {
                if (voice.get("name").getAsString().equals(name)) {
                    return Base64.getDecoder().decode(voice.get("bytes").getAsString());
                }
            }
        }
        return ActionRoutes.file(name);
    }

    /** A comment as CommentMsg reads it, with its sender's name, avatar, certification and job. */
    private static JsonObject withSender(StubServer server, JsonObject comment) {
        StubServer.User user = server.userById(comment.get("userId").getAsLong());
        if (user != null) {
            comment.add("userNickname", user.info.get("nickname"));
            comment.add("userAvatar", server.resolve(user.info.get("avatar")));
            comment.add("userAuthStatus", user.info.get("isauth"));
            comment.add("job", user.info.get("position"));
        }
        return comment;
    }
}
