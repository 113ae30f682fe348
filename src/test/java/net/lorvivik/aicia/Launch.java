/*
 * A single test that is driven by system properties. "allow" pre-grants the notification
 * permission, "activity" picks the class, defaulting to the permission gate, and "serverName" is
 * copied into the launch intent.
 */
package net.lorvivik.aicia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start: does the launcher's part and prints what the launched activity asks for or starts. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Boolean.getBoolean is true only when the property is "true", ignoring case.
        if (Boolean.getBoolean("allow")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        }
        // asSubclass rejects a named class that is not an Activity with ClassCastException.
        var type = Class.forName(System.getProperty("activity", ActivityRequestPermission.class.getName()));
        var activity = shadowOf(Robolectric.buildActivity(type.asSubclass(Activity.class), new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).putExtra("serverName", System.getProperty("serverName"))).setup().get());
        var started = activity.getNextStartedActivity();
        // A permission request is reported in preference to any started activity.
        System.out.println(activity.getLastRequestedPermission() != null
                ? "asks for " + activity.getLastRequestedPermission().requestedPermissions[0]
                : "starts " + started.getComponent().getClassName() + " " + started.getExtras());
    }
}
