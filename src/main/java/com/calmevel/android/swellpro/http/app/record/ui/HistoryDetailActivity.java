/*
 * Shows one saved work report. It reads the report from the intent extras, fills the text views,
 * draws the recorded path on a satellite AMap and replays it with a smooth-moving marker driven by
 * the button. Order matters: onCreate sets pathData before onStart runs initMap, and
 * initSmoothMove needs both the map and the path. The menu uploads the report through the
 * presenter, whose answer arrives in showReports and sets the saved exist flag. The menu can also
 * delete the report. The caller gets result 2 after a delete, and 3 on back after a successful
 * upload.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.bean.WorkReport;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;
import com.calmevel.android.swellpro.workreport.presenter.WorkReportPresenter;
import com.calmevel.android.swellpro.workreport.view.WorkReportView;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.SnackbarHelper;
import com.calmevel.android.swellpro.util.TimeUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 历史记录播放
 * </pre>
 */
public class HistoryDetailActivity extends BaseActivity implements WorkReportView, View.OnClickListener {

    Button moveStartButton;
    /**
     * Playback state read by onClick: 0 not started, 1 moving, 2 paused, 3 reload the points and
     * replay. It starts at 0, so the first tap begins playback.
     */
    int moveState = 0;
    private TextView placeView;
    private TextView areaView;
    private TextView doseView;
    private TextView muView;
    private TextView modeView;
    private TextView workTimeView;
    private TextView dayTimeView;
    private TextView droneIdView;
    private TextView userNameView;
    private MapView mapView;
    private AMap aMap;
    private SmoothMoveMarker smoothMoveMarker;
    private WorkReport workReport;
    /**
     * Raw path text from the report. parsePathPoints rewrites it in place into a flat comma list,
     * and a null value skips all map drawing.
     */
    private String pathData;


    /**
     * 在地图上画出轨迹的路线。
     */
    private void drawPath() {
        // Draws a textured, gradient line of width 18 over the parsed points. It needs aMap from
        // initMap and a non-null pathData, which initSmoothMove checks before calling.
        List<LatLng> polyline = parsePathPoints();
        aMap.addPolyline(new PolylineOptions().setCustomTexture(
                BitmapDescriptorFactory
                        .fromResource(R.drawable.custtexture))// 设置线段的自定义绘制样式。
                .addAll(polyline).useGradient(true)// 设置线段的绘制是否使用渐变色功能。
                .width(18));
    }

    /**
     * 初始化平滑移动的
     * 对轨迹绘制，以及添加了监听
     */
    private void initSmoothMove() {
        if (pathData == null) {
            return;
        }
        drawPath();
        // The path is parsed a second time here. After the first pass the text has no brackets
        // left, so the same list comes back.
        List<LatLng> polyline = parsePathPoints();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latlng : polyline) {
            builder.include(latlng);
        }
        LatLngBounds bounds = builder.build();
        // Fits every path point in view with a padding of 100, replacing the zoom-18 camera that
        // initMap set.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        smoothMoveMarker = new SmoothMoveMarker(aMap);
        // 设置平滑移动的图标

        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_plane));
        smoothMoveMarker.setPoints(polyline);
        smoothMoveMarker.setTotalDuration(40);

        smoothMoveMarker.setMoveListener(new HistoryMoveListener(this));
    }


    @Override
    public void addDisposable(Disposable disposable) {

    }

    @Override
    public void showError(String errorMsg) {
        SnackbarHelper.showSnackbar(placeView, errorMsg);
    }

    @Override
    public void showMoreReports(Object object) {

    }

    private boolean uploadSuccess = false;
    @Override
    public void showReports(Object object) {
        StatusResult statusResult = (StatusResult)object;
        String message = statusResult.getMessage();
        int code = statusResult.getCode();
        // Server code 1 means accepted; any other code clears the flag, so onBackPressed reflects
        // only the latest upload.
        uploadSuccess = code == 1;
        if(workReport != null) {
            workReport.setExist(uploadSuccess);
            // The exist flag is stored through the presenter, so the saved report records whether
            // the upload succeeded.
            presenter.updateReport(workReport);
        }
        if(message != null) {
            SnackbarHelper.showSnackbar(placeView, message);
        }
    }

    private void bindViews() {
        placeView = (TextView)findViewById(R.id.tvPlace);
        areaView = (TextView)findViewById(R.id.tvArea);
        doseView = (TextView)findViewById(R.id.tvDose);
        muView = (TextView)findViewById(R.id.tvMu);
        modeView = (TextView)findViewById(R.id.tvMode);
        workTimeView = (TextView)findViewById(R.id.tvWorkTime);

        dayTimeView = (TextView)findViewById(R.id.tvDayTime);
        droneIdView = (TextView)findViewById(R.id.tvDroneId);
        userNameView = (TextView)findViewById(R.id.tvUserName);
    }

    /**
     * 解析路径
     */
    private List<LatLng> parsePathPoints() {

        if(pathData != null) {
            List<LatLng> list = new ArrayList<>();
            // The text is flattened to numbers only: "[[116.1,39.9],[116.2,39.8]]" becomes
            // "116.1,39.9,116.2,39.8".
            pathData = pathData.replace("],[", ",");
            pathData = pathData.replace("[", "");
            pathData = pathData.replace("]","");

            String[] splitStrings = pathData.split(",");

            // Each pair is longitude then latitude, so index i gives the latitude and i-1 the
            // longitude. The example yields LatLng(39.9,116.1) and LatLng(39.8,116.2). An odd
            // trailing value is dropped, and non-numeric text throws NumberFormatException.
            for(int i = 1; i < splitStrings.length; i=i+2) {
                list.add(new LatLng(Double.valueOf(splitStrings[i]), Double
                        .valueOf(splitStrings[i - 1])));
            }
            return list;
        } else {
            return null;
        }
    }

    private WorkReportPresenter presenter;

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The guard keeps a single map setup across repeated onStart calls.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The marker is null when the report had no path. It is destroyed before the map view it
        // draws on.
        if (smoothMoveMarker != null) {
            smoothMoveMarker.destroy();
        }
        mapView.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initMap();
        // The marker is built only once. It stays null, and is retried on each start, only while
        // there is no path.
        if (smoothMoveMarker == null) {
            initSmoothMove();
        }
    }

    public void move(View view) {
        smoothMoveMarker.startSmoothMove();
    }

    @Override
    public void onBackPressed() {
        // Result 3 with flag_upload_success goes back on the original intent only after an upload
        // in this screen succeeded.
        if(uploadSuccess) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag_upload_success", uploadSuccess);
            getIntent().putExtras(bundle);
            setResult(3, getIntent());
        }
        super.onBackPressed();
    }



    /**
     * 按移动状态开始、暂停或继续轨迹回放
     */
    @Override
    public void onClick(View v) {
        // With no marker there is no path to replay, so taps are ignored.
        if (smoothMoveMarker == null) {
            return;
        }
        switch (moveState) {
            case 0: {
                smoothMoveMarker.startSmoothMove();
                moveState = 1;
                moveStartButton.setText(getString(R.string.report_pause));
                break;
            }
            case 1: {
                smoothMoveMarker.stopMove();
                moveState = 2;
                moveStartButton.setText(getString(R.string.report_continue));
                break;
            }
            case 2: {
                smoothMoveMarker.startSmoothMove();
                moveState = 1;
                moveStartButton.setText(getString(R.string.report_pause));
                break;
            }
            case 3: {
                // Puts the marker at a fixed coordinate, then reloads the parsed points and
                // restarts playback from the first of them.
                smoothMoveMarker.setPosition(new LatLng(39.97617053371078,
                        116.3499049793749));
                List<LatLng> polyline1 = parsePathPoints();
                smoothMoveMarker.setPoints(polyline1);
                smoothMoveMarker.startSmoothMove();
                moveState = 1;
                moveStartButton.setText(getString(R.string.report_pause));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_history_detail);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.report_detail));
        toolbar.setNavigationOnClickListener(new HistoryDetailBackClickListener(this));
        setSupportActionBar(toolbar);

        mapView = (MapView)findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        moveStartButton = (Button)findViewById(R.id.move_start_button);
        moveStartButton.setOnClickListener(this);

        presenter = new WorkReportPresenter(this, this);
        bindViews();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null) {
            // The report arrives as a Serializable under the key "report". Without it the views
            // stay empty and pathData stays null, so no path is drawn.
            workReport = (WorkReport)bundle.getSerializable("report");
            if(workReport != null) {
                pathData = workReport.getPath();

                String username =  workReport.getUsername();

                String area = workReport.getArea();
                String doseText = workReport.getDose_spray() + "L";
                String mode = workReport.getMode();
                String muText = workReport.getMu_spray() + "L/亩";
                String droneId = workReport.getDroneId();
                Long startTime = workReport.getStartTime();
                Long endTime = workReport.getEndTime();
                String place = workReport.getPlace();
                String dayTime = TimeUtils.formatTime(workReport.getStartTime()) + getString(R.string.report_to) + TimeUtils.formatTime(workReport.getEndTime());

                areaView.setText(String.format("%s%s", area , getString(R.string.acre)));
                doseView.setText(doseText);
                modeView.setText(mode);
                muView.setText(muText);
                droneIdView.setText(droneId);
                dayTimeView.setText(dayTime);
                workTimeView.setText(DisplayUtils.formatDuration(endTime - startTime));
                placeView.setText(place);
                userNameView.setText(username);

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if(workReport != null) {
            if(id == R.id.item_upload) {
                // Cleared before each upload, so a failed retry cannot keep an earlier success.
                uploadSuccess = false;
                String area = workReport.getArea();
                int areaInt = 0;
                // The area text is multiplied by 666.66 and truncated. For example, "1.5" gives
                // 999.99 and is sent as "999". Null or "<=0" sends "0", and other non-numeric text
                // throws NumberFormatException.
                if(area != null && !area.equals("<=0")) {
                    Double areaDouble = Double.valueOf(area) * 666.66;
                    areaInt = areaDouble.intValue();
                }
                presenter.uploadReport(workReport.getDroneId(), workReport.getPath(),
                        workReport.getPump_path(), workReport.getStartTime(), workReport.getEndTime(),
                        "" + areaInt, "0243", "35", "35", workReport.getDose_spray());
            } else if (id == R.id.item_delete) {
                presenter.deleteReport(workReport.getId());
                // Result 2 tells the caller the report was deleted; the screen closes right after
                // asking the presenter to delete it.
                setResult(2);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
