package com.quanorex.mcg.mcguitarmusic.db;

/**
 * A row of the sync table, by its id.
 */
public class SyncEntity {
    private int syncId;

    public int getSyncId() {
        return syncId;
    }

    public void setSyncId(int syncId) {
        this.syncId = syncId;
    }
}
