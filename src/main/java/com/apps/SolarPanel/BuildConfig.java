package com.apps.SolarPanel;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
