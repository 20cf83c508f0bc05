/*
 * Serializable set of four public int output settings, which copy duplicates and clone returns.
 */
package com.torbetra.model;

import java.io.Serializable;

public class DiffConfig implements Serializable, Cloneable {

    /**
     * 默认卫星截止高度角
     */
    public static final int DEFAULT_ELEVATION = 40;

    /**
     * 默认卫星信噪比阈值
     */
    public static final int DEFAULT_SNR = 45;

    private final static long serialVersionUID = 1L;

    /**
     * 差分数据输出频率
     */
    public int rate = 1;

    public int sync = 1;

    /**
     * 差分信号类型
     */
    public int flags = 0;

    /**
     * 协议格式
     */
    public int format = 1;

    /**
     * Copies only the four instance fields; the DEFAULT constants are static, so copies share
     * them.
     */
    public DiffConfig copy() {
        DiffConfig config = new DiffConfig();
        config.flags = flags;
        config.rate = rate;
        config.sync = sync;
        config.format = format;
        return config;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
