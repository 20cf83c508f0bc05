/*
 * Handles the block list from FieldPresenter.loadFieldBlocks. Each block gets its straight-line
 * distance from the given location, then the list is sorted and passed to the view's onProgress
 * with code 0. The location is kept as an Object and may be an AMap fix or an Android fix; any
 * other value, including null, leaves every distance at "0".
 */
package com.calmevel.android.swellpro.field.presenter;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

class FieldBlocksObserver implements io.reactivex.Observer<List<FieldBlocks>> {

    final FieldPresenter presenter;
    final Object location;

    FieldBlocksObserver( FieldPresenter presenter, Object location){
        this.presenter = presenter;
        this.location = location;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.onSubscribe(d);
    }

    @Override
    public void onNext(List<FieldBlocks> result) {

        LatLng myLocation = null;
        if (location instanceof AMapLocation){
            AMapLocation locationMap = (AMapLocation)location;
            myLocation= new LatLng(locationMap.getLatitude(), locationMap.getLongitude());
        }else if(location instanceof Location){
            Location locationMap = (Location)location;
            myLocation= new LatLng(locationMap.getLatitude(), locationMap.getLongitude());
        }

        // distance from the current location to the first point of each block's work area
        for (int i = 0; i < result.size(); i ++){
            FieldBlocks blocks = result.get(i);
            // Flattens the nested work-area text into one comma list, e.g.
            // [[113.1,22.5],[113.2,22.6]] becomes 113.1,22.5,113.2,22.6. Pairs are read as
            // longitude then latitude, so index 1 is the latitude and index 0 the longitude of the
            // first point.
            String workArea = blocks.getWorkarea().replace("],[",",").replace("[","").replace("]","");
            String[] latLngArr = workArea.split(",");
            LatLng latLng = new LatLng(  Double.valueOf(latLngArr[1]), Double.valueOf(latLngArr[0]));
            String distance = "0";
            if (myLocation != null){
                // The distance is stored as the text form of the float result.
                distance = AMapUtils.calculateLineDistance(myLocation, latLng)+"";
            }
            blocks.setDistance(distance);
            result.set(i,blocks);
        }
        // Sorting uses FieldBlocks' own comparison, which sees the distances set above.
        Collections.sort(result);
        presenter.view.onProgress(result, 0);

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(presenter.context.getString(R.string.net_fail));
    }

    @Override
    public void onComplete() {

    }
}
