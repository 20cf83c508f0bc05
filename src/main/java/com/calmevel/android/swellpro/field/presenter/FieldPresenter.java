/*
 * Drives the field screens: network calls for field blocks and update content run on the io
 * scheduler, deliver on the Android main thread and are handled by small observer classes that
 * report to the attached ProgressCallback. Saved point lines are read and written synchronously
 * through the greenDAO session from ApiClient.getLineDatabase(). Network methods do nothing once
 * detachView has cleared the view. The second argument of onProgress is 0 for network results and
 * 1 for the stored point lines sorted by distance.
 */
package com.calmevel.android.swellpro.field.presenter;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.calmevel.android.swellpro.bean.PointLine;
import com.calmevel.android.swellpro.gen.PointLineDao;
import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.mvp.base.BasePresenter;
import com.calmevel.android.swellpro.rx.callback.ProgressCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FieldPresenter extends BasePresenter<ProgressCallback> {

    /**
     * Read by the observers for the net_fail string; set once in the constructor.
     */
    Context context;

    public FieldPresenter(ProgressCallback view, Context context) {
        attachView(view);
        this.context = context;
    }

    /**
     * Looks up the stored PointLine whose id equals the given value and deletes it by that key;
     * unique() expects at most one match.
     */
    public void deletePointLine(long time) {

        QueryBuilder<PointLine> query = ApiClient.getLineDatabase().getPointLineDao().queryBuilder();
        query.where(PointLineDao.Properties.id.eq(time));
        PointLine line = query.build().unique();
        ApiClient.getLineDatabase().getPointLineDao().deleteByKey(line.getId());
    }

    public void savePointLine(PointLine pointLine) {
        // insertOrReplace overwrites a stored line with the same key, so saving twice keeps one
        // row.
        ApiClient.getLineDatabase().getPointLineDao().insertOrReplace(pointLine);
    }

    /**
     * Builds a new PointLine from the given fields and writes it with insertOrReplace, but only
     * when a line with this id is already stored; with no match nothing is written.
     */
    public void addPointLine(Long id,  String time,
                             String coursesJson,
                             String avoid,
                             long dmSpray,
                             String zySpray,
                             String zfSpray,
                             String barrierCount,
                             String bound,
                             String startCircle,
                             String currentIndexCircle,
                             String currentIndex){
        QueryBuilder<PointLine> query = ApiClient.getLineDatabase().getPointLineDao().queryBuilder();
        query.where(PointLineDao.Properties.id.eq(id));
        PointLine pointLine = query.build().unique();
        if (null != pointLine){
            PointLine line = new PointLine(id, time, coursesJson, avoid, dmSpray, zySpray, zfSpray,
                    barrierCount, bound, startCircle, currentIndexCircle, currentIndex);
            // The write goes through the session's generic insertOrReplace, which picks the DAO
            // from the entity's class.
            ApiClient.getLineDatabase().insertOrReplace(line);
        }
    }

    public void loadFieldBlocks(Object location, String userId) {
        if (view == null) {
            return;
        }

        // The observer keeps the caller's location so distances can be computed when the list
        // arrives on the main thread.
        ApiClient.getService().getFieldBlocks(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FieldBlocksObserver(this, location));
    }

    public void deleteFieldBlock(String blockId) {
        if (view == null) {
            return;
        }

        ApiClient.getService().deleteBlock(blockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultMessageObserver(this));
    }

    public void updateFieldBlock(String blockId, String solutionType, String place, String remark, String muSpray, String doseSpray,
                             String timeStart, String timeEnd, String coursesJson, String fieldValue, String recordValue, String area1, String area2, String width,
                             String mulSpray, String address, String area3) {
        if (view == null) {
            return;
        }

        // The block id is passed as both of the first two request arguments.
        ApiClient.getService().updateBlock(blockId, blockId, solutionType, place, remark, muSpray, doseSpray, timeStart,
                timeEnd, coursesJson, fieldValue, recordValue, area1, area2, width,
                mulSpray, address, area3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageObserver(this));
    }

    public void addFieldBlock(String name, String solutionType, String place, String remark, String muSpray, String doseSpray,
                                 String timeStart, String timeEnd, String coursesJson, String fieldValue, String recordValue,
                                 String area1, String area2, String width,
                                 String mulSpray, String address, String area3, String area4) {
        if (view == null) {
            return;
        }

        ApiClient.getService().addBlock(name, solutionType , place, remark, muSpray, doseSpray,
                timeStart, timeEnd, coursesJson, fieldValue, recordValue,
                area1, area2, width,
                mulSpray, address, area3, area4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlockInfoObserver(this));
    }

    public void loadUpdateContent() {
        if (view == null) {
            return;
        }

        ApiClient.getService().getUpdateContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateContentObserver(this));
    }

    public void updatePointLine(PointLine pointLine) {
        // update writes the row matching the entity's key; unlike savePointLine, it does not add a
        // row that is missing.
        ApiClient.getLineDatabase().getPointLineDao().update(pointLine);
    }

    /**
     * Runs synchronously on the caller's thread: it loads every stored PointLine, sets each one's
     * distance from the given location to the first point of its points JSON, sorts them and
     * reports them with code 1. Lines with no points JSON or an empty point list keep whatever
     * distance they had and are still sorted in.
     */
    public void loadPointLinesByDistance(Object location) {

        List<PointLine> lines = ApiClient.getLineDatabase().getPointLineDao().queryBuilder().build().list();

        LatLng myLocation = null;
        if (location instanceof AMapLocation){
            AMapLocation amapLoaction = (AMapLocation)location;
            myLocation= new LatLng(amapLoaction.getLatitude(), amapLoaction.getLongitude());
        }else if(location instanceof Location){
            Location locationMap = (Location)location;
            myLocation= new LatLng(locationMap.getLatitude(), locationMap.getLongitude());
        }

        // distance from the current location to the first point of each line
        for (int i = 0; i < lines.size(); i ++){

            PointLine pointLine = lines.get(i);
            // LatLngListToken supplies ArrayList<LatLng> as a full generic type, which Gson needs
            // in order to build LatLng elements rather than maps.
            Type listType = new LatLngListToken( this).getType();
            String workArea = pointLine.getPointsJson();
            if (workArea == null){
                continue;
            }
            Gson gson = new Gson();
            ArrayList<LatLng> latLngs = gson.fromJson(workArea, listType);
            // A null parse result or an empty list leaves no first point to measure from.
            if (latLngs == null || latLngs.size() <= 0){
                continue;
            }
            LatLng latLng = latLngs.get(0);
            // With no usable location, each measured line gets "0".
            String distance = "0";
            if (myLocation != null){
                distance = AMapUtils.calculateLineDistance(myLocation, latLng)+"";
            }
            pointLine.setDistance(distance);
            lines.set(i,pointLine);
        }
        Collections.sort(lines);
        view.onProgress(lines, 1);
    }

    public void loadFieldBlock(String blockId) {
        if (view == null) {
            return;
        }

        // FieldBlockObserver forwards the single block to onProgress with code 0.
        ApiClient.getService().getFieldBlock(blockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FieldBlockObserver(this));
    }

    public boolean hasPointLine(String time) {
        // Matches on the time column, whereas deletePointLine matches on id; returns true when at
        // least one stored line has this exact time.
        QueryBuilder<PointLine> query = ApiClient.getLineDatabase().getPointLineDao().queryBuilder();
        query.where(PointLineDao.Properties.time.eq((Object) time));
        List<PointLine> lines = query.list();
        return lines.size() > 0;
    }
}
