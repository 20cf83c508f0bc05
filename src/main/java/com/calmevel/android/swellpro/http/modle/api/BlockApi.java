package com.calmevel.android.swellpro.http.modle.api;

import com.calmevel.android.swellpro.http.client.HttpRequest;
import com.calmevel.android.swellpro.http.modle.entity.Constants;
import com.calmevel.android.swellpro.http.modle.entity.RequestParam;

public class BlockApi {

    private void postRequest(String method, RequestParam requestParam) {
        HttpRequest.postApi(method, requestParam, new BlockCallback(BlockApi.this, method));
    }

    private void getRequest(String method) {
        HttpRequest.getUrl(method, new BlockCallback(BlockApi.this, method));
    }

    public BlockApi() {

    }

    // 检测更新
    public void checkUpdate() {
        String url = "https://fir.im/apps/latest/YOUR_APP_ID?api_token=YOUR_API_TOKEN";
        getRequest(url);
    }

    //   |参数      |必选|类型|说明   |
//   |--------  |---|--- |------ -|
//   |id    |Y  |string     |分区id    |
    public void deleteBlock(String id) {
        postRequest("/block/ajax/delete",
                RequestParam
                        .build()
                        .add("id", id));
    }

    //  id	string 网格ID
//  name	string 网格名称
//  area	string 区域
//  spacing	string 间距m
//  angle	string 角度
//  workmargins	string 作业边界
//  barriermargins	string 障碍物边界
//  workarea	string 作业区域
//  obstaclearea	string 障碍物区域
//  startblock	string 作业起点
//  country	string 国家/地区
//  province	string 省/区
//  city	string 市
//  distric	string 区
//  street	string 街道
//  phone	string 联系电话
    public void editBlock(String id, String name, String area, String spacing, String angle, String workmargins, String barriermargins, String workarea,
                          String obstaclearea, String startblock, String country, String province, String city, String distric,
                          String street, String phone) {
        RequestParam requestParam = RequestParam
                .build()
                .add("id", id)
                .add("name", name)
                .add("area", area)
                .add("spacing", spacing)
                .add("angle", angle)
                .add("workmargins", workmargins)
                .add("barriermargins", barriermargins)
                .add("workarea", workarea)
                .add("obstaclearea", obstaclearea)
                .add("startblock", startblock)
                .add("country", country)
                .add("province", province)
                .add("city", city)
                .add("distric", distric)
                .add("street", street)
                .add("phone", phone);
        postRequest("/block/edit/" + id, requestParam);
    }

    // name	string 网格名称-空格代替
//   area	string 区域
//   spacing	string 间距m
//   angle	string 角度
//   workmargins	string 作业边界
//   barriermargins	string 障碍物边界
//   workarea	string 作业区域
//   obstaclearea	string 障碍物区域
//   startblock	string 作业起点
//   country	string 国家/地区
//   province	string 省/区
//   city	string 市
//   distric	string 区
//   street	string 街道
//   person	string 保险人/联系人
//   phone	string 联系电话
//   username	string 用户名
    public void addBlock(String name,
                         String area,
                         String spacing,
                         String angle,
                         String workmargins,
                         String barriermargins,
                         String workarea,
                         String obstaclearea,
                         String startblock,
                         String country,
                         String province,
                         String city,
                         String distric,
                         String street,
                         String person,
                         String phone,
                         String userName) {
        postRequest("/block/add",
                RequestParam
                        .build()
                        .add("name", name)
                        .add("area", area)
                        .add("spacing", spacing)
                        .add("angle", angle)
                        .add("workmargins", workmargins)
                        .add("barriermargins", barriermargins)
                        .add("workarea", workarea)
                        .add("obstaclearea", obstaclearea)
                        .add("startblock", startblock)
                        .add("country", country)
                        .add("province", province)
                        .add("city", city)
                        .add("distric", distric)
                        .add("street", street)
                        .add("person", person)
                        .add("phone", phone)
                        .add("username", userName));
    }

    //请求地址：http://ac.vendor.example/api/getblocklist
    public void getBlockList() {
        getRequest(Constants.serverUrl + "/api/getblocklist");
    }

}
