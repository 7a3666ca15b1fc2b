/*
 * Holds the C2DM message permission name, formed by joining this package name and a fixed
 * permission suffix.
 */
package net.talveren.android.pf.greeapp57668a;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="net.talveren.android.pf.greeapp57668a"
                + ".permission.C2D_MESSAGE";
    }
}
