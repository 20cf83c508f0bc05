package com.calmevel.android.swellpro.config;

/**
 * The flag holder under its other name: it declares nothing of its own, so AppConfig.connected,
 * AppConfig.baudRate and the rest are the fields of AppFlags.
 */
public class AppConfig extends AppFlags {
}
