package com.qx.wz.pop.rpc.dto;

/**
 * 服务端下发配置的基类
 */
public class BaseServerConfig {
}
