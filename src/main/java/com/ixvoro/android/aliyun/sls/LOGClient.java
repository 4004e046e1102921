/*
 * Sends log groups to a log service as signed HTTP POSTs. Each post turns the LogGroup into JSON
 * and takes the MD5 of the body. It then builds a string from the method, that MD5, the content
 * type, the date, the sorted x-log-/x-acs- headers and the resource path, and signs it with
 * HMAC-SHA1 under the access key secret. PostLog runs the post on the caller's thread, while
 * asyncPostLog queues the same post on a fixed-size pool and reports through a CompletedCallback.
 * All posts of one client share its OkHttpClient, executor and credentials, which are fixed at
 * construction.
 */
package com.ixvoro.android.aliyun.sls;

import android.util.Base64;

import com.ixvoro.android.aliyun.sls.core.auth.StsTokenCredentialProvider;
import com.ixvoro.android.aliyun.sls.core.callback.CompletedCallback;
import com.ixvoro.android.aliyun.sls.model.LogGroup;
import com.ixvoro.android.aliyun.sls.request.PostLogRequest;
import com.ixvoro.android.aliyun.sls.result.PostLogResult;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts log groups to a log service over HTTP:
 * POST {endpoint}/logstores/{store}/shards/lb with a JSON body, signed with the access key
 * ("Authorization: LOG id:signature", HMAC-SHA1).
 */
public class LOGClient {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * The signed string and the body's media type both use this value, and OkHttp sends a
     * byte-array body's media type unchanged as Content-Type, so the header matches what was
     * signed.
     */
    private static final String CONTENT_TYPE = "application/json";
    /**
     * Sent as x-log-apiversion, so it is part of every signature.
     */
    private static final String API_VERSION = "0.6.0";

    private final String mEndPoint;
    private final String mAccessKeyId;
    private final String mAccessKeySecret;
    /**
     * Null for the key-pair constructor; when set it is both sent and signed as
     * x-acs-security-token.
     */
    private final String mSecurityToken;
    /**
     * Null for the STS constructor, and a null project leaves x-log-project out of the request.
     */
    private final String mProject;
    private final ClientConfiguration mConfig;
    private final OkHttpClient mHttpClient;
    private final ThreadPoolExecutor mExecutor;

    /**
     * @param endPoint host[:port] or a URL of the log service
     */
    public LOGClient(String endPoint, String accessKeyId, String accessKeySecret, String project) {
        this(endPoint, accessKeyId, accessKeySecret, null, project, new ClientConfiguration());
    }

    /**
     * A client with temporary credentials. The project comes with each PostLogRequest.
     */
    public LOGClient(String endPoint, StsTokenCredentialProvider credentialProvider, ClientConfiguration conf) {
        // The three credential values are read once here and kept for the life of the client.
        this(endPoint, credentialProvider.getAccessKeyId(), credentialProvider.getAccessKeySecret(),
                credentialProvider.getSecurityToken(), null, conf);
    }

    private LOGClient(String endPoint, String accessKeyId, String accessKeySecret, String securityToken,
                      String project, ClientConfiguration conf) {
        String url = endPoint.startsWith("http://") || endPoint.startsWith("https://") ? endPoint : "http://" + endPoint;
        mEndPoint = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        mAccessKeyId = accessKeyId;
        mAccessKeySecret = accessKeySecret;
        mSecurityToken = securityToken;
        mProject = project;
        mConfig = conf;
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        // One thread per allowed concurrent request, at least one: the default of 5 gives 5
        // threads, and 0 or a negative value gives 1; the unbounded queue holds any further posts
        // until a thread is free.
        int threads = Math.max(1, conf.getMaxConcurrentRequest());
        mExecutor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets even the core threads end after 30 idle seconds, so an unused client keeps no
        // threads alive.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Posts the group to a logstore of this client's project, waiting for the reply.
     *
     * @throws LogException on a network failure or a reply that is not 2xx
     */
    public PostLogResult PostLog(LogGroup logGroup, String logStoreName) throws LogException {
        // Uses the project given at construction, which is null for an STS client, so such a post
        // carries no x-log-project header.
        return post(mProject, logStoreName, logGroup);
    }

    /**
     * Posts on a background thread and reports to the callback from there.
     */
    public void asyncPostLog(final PostLogRequest request,
                             final CompletedCallback<PostLogRequest, PostLogResult> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request's public fields are read when the task runs on a pool thread,
                    // not when it is queued, so changes made before then are what gets posted.
                    PostLogResult result = post(request.mProject, request.mLogStoreName, request.mLogGroup);
                    // With a null callback the outcome is dropped. A runtime exception such as the
                    // IllegalStateException from md5Hex is not caught here and ends the task on
                    // the pool thread.
                    if (callback != null) {
                        callback.onSuccess(request, result);
                    }
                } catch (LogException e) {
                    if (callback != null) {
                        callback.onFailure(request, e);
                    }
                }
            }
        });
    }

    /**
     * Builds and signs one request, then sends that same request up to maxErrorRetry + 1 times.
     */
    private PostLogResult post(String project, String logStoreName, LogGroup logGroup) throws LogException {
        byte[] body = logGroup.LogGroupToJsonString().getBytes(UTF_8);
        String resource = "/logstores/" + logStoreName + "/shards/lb";
        // RFC 1123 form in GMT with a US locale, so day and month names stay English on any device
        // locale; the same text is sent as Date and signed.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String contentMd5 = md5Hex(body);

        // x-log-* and x-acs-* headers are signed, sorted by name
        Map<String, String> signed = new TreeMap<>();
        signed.put("x-log-apiversion", API_VERSION);
        if (project != null) {
            signed.put("x-log-project", project);
        }
        if (mSecurityToken != null) {
            signed.put("x-acs-security-token", mSecurityToken);
        }
        // Layout: "POST\n" + MD5 + "\n" + content type + "\n" + date + "\n", then one
        // "name:value\n" per signed header, then the resource path with no trailing newline.
        StringBuilder toSign = new StringBuilder("POST\n").append(contentMd5).append('\n')
                .append(CONTENT_TYPE).append('\n').append(date).append('\n');
        Request.Builder builder = new Request.Builder().url(mEndPoint + resource)
                .header("Content-MD5", contentMd5)
                .header("Date", date);
        // Each header goes into the signed string and the request with the same value, so the
        // server can rebuild the string.
        for (Map.Entry<String, String> header : signed.entrySet()) {
            toSign.append(header.getKey()).append(':').append(header.getValue()).append('\n');
            builder.header(header.getKey(), header.getValue());
        }
        toSign.append(resource);
        builder.header("Authorization", "LOG " + mAccessKeyId + ":" + hmacSha1(toSign.toString()));
        // Built once outside the loop, so every attempt resends the same Date, Content-MD5 and
        // signature.
        Request request = builder.post(RequestBody.create(MediaType.parse(CONTENT_TYPE), body)).build();

        IOException failure = null;
        // The default maxErrorRetry of 2 allows attempts 0, 1 and 2, that is three sends; 0 allows
        // a single send.
        for (int attempt = 0; attempt <= mConfig.getMaxErrorRetry(); attempt++) {
            // try-with-resources closes each response, including one that led to an exception.
            try (Response response = mHttpClient.newCall(request).execute()) {
                String requestId = response.header("x-log-requestid");
                SLSLog.d("post " + logStoreName + " -> " + response.code());
                if (!response.isSuccessful()) {
                    // The error code is the HTTP status as text; the message is the body text, or
                    // the status message when there is no body.
                    LogException e = new LogException(String.valueOf(response.code()),
                            response.body() == null ? response.message() : response.body().string(), requestId);
                    e.responseCode = response.code();
                    throw e;
                }
                return new PostLogResult();
            } catch (IOException e) {
                SLSLog.d("post " + logStoreName + " failed: " + e);
                // Only the last IOException is kept, and the loop goes on to the next attempt.
                failure = e;
            }
        }
        // Reached after the attempts run out; it wraps the last IOException with an empty request
        // id.
        throw new LogException("LogRequestError", String.valueOf(failure), failure, "");
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            // Upper-case hex: b & 0xff gives 0..255, so each byte is exactly two digits (byte -1
            // becomes "FF") and the 16-byte digest gives 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hmacSha1(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(mAccessKeySecret.getBytes(UTF_8), "HmacSHA1"));
            // NO_WRAP keeps the Base64 signature on one line, since a line break cannot appear in
            // the Authorization header.
            return Base64.encodeToString(mac.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
