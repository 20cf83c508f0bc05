/*
 * Builds the request parameters for each user operation and sends them through HttpRequest as a
 * form POST, a file POST or a GET. Every request gets a fresh UserCallback holding this instance
 * and the method string, and that string later tags the EventBus event carrying the reply, so a
 * caller listens on the same path it called.
 */
package com.calmevel.android.swellpro.http.modle.api;

import com.calmevel.android.swellpro.http.client.HttpRequest;
import com.calmevel.android.swellpro.http.modle.entity.RequestParam;
import com.calmevel.android.swellpro.http.modle.entity.UserProfile;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class UserApi {

    /**
     * The method string is both the path and the callback's routing key; UserCallback handles
     * "/apilogin" and "/user/avatar" specially only when they match exactly.
     */
    private void postRequest(String method, RequestParam requestParam) {
        HttpRequest.postApi(method, requestParam, new UserCallback(UserApi.this, method));
    }

    private void uploadRequest(String method, RequestParam requestParam) {
        HttpRequest.postFileApi(method, requestParam, new UserCallback(UserApi.this, method));
    }

    /**
     * Takes a full URL rather than a path, because UserCallback compares its url against absolute
     * addresses for GET replies.
     */
    private void getRequest(String method) {
        HttpRequest.getUrl(method, new UserCallback(UserApi.this, method));
    }

    public UserApi() {

    }

    // 检测更新
    public void checkUpdate() {
        // Must stay identical to the literal in UserCallback, otherwise the reply falls to the
        // generic branch instead of being posted with the raw body as its content.
        String url = "https://fir.im/apps/latest/YOUR_APP_ID?api_token=YOUR_API_TOKEN";
        getRequest(url);
    }

    public void updateProfile(UserProfile profile) {

        postRequest("/user/profile",
                RequestParam
                        .build()
                        .add("realname", profile.getRealname())
                        .add("sex", profile.getSex())
                        .add("birth", profile.getBirth())
                        .add("email", profile.getEmail())
                        .add("webchat", profile.getWebchat())
                        .add("qq", profile.getQq())
                        .add("phone", profile.getPhone())
                        .add("tel", profile.getTel())
                        .add("address", profile.getAddress())
                        .add("emercontact", profile.getEmercontact())
                        .add("emerphone", profile.getEmerphone())
        );

    }

    public void uploadAvatar(String filepath) {
        // Sends the file together with a fixed region: origin (1, 1), width and height 160.
        uploadRequest("/user/avatar",
                RequestParam
                        .build()
                        .addFile(filepath)
                        .add("dataX", 1)
                        .add("dataY", 1)
                        .add("dataWidth", 160)
                        .add("dataHeight", 160)
        );

    }

    //   |参数      |必选|类型|说明           |
//   |--------  |---|--- |------        |
//   |username  |Y  |string     |邮箱或昵称     |
//   |password  |Y  |string     |密码           |

    public void login(String account, String password) {
        // On success UserCallback parses this reply a second time as UserInfo and posts it as the
        // Result content under "/apilogin".
        postRequest("/apilogin", RequestParam
                .build()
                .add("username", account)
                .add("password", password)
        );
    }

    //   |参数      |必选|类型|说明           |
//   |--------   |---|--- |------        |
//   |oldpwd     |Y  |string     |旧密码         |
//   |newpwd     |Y  |string     |新密码         |
//   |confpwd    |Y  |string     |确认密码       |
//   |userId     |Y  |string     |用户ID        |
    public void changePassword(String oldpwd, String newpwd, String confpwd, String userId) {
        postRequest("/user/password", RequestParam
                .build()
                .add("oldpwd", oldpwd)
                .add("newpwd", newpwd)
                .add("confpwd", confpwd)
                .add("userId", userId)
        );
    }

    /**
     * Reads indexes 0 to 3, so the list needs at least four entries or get throws
     * IndexOutOfBoundsException; entries past the fourth are not sent. Each image contributes its
     * compressed path.
     */
    public void submitAuth(List<LocalMedia> certificateList) {
        postRequest("/user/userauth", RequestParam.build().addFile(certificateList.get(0).getCompressPath()).addFile(certificateList.get(1).getCompressPath()).addFile(certificateList.get(2).getCompressPath()).addFile(certificateList.get(3).getCompressPath()));
    }

    /**
     * 查询二维码登录情况
     */
    public void queryLoginQrCode(String token){
        postRequest("/loginqrcodetoken",RequestParam.build().add("token", token));
    }

    /**
     * 开始二维码登录
     */
    public void startLoginQrCode(String sessionID){
        // The session ID goes out under the key "token", the same key queryLoginQrCode uses.
        postRequest("/loginqrcodestart", RequestParam.build().add("token",sessionID));
    }
}
