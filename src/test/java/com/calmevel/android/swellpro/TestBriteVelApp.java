package com.calmevel.android.swellpro;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application for Robolectric: Fresco's native loader finds no native library
 * directory there, so it is put in test mode before BriteVelApp.onCreate initialises Fresco.
 */
public class TestBriteVelApp extends BriteVelApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
