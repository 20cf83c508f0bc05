package com.calmevel.android.swellpro.activity;

/**
 * Stages of reading mission points and related settings. IDLE means no read stage is active.
 */
enum GoogleChinaActivity$EPointStates {
        IDLE,// 无状态
        MIS_POINT_FLAG,// 获取飞点标志
        MIS_POINT_DATA,// 获取飞点数据
        MIS_NAV_INDEX,// 获取当前执行点的索引
        REG_ENABLE,//读取区域开启标志
        FENCE_ENABLE,//读取电子围栏是否开启
        RETURN_POINT,//读取返航点
        AB_DIS,// 读取点距
    }
