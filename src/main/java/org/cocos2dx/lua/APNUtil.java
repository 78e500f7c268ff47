package org.cocos2dx.lua;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class APNUtil {
    /** Whether the screen has a notch, as the platform reports its display cutout (Android 10+). */
    public static boolean hasNotchScreen(Context context) {
        // Older versions always answer false, even on a notched phone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getCutout() != null;
    }
}
