/*
 * Holds fixed endpoint address strings shared by the networking code. Only serverUrl is computed,
 * by passing a default host to ServerConfig.host when the interface is initialized.
 */
package com.calmevel.android.swellpro.http.modle.entity;

public interface Constants {
    String URL_AppUpdateInfo = "https://updates.example/app/raw/master/tta.txt";

    String serverUrl = com.calmevel.android.swellpro.http.util.ServerConfig.host("http://ac.vendor.example");


    String firmwareUrl = "http://www.vendor.example/downloads/firmware/k3a/k3a2.0.firmware";

    String beiDouUrl = "http://203.0.113.10:12016/agri-api/job/";
}
