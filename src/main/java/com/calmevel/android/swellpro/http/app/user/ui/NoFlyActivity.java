/*
 * Collects a drone serial and up to maxCount photos, then checks the drone's state and submits a
 * no-fly unlock application. Photo picks come back through onActivityResult, which swaps
 * selectedMedia and hands the new list to MediaAdapter. onClick validates the form and starts the
 * status request, whose observer decides the next step. The ResultCallback methods hide the
 * loading dialog and report the outcome in a snackbar.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.adapter.MediaAdapter;
import com.calmevel.android.swellpro.field.presenter.CertificatePresenter;
import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.rx.callback.ResultCallback;
import com.calmevel.android.swellpro.util.SnackbarHelper;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.util.TimeUtils;
import com.calmevel.android.swellpro.view.CustomDatePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 禁飞区解锁申请: drone serial, unlock date and photos. Submitting asks the server for the drone's
 * no-fly state first (NoFlyStatusObserver); when no application is pending, the photos, serial
 * and time are sent.
 */
public class NoFlyActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    TextView currentDateText;
    EditText droneIdEdit;
    View selectDateLayout;
    /**
     * Each successful pick replaces this list instead of adding to it, so the adapter must be
     * given the new list every time.
     */
    List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Passed to MediaAdapter.setSelectMax to cap how many photos can be chosen.
     */
    int maxCount = 5;
    CustomDatePicker datePicker;
    CertificatePresenter presenter;
    private MediaAdapter mediaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_fly);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.lbl_no_fly_zone_unlock);
        toolbar.setNavigationOnClickListener(new NoFlyCloseListener(this));
        presenter = new CertificatePresenter(this, this);

        droneIdEdit = (EditText) findViewById(R.id.etDroneId);
        currentDateText = (TextView) findViewById(R.id.tvDate);
        // The date starts as the value TimeUtils.getDayTime() returns, until one is picked.
        currentDateText.setText(TimeUtils.getDayTime());
        selectDateLayout = findViewById(R.id.llSelectDate);
        datePicker = new CustomDatePicker(this, new NoFlyDateSelectListener(this));
        // Tapping the date row runs NoFlySubmitListener, not this activity's onClick.
        selectDateLayout.setOnClickListener(new NoFlySubmitListener(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Photos are laid out four to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mediaAdapter = new MediaAdapter(this, new NoFlyPickImageListener(this));
        mediaAdapter.setSelectMax(maxCount);
        mediaAdapter.setList(selectedMedia);
        mediaAdapter.setOnItemClickListener(new PictureItemClickListener(this));
        recyclerView.setAdapter(mediaAdapter);

        Button submit = (Button) findViewById(R.id.btnSubmit);
        submit.setOnClickListener(this);

        // The storage permission state is checked once here and passed to PermissionObserver
        // through Observable.just, which emits it straight away during subscribe.
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        Observable.just(granted).subscribe(new PermissionObserver(this));
    }

    @Override
    public void onClick(View v) {
        String sn = droneIdEdit.getText().toString().trim();
        // Submitting needs a non-blank serial and at least one photo; otherwise only a snackbar
        // shows.
        if (StringHelper.isBlank(sn) || selectedMedia.isEmpty()) {
            SnackbarHelper.showSnackbar(selectDateLayout, getString(R.string.notice_empty_content));
            return;
        }
        showLoading(getString(R.string.loading));
        // Only the status request is made here; what follows depends on NoFlyStatusObserver.
        ApiClient.getService().getNoFlyStatus(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoFlyStatusObserver(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick, leaves the selection unchanged.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // setList must get the new list because selectedMedia now points to a different object
            // than the one given in onCreate; notifyDataSetChanged then redraws the grid.
            mediaAdapter.setList(selectedMedia);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        addDisposable(d);
    }

    @Override
    public void onSuccess(Object result) {
        hideLoading();
        // Success only reports nofly_state_2; the form is left as filled in.
        SnackbarHelper.showSnackbar(selectDateLayout, getString(R.string.nofly_state_2));
    }

    @Override
    public void onError(String message) {
        hideLoading();
        SnackbarHelper.showSnackbar(selectDateLayout, message);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
