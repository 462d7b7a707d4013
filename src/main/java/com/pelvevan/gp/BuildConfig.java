package com.pelvevan.gp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
