package com.calmevel.android.swellpro.http.modle.repository;

import android.util.Log;

import com.calmevel.android.swellpro.http.util.ApiClient;

import io.reactivex.schedulers.Schedulers;

/**
 * Writes a changed field block back to the server.
 */
public class BlockRepository {

    /**
     * The arguments in the order of the server's block fields, the block id first.
     */
    public void updateBlock(String blockId, String name, String area, String spacing, String angle,
                            String workMargins, String barrierMargins, String workArea, String obstacleArea,
                            String startBlock, String country, String province, String city, String distric,
                            String street, String phone) {
        ApiClient.getService().updateBlock(blockId, blockId, name, area, spacing, angle, workMargins,
                barrierMargins, workArea, obstacleArea, startBlock, country, province, city, distric, street,
                phone, "")
                .subscribeOn(Schedulers.io())
                .subscribe(result -> Log.d("BlockRepository", "updateBlock " + result.getCode()),
                        error -> Log.e("BlockRepository", "updateBlock", error));
    }

    /**
     * Deletes the block with this id on the server.
     */
    public void deleteBlock(String blockId) {
        ApiClient.getService().deleteBlock(blockId)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> Log.d("BlockRepository", "deleteBlock " + result.getCode()),
                        error -> Log.e("BlockRepository", "deleteBlock", error));
    }
}
