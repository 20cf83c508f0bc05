package com.calmevel.android.swellpro.vehicle;

import java.util.List;

import org.britevel.core.d.a_2;
import org.britevel.core.d.b_2;

/**
 * 对任务项容器的操作封装
 *
 * @see a_2
 */
@SuppressWarnings("CanBeFinal")
public class DroneWrapper {
    private final a_2 delegate;

    public DroneWrapper(a_2 delegate) {
        this.delegate = delegate;
    }

    public void syncMissions() {
        delegate.b(getMissions());
    }

    /**
     * Order matters: the current list goes through syncMissions first, then the new missions are
     * passed to a, then d is called.
     */
    public void loadMissions(List<b_2> missions) {
        syncMissions();
        delegate.a(missions);
        delegate.d();
    }

    public List<b_2> getMissions() {
        return delegate.a();
    }

    public a_2 getDelegate() {
        return delegate;
    }
}
