/*
 * Receives each new GGA record, stores it on GoogleChinaActivity and marks GPS ready in AppConfig.
 * Only a record with quality factor 4 goes further. Its degree-minute coordinates are converted to
 * degrees, stored as droneHolder's RTK position, converted from WGS to GCJ, and then used to
 * create or move the RTK marker.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.model.GGAData;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.config.AppConfig;

import org.osmdroid.util.GeoPoint;

class GgaDataListener implements OnGetGGAListener {
    final GoogleChinaActivity activity;

    GgaDataListener(GoogleChinaActivity googleChianActivity) {
        this.activity = googleChianActivity;
    }

    @Override
    public void onGetNew(Object data) {
        this.activity.ggaData = (GGAData) data;
        // gpsReady is set for every record, whatever its quality, so records that are not RTK
        // still mark GPS as ready.
        AppConfig.gpsReady = true;
        // For any other quality value, the RTK position and marker keep their previous values.
        if (this.activity.ggaData.getQualityFactor() == 4) {
            this.activity.droneHolder.setRtkLatitude(GoogleChinaActivity.dmToDegrees(this.activity.ggaData.getCoordB()));
            this.activity.droneHolder.setRtkLongitude(GoogleChinaActivity.dmToDegrees(this.activity.ggaData.getCoordL()));
            double[] coord = CoordinateConverter2.wgsToGcj(GoogleChinaActivity.dmToDegrees(this.activity.ggaData.getCoordB()), GoogleChinaActivity.dmToDegrees(this.activity.ggaData.getCoordL()));
            LatLng latLng = new LatLng(coord[0], coord[1]);
            // The marker is created on the first RTK fix and only moved afterwards. The position
            // is passed as an osmdroid GeoPoint built from the converted LatLng.
            if (this.activity.rtkMarker == null) {
                this.activity.rtkMarker = this.activity.addPlaneMarker(latLng);
            } else {
                this.activity.rtkMarker.setPosition(new GeoPoint(latLng.latitude, latLng.longitude));
            }
        }
    }
}
