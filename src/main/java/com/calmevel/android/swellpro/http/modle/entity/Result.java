/*
 * Deprecated response wrapper holding a numeric status, a message, the raw data string and an
 * optional typed content. parseJson fills an existing Result from a server JSON reply by mapping
 * its code field to the status constants. The status constructor gives some failure statuses a
 * default message.
 */
package com.calmevel.android.swellpro.http.modle.entity;

import com.calmevel.android.swellpro.http.util.StringUtils;

import org.json.JSONObject;

@Deprecated
public class Result<T> {

    /**
     * Holds one of the STATUS_ constants below, and stays STATUS_NULL (0) until something sets it.
     */
    private int status;
    private String msg;
    private int tag;
    private String data;
    /**
     * Typed payload set only through setContent; parseJson never fills it and toString leaves it
     * out.
     */
    private T content;
    private boolean successed;

    public static final int STATUS_NULL = 0; //初始值
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAIL = -200;

    public static final int STATUS_FAIL_1 = -400;
    public static final int STATUS_FAIL_2 = -500;

    public static final int STATUS_NO_NETWORK = -10000;
    public static final int STATUS_ERROR = -10001;
    public static final int STATUS_SERVER_ERROR = -10002;
    public static final int STATUS_NOT_UPDATE = -99; //未更新
    public static final int STATUS_NOT_LOGIN = -16; //未登陆
    public static final int STATUS_INIT = 100;

    public static final int STATUS_GET = 300;
    public static final int STATUS_CACHE = 201;

    public Result() {
    }

    /**
     * msg is still null at this point, so the second branch depends on how StringUtils.isBlank
     * treats null. STATUS_NO_NETWORK always gets its own text, and STATUS_SUCCESS never gets one.
     */
    public Result(int status) {
        this.status = status;
        if (status == STATUS_NO_NETWORK)
            this.msg = "网络不给力！";
        else if (status != STATUS_SUCCESS && StringUtils.isBlank(msg))
            this.msg = "网络繁忙...";
    }

    /**
     * 解析服务器返回的json，将data、message和code写入rs
     *
     * @param shell 服务器返回的json串
     * @param rs    写入解析结果的对象
     */
    public static void parseJson(String shell, Result<?> rs) {
        try {
            JSONObject obj = new JSONObject(shell);
            // opt returns null for a missing key, which leaves data untouched. Any present value,
            // including an object or array, is stored as its JSON text, and a JSON null becomes
            // the string "null".
            Object data = obj.opt("data");
            if (data != null)
                rs.setData(data.toString()); //原始data数据 String
            rs.setMsg(obj.optString("message")); //msg
            // optLong gives 0 when code is missing or not numeric. Example: code 1 gives
            // STATUS_SUCCESS with successed true, code 2 gives STATUS_FAIL_1, code 3 gives
            // STATUS_FAIL_2, and 0 or any other value gives STATUS_FAIL.
            long code = obj.optLong("code"); //code
            rs.setSuccessed(code == 1);
            rs.setStatus(code == 1 ? STATUS_SUCCESS : STATUS_FAIL);
            // Runs after the generic assignment so that codes 2 and 3 override STATUS_FAIL.
            if (code == 2)
                rs.setStatus(STATUS_FAIL_1);
            else if (code == 3)
                rs.setStatus(STATUS_FAIL_2);

        } catch (Exception e) {
            // Any exception, including malformed or null input rejected by the JSONObject
            // constructor, sets STATUS_ERROR with a format-error message; successed and data keep
            // their earlier values.
            rs.setStatus(STATUS_ERROR);
            rs.setMsg("数据格式错误！");
        }
    }

    public T getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSuccessed() {
        return successed;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccessed(boolean successed) {
        this.successed = successed;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Result{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

}
