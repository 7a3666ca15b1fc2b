package net.talveren.android.pf.greeapp57668a;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
