package com.velleria.iddqd.grind;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
