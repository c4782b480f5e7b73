/*
 * Holds this app's C2D_MESSAGE permission name as a string constant.
 */
package renbera.davidoyedepo.dailydevotional;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "renbera.davidoyedepo.dailydevotional.permission.C2D_MESSAGE";
    }
}
