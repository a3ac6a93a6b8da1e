// Part of the stand-in backend (StubServer): the routes of the web pages. The news page reports that the
// user read a news item (held as "browses" {userid, newsId}); an image upload (multipart, each image a file
// part) is kept, an image each, as "uploads" {userid, uid, name, size, bytes (base64), thumbUrl, originalUrl} and
// answered with the two URLs of the image on this server (/img/ names of the image's size and of a 200 px wide
// thumbnail), which serve the uploaded bytes.
package com.fenlatec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

final class WebRoutes {
    private static final int THUMB_WIDTH = 200;

    private WebRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/api-v3/news/browseNews", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                long newsId = StubServer.parseLong(r.param("newsId"));
                boolean known = false;
                for (JsonElement news : server.seed.getAsJsonArray("news")) {
                    known |= news.getAsJsonObject().get("newsId").getAsLong() == newsId;
                }
                if (!known) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "新闻不存在");
                }
                JsonObject browse = new JsonObject();
                browse.addProperty("userid", userid);
                browse.addProperty("newsId", newsId);
                server.held("browses").add(browse);
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/finance/oss/uploadImage", r -> {
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseMultipart(r.body, fields, files);
            if (files.isEmpty()) {
                throw new StubServer.Refusal(StubServer.REFUSED, "没有图片");
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                String name = file.getKey();
                byte[] image = file.getValue();
                int[] size = imageSize(image);
                if (size == null) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "不是图片");
                }
                synchronized (server) {
                    long userid = server.currentUser(r).userid;
                    int n = server.held("uploads").size() + 1;
                    int thumbHeight = Math.max(1, size[1] * THUMB_WIDTH / Math.max(size[0], 1));
                    JsonObject upload = new JsonObject();
                    upload.addProperty("userid", userid);
                    upload.addProperty("uid", fields.containsKey("uid") ? fields.get("uid") : "");
                    upload.addProperty("name", name);
                    upload.addProperty("size", image.length);
                    upload.addProperty("bytes", Base64.getEncoder().encodeToString(image));
                    upload.add("thumbUrl", server.resolve(new JsonPrimitive(
                            "/img/upload-" + n + "-thumb-" + THUMB_WIDTH + "x" + thumbHeight + ".png")));
                    upload.add("originalUrl", server.resolve(new JsonPrimitive(
                            "/img/upload-" + n + "-" + size[0] + "x" + size[1] + ".png")));
                    server.held("uploads").add(upload);
                    JsonObject item = new JsonObject();
                    item.add("thumbUrl", upload.get("thumbUrl"));
                    item.add("originalUrl", upload.get("originalUrl"));
                    data.add(item);
                }
            }
            return data;
        });
    }

    /** The bytes of the upload that an /img/ path names, or null. */
    static byte[] uploaded(StubServer server, String path) {
        for (JsonObject upload : server.holds("uploads")) {
            if (upload.get("originalUrl").getAsString().endsWith(path) || upload.get("thumbUrl").getAsString().endsWith(path)) {
                return Base64.getDecoder().decode(upload.get("bytes").getAsString());
            }
        }
        return null;
    }

    /** The width and height of a JPEG/PNG image, or null if the bytes are none. */
    private static int[] imageSize(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            return image == null ? null : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            return null;
        }
    }

    /** The text fields and the file parts (by file name) of a multipart/form-data body. */
    static void parseMultipart(byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (lineEnd <= 0) {
            return;
        }
        byte[] delimiter = ("\r\n" + new String(body, 0, lineEnd, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int from = lineEnd + 2;
        while (from < body.length) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            int end = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (end < 0) {
                return;
            }
            String headers = new String(body, from, headersEnd - from, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                // several images of one request may share a file name
                files.put(files.containsKey(fileName) ? fileName + "#" + files.size() : fileName, content);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            from = end + delimiter.length + 2;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
