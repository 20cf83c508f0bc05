/*
 * Password change screen with old, new and confirm fields. The toolbar back action and the submit
 * button are each given a listener built with this activity. ProfilePresenter replies come back
 * through the ResultCallback methods. On success, onSuccess hides the loading indicator, calls
 * app.finishActivities() and opens the login screen. On error, onError shows the message and hides
 * the loading indicator.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.field.presenter.ProfilePresenter;
import com.calmevel.android.swellpro.rx.callback.ResultCallback;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.SnackbarHelper;

import io.reactivex.disposables.Disposable;

public class UserPaswordSetActivity extends BaseActivity implements ResultCallback {

    protected EditText newPassword;

    protected EditText confirmPassword;

    protected Button submitButton;

    protected EditText oldPassword;

    ProfilePresenter presenter;

    @Override
    public void onSubscribe(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    public void onSuccess(Object o) {
        dismissLoading();
        // app.finishActivities() is called before the login screen is started.
        app.finishActivities();
        startActivityOf(UserPaswordSetActivity.this, LoginActivity.class);
    }

    @Override
    public void onError(String error) {
        // The error message is anchored on the old-password field.
        SnackbarHelper.showSnackbar(oldPassword, error);
        dismissLoading();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_password);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.password_set);
        toolBar.setNavigationOnClickListener(new PasswordSetBackClickListener(this));
        presenter = new ProfilePresenter(UserPaswordSetActivity.this, UserPaswordSetActivity.this);

        newPassword = (EditText) findViewById(R.id.etPassword);
        confirmPassword = (EditText) findViewById(R.id.etPasswordAgain);
        oldPassword = (EditText) findViewById(R.id.etOldPassword);
        submitButton = (Button) findViewById(R.id.btnEnsure);
        submitButton.setOnClickListener(new PasswordSubmitClickListener(this));
        SimpleDraweeView avatar = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        String avatarString = PrefsStore.getUsersAvatar(this);
        // When the stored avatar path is empty, no image URI is set.
        if (!avatarString.equals("")) {
            avatar.setImageURI(Uri.parse(com.calmevel.android.swellpro.http.util.ServerConfig.host("http://app.example")+avatarString));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
