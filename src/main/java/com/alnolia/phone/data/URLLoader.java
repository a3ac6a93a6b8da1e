/*
 * Fetches a URL over HTTP and turns the body into Gson objects. Each public load method opens a
 * stream through a GET or POST helper and reads it fully into a string. The object loaders then
 * pass that string through getJsonString to strip script wrappers before Gson parsing. The
 * envelope loaders keep only the payload field and return null when the envelope reports a
 * non-zero code. Timeout, cookie and referer settings live on the instance and apply to every
 * later request, while the status code and empty-result flag record only the most recent GET.
 */
package com.alnolia.phone.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.alnolia.e.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class URLLoader {
    /**
     * A cheap substring test run before JSON_FILTER_REGEX, so the regex replacement only happens
     * when a marker is present.
     */
    private static final String JSON_FILTER_SIGN = "<script>_guanggao_pub";

    /**
     * Non-greedy, so each marker block is removed up to its own closing script tag rather than
     * everything between the first opening tag and the last closing tag. Dot does not match line
     * breaks here, so a block spanning lines is left in place.
     */
    private static final String JSON_FILTER_REGEX = "<script>_guanggao_pub.*?<\\/script>";

    private static final Logger LOG = Logger.getLogger(URLLoader.class);

    // http连接超时
    private static final int CONNECTION_TIMEOUT = 4000;

    /**
     * Default read timeout in milliseconds, copied into soTimeout for each new instance.
     */
    private static final int SO_TIMEOUT = 6000;

    private static final String API_VERSION = "1.0";

    /**
     * Per-instance socket read timeout in milliseconds, changed by setSotimeout and read when each
     * request builds its parameters.
     */
    private int soTimeout = SO_TIMEOUT;

    private String mReferer;

    /**
     * Status code of the last GET that got a response. It stays -1 until then and is not touched
     * by POST requests or by a GET that throws before a response arrives.
     */
    private int mStatusCode = -1;

    /**
     * True after a GET load whose body was null or empty; POST loads do not update it.
     */
    private boolean mIsResultNull = false;

    /**
     * Used both for parsing replies and for serializing POST data, so DisplayLevel values go
     * through DisplayLevelTypeAdapter in both directions.
     */
    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(DisplayLevel.class, new DisplayLevelTypeAdapter()).create();

    /**
     * Sent as the Cookie header on every later request, but only while it is non-empty.
     */
    private String mCookie = null;

    /**
     * Takes effect on the next request; the connection timeout stays at CONNECTION_TIMEOUT.
     */
    public void setSotimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    /**
     * Each call builds a fresh instance, so cookie, referer and status state are not shared
     * between callers.
     */
    public static URLLoader getUserLoader() {
        return new URLLoader();
    }

    public static URLLoader getUserCommentLoader() {
        return new URLLoader();
    }

    /**
     * The request's toString output is used as the URL for a GET.
     */
    public <T> T loadObject(URLRequest request, Class<T> classOfT) {
        return loadObject(request.toString(), classOfT);
    }

    public Object loadObject(URLRequest request, Type typeOfT) throws InvalidApiVersionException {
        return loadObject(request.toString(), typeOfT);
    }

    public Object newloadObject(URLRequest request, Type typeOfT) throws InvalidApiVersionException {
        return newloadObject(request.toString(), typeOfT);
    }

    /**
     * GETs the URL and maps the cleaned body onto classOfT. It returns null when the request fails
     * or parsing throws any exception, not only a JSON one.
     */
    public <T> T loadObject(String uri, Class<T> classOfT) {
        String json = load(uri);
        T result = null;

        json = getJsonString(json);

        try {
            result = (T) mGson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            LOG.error("invalid json. err={}", e.toString());
        } catch (Exception e) {
            LOG.error("invalid json. err={}", e.toString());
        }

        return result;
    }

    /**
     * POSTs data serialized as JSON in a single form field and parses the reply. Only
     * JsonParseException is caught here, so other runtime errors from Gson reach the caller.
     */
    public <T> T loadObject(String uri, Object data, Class<T> classOfT) {
        String json = load(uri, data);
        T result = null;

        json = getJsonString(json);

        try {
            result = (T) mGson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            LOG.error("invalid json. err={}", e.toString());
        }

        return result;
    }

    /**
     * POSTs the given pairs as a UTF-8 url-encoded form and parses the reply into classOfT,
     * returning null on a failed request or a JSON error.
     */
    public <T> T loadObject(String uri, List<NameValuePair> data, Class<T> classOfT) {
        String json = load(uri, data);
        T result = null;

        json = getJsonString(json);

        try {
            result = (T) mGson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            LOG.error("invalid json. err={}", e.toString());
        }

        return result;
    }

    /**
     * Parses the body as a Response envelope and returns only its data field. typeOfT must resolve
     * to Response or a subtype, or the assignment throws ClassCastException, which the catch does
     * not handle. Example: an envelope with error code 5 yields null; one with no error object
     * returns its data.
     */
    public Object loadObject(String uri, Type typeOfT) throws InvalidApiVersionException {
        String json = load(uri);
        Response result = null;

        json = getJsonString(json);

        try {
            result = mGson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            LOG.error("invalid json. err={}", e.toString());
        }

        if (result != null && !isCompatibleApiVersion(result.apiVersion)) {
        }

        // A non-zero error code is logged and turns the result into null, so the return value
        // alone does not tell a server error from a network failure.
        if (result != null && result.error != null && result.error.code != 0) {
            LOG.error("load object failed. code={} message={}", result.error.code,
                    result.error.message);
            result = null;
        }

        return (result != null ? result.data : null);
    }

    /**
     * Same flow as the Type-based loadObject but with the NewResponse envelope, plus logcat output
     * of the parsed envelope or of its absence.
     */
    public Object newloadObject(String uri, Type typeOfT) throws InvalidApiVersionException {
        String json = load(uri);
        NewResponse result = null;

        json = getJsonString(json);

        try {
            result = mGson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            Log.i("hellohello", "invalid json " + e.toString());
            LOG.error("invalid json. err={}", e.toString());
        }

        if (result != null && !isCompatibleApiVersion(result.apiVersion)) {
        }

        if (result != null && result.error != null && result.error.code != 0) {
            LOG.error("load object failed. code={} message={}", result.error.code,
                    result.error.message);
            result = null;
        }
        if (result != null) {
            Log.i("hellohello", "resp " + result.toString());
        } else {
            Log.i("hellohello", "resp null");
        }

        return (result != null ? result.data : null);
    }

    public Object loadJsonpResponse(URLRequest request, Type typeOfT) {
        return loadJsonpResponse(request.toString(), typeOfT);
    }

    /**
     * Unwraps a JsonpResponse envelope. The payload is returned only when returnCode is exactly 0,
     * so a missing or failed envelope gives null.
     */
    public Object loadJsonpResponse(String uri, Type typeOfT) {
        String json = load(uri);
        JsonpResponse result = null;

        json = getJsonString(json);

        try {
            result = (JsonpResponse) mGson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            LOG.error("invalid json. err={}", e.toString());
        }

        return (result != null && result.returnCode == 0) ? result.data : null;
    }

    /**
     * Same pattern with KonkaUserResponse, whose success marker is code equal to 0.
     */
    public Object loadKonkaResponse(String uri, Type typeOfT) {
        String json = load(uri);
        KonkaUserResponse result = null;

        json = getJsonString(json);

        try {
            result = (KonkaUserResponse) mGson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            LOG.error("invalid json. err={}", e.toString());
        }

        return (result != null && result.code == 0) ? result.data : null;
    }

    /**
     * GETs the URL and reads the whole body into a string, decoded with the platform default
     * charset. It returns null when no stream was obtained or reading failed.
     */
    public String load(String url) {
        LOG.debug("load1 {}.", url);

        String data = null;
        InputStream in = getStreamFromUrl(url);
        if (in != null) {

            StringWriter out = new StringWriter();
            try {
                IOUtils.copy(in, out);
                data = out.toString();
                out.flush();
            } catch (IOException e) {
                LOG.error("load1 failed. err={}", e.toString());
            } catch (Exception e) {
                LOG.error("load1 failed. err={}", e.toString());
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    LOG.warn(e);
                }
                try {
                    out.close();
                } catch (IOException e) {
                    LOG.warn(e);
                }
            }
        }
        LOG.info("data1: {}", data);
        // Set after every GET, so isResultNull reflects only this latest call.
        mIsResultNull = TextUtils.isEmpty(data);
        return data;
    }

    /**
     * POST counterpart of load(String). The whole of data becomes one form field, and neither
     * mStatusCode nor mIsResultNull changes.
     */
    public String load(String url, Object data) {
        LOG.debug("load2 {}.", url);

        String str = null;

        InputStream in = getStreamFromUrlOnPost(url, data);
        if (in != null) {
            StringWriter out = new StringWriter();

            try {
                IOUtils.copy(in, out);
                str = out.toString();
            } catch (IOException e) {
                LOG.error("load2 failed. err={}", e.toString());
            } finally {

                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LOG.info("data2: {}", str);

        return str;
    }

    /**
     * Same as the Object-based POST load, but the caller's pairs are sent unchanged as the form
     * body.
     */
    public String load(String url, List<NameValuePair> list) {
        LOG.debug("load3  {}.", url);

        String str = null;

        InputStream in = getStreamFromUrlOnPost(url, list);
        if (in != null) {
            StringWriter out = new StringWriter();

            try {
                IOUtils.copy(in, out);
                str = out.toString();
            } catch (IOException e) {
                LOG.error("load3 failed. err={}", e.toString());
            } finally {

                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LOG.info("data3: {}", str);

        return str;
    }

    public void setCookie(String cookie) {
        mCookie = cookie;
    }

    public void setReferer(String referer) {
        mReferer = referer;
    }

    /**
     * Exact match against "1.0"; a null version counts as incompatible.
     */
    private boolean isCompatibleApiVersion(String version) {
        return API_VERSION.equals(version);
    }

    /**
     * Builds a fresh client per call with the connection and read timeouts and posts data as JSON
     * text under the form key json. It returns the body stream, gunzipped when needed, or null;
     * the caller must close that stream.
     */
    private InputStream getStreamFromUrlOnPost(String url, Object data) {
        InputStream content = null;

        try {
            HttpPost request = new HttpPost(url);
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, soTimeout);
            // Asks for gzip only, the one Content-Encoding unwrapped below.
            request.setHeader("Accept-Encoding", "gzip");
            if (!TextUtils.isEmpty(mReferer)) {
                request.setHeader("Referer", mReferer);
            }

            if (!TextUtils.isEmpty(mCookie)) {
                request.setHeader("Cookie", mCookie);
            }
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // Example: an object whose only field is name "a" is sent as json={"name":"a"},
            // percent-escaped by the UTF-8 form encoding.
            NameValuePair pair = new BasicNameValuePair("json", mGson.toJson(data));
            pairs.add(pair);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
            request.setEntity(entity);
            DefaultHttpClient client = new DefaultHttpClient(params);
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // Only 200 counts as success; any other status, including other 2xx codes, is logged
            // and yields a null stream.
            if (statusCode == 200) {
                HttpEntity temp = response.getEntity();
                if (temp != null) {
                    Header header = temp.getContentEncoding(); // 获取响应头中的gzip参数
                    // Only an exact, case-sensitive "gzip" value triggers decompression; a body
                    // with any other encoding is returned raw.
                    if (header != null && header.getValue().equals("gzip")) {
                        content = new GZIPInputStream(temp.getContent()); // 检测对方是否采用gzip压缩
                    } else {
                        content = temp.getContent();
                    }
                }
            } else {
                LOG.error("Request HTTP resource failed. StatusCode={} Url={}", statusCode, url);
                // The connection manager is shut down only on failure; on success the open
                // response stream is handed back instead.
                client.getConnectionManager().shutdown();
            }
        } catch (IOException e) {
            LOG.error("Request HTTP resource failed. err={}", e.toString());
        } catch (IllegalStateException e) {
            LOG.error("Request HTTP resource failed. url={} err={}", url, e.toString());
        }

        return content;
    }

    /**
     * Same as the Object-based POST helper, except that the form body is the caller's list,
     * encoded as UTF-8.
     */
    private InputStream getStreamFromUrlOnPost(String url, List<NameValuePair> list) {
        InputStream content = null;

        try {
            HttpPost request = new HttpPost(url);
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, soTimeout);
            request.setHeader("Accept-Encoding", "gzip");
            if (!TextUtils.isEmpty(mReferer)) {
                request.setHeader("Referer", mReferer);
            }

            if (!TextUtils.isEmpty(mCookie)) {
                request.setHeader("Cookie", mCookie);
            }
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
            request.setEntity(entity);
            DefaultHttpClient client = new DefaultHttpClient(params);
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                HttpEntity temp = response.getEntity();
                if (temp != null) {
                    Header header = temp.getContentEncoding(); // 获取响应头中的gzip参数
                    if (header != null && header.getValue().equals("gzip")) {
                        content = new GZIPInputStream(temp.getContent()); // 检测对方是否采用gzip压缩
                    } else {
                        content = temp.getContent();
                    }
                }
            } else {
                LOG.error("Request HTTP resource failed. StatusCode={} Url={}", statusCode, url);
                client.getConnectionManager().shutdown();
            }
        } catch (IOException e) {
            LOG.error("Request HTTP resource failed. err={}", e.toString());
        } catch (IllegalStateException e) {
            LOG.error("Request HTTP resource failed. url={} err={}", url, e.toString());
        }

        return content;
    }

    /**
     * GET variant of the POST helpers. It also stores the status code and catches any Exception,
     * so a malformed URL or other runtime failure yields null instead of propagating.
     */
    private InputStream getStreamFromUrl(String url) {
        InputStream content = null;

        try {
            HttpGet request = new HttpGet(url);
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, soTimeout);
            request.setHeader("Accept-Encoding", "gzip");
            if (!TextUtils.isEmpty(mReferer)) {
                request.setHeader("Referer", mReferer);
            }
            if (!TextUtils.isEmpty(mCookie)) {
                request.setHeader("Cookie", mCookie);
            }
            DefaultHttpClient client = new DefaultHttpClient(params);
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // Stored before the 200 check, so callers can read failure codes such as 404 through
            // getStatusCode.
            mStatusCode = statusCode;
            if (statusCode == 200) {
                HttpEntity temp = response.getEntity();

                if (temp != null) {
                    Header header = temp.getContentEncoding(); // 获取响应头中的gzip参数
                    if (header != null && header.getValue().equals("gzip")) {
                        content = new GZIPInputStream(temp.getContent()); // 检测对方是否采用gzip压缩
                    } else {
                        content = temp.getContent();
                    }
                }
            } else {
                LOG.error("Request HTTP resource failed. StatusCode={} Url={}", statusCode, url);
                client.getConnectionManager().shutdown();
            }
        } catch (IOException e) {
            LOG.error("Request HTTP resource failed. err={}", e.toString());
        } catch (IllegalStateException e) {
            LOG.error("Request HTTP resource failed. url={} err={}", url, e.toString());
        } catch (Exception e) {
            LOG.error("Request HTTP resource failed. url={} err={}", url, e.toString());
        }

        return content;
    }

    /**
     * Turns script-wrapped responses into plain JSON; null or empty input is returned unchanged.
     */
    private String getJsonString(String data) {
        String result = data;

        if (!TextUtils.isEmpty(data)) {
            // Example: "var adConfigs = [ {\"id\":1} ]" loses its first 18 characters and its last
            // 2, leaving {"id":1}.
            if (data.startsWith("var adConfigs =")) {
                final String prefixJsVariable = "var adConfigs = [ ";
                result = data.substring(prefixJsVariable.length(), data.length() - 2);
            }

            // Both regexes run against the original data, not the output of the prefix step, so a
            // match here replaces any prefix stripping. Example: callback({"a":1}) gives {"a":1}.
            final String pattern1 = "^\\s*callback\\s*\\((.*)\\s*\\)\\s*$";
            final Pattern r1 = Pattern.compile(pattern1);
            final Matcher m1 = r1.matcher(data);

            if (m1.find() && m1.groupCount() > 0) {
                result = m1.group(1);
            }

            // Example: ({"a":1}) gives {"a":1}.
            final String pattern2 = "^\\s*\\((.*)\\s*\\)\\s*$";
            final Pattern r2 = Pattern.compile(pattern2);
            final Matcher m2 = r2.matcher(data);

            if (m2.find() && m2.groupCount() > 0) {
                result = m2.group(1);
            }

            // Runs on the already unwrapped text and deletes every marker block matched by
            // JSON_FILTER_REGEX.
            if (result.contains(JSON_FILTER_SIGN)) {
                result = result.replaceAll(JSON_FILTER_REGEX, "");
            }
        }

        return result;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean isResultNull() {
        return mIsResultNull;
    }

}
