package com.qx.wz.pop.rpc.dto;

/**
 * 服务端返回的数据对象（由 ApiCommonUtils 从 JSON 解析，调用方不读取其字段）
 */
public class Entity {
}
