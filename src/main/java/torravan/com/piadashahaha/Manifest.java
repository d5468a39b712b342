/*
 * Holds the app's custom permission name as a string constant.
 */
package torravan.com.piadashahaha;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "torravan.com.piadashahaha.permission.C2D_MESSAGE";
    }
}
