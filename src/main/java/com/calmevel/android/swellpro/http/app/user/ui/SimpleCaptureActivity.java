/*
 * Sends a typed login token to the server in two steps, requestStart and then requestEnd, each
 * through ProfilePresenter, whose replies arrive in onSuccess and onError. The click handler
 * stores the trimmed token, and onSuccess uses the reply text to chain the second request and then
 * close the screen.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.field.presenter.ProfilePresenter;
import com.calmevel.android.swellpro.rx.callback.ResultCallback;
import com.calmevel.android.swellpro.util.SnackbarHelper;
import com.calmevel.android.swellpro.util.StringHelper;

import io.reactivex.disposables.Disposable;

/**
 * 扫码登录: confirms the login that a QR code asks for. The code's text (the session token) is
 * entered here; the request is started, then ended, and the screen closes.
 */
public class SimpleCaptureActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private EditText tokenEdit;
    private ProfilePresenter presenter;
    /**
     * Holds the token sent by the last click so onSuccess can send the same value in the end step,
     * even if the field is edited meanwhile.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_capture);
        setTitle(R.string.lbl_scan_qr_code);
        presenter = new ProfilePresenter(this, this);
        tokenEdit = (EditText) findViewById(R.id.etToken);
        Button ensure = (Button) findViewById(R.id.btnEnsure);
        ensure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        token = tokenEdit.getText().toString().trim();
        if (StringHelper.isBlank(token)) {
            SnackbarHelper.showSnackbar(tokenEdit, getString(R.string.notice_empty_content));
            return;
        }
        presenter.requestStart(token);
    }

    @Override
    public void onSubscribe(Disposable d) {
        addDisposable(d);
    }

    @Override
    public void onSuccess(Object result) {
        // Any reply other than "start" or "end" is ignored, leaving the screen open with no
        // message.
        if ("start".equals(result)) {
            presenter.requestEnd(token);
        } else if ("end".equals(result)) {
            Toast.makeText(this, getString(R.string.lbl_ok), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onError(String message) {
        // An error at either step only shows the message; the user must click again, which
        // restarts from requestStart.
        SnackbarHelper.showSnackbar(tokenEdit, message);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
