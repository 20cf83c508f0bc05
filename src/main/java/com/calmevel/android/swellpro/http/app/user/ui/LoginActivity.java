/*
 * Checks the typed user name and password, asks ProfilePresenter to log in, and takes its reply
 * through the ResultCallback methods. A loading dialog is shown before the request and removed on
 * either reply. The vendor spinner lists only the names from regions.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.bean.AccountInfo;
import com.calmevel.android.swellpro.field.presenter.ProfilePresenter;
import com.calmevel.android.swellpro.http.modle.entity.UserInfo;
import com.calmevel.android.swellpro.rx.callback.ResultCallback;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.SnackbarHelper;
import com.calmevel.android.swellpro.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 登录: user name, password and the vendor region. A successful login is stored with
 * PrefsStore.saveUserInfo and opens the user screen; a refused one shows the server's message.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * The vendor accounts the spinner offers, in spinner order (VendorSelectListener reads them by
     * position). The code names no vendor, so the list is empty unless one is added here.
     */
    static List<AccountInfo> regions = new ArrayList<>();

    private EditText userNameEdit;
    private EditText passwordEdit;
    private ProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new ProfilePresenter(this, this);
        userNameEdit = (EditText) findViewById(R.id.etUserName);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        // Prefills the user name saved in PrefsStore.
        userNameEdit.setText(PrefsStore.getUserName(this));

        // Names are added in regions order, so spinner position i is regions.get(i); an empty
        // regions list gives an empty spinner.
        List<String> names = new ArrayList<>();
        for (AccountInfo info : regions) {
            names.add(info.getName());
        }
        Spinner vendorSpinner = (Spinner) findViewById(R.id.spVendor);
        vendorSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        vendorSpinner.setOnItemSelectedListener(new VendorSelectListener(this));

        Button loginButton = (Button) findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the user name is trimmed; spaces in a password are kept as typed.
        String userName = userNameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // A blank field stops here with a snackbar, and no request is sent.
        if (StringHelper.isBlank(userName) || StringHelper.isBlank(password)) {
            SnackbarHelper.showSnackbar(userNameEdit, getString(R.string.notice_empty_content));
            return;
        }
        showLoading(getString(R.string.loading));
        presenter.login(userName, password);
    }

    @Override
    public void onSubscribe(Disposable d) {
        addDisposable(d);
    }

    @Override
    public void onSuccess(Object data) {
        dismissLoading();
        // The success data is cast to UserInfo; any other type would throw here.
        PrefsStore.saveUserInfo((UserInfo) data, this);
        startActivityOf(this, UserInfoActivity.class);
        // Finishing keeps the login screen out of the back stack once UserInfoActivity is open.
        finish();
    }

    @Override
    public void onError(String msg) {
        SnackbarHelper.showSnackbar(userNameEdit, msg);
        // The loading dialog is removed by a task posted to a Handler on the calling thread's
        // looper, so it runs after the current message finishes rather than inside onError.
        new Handler().post(new LoginProgressDismisser(this));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
