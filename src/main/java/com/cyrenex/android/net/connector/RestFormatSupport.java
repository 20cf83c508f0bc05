/*
 * Turns a message's parameter map into a gzip-compressed, URL-encoded form body for sending, and
 * turns UTF-8 JSON response bytes back into objects. serialize runs buildParam, gzipSendMessage
 * and write in that order. deserialize parses into the requested type and, when the result is a
 * Map carrying both error fields, throws instead of returning it.
 */
package com.cyrenex.android.net.connector;

import android.text.TextUtils;

import com.cyrenex.android.net.POPMessage;
import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class RestFormatSupport implements DataFormatSupport {

    /**
     * Joins entries as key=value pairs separated by '&', in the map's own iteration order, with
     * keys and values URL-encoded as UTF-8; non-String values are written as JSON first, so a list
     * [1,2] is sent as %5B1%2C2%5D.
     */
    private String buildParam(POPMessage message) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbLog = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, Object> entry : message.params.entrySet()) {

            // The flag keeps '&' off the front of the first pair.
            if (first) {
                first = false;
            } else {
                sb.append("&");
                sbLog.append("&");
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sbLog.append(entry.getKey());
            sb.append("=");
            sbLog.append("=");
            if (entry.getValue() instanceof String) {
                sb.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
                sbLog.append(entry.getValue());
            } else {
                sb.append(
                        URLEncoder.encode(JSON.toJSONString(entry.getValue()), "UTF-8")
                );
                sbLog.append(JSON.toJSONString(entry.getValue()));
            }

        }

        return sb.toString();
    }

    private byte[] gzipSendMessage(String str) {
        // An empty or null body is rejected; serialize catches that exception, so nothing is
        // written.
        if (TextUtils.isEmpty(str))
            throw new NullPointerException("message is null");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            // After URL encoding the body is plain ASCII, so the default charset of getBytes does
            // not change the bytes.
            gzip.write(str.getBytes());
            gzip.flush();
            // Closing writes the gzip trailer, so the array read at the end is a complete stream.
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                }
            }
        }
        return out.toByteArray();
    }

    private void write(OutputStream output, byte[] data) throws IOException {
        output.write(data);
    }

    @Override
    public Object deserialize(Class<?> respType, byte[] data) throws Exception {
        // The bytes are decoded as UTF-8 before fastjson maps them to respType.
        Object object = JSON.parseObject(new String(data, "UTF-8"), respType);
        if (object instanceof Map) {
            Object errorCode = ((Map) object).get("error_code");
            Object error = ((Map) object).get("error_message");
            // Both fields must be present, e.g. {"error_code":5,"error_message":"x"} throws "5 :
            // x", while either one alone lets the map through.
            if (errorCode != null && error != null) {
                throw new Exception(errorCode.toString() + " : " + error.toString());
            }
        }

        return object;
    }

    @Override
    public String deserializeErrorMsg(int code, byte[] data) throws UnsupportedEncodingException {
        // The status code is not consulted; a body without error_message yields null.
        return JSON.parseObject(new String(data, "UTF-8")).getString("error_message");
    }

    @Override
    public void serialize(POPMessage message, OutputStream output) {
        try {
            // A message with no params produces no body at all.
            if (message.params != null) {
                write(output, gzipSendMessage(buildParam(message)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
