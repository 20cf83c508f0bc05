/*
 * Runs one signed HTTP POST for a POPMessage and hands the decoded result to a FeedbackCallback.
 * call() chooses between a direct request and a cached one. The cached path keys entries by device
 * id plus cache key and reuses a stored object while it is fresh. Otherwise it reloads through
 * doInvoke, sending the stored ETag so that a 304 can reuse the stored bytes. doInvoke builds the
 * connection through buildURLConection and getBaseUrl, then writes and reads the body with the
 * DataFormatSupport registered for the message protocol. Stored entries pair a Java-serialized
 * value with a CacheDescription holding an expiry time and an ETag.
 */
package com.cyrenex.android.net.connector;

import com.cyrenex.android.cache.Cache.CacheValue;
import com.cyrenex.android.cache.CacheStore;
import com.cyrenex.android.cache.loader.api.CacheLoadResult;
import com.cyrenex.android.cache.loader.api.CacheLoader;
import com.cyrenex.android.common.util.Ulog;
import com.cyrenex.android.net.FeedbackCallback;
import com.cyrenex.android.net.POPClientPolicy;
import com.cyrenex.android.net.POPMessage;
import com.cyrenex.android.net.WzSdkSwitcher;
import com.alibaba.fastjson.JSON;
import com.qx.wz.wznativeglue.WzNativeGlueUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Http remote call
 */
public class HttpConnectRequestCallable<T> implements Callable {
    public static final String LOG_TAG = "POPClient.Http";
    private final FeedbackCallback<T> mCallback;
    private final Class<T> resultType;
    private final String ua;

    final POPMessage msg;
    /**
     * Static registry from protocol name to body codec, filled once in the static block; doInvoke
     * looks it up by the message's own protocol, not by the URL path segment chosen in
     * buildURLConection.
     */
    private static Map<String, DataFormatSupport> formatSupports = new HashMap<String, DataFormatSupport>();

    public static final String SIGNATURE = "_sign";

    public static final String SYS_PARAM_REF = "_";
    
    private static final String PROTOCOL_REST = "rest";

    private static final String PROTOCOL_STRING = "string";

    private static final String PROTOCOL_BINARY = "binary";
    
    private static final String KEY_TYPE = "ak";
    static {
        formatSupports.put(PROTOCOL_REST, new RestFormatSupport());
        formatSupports.put(PROTOCOL_STRING, new StringFormatSupport());
        formatSupports.put(PROTOCOL_BINARY, new BinaryFormatSupport());
    }

    public HttpConnectRequestCallable(final POPMessage msg, final Class<T> resultType,
                    final FeedbackCallback<T> mCallback, final String ua) {
        this.msg = msg;
        this.resultType = resultType;
        this.mCallback = mCallback;
        this.ua = ua;
    }

    /**
     * 请求URL格式:
     * http://SERVER_HOST:SERVER_PORT/{protocol}/{serviceName}[/ak]/{appKey}[/{deviceId}]?_sign=xxxx
     * 
     * @return 策略或服务名为空时返回 null
     * @throws IOException
     */
    private HttpURLConnection buildURLConection() throws IOException {
        final POPClientPolicy cfg = msg.policy;
        final String serviceName = msg.name;

        if (cfg == null || serviceName == null) {
            return null;
        }

        if (cfg.serverHost == null) {
            throw new IllegalArgumentException("Server Host cannot be null");
        }

        if (cfg.serverHost.indexOf("://") > 0) {
            throw new IllegalArgumentException("Server Host is wrong: " + cfg.serverHost);
        }

        // The URL path segment differs from the codec key: "binary" is sent under "remain",
        // "string" under "rest", and any other protocol name is used as is.
        String protocol = msg.protocol;
        if (PROTOCOL_BINARY.equals(msg.protocol)) {
            protocol = "remain";
        } else if (PROTOCOL_STRING.equals(msg.protocol)) {
            protocol = PROTOCOL_REST;
        }

        // One timestamp feeds both the signature in getBaseUrl and the wz-acs-timestamp header, so
        // both carry the same value.
        String timeStamp = String.valueOf(new Date().getTime());

        final String relativeUrl = getBaseUrl(protocol, serviceName, cfg, timeStamp);

        final StringBuilder wholeurl = new StringBuilder();

        wholeurl.append("http://");
        wholeurl.append(cfg.serverHost == null ? this.msg.client.policy.serverHost : cfg.serverHost);
        wholeurl.append(":");
        // A port of zero or less falls back to the client's own policy port.
        wholeurl.append(cfg.port <= 0 ? this.msg.client.policy.port : cfg.port);
        wholeurl.append(relativeUrl);

        Ulog.d(LOG_TAG, wholeurl.toString());

        final URL url = new URL(wholeurl.toString());

        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connection is returned unconnected, so doInvoke can still add If-None-Match before
        // connect().
        connection.setDoOutput(true);
        connection.setReadTimeout(cfg.readTimeout);
        connection.setConnectTimeout(cfg.connTimeout);

        connection.setRequestProperty("Content-Encoding", "gzip");

        connection.setRequestProperty("User-Agent", ua);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Connection", "keep-alive");
        connection.setRequestProperty("wz-acs-method", "sdk");

        connection.setRequestProperty("wz-acs-timestamp", timeStamp);
        connection.setRequestMethod("POST");

        return connection;
    }

    
    /**
     * Flattens request parameters to strings for signing: String values pass through and any other
     * value becomes its fastjson JSON text, e.g. 5 becomes "5". A null or empty map yields an
     * empty map rather than null.
     */
    private Map<String, String> convertMapValue(Map<String, Object> p ) {
    	Map<String,String> pm = new HashMap<String, String>();
    	if(p==null || p.isEmpty()) {
    		return pm;
    	}
    	for(Map.Entry<String, Object> e : p.entrySet()) {
    		Object v=e.getValue();    		
    		String val=v instanceof String ? (String)v : JSON.toJSONString(v);
    		pm.put(e.getKey(), val);
    	}
    	
    	return pm;
    }
    
    
    /**
     * Sends the request and classifies the reply into an InvokeResult. Exceptions raised in the
     * body are stored in result.exception rather than thrown, so only stream closing in finally
     * can throw. A non-null cacheKey marks a cached call, and only then is a CacheDescription
     * built from the reply headers. A cacheValue whose description has a non-empty ETag makes the
     * request conditional.
     */
    final InvokeResult doInvoke(String cacheKey, CacheValue cacheValue)
                    throws IOException {
        InputStream is = null;
        OutputStream is2 = null;
        HttpURLConnection httpConn = null;
        InvokeResult result = new InvokeResult();
        try {
            long startTime = System.currentTimeMillis();
            httpConn = buildURLConection();
            final boolean needCompress = cacheKey != null;

            if (cacheValue != null && cacheValue.description != null) {
                CacheDescription description =
                                new CacheDescription(cacheValue.description);
                if (description.etag != null && description.etag.length() > 0) {
                    // The stored ETag is sent as a weak validator, e.g. etag abc gives
                    // If-None-Match: W/"abc"; it must be set before connect().
                    httpConn.addRequestProperty("If-None-Match", "W/\"" + description.etag + "\"");
                }
            }

            httpConn.connect();

            // The counting wrapper sits under the buffer, so it counts bytes as the buffer passes
            // them on.
            is2 = new NetworkFlowStat.OutputStreamWrapper(httpConn.getOutputStream());
            is2 = new BufferedOutputStream(is2);
            // write content
            final DataFormatSupport dfs = formatSupports.get(msg.protocol);
            if (dfs == null) {
                throw new IllegalArgumentException("Unsport Data Format: "
                                + msg.protocol);
            }
            dfs.serialize(msg, is2);
            // Flushing pushes the buffered body out before getResponseCode waits for the reply.
            is2.flush();

            Ulog.d(LOG_TAG, "StatusCode: " + httpConn.getResponseCode());

            final int statusCode = httpConn.getResponseCode();
            switch (statusCode) {
            case HttpURLConnection.HTTP_OK:
            	Map<String,List<String>> headerFields=httpConn.getHeaderFields();
                if (needCompress) {
                    String eTag = null;
                    List<String> eTagValues = headerFields.get("ETag");
                    if (eTagValues != null && eTagValues.size() > 0) {
                        eTag = eTagValues.get(0);
                    }

                    long timeout = 0;
                    String Cache_Control = null;

                    Map<String,List<String>> responseHeaders =httpConn.getHeaderFields();
                    NetworkFlowStat.countSize(responseHeaders);
                    List<String> caches = responseHeaders.get("Cache-Control");
                    if (caches != null && caches.size() > 0) {
                        String cacheDes = caches.get(0);
                        if (cacheDes.startsWith("max-age=")) {
                            // Only the first Cache-Control value is read, and only when it starts
                            // with max-age=. For example, "max-age=60, private" gives "60", and
                            // the expiry becomes now plus 60000 ms. Any other form leaves timeout
                            // at 0, which buildData treats as expired. A non-numeric max-age makes
                            // parseInt throw, and the outer catch stores that in result.exception.
                            Cache_Control = cacheDes.substring("max-age=".length()).split(",")[0].trim();
                        }
                    }

                    if (Cache_Control != null && Cache_Control.length() > 0) {
                        int maxAge = Integer.parseInt(Cache_Control);
                        timeout = System.currentTimeMillis() + maxAge * 1000L;
                    }
                    // The description keeps the first ETag header value exactly as the server sent
                    // it.
                    result.cacheDescription = new CacheDescription(timeout, eTag);
                }

                is = new NetworkFlowStat.InputStreamWrapper(httpConn.getInputStream());
                is = new BufferedInputStream(is);
                
                // readStream returns null when reading fails, so a partial body is never decoded.
                byte[] stream = readStream(is);
                if (stream == null) {
                    throw new IOException("Failed to read response body");
                }
                result.result = dfs.deserialize(resultType, stream);


                break;
            // A 304 answers the conditional request: no body is read, notModified tells the cached
            // caller to reuse its stored bytes, and the description built here carries no ETag.
            case HttpURLConnection.HTTP_NOT_MODIFIED:
               	Ulog.e(LOG_TAG," http response NOT_MODIFIED");
            	Map<String,List<String>> notModifiedHeaders=httpConn.getHeaderFields();
            	NetworkFlowStat.countSize(notModifiedHeaders);
                if (needCompress) {
                    long timeout = 0;
                    String Cache_Control = null;
                    List<String> caches = notModifiedHeaders.get("Cache-Control");
                    if (caches != null && caches.size() > 0) {
                        String cacheDes = caches.get(0);
                        if (cacheDes.startsWith("max-age=")) {
                            Cache_Control = cacheDes.substring("max-age=".length()).split(",")[0].trim();
                        }
                    }

                    if (Cache_Control != null && Cache_Control.length() > 0) {
                        int maxAge = Integer.parseInt(Cache_Control);
                        timeout = System.currentTimeMillis() + maxAge * 1000L;
                    }

                   	result.cacheDescription = new CacheDescription(timeout, null);
                
                }
            	result.notModified = true;
                break;
            default:
                // errorMsg starts from the header value for the null key. When the error stream
                // has bytes available, the codec's reading of that body replaces it. The error
                // stream is preferred, the input stream is tried only when it is null, and an
                // IOException from it is only logged.
                String errorMsg = httpConn.getHeaderField(null);
                InputStream errorStream = null;
                try {
                    errorStream = httpConn.getErrorStream() != null ? httpConn.getErrorStream() : httpConn.getInputStream();
                } catch (IOException e) {
                    Ulog.e(LOG_TAG, ""+e.getMessage());
                }
                if (errorStream != null && errorStream.available() > 0) {
                    errorMsg =
                                    dfs.deserializeErrorMsg(statusCode, readStream(new NetworkFlowStat.InputStreamWrapper(errorStream)));
                }

                // 404 and 509 are not reported as failures: a body such as {"code":404} is built
                // and decoded like a normal reply, so the caller gets a result carrying the status
                // code.
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND || statusCode == 509) {

                    String noneData = "{\"code\":" + statusCode + "}";
                    byte[] noneStream = noneData.getBytes();

                    result.result = dfs.deserialize(resultType, noneStream);
                } else {
                    result.exception =
                                    new IllegalStateException("HTTP_STATUS  "
                                                    + statusCode + " errorMsg: " + errorMsg);
                }

                break;
            }
        } catch (Exception e) {
            // Any exception, including the IllegalArgumentException for an unknown protocol, is
            // wrapped so callers check result.exception instead of catching.
            result.exception = new RuntimeException(e.getMessage(), e);
        } finally {
            // The nested finally makes the output close and the disconnect run even if closing the
            // input throws.
            try {
                if (is != null)
                    is.close();
            } finally {
                if (is2 != null)
                    is2.close();

                if (httpConn != null)
                    httpConn.disconnect();
            }
        }
        return result;
    }

    /**
     * Outcome of one doInvoke: result holds the decoded body and exception the failure.
     * notModified marks a 304, and cacheDescription is set only for cached calls that got 200 or
     * 304.
     */
    static class InvokeResult {
        CacheDescription cacheDescription;
        boolean notModified;
        Exception exception;
        Object result;
    }

    /**
     * Builds the path and the signed query of the request URL.
     */
    private String getBaseUrl(String protocol, String serviceName,
                    POPClientPolicy cfg, String timeStamp)
                    throws UnsupportedEncodingException {
        final StringBuilder base = new StringBuilder();
        // Example on the current gateway: protocol rest, service weather and app key K give
        // /rest/weather/ak/K?_sign=S.
        base.append("/").append(protocol).append("/").append(serviceName);
        if (!WzSdkSwitcher.isOldGatway) {
        	base.append("/").append(KEY_TYPE);
        }
        
        base.append("/").append(cfg.appKey==null?msg.client.policy.appKey:cfg.appKey);
        
        // The signature covers the path built so far, the flattened parameters, the timestamp and
        // the policy's app key and secret.
        final String signature =
                        WzNativeGlueUtil.buildSignature(base.toString(), convertMapValue(msg.params), timeStamp, cfg.appKey,
                    		   cfg.appSecret);

        // For the old gateway the path is signed again with the device id appended, e.g.
        // /rest/weather/K/dev1?_sign=S2. That signature uses the raw id, while the URL carries the
        // id URL-encoded as UTF-8.
        if (WzSdkSwitcher.isOldGatway) {
            String requestWithDeviceId = base.toString();
            requestWithDeviceId += "/" + msg.deviceId();
            final String signature2 =
                            WzNativeGlueUtil.buildSignature(requestWithDeviceId, convertMapValue(msg.params), timeStamp, cfg.appKey,
                        		   cfg.appSecret);
            String deviceID = msg.deviceId();
            deviceID = URLEncoder.encode(deviceID, "UTF-8");
            base.append("/").append(deviceID);
            base.append("?").append(SIGNATURE).append("=")
                            .append(signature2);
        } else {
        	base.append("?").append(SIGNATURE).append("=").append(signature);
        }

        return base.toString();
    }

    /**
     * Reverses the Java serialization used for cached values and returns null on any failure,
     * which buildData treats as a miss, so the entry is reloaded.
     */
    final Object readObject(byte[] result) {
        ByteArrayInputStream is = new ByteArrayInputStream(result);
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(is);
            return input.readObject();
        } catch (Exception e) {
        } finally {
            try {
                is.close();
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignore) {
                // ignore
            }
        }
        return null;
    }

    private void writeStream(final OutputStream os) {
        
    }

    /**
     * Drains the stream in 1024-byte chunks until read returns -1, then closes it. On a read error
     * it logs and returns null instead of the partial bytes.
     */
    private byte[] readStream(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) >= 0) {
                os.write(buf, 0, len);
            }
            return os.toByteArray();
        } catch (Exception e) {
            Ulog.e(LOG_TAG, "" + e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Cache metadata stored beside each cached value: the expiry in epoch milliseconds and the
     * server ETag. They are stored as 8 big-endian timeout bytes followed by the ETag in UTF-8.
     */
    static class CacheDescription {
        long timeout;
        String etag;

        public CacheDescription(long timeout, String etag) {
            this.timeout = timeout;
            this.etag = etag;
        }

        /**
         * Input shorter than 8 bytes leaves timeout 0 and etag null, and exactly 8 bytes give a
         * timeout with no ETag. Each step shifts left one byte and ORs in the next, masked with
         * 0xFF so negative bytes do not sign-extend.
         */
        public CacheDescription(byte[] description) {
            if (description.length >= 8) {
                for (int idx = 0; idx < 8; idx++) {
                    this.timeout <<= 8;
                    this.timeout |= (long) description[idx] & 0xFF;
                }
                if (description.length > 8) {
                    try {
                        this.etag =
                                        new String(description, 8, description.length - 8, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Unreachable
                    }
                }
            }
        }

        /**
         * Byte idx holds the timeout shifted right by 56 - 8*idx, so idx 0 is the top byte. For
         * example, timeout 1000 (0x3E8) with etag "a" gives 00 00 00 00 00 00 03 E8 61. This
         * layout must match the byte[] constructor.
         */
        public byte[] toBytes() {
            byte[] des = null;
            if (etag != null) {
                try {
                    byte[] etagbytes = etag.getBytes("UTF-8");
                    des = new byte[etagbytes.length + 8];
                    System.arraycopy(etagbytes, 0, des, 8, etagbytes.length);
                } catch (UnsupportedEncodingException ignore) {
                    // Unreachable
                }
            }
            if (des == null) {
                des = new byte[8];
            }
            for (int idx = 0; idx < 8; idx++) {
                des[idx] =
                                (byte) ((this.timeout >> (64 - ((1 + idx) << 3))) & 0xFF);
            }
            return des;
        }
    }

    /**
     * Reports only through the callback and returns null. Caching applies when cacheType is
     * positive and cacheKey is set. The store key joins device id and cacheKey, e.g. dev1:weather,
     * so entries are kept per device. Any exception, including a rethrown request failure, goes to
     * failed().
     */
    @Override
    public T call() {
        try {
            if (msg.cacheType > 0 && msg.cacheKey != null) {
                String ckey = msg.deviceId() + ":" + msg.cacheKey;
                final int ctype = msg.cacheType;

                CacheLoader cacheLoader = new CacheLoader() {
                    @Override
                    public Object buildData(CacheValue cacheValue) {
                        Object obj = null;
                        // A stored object is used only when the policy does not force a refresh
                        // and the stored expiry is positive and still in the future; otherwise
                        // null signals a reload.
                        if (!msg.policy.refreshCache && cacheValue != null
                                        && cacheValue.description != null
                                        && cacheValue.value != null) {
                            CacheDescription description =
                                            new CacheDescription(cacheValue.description);
                            if (description.timeout > 0
                                            && description.timeout > System.currentTimeMillis()) {
                                obj = readObject(cacheValue.value);
                            }
                        }
                        return obj;
                    }

                    @Override
                    public CacheLoadResult loadAndBuildCache(String key, CacheValue cacheValue)
                                    throws Exception {
                        // Passing the previous CacheValue lets doInvoke send its ETag; a stored
                        // failure is rethrown so that call() reports it.
                        InvokeResult response = doInvoke(key, cacheValue);
                        if (response.exception != null) {
                            throw response.exception;
                        }
                        CacheLoadResult result = new CacheLoadResult();
                        
                        // On 304 the stored bytes are decoded again for the caller, and the entry
                        // is rebuilt from the old value and description, so the old expiry is
                        // kept.
                        if(response.notModified) {
                        	
                        	ObjectInputStream cacheIn = new ObjectInputStream(new ByteArrayInputStream(cacheValue.value));
                        	Object inputO;
                        	try {
                        		inputO = cacheIn.readObject();
                        	} finally {
                        		cacheIn.close();
                        	}
                        	result.value=inputO;
                        	result.cache = new CacheValue();
            				result.cache.value = cacheValue.value;
            				result.cache.description = cacheValue.description;

                        }else {
                        	
                        	// A 200 reply is Java-serialized for storage, so the result must be
                        	// Serializable or writeObject throws and the call fails. The
                        	// description bytes come from the CacheDescription that doInvoke built
                        	// because a key was passed.
                        	ByteArrayOutputStream os = new ByteArrayOutputStream();
                        	ObjectOutputStream output = new ObjectOutputStream(os);

            				try {
            					output.writeObject(response.result);
            					result.value = response.result;
            					result.cache = new CacheValue();
            					result.cache.value = os.toByteArray();
            					result.cache.description =
                                                response.cacheDescription.toBytes();
            				} finally {
            					os.close();
            					os.close();
            				}	
                        	
                        		
                        	
                        }
                        
                        return result;
                    }
                };

                // A miss loads with no prior value, so the request is unconditional. A hit that
                // buildData rejects is removed, then reloaded with the old value so the server can
                // answer 304.
                CacheValue cacheValue = CacheStore.get(ckey);
                Object result = null;
                if (cacheValue == null) {
                    // No Cache, Load
                    CacheLoadResult lrs =
                                    cacheLoader.loadAndBuildCache(ckey, null);
                    if (lrs != null) {
                        CacheValue c = lrs.cache;
                        result = lrs.value;
                        CacheStore.put(ckey, c.value, c.description, ctype);
                    }
                } else {
                    result = cacheLoader.buildData(cacheValue);
                    if (result == null) {
                        CacheStore.remove(ckey, ctype);
                        // Reload
                        CacheLoadResult lrs = cacheLoader.loadAndBuildCache(ckey, cacheValue);
                        if (lrs != null) {
                            CacheValue c = lrs.cache;
                            result = lrs.value;
                            CacheStore.put(ckey, c.value, c.description, ctype);
                        }
                    }
                }
                mCallback.feedbackBody((T) result);
            } else {
                // Uncached path: with no key and no prior value, no cache headers are read and no
                // ETag is sent.
                InvokeResult response = doInvoke(null, null);
                if (response.exception != null) {
                    mCallback.failed(response.exception);
                } else {
                    mCallback.feedbackBody((T) response.result);
                }
            }
        } catch (Exception e) {
            mCallback.failed(e);
        }
        return null;
    }

}
