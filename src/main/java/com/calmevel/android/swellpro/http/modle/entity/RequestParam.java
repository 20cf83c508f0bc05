/*
 * Builder-style container for request data. add collects non-null key/value pairs, addFile maps
 * each path to a File, and addNoFLyFile keeps a list of path strings. The paging, sort, order and
 * token setters return this for chaining. toJson merges paging, sort, order and token with the
 * collected params into one JSON string.
 */
package com.calmevel.android.swellpro.http.modle.entity;

import com.calmevel.android.swellpro.http.util.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  封装请求参数的类
 *  1.若使用表单提交，请使用add方法添加数据，再调用getParams获取集合。
 *  2.若使用json数据格式提交，请使用add方法添加数据，再调用toJson方法转Json串。
 *  3.若带文件，请使用addFile方法，再调用getFiles方法。
 *
 */
@Deprecated
public class RequestParam implements Serializable {

    private static final long serialVersionUID = 2885612655477646866L;
    /**
     * toJson writes "ASC" for orderBy 1 and "DESC" for 2, and leaves out the order key for 0 or
     * any other number.
     */
    public static final int ORDER_BY_DEFAULT = 0;
    public static final int ORDER_BY_ASC = 1;
    public static final int ORDER_BY_DESC = 2;


    private String usertoken;

    /**
     * Created on the first add call, or replaced through setParams; toJson accepts it being null.
     */
    private Map<String, Object> params; //Get，post参数
    /**
     * Keyed by path string, so adding the same path twice leaves a single entry.
     */
    private Map<String, File> files; //表单文件
    /**
     * Unlike files, this list keeps duplicates and insertion order.
     */
    private List<String> images; //NoFly表单文件

    private Integer pageIndex;
    private Integer pageSize;
    private String sortBy;
    private int orderBy;

    /**
     * Private, so instances come only from build().
     */
    private RequestParam() {

    }

    public static RequestParam build() {
        return new RequestParam();
    }

    /**
     * A null key or value is dropped, but the map is still created, so after any add call
     * getParams returns a map rather than null. A repeated key overwrites the earlier value.
     */
    public RequestParam add(String key, Object val) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (key != null && val != null) {
            params.put(key, val);   //放置网络请求中所使用的键值对
        }
        return this;
    }

    /**
     * Wraps the path in a File without checking that it exists.
     */
    public RequestParam addFile(String path) {
        if (files == null) {
            files = new HashMap<>();
        }
        if (path != null) {
            File file = new File(path);
            files.put(path, file);
        }
        return this;
    }

    public RequestParam addNoFLyFile(String path) {
        if (images == null) {
            images = new ArrayList<>();
        }
        if (path != null) {
            images.add(path);
        }
        return this;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public List<String> getImages() {
        return images;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public RequestParam setOrderBy(int orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public RequestParam setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public RequestParam setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Replaces the whole map. Later add calls write into the supplied map, and passing null makes
     * the next add start a fresh one.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public RequestParam setSortBy(String sortBy) {
        this.sortBy = sortBy;
        return this;
    }

    public RequestParam setUsertoken(String token) {
        usertoken=token;
        return this;
    }

    /**
     * Built-in keys are written first and params last, so a params key named startNo, offset,
     * sort, order or token overwrites the built-in value. Example: pageIndex 2, pageSize 10,
     * orderBy 2 and add("a", 1) give startNo 2, offset 10, order "DESC" and a 1.
     */
    public String toJson(){
        try {
            //将传入的参数对象以Json串的方式返回
            JSONObject json = new JSONObject();
            if(pageIndex!=null) {
                json.put("startNo", pageIndex);
            }
            if(pageSize!=null) {
                json.put("offset", pageSize);
            }
            if(StringUtils.isNotBlank(sortBy)) {
                json.put("sort", sortBy);
            }
            if(orderBy == ORDER_BY_ASC) {
                json.put("order", "ASC");
            } else if(orderBy == ORDER_BY_DESC) {
                json.put("order", "DESC");
            }
            if(StringUtils.isNotBlank(usertoken)) {
                json.put("token",usertoken);
            }

            if(params != null) {
                for(String key : params.keySet()) {
                    json.put(key, params.get(key));
                }
            }

            return json.toString();
        } catch (JSONException e) {
        }
        // Reached only when JSONObject.put throws, for example on a NaN or infinite Double;
        // callers then get null instead of a string.
        return null;
    }
}
