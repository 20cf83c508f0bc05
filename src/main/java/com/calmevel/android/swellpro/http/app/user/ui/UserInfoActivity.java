/*
 * Profile hub screen. onCreate reads the stored certification state and user info, then shows the
 * name, avatar and a status label. onClick sends each row tap to another screen, the dialer, an
 * update check, logout or the avatar action sheet, and most of these are gated on userState.
 * Changing the avatar is a chain of activity results: the album (12) or the camera (11) feeds
 * cropImage, and its result (13) is saved to pendingAvatarPath and uploaded. Presenter replies
 * come back through the ResultCallback methods, and onSuccess tells avatar replies from update
 * replies by their type.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.activity.FlightCheckActivity;
import com.calmevel.android.swellpro.activity.GoogleChinaActivity;
import com.calmevel.android.swellpro.activity.HomeActivity;
import com.calmevel.android.swellpro.field.presenter.ProfilePresenter;
import com.calmevel.android.swellpro.rx.callback.ResultCallback;
import com.calmevel.android.swellpro.http.app.record.ui.PathHistoryActivity;
import com.calmevel.android.swellpro.http.modle.entity.AvatarEntity;
import com.calmevel.android.swellpro.http.modle.entity.UpdateContent;
import com.calmevel.android.swellpro.http.modle.entity.UserInfo;
import com.calmevel.android.swellpro.http.util.AppUpdater;
import com.calmevel.android.swellpro.http.util.FileProviderUtil;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.SnackbarHelper;
import com.calmevel.android.swellpro.util.storage.ImageUtils;
import com.calmevel.android.swellpro.util.storage.StorageLocator;
import com.cyrenex.android.common.util.ToastUtils;

import java.io.File;

import io.reactivex.disposables.Disposable;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private TextView versionView;

    private SimpleDraweeView avatarView;

    private ProfilePresenter presenter;

    private int retryCount = 0;
    private int maxRetries = 0;
    /**
     * Certification state. After onCreate it holds the stored code, or the UserInfo code when the
     * stored code was 1. Several rows in onClick work only when it is 1.
     */
    private int userState;
    /**
     * False during the startup check. It is set true on the first tap of the version row and is
     * not cleared in this class, so every later update reply follows the user-initiated rule in
     * onSuccess.
     */
    private boolean updateChecked;

    /**
     * File path shared by takePhoto, cropImage and onActivityResult. It first holds the camera
     * output file and is then replaced by the crop target path. It is kept across recreation
     * through the saved instance state.
     */
    private String pendingAvatarPath;

    @Override
    public void onSubscribe(Disposable d) {
        addDisposable(d);
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof AvatarEntity) {
            AvatarEntity avatarEntity = (AvatarEntity) data;
            // The avatar URL is the server host plus the relative path in the reply. The path is
            // also stored, so the password and profile edit screens can build the same URL.
            avatarView.setImageURI(Uri.parse(com.calmevel.android.swellpro.http.util.ServerConfig.host("http://app.example")+avatarEntity.getAvatar()));
            PrefsStore.setUsersAvatar(this, avatarEntity.getAvatar());
        } else if (data instanceof UpdateContent) {
            UpdateContent content = (UpdateContent) data;
            String newVersion = content.getVersion();
            if (newVersion != null) {
                // The server version must be a plain integer string so it can be compared with the
                // installed versionCode.
                int newCode = Integer.parseInt(newVersion);
                int oldCode = getVersionCode(this);
                // Example: installed 12, server 12. After a tap on the version row this shows the
                // no-update toast. During the startup check updateChecked is false, so the same
                // reply goes to AppUpdater.
                if (oldCode >= newCode && updateChecked){
                    Toast.makeText(this,R.string.soft_update_no,Toast.LENGTH_SHORT).show();
                }else {
                    new AppUpdater(this).handleUpdateContent(content);
                }
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Every error message appears as a snackbar. avatarView is used only as the anchor view.
        SnackbarHelper.showSnackbar(avatarView, msg);
    }

    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Returns 0 when the package lookup fails, so any positive server version counts as
            // newer.
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Stays null unless a case sets it. Every case that leaves it null returns before
        // startActivityOf.
        Class nextClass = null;
        switch (id) {
            case R.id.llContact: {
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:000-0000-0000") ;
                intent.setData(data);
                startActivity(intent);
                return;
            }
            case R.id.llNoFly:
                // No-fly zones
                if (userState != 1){
                    return;
                }
                nextClass = NoFlyActivity.class;
                break;
            case R.id.llUserCenter:
                // User center
                if (userState == 1 || userState == 4) {
                    return;
                }
                nextClass = PhotoActivity.class;
                break;
            case R.id.llHistory:
                // User history
                nextClass = PathHistoryActivity.class;
                break;
            case R.id.llQrScan:
                // Only certified users may scan
                if (userState != 1){
                    return;
                }
                nextClass = SimpleCaptureActivity.class;
                break;
            case R.id.llUserVersion:
                // Version information
                updateChecked = true;
                presenter.checkUpdate();
                return;
            case R.id.llEditPsw:
                if(userState !=1 ){
                    return;
                }
                // Modify password
                nextClass = UserPaswordSetActivity.class;
                break;
            case R.id.llMain:
                if(userState != 1){
                    ToastUtils.showToast(UserInfoActivity.this, getString(R.string.certification_failure));
                    return;
                }
                // Open the map screen for the selected map type
                String mapType = PrefsStore.getMap(this);
                // A missing map choice ends the tap without any feedback. So does an unknown one,
                // through the default case.
                if (mapType == null) {
                    return;
                }

                switch (mapType) {

                    // "bao" and "here" both open GoogleChinaActivity.
                    case "bao":
                    case "here":
                        nextClass = GoogleChinaActivity.class;
                        break;

                    case "zh":
                        nextClass = HomeActivity.class;
                        break;

                    case "en":
                        nextClass = FlightCheckActivity.class;
                        break;

                    default:
                        return;
                }
                break;
            case R.id.btnLogin:
                // Log out and return to the login page
                PrefsStore.logout(getApplicationContext());
                PrefsStore.setLogin(this, false);
                startActivityOf(this, LoginActivity.class);
                app.finishActivities();
                return;
            case R.id.ivAvatar:
                if (userState != 1){
                    return;
                }
                // The theme is switched before the sheet is built with this activity as its
                // context.
                setTheme(R.style.ActionSheetStyleIOS7);
                com.roc.actionsheet.ActionSheet actionSheet = new com.roc.actionsheet.ActionSheet(this);
                actionSheet.setCancelButtonTitle(R.string.cancel);
                actionSheet.addItems(getString(R.string.take_photo), getString(R.string.pictures));
                actionSheet.setItemClickListener(new UserInfoSheetListener(this));
                actionSheet.setCancelableOnTouchMenuOutside(true);
                actionSheet.showMenu();
                return;
            default:
                return;
        }
        // Reached only from cases that set nextClass and then break, so it is never null here.
        startActivityOf(this, nextClass);
    }

    /**
     * Open system photo album
     */
    final void openAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 12 comes back to onActivityResult, which crops the picked image.
            startActivityForResult(intent, 12);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.open_album_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launch the system camera
     */
    final void takePhoto() {
        try {
            // The timestamp in the name gives each capture its own file. A null path ends the
            // method without starting the camera.
            String filePath = StorageLocator.getExistingFilePath(this, System.currentTimeMillis() + ".jpg");
            if (filePath == null) {
                return;
            }
            // Stored before launching, because the camera writes to this file rather than
            // returning a path. Case 11 of onActivityResult reads the path back.
            pendingAvatarPath = filePath;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = FileProviderUtil.getUriForFile(this, new File(filePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            Toast.makeText(UserInfoActivity.this, getString(R.string.take_photo_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera or crop target path when the activity was recreated while the camera
        // or crop screen was in front.
        if (savedInstanceState != null) {
            pendingAvatarPath = savedInstanceState.getString("pendingAvatarPath");
        }
        setContentView(R.layout.activity_user_info);
        presenter = new ProfilePresenter(this, this);
        versionView = (TextView) findViewById(R.id.tvVersion);
        versionView.setText(DisplayUtils.getVersionName(UserInfoActivity.this));
        LinearLayout history = (LinearLayout) findViewById(R.id.llHistory);
        LinearLayout help = (LinearLayout) findViewById(R.id.llHelp);
        LinearLayout nofly = (LinearLayout) findViewById(R.id.llNoFly);
        LinearLayout user = (LinearLayout) findViewById(R.id.llUserCenter);
        LinearLayout qrscan = (LinearLayout) findViewById(R.id.llQrScan);
        LinearLayout userVersion = (LinearLayout) findViewById(R.id.llUserVersion);
        LinearLayout contact = (LinearLayout) findViewById(R.id.llContact);
        LinearLayout editPsw = (LinearLayout) findViewById(R.id.llEditPsw);
        LinearLayout main = (LinearLayout) findViewById(R.id.llMain);
        TextView userLogin = (TextView) findViewById(R.id.btnLogin);

        history.setOnClickListener(this);
        help.setOnClickListener(this);
        nofly.setOnClickListener(this);
        user.setOnClickListener(this);
        qrscan.setOnClickListener(this);
        userVersion.setOnClickListener(this);
        editPsw.setOnClickListener(this);
        contact.setOnClickListener(this);
        main.setOnClickListener(this);
        userLogin.setOnClickListener(this);
        avatarView = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        avatarView.setOnClickListener(this);
        TextView tvName = (TextView) findViewById(R.id.tvName);
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        TextView tvCertification = (TextView) findViewById(R.id.tvCertification);
        userState = PrefsStore.getCode(this);
        // The UserInfo code replaces the stored one. Example: stored code 1 and info code 4 show
        // the certification_ing label, and the no-fly, QR and avatar rows stay blocked.
        if (userState == 1) {
            UserInfo info = PrefsStore.getUserInfo(this);
            userState = info.getCode();
            avatarView.setImageURI(Uri.parse(com.calmevel.android.swellpro.http.util.ServerConfig.host("http://app.example")+info.getUsersAvatar()));
            tvName.setText(info.getUserName());
            tvContent.setText(info.getSysName());
        }
        if(userState == 1){
            tvCertification.setText(getString(R.string.certification_success));
        }else if(userState == 2){
            tvCertification.setText(getString(R.string.certification_failure));
        }else if(userState == 3){
            tvCertification.setText(getString(R.string.certification_re));
        }else if(userState == 4){
            tvCertification.setText(getString(R.string.certification_ing));
        }

        // This check runs with updateChecked false, so any reply that has a version goes to
        // AppUpdater.
        presenter.checkUpdate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
       app.finishActivities();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        switch (requestCode) {
            case 12:
                // Album result: the image is cropped only on RESULT_OK with a returned URI. A
                // cancel does nothing.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    uri = data.getData();
                    cropImage(uri);
                }
                break;

            case 11:
                // Camera result: the photo is in the file at pendingAvatarPath because
                // EXTRA_OUTPUT was set. The result intent is not read.
                if (resultCode == RESULT_OK) {
                    String filePath = pendingAvatarPath;
                        uri = FileProviderUtil.getUriForFile(this, new File(filePath));
                    cropImage(uri);
                }
                break;

            case 13:
                // The crop result's resultCode is not checked. The code goes on only when the
                // extras carry a "data" bitmap, which return-data asks for in cropImage.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                        if (bitmap != null) {
                            Bitmap compressBitmap = ImageUtils.shrinkBitmap(bitmap);
                            // pendingAvatarPath now holds the path made by cropImage. The shrunk
                            // bitmap is saved there, and that file is then uploaded.
                            String cacheAvatar = pendingAvatarPath;
                            ImageUtils.saveBitmap(compressBitmap, cacheAvatar, null);
                            presenter.uploadAvatar(cacheAvatar, "file");
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    public void cropImage(Uri uri) {
        try {
            // Asks for a square 1:1 crop scaled to 160×160, with the bitmap returned in the result
            // extras.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 160);
            intent.putExtra("outputY", 160);
            intent.putExtra("return-data", true);
            // If no path is found, new File(null) below throws, and the catch shows the
            // crop-failure toast.
            String cachePath = StorageLocator.getExistingFilePath(this, System.currentTimeMillis() + ".jpg");
            // A fresh path replaces the camera path in pendingAvatarPath. The crop result handler
            // writes and uploads this file.
            pendingAvatarPath = cachePath;
            Uri cropUri = Uri.fromFile(new File(cachePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            startActivityForResult(intent, 13);
        } catch (Exception e) {
            Toast.makeText(UserInfoActivity.this, getString(R.string.crop_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending path so a recreated activity can still finish the camera or crop step.
        outState.putString("pendingAvatarPath", pendingAvatarPath);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the base class tears the activity down.
        presenter.detachView();
        super.onDestroy();
    }

}
