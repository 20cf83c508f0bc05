/*
 * Declares the HTTP calls the app makes through Retrofit: each method is one request, and its
 * RxJava Observable sends that request when subscribed to and emits the decoded reply. Form
 * methods send url-encoded fields, the multipart ones send a caller-built list of
 * MultipartBody.Part plus any named parts, and the GET methods pass query or path values. Every
 * path starts with "/", so Retrofit resolves it from the host root of the base URL and drops any
 * path the base URL carries. Ten of the nineteen calls reply with StatusResult; the rest have
 * their own entity types, a list of FieldBlocks or a String.
 */
package com.calmevel.android.swellpro.http.util;

import com.calmevel.android.swellpro.http.modle.entity.AvatarEntity;
import com.calmevel.android.swellpro.http.modle.entity.BlcokInfo;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlock;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;
import com.calmevel.android.swellpro.http.modle.entity.NoFlyStatus;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;
import com.calmevel.android.swellpro.http.modle.entity.UpdateContent;
import com.calmevel.android.swellpro.http.modle.entity.UserInfo;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 服务器接口 (ApiClient.getService()). Paths and form names follow http/modle/api (UserApi, BlockApi)
 * where they name the call. Replies: code 1 = done, a message = error text.
 */
public interface SwellProApi {

    // 登录
    @FormUrlEncoded
    @POST("/apilogin")
    Observable<UserInfo> login(@Field("username") String username, @Field("password") String password);

    // 修改密码
    @FormUrlEncoded
    @POST("/user/password")
    Observable<StatusResult> updatePassword(@Field("oldpwd") String oldpwd, @Field("newpwd") String newpwd,
                                            @Field("confpwd") String confpwd, @Field("userId") String userId);

    // 上传头像: one part named "file", then the crop box
    @Multipart
    @POST("/user/avatar")
    Observable<AvatarEntity> uploadAvatar(@Part List<MultipartBody.Part> parts, @Part("dataX") int dataX,
                                          @Part("dataY") int dataY, @Part("dataWidth") int dataWidth,
                                          @Part("dataHeight") int dataHeight);

    // 认证照片
    @Multipart
    @POST("/user/userauth")
    Observable<StatusResult> uploadFiles(@Part List<MultipartBody.Part> parts);

    /**
     * Posts username, phone, address and idcard as form fields; the reply is a StatusResult.
     */
    @FormUrlEncoded
    @POST("/user/info")
    Observable<StatusResult> submitInfo(@Field("username") String username, @Field("phone") String phone,
                                        @Field("address") String address, @Field("idcard") String idcard);

    // 检测更新
    @GET("/app/update")
    Observable<UpdateContent> checkUpdate();

    /**
     * Same GET /app/update and reply type as checkUpdate, so both methods issue an identical
     * request.
     */
    @GET("/app/update")
    Observable<UpdateContent> getUpdateContent();

    // 二维码登录: start, then end (confirm)
    @FormUrlEncoded
    @POST("/loginqrcodestart")
    Observable<StatusResult> requestStart(@Field("token") String token);

    /**
     * Second step of the QR login; SimpleCaptureActivity asks for it only after a "start" reply,
     * with the same token.
     */
    @FormUrlEncoded
    @POST("/loginqrcodeend")
    Observable<StatusResult> requestEnd(@Field("token") String token);

    // 认证状态: code 1..4
    @FormUrlEncoded
    @POST("/user/status")
    Observable<StatusResult> getStatusCode(@Field("uid") String uid, @Field("token") String token);

    // 禁飞解锁状态 of one drone serial
    @GET("/nofly/status")
    Observable<NoFlyStatus> getNoFlyStatus(@Query("id") String id);

    // 禁飞解锁申请: photos (certificate, idphonea, idphoneb, approvalphoto, dronephoto), drone serial, time
    @Multipart
    @POST("/nofly/apply")
    Observable<StatusResult> uploadCertificates(@Part List<MultipartBody.Part> parts, @Part("sn") String sn,
                                                @Part("time") String time);

    /**
     * Takes no arguments and types the reply as a plain String rather than an entity.
     */
    @GET("/user/approval")
    Observable<String> getApprovalStatus();

    // 地块
    @GET("/api/getblocklist")
    Observable<List<FieldBlocks>> getFieldBlocks(@Query("userId") String userId);

    /**
     * blockId fills the {id} segment; Retrofit URL-encodes path values by default, so a slash in
     * the id would not split the path.
     */
    @GET("/apiblock/edit/{id}")
    Observable<FieldBlock> getFieldBlock(@Path("id") String blockId);

    /**
     * Eighteen String fields in a fixed order; since every parameter has the same type, callers
     * that swap two arguments still compile and send values under the wrong names. The reply's
     * block_id is the new block's id.
     */
    @FormUrlEncoded
    @POST("/block/add")
    Observable<BlcokInfo> addBlock(@Field("name") String name, @Field("area") String area,
                                   @Field("spacing") String spacing, @Field("angle") String angle,
                                   @Field("workmargins") String workmargins,
                                   @Field("barriermargins") String barriermargins,
                                   @Field("workarea") String workarea, @Field("obstaclearea") String obstaclearea,
                                   @Field("startblock") String startblock, @Field("country") String country,
                                   @Field("province") String province, @Field("city") String city,
                                   @Field("distric") String distric, @Field("street") String street,
                                   @Field("person") String person, @Field("phone") String phone,
                                   @Field("username") String username, @Field("remain") String remain);

    /**
     * The block id goes both into the {id} path and the "id" form field, and BlockRepository
     * passes the same value for both and "" as remain. Unlike addBlock there are no person or
     * username fields.
     */
    @FormUrlEncoded
    @POST("/block/edit/{id}")
    Observable<StatusResult> updateBlock(@Path("id") String pathId, @Field("id") String id,
                                         @Field("name") String name, @Field("area") String area,
                                         @Field("spacing") String spacing, @Field("angle") String angle,
                                         @Field("workmargins") String workmargins,
                                         @Field("barriermargins") String barriermargins,
                                         @Field("workarea") String workarea,
                                         @Field("obstaclearea") String obstaclearea,
                                         @Field("startblock") String startblock, @Field("country") String country,
                                         @Field("province") String province, @Field("city") String city,
                                         @Field("distric") String distric, @Field("street") String street,
                                         @Field("phone") String phone, @Field("remain") String remain);

    /**
     * The id travels as a form field, not in the path as with the edit calls.
     */
    @FormUrlEncoded
    @POST("/block/ajax/delete")
    Observable<StatusResult> deleteBlock(@Field("id") String id);

    // 作业报告. The callers send fixed values as param1..param3; the code gives them no meaning.
    @FormUrlEncoded
    @POST("/workreport/upload")
    Observable<StatusResult> uploadWorkReport(@Field("userId") String userId, @Field("droneid") String droneId,
                                              @Field("path") String path, @Field("pump_path") String pumpPath,
                                              @Field("starttime") Long startTime, @Field("endtime") Long endTime,
                                              @Field("area") String area, @Field("param1") String param1,
                                              @Field("param2") String param2, @Field("param3") String param3,
                                              @Field("dose_spray") String doseSpray);
}
