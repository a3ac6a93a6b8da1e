/*
 * Keeps one Socket.IO connection per live room and turns its "msg" events into grouped results for
 * a listener. receiveMsg fetches a token and node list over HTTP; on status 200, connMsgServer
 * closes any previous socket and connects to the first node. On connect, it sends "auth" when a
 * token is present and sends "join" once auth answers 200; with no token it sends "join" directly.
 * Incoming "msg" payloads are parsed by parseResult into an LMsgResult holding comments, room
 * info, video status and leave notices. All these methods share the single socket field, and
 * handlers are removed with off before being added again, so repeat calls leave one handler per
 * event.
 */
package com.fenlatec.media.data.http.live;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.fenlatec.media.common.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.fenlatec.media.data.bean.CommentMsg;
import com.fenlatec.media.data.bean.DynamicRoomInfo;
import com.fenlatec.media.data.bean.LMsgResult;
import com.fenlatec.media.data.bean.LeaveLiveMsgBean;
import com.fenlatec.media.data.bean.Node;
import com.fenlatec.media.data.bean.TokenNodeResult;
import com.fenlatec.media.data.bean.VideoStatusMsg;
import com.fenlatec.media.data.http.HttpRequestManger;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveManager {
    private final static String  TAG  = "LiveManager";
    /**
     * Null until createConn or connMsgServer builds a client; disConnIOSocket sets it back to
     * null.
     */
    private   Socket  socket;
    public static final int SMOOTH_DURATION = 500;
    private boolean connected = false;
    private Gson gson = new Gson();
    private static final int FILTER_MAX_COUNT = 7;

    public LiveManager(){
        socket = null;
    }

    /**
     * 创建socket连接
     * @param url
     */
    public void createConn(String url){

        try {
            // IO.socket only builds the client and does not connect; on a malformed URL the error
            // is logged and the field keeps its previous value.
            socket = IO.socket(url);
        } catch (URISyntaxException e) {
            Logger.logDebug(TAG,e.toString());
        }
    }

    public void getTokenNode(StringCallback callback){
        HashMap<String , String> params = new HashMap<>();
        // The current time in milliseconds gives each request a different query string.
        params.put("rd" , System.currentTimeMillis()+"");
        HttpRequestManger.get("https://connect.example/star/connect.json",params,callback);
    }

    public interface OnReceiveMsgListener {
        void onReceiveMsg(LMsgResult result);
    }

    /**
     * Throws NullPointerException on a null listener before any network call. The HTTP onError is
     * empty, so a failed token request never reaches the listener.
     */
    public void receiveMsg(final String roomID, final OnReceiveMsgListener msgListener){

        if (null == msgListener){
            throw new NullPointerException("OnReceiveMsgListener can't be null!");
        }
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                Type type = new TypeToken<TokenNodeResult>(){}.getType();
                try {
                    // If the response is not valid JSON, or parses to null, the exception is
                    // caught and logged below and no connection is made.
                    TokenNodeResult result = gson.fromJson(response,type);
                    // Only status 200 goes on to connect; every other status is dropped without a
                    // log.
                    switch (result.status){
                        case 200:
                            connMsgServer(roomID,msgListener,result);
                            break;
                    }
                }catch (Exception e){
                    Logger.logError(TAG,e.toString());
                }
            }
        };
        getTokenNode(callback);
    }

    public void connMsgServer(final String roomID, final OnReceiveMsgListener msgListener, TokenNodeResult result){
        // Requires result.data to be non-null and the node list non-empty; nodeArr.get(0) throws
        // on an empty list, and on the receiveMsg path that exception is caught and logged in
        // onResponse.
        final String token = result.data.token;
        final List<Node> nodeArr = result.data.nodes;
        //断开旧的连接
        disConnIOSocket();
        try {
            // If this address is malformed, socket is normally still null from the disconnect
            // above, so nothing further happens.
            socket = IO.socket(nodeArr.get(0).addr);
        } catch (URISyntaxException e) {
            Logger.logDebug(TAG,e.toString());
        }

        if (null != socket){

            // The handler is registered before connect() so the connect event cannot be missed; it
            // runs again on each reconnect and repeats auth/join.
            socket.on("connect", new io.socket.emitter.Emitter.Listener() {
                @Override
                public void call(Object... objects) {

                    if (!TextUtils.isEmpty(token)) {
                        sendAuth(roomID, msgListener, token);
                    } else {
                        sendJoin(roomID, msgListener);
                    }

                }
            });

            socket.connect();
        }


    }

    /**
     * The room is joined only after the server acknowledges auth with s == 200; any other status
     * leaves the socket connected but not in the room.
     */
    private void sendAuth(final String roomID,final OnReceiveMsgListener msgListener,final String token){
        if (socket != null) {
            socket.off(EVENT_AUTH);
            socket.on(EVENT_AUTH, new io.socket.emitter.Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (200 == getS(args)) {
                        // 发送join
                        sendJoin(roomID, msgListener);
                    }
                }
            });
            socket.emit(EVENT_AUTH, token);
        }
    }

    private void sendJoin(final String roomID, final OnReceiveMsgListener listener){
       //开始接收消息
        getMsg(listener);
        if (socket != null){
            try{
                socket.off(EVENT_JOIN);
                socket.on(EVENT_JOIN, new io.socket.emitter.Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        if (200 == getS(args)) {
                            Logger.logInfo(TAG, "join room " + roomID + "ok.");
                        }
                    }
                });
                JSONObject json = new JSONObject();
                try {
                    json.put("roomID", roomID);
                } catch (JSONException ex) {
                    if (ex != null)
                        Logger.logError(TAG,ex.getMessage());
                }
                // Sends {"roomID": roomID}; the join acknowledgement is only logged and does not
                // change any state.
                socket.emit(EVENT_JOIN,json);
            } catch (Exception ex) {
                if (ex != null)
                    Logger.logError(TAG,ex.getMessage());
            }
        }

    }

    private void getMsg(final OnReceiveMsgListener listener){
        if (socket != null && listener != null){
            socket.off(EVENT_MSG);
            socket.on(EVENT_MSG, new io.socket.emitter.Emitter.Listener(){

                @Override
                public void call(Object... objects) {
                    if (null != objects && objects.length > 0){
                        parseResult(objects[0],listener);
                    }
                }
            });
        }
    }

    /**
     * Returns the integer "s" from the first event argument, or 0 when there are no arguments or
     * the key is missing. The first argument must be a JSONObject; the cast is outside the try
     * block.
     */
    private int getS(Object... args){
        int s = 0;
        if (args != null && args.length > 0){
            JSONObject json = (JSONObject)args[0];
            try{
                s = json.getInt("s");
            }catch (JSONException e){
                if (null != e)
                    Logger.logError(TAG,e.getMessage());
            }
        }
        return s;

    }

    public static final String EVENT_AUTH = "auth";
    public static final String EVENT_JOIN = "join";
    public static final String EVENT_MSG = "msg";


    //解析Action数据
    public void parseResult(Object obj, OnReceiveMsgListener listener){
        if (null != obj){
            Logger.logDebug(TAG,"parseResult,arg:"+obj.toString());
            JSONObject json = (JSONObject)obj;
            JSONArray jArr = null;
            int s;
            try{
                s = json.getInt("s");
                json.remove("s");
                if (200 == s){
                    jArr = json.getJSONArray("d");
                    json.remove("d");
                }

                if (jArr == null){
                    Logger.logError(TAG,"parseResult jArr is null");
                    return;
                }
            }catch (JSONException e){
                if (null != e)
                    Logger.logError(TAG,e.getMessage());
                return;
            }

            //解析消息
            List<CommentMsg> commentMsgList = new ArrayList<CommentMsg>();
            LeaveLiveMsgBean leaveLiveMsgBean = null;
            VideoStatusMsg videoStatusMsg = null;
            DynamicRoomInfo dynamicRoomInfo = null;
            int bs = 0;
            String data = null;
            for (int i = 0;i<jArr.length();++i){
                // Each element must be a JSONObject carrying an integer "bs". Elements without it
                // are skipped by the continue below.
                JSONObject objC = (JSONObject)jArr.opt(i);
                if (null == objC){
                    Logger.logError(TAG,"parseResult objC is null");
                }

                try{
                    bs = objC.getInt("bs");
                    // Keeps the element's raw JSON text so that Gson can map it onto the bean type
                    // chosen by bs.
                    data = jArr.getString(i);
                }catch (JSONException e){
                    if (e != null){
                        Logger.logError(TAG,e.getMessage());
                    }
                    continue;
                }

                if (null == data){
                    return;
                }

                // bs: 1 comment, 2 room info, 3 video status, 6 leave
                switch (bs){
                    case 1:
                        CommentMsg commentMsg = null;
                        try{
                            commentMsg = gson.fromJson(data, CommentMsg.class);
                            if (null != commentMsg){
                                commentMsgList.add(commentMsg);
                            }
                        }catch (Exception ex){
                            if (null != ex){
                                Logger.logError(TAG,ex.getMessage());
                            }
                        }
                        break;
                    case 6:
                        try{
                            leaveLiveMsgBean = gson.fromJson(data,LeaveLiveMsgBean.class);

                        }catch (Exception ex){
                            if (null != ex){
                                Logger.logError(TAG,ex.getMessage());
                            }
                        }
                        break;
                    case 3:
                        try{
                            videoStatusMsg = gson.fromJson(data,VideoStatusMsg.class);
                        }catch (Exception ex){
                            if (null != ex){
                                Logger.logError(TAG,ex.getMessage());
                            }
                        }
                        break;
                    case 2:
                        try{
                            dynamicRoomInfo = gson.fromJson(data,DynamicRoomInfo.class);
                        }catch (Exception ex){
                            if (null != ex){
                                Logger.logError(TAG,ex.getMessage());
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
            // The result always carries a non-null, possibly empty, comment list, and the listener
            // is called even when every element was skipped. Fields with no matching message keep
            // their defaults.
            LMsgResult lMsgResult = new LMsgResult();
            lMsgResult.commentMsgList = commentMsgList;
            if (null != dynamicRoomInfo){
                lMsgResult.dynamicRoomInfo = dynamicRoomInfo;
            }
            if (null != videoStatusMsg){
                lMsgResult.videoStatusMsg = videoStatusMsg;
            }
            if (null != leaveLiveMsgBean){
                lMsgResult.leaveLiveMsgBean = leaveLiveMsgBean;
            }

            listener.onReceiveMsg(lMsgResult);
        }else {
            Logger.logWarn(TAG,"parseResult arg is null");
        }
    }

    public void disConnIOSocket(){

        // If close() or off() throws, socket keeps its old reference and is not set to null.
        if (null != socket){
            try{
                // close() runs before off(), and off() with no arguments removes every handler,
                // including "connect", so a later connMsgServer starts from a fresh client.
                socket.close();
                socket.off();
                socket = null;
            }catch (Exception ex){
                if (null != ex){
                    Logger.logError(TAG,ex.getMessage());
                }
            }

        }
    }

    /**
     * Three-way comparison in which 0 ranks above every other value. compareStar(0,5) gives 1,
     * compareStar(3,5) gives -1, compareStar(5,0) gives -1 and compareStar(4,4) gives 0. Other
     * nonzero pairs, negatives included, compare by their usual order.
     */
    private int compareStar(int a, int b){

        int compareResult = 0;//0 a==b
        if(a == b) {
            compareResult = 0;
        } else if (a < b) {
            if(a == 0) {
                compareResult = 1;
            } else {
                compareResult = -1;
            }
        } else {
            if (b == 0) {
                compareResult = -1;
            } else {
                compareResult = 1;
            }
        }
        return compareResult;

    }

    /**
     * Returns the sign of old minus in. For example, compareResult(10,7) gives 1,
     * compareResult(7,10) gives -1 and equal values give 0.
     */
    public int compareResult(long old, long in) {
        int flag = 0;//0 old == in
        long result = old - in;
        if(0 == result) {
            flag = 0;
        } else if(result > 0) {
            flag = 1;
        } else {
            flag = -1;
        }
        return flag;
    }

}
