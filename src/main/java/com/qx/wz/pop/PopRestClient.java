/*
 * Performs one signed POST per invoke and turns the JSON reply into the requested type. Parameters
 * are turned into strings and signed by native code together with the path and a timestamp, then
 * sent gzip-compressed. The same timestamp also goes in a header. Every failure reaches the caller
 * as a WzException.
 */
package com.qx.wz.pop;

import com.alibaba.fastjson.JSON;
import com.cyrenex.android.net.WzSdkSwitcher;
import com.qx.wz.exception.WzException;
import com.qx.wz.pop.common.ServerErrorCode;
import com.qx.wz.wznativeglue.WzNativeGlueUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * REST 调用，与 com.cyrenex.android.net.connector.HttpConnectRequestCallable 的格式相同：
 * POST http://{serverHost}:{port}/rest/{serviceName}/ak/{appKey}?_sign={签名}，
 * 请求体为 gzip 压缩的 form 参数（非字符串的值写成 JSON），应答为 JSON。
 */
public class PopRestClient {
	public static final int DEFAULT_PORT = 80;
	private static final int TIMEOUT = 15 * 1000;

	private final String appKey;
	private final String appSecret;

	public PopRestClient(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public <T> T invoke(String serviceName, Map<String, Object> params, Class<T> resultType) throws WzException {
		HttpURLConnection conn = null;
		try {
			String timeStamp = String.valueOf(System.currentTimeMillis());
			Map<String, String> strParams = new LinkedHashMap<String, String>();
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				Object v = e.getValue();
				// Non-string values are sent as JSON text. For example, deviceId "d 1" and
				// deviceType "x" give the body deviceId=d+1&deviceType=x, in the map's order.
				String val = v instanceof String ? (String) v : JSON.toJSONString(v);
				strParams.put(e.getKey(), val);
				if (body.length() > 0) {
					body.append("&");
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(val, "UTF-8"));
			}
			String base = "/rest/" + serviceName + "/ak/" + appKey;
			String signature = WzNativeGlueUtil.buildSignature(base, strParams, timeStamp, appKey, appSecret);
			URL url = new URL("http://" + WzSdkSwitcher.getInstance().getServerHost() + ":" + DEFAULT_PORT + base
					+ "?_sign=" + URLEncoder.encode(signature == null ? "" : signature, "UTF-8"));
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setReadTimeout(TIMEOUT);
			conn.setConnectTimeout(TIMEOUT);
			conn.setRequestProperty("Content-Encoding", "gzip");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("wz-acs-method", "sdk");
			conn.setRequestProperty("wz-acs-timestamp", timeStamp);
			conn.setRequestMethod("POST");
			OutputStream out = new GZIPOutputStream(conn.getOutputStream());
			out.write(body.toString().getBytes("UTF-8"));
			// Closing writes the gzip trailer before the response is requested, so the server
			// receives a complete compressed body.
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// Any status other than 200 becomes INTERNAL_ERROR, code 3002.
				throw new WzException(ServerErrorCode.INTERNAL_ERROR.getCode(), "HTTP " + status + " from " + serviceName);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				data.write(buf, 0, n);
			}
			in.close();
			return JSON.parseObject(new String(data.toByteArray(), "UTF-8"), resultType);
		} catch (WzException e) {
			throw e;
		} catch (Exception e) {
			throw new WzException(ServerErrorCode.UNKNOWN_ERROR.getCode(), serviceName + ": " + e);
		} catch (UnsatisfiedLinkError e) {
			throw new WzException(ServerErrorCode.UNKNOWN_ERROR.getCode(), serviceName + ": " + e);
		} finally {
			if (conn != null) {
				// Runs on every path, releasing the connection.
				conn.disconnect();
			}
		}
	}
}
