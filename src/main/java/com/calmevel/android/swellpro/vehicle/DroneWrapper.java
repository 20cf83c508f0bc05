package com.calmevel.android.swellpro.vehicle;

import java.util.List;

import org.britevel.core.mission.Mission;
import org.britevel.core.mission.MissionItem;

/**
 * 对任务项容器的操作封装
 *
 * @see Mission
 */
@SuppressWarnings("CanBeFinal")
public class DroneWrapper {
    private final Mission delegate;

    public DroneWrapper(Mission delegate) {
        this.delegate = delegate;
    }

    public void syncMissions() {
        delegate.removeWaypoints(getMissions());
    }

    /**
     * Order matters: the current items are removed by syncMissions first, then the new missions are
     * added, then the mission is sent.
     */
    public void loadMissions(List<MissionItem> missions) {
        syncMissions();
        delegate.addMissionItems(missions);
        delegate.sendMissionToAPM();
    }

    public List<MissionItem> getMissions() {
        return delegate.getItems();
    }

    public Mission getDelegate() {
        return delegate;
    }
}
