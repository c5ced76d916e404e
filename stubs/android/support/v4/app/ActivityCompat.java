// Stand-in for the support library's ActivityCompat (Google's repository can't be had here):
// the permission check and request, over the framework's own calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /**
     * Calls the framework at once, unlike ActivityCompat, which also serves devices older than API
     * 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
