package com.qx.wz.pop.rpc.dto;

/**
 * 算法相关的服务端配置（由 AlgServerConfigService 从 JSON 解析）
 */
public class AlgServerConfig extends BaseServerConfig {
}
