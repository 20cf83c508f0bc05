package com.calmevel.android.swellpro.mission;

import java.util.List;

import org.britevel.core.mission.Mission;
import org.britevel.core.mission.MissionItem;

public class MissionManager {
    private final Mission store;

    public MissionManager(Mission store) {
        this.store = store;
    }

    public Mission getStore() {
        return store;
    }
    /**
     * refresh() runs first and removes the store's current items. Only then is the new list added
     * and the mission sent.
     */
    public void save(List<? extends MissionItem> list) {
        refresh();
        store.addMissionItems(list);
        store.sendMissionToAPM();
    }

    public List<MissionItem> load() {
        return store.getItems();
    }

    public void refresh() {
        store.removeWaypoints(load());
    }
}
