package com.calmevel.android.swellpro.http.modle.entity;

/**
 * 地块添加应答: the new block's id, or a message on failure.
 */
public class BlcokInfo {
    private int block_id;
    private String message;

    public int getBlock_id() {
        return block_id;
    }

    public String getMessage() {
        return message;
    }
}
