/*
 * Stand-in for the Android support library's ActivityCompat, which no registry here serves at a
 * version with requestPermissions. It hands on to the platform's own permission request.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Unlike the support library, this has no fallback for releases before Marshmallow.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
