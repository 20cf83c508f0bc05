package com.calmevel.android.swellpro.http.app.eventbus;

import org.simple.eventbus.EventBus;

/**
 * Registers one subscriber (a screen that returns it from BaseActivity.getApiClient) on the event
 * bus while the screen lives: register2 in onCreate, unregister2 in onDestroy.
 */
public class EventBusRegistrar {
    private Object subscriber;

    public EventBusRegistrar(Object subscriber) {
        this.subscriber = subscriber;
    }

    public void register2() {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister2() {
        EventBus.getDefault().unregister(subscriber);
    }
}
