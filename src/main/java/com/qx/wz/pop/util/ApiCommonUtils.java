/*
 * Turns the data payload of a Result into typed values by calling toString on it and parsing that
 * text as JSON with fastjson, as one object, a map, or an array of entities or entity points.
 * Every getter returns null when the payload is null, and each expects a non-null Result.
 * validateParams is a separate null guard that raises the library's missing-parameter error.
 */
package com.qx.wz.pop.util;

import com.qx.wz.exception.WzException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.qx.wz.pop.common.ServerErrorCode;
import com.qx.wz.pop.rpc.dto.Entity;
import com.qx.wz.pop.rpc.dto.EntityPoint;
import com.qx.wz.pop.rpc.dto.GLocationConfig;
import com.qx.wz.pop.rpc.result.Result;

import java.util.List;
import java.util.Map;

public class ApiCommonUtils {

    public static Map<String, Object> getAttributesFromResult(Result result) {
        Map<String, Object> map = null;
        if(result.getData() != null) {
            map = JSON.parseObject(result.getData().toString(), Map.class);
        }
        return map;
    }

    public static GLocationConfig getConfigFromResult(Result result) {
        GLocationConfig config = null;
        if(result.getData() != null) {
            config = JSON.parseObject(result.getData().toString(), GLocationConfig.class);
        }
        return config;
    }

    public static Entity getEnityFromResult(Result result) {
        Entity entity = null;
        if(result.getData() != null) {
            entity = JSON.parseObject(result.getData().toString(), Entity.class);
        }
        return entity;
    }

    public static List<Entity> getEntitiesFromResult(Result result) {
        List<Entity> entities = null;
        if(result.getData() != null) {
            entities = JSONArray.parseArray(result.getData().toString(), Entity.class);
        }
        return entities;
    }

    public static List<EntityPoint> getEntityPointsFromResult(Result result) {
        List<EntityPoint> entityPoints = null;
        if(result.getData() != null) {
            entityPoints = JSONArray.parseArray(result.getData().toString(), EntityPoint.class);
        }
        return entityPoints;
    }

    /**
     * Parses the payload as a map and reads its "id" entry as text, so {"id":42} and {"id":"42"}
     * both give 42L; a payload without an id key fails with a NullPointerException, and a
     * non-numeric id fails with NumberFormatException.
     */
    public static Long getIdFromResult(Result result) {

        Long id = null;
        if(result.getData() != null) {
            Map<String, Object> map = JSON.parseObject(result.getData().toString(), Map.class);
            id = Long.parseLong(map.get("id").toString());
        }
        return id;
    }

    /**
     * For example validateParams(null, "appKey") throws MISSING_PARAM with the message "appKey
     * can't be null."; any non-null value, even an empty string, passes.
     */
    public static void validateParams(Object param, String paramName) throws WzException {
        if(param == null) {
            throw new WzException(ServerErrorCode.MISSING_PARAM.getCode(), paramName + " can't be null.");
        }
    }
}
