package com.calmevel.android.swellpro.mission;

import java.util.List;

import org.britevel.core.d.b_2;

public class MissionManager {
    private final org.britevel.core.d.a_2 store;

    public MissionManager(org.britevel.core.d.a_2 store) {
        this.store = store;
    }

    public org.britevel.core.d.a_2 getStore() {
        return store;
    }
    /**
     * refresh() runs first and gives the store its own current load() result. Only then is the new
     * list written and c() called.
     */
    public void save(List<b_2> list) {
        refresh();
        store.b(list);
        store.c();
    }

    public List<b_2> load() {
        return store.b();
    }

    public void refresh() {
        store.a(load());
    }
}
