/*
 * Starts a local HttpServer with two JSON endpoints, sends GETs through OkHttpUtils with a
 * RespCallback that parses into CheckUserReg, and records which callback fired as a string. A
 * response with rtn 0 must reach onSuccess with the data parsed; a non-zero rtn must reach
 * onServerError with its code, message and null data.
 */
package com.fenlatec.media.data.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlatec.media.data.bean.CheckUserReg;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class RespCallbackTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the actual port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/ok", "{\"rtn\":0,\"msg\":\"\",\"data\":{\"count\":1}}");
        answer("/expired", "{\"rtn\":18,\"msg\":\"session expired\",\"data\":null}");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(String path, final String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // Giving the exact body length sends a fixed Content-Length rather than a chunked
            // body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port so the next test's server starts clean.
        server.stop(0);
    }

    /** Sends a GET as HttpRequestManger does (okhttputils) and returns what the callback heard. */
    private String fetch(String path) throws InterruptedException {
        final String[] heard = {null};
        OkHttpUtils.get().url(base + path).tag(path).build().execute(new RespCallback<CheckUserReg>() {
            @Override
            public void onSuccess(CheckUserReg response) {
                heard[0] = "success count=" + response.getCount();
            }

            @Override
            public void onServerError(int errorCode, String errorMsg, CheckUserReg errorData, int id) {
                heard[0] = "server " + errorCode + " " + errorMsg + " " + errorData;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                heard[0] = "error " + e;
            }
        });
        // Polls up to 500 times, sleeping 10 ms and then running queued main-looper tasks so a
        // callback delivered on the main thread can run; after about 5 s it gives up and returns
        // null.
        for (int i = 0; i < 500 && heard[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard[0];
    }

    @Test
    public void goodAnswerReachesOnSuccessWithTheParsedBean() throws Exception {
        assertEquals("success count=1", fetch("/ok"));
    }

    @Test
    public void serverErrorCodeReachesOnServerError() throws Exception {
        // errorData prints as "null" because the endpoint's data field is null.
        assertEquals("server 18 session expired null", fetch("/expired"));
    }
}
