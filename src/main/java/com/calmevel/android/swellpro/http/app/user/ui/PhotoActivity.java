/*
 * Lets the user pick up to four certification photos in a four-column grid and upload them for
 * review through ProfilePresenter, which reports back through the ResultCallback methods here.
 * onCreate wires the toolbar, presenter, grid adapter and submit button, then passes the storage
 * permission check to PhotoPermissionObserver. The picker's result replaces selectedPhotos and is
 * pushed to the adapter. A submit click uploads that list; success closes the screen, while an
 * error leaves it open for another try.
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
import android.widget.Toast;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.adapter.MediaAdapter;
import com.calmevel.android.swellpro.field.presenter.ProfilePresenter;
import com.calmevel.android.swellpro.rx.callback.ResultCallback;
import com.calmevel.android.swellpro.util.SnackbarHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 用户中心: the certification photos. They are uploaded for review; the certification is pending
 * until the server decides.
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * Shared with the adapter by reference in onCreate; onActivityResult replaces the whole list,
     * so the adapter must be handed the new one each time.
     */
    List<LocalMedia> selectedPhotos = new ArrayList<>();
    int maxCount = 4;
    private MediaAdapter mediaAdapter;
    private ProfilePresenter presenter;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.lbl_user_centre);
        toolbar.setNavigationOnClickListener(new PhotoBackClickListener(this));
        presenter = new ProfilePresenter(this, this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mediaAdapter = new MediaAdapter(this, new PhotoPickListener(this));
        mediaAdapter.setSelectMax(maxCount);
        mediaAdapter.setList(selectedPhotos);
        mediaAdapter.setOnItemClickListener(new PhotoItemClickListener(this));
        recyclerView.setAdapter(mediaAdapter);

        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);

        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // Observable.just emits the one boolean to the observer synchronously during subscribe, so
        // the observer runs before onCreate returns.
        Observable.just(granted).subscribe(new PhotoPermissionObserver(this));
    }

    @Override
    public void onClick(View v) {
        // An empty selection never reaches the server; the snackbar is anchored on the submit
        // button.
        if (selectedPhotos.isEmpty()) {
            SnackbarHelper.showSnackbar(submitButton, getString(R.string.notice_empty_content));
            return;
        }
        showLoading(getString(R.string.loading));
        // The loading indicator shown above is hidden only in onSuccess or onError.
        presenter.uploadFiles(selectedPhotos, "file");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 188 is taken; a cancelled picker leaves the
        // earlier selection as it was.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            selectedPhotos = PictureSelector.obtainMultipleResult(data);
            // setList is needed because selectedPhotos now points at a new list the adapter has
            // not seen.
            mediaAdapter.setList(selectedPhotos);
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
        Toast.makeText(this, getString(R.string.certification_ing), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(String message) {
        hideLoading();
        SnackbarHelper.showSnackbar(submitButton, message);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter created in onCreate, which was given this activity as both
        // context and callback.
        presenter.detachView();
        super.onDestroy();
    }
}
