package com.calmevel.android.swellpro.activity;

/**
 * Stages of reading mission points. This screen has no region, fence, return-point or spacing
 * stages.
 */
enum FlightActivity$EPointStates {
        IDLE,// 无状态
        MIS_POINT_FLAG,// 获取飞点标志
        MIS_POINT_DATA,// 获取飞点数据
        MIS_NAV_INDEX,// 获取当前执行点的索引
    }
