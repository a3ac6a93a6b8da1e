// Part of the stand-in for Tencent IM (not served by any registry): the after-send callback that the IM
// service makes to the app's own backend for each group message (Group.CallbackAfterSendMsg), as the app
// sets it up in the IM console. Here the backend is the server named by the fenlatec.server setting; the
// message's custom parts go as a form (CallbackCommand, GroupId, From_Account, Data), off the main
// thread. Without the setting nothing is sent.
package com.tencent.ilivesdk.core;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class IMCallback {
    private IMCallback() {
    }

    static void afterSendGroupMessage(final String groupId, final String from, TIMMessage message) {
        final String server = System.getProperty("fenlatec.server");
        if (server == null || server.isEmpty()) {
            return;
        }
        for (int i = 0; i < message.getElementCount(); i++) {
            if (!(message.getElement(i) instanceof TIMCustomElem)) {
                continue;
            }
            final byte[] data = ((TIMCustomElem) message.getElement(i)).getData();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String form = "CallbackCommand=Group.CallbackAfterSendMsg"
                                + "&GroupId=" + URLEncoder.encode(groupId, "UTF-8")
                                + "&From_Account=" + URLEncoder.encode(from == null ? "" : from, "UTF-8")
                                + "&Data=" + URLEncoder.encode(new String(data, "UTF-8"), "UTF-8");
                        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/im/callback").openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "im-callback").start();
        }
    }
}
