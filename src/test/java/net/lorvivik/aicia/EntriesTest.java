/*
 * Robolectric tests check that the entry activities forward to ActivityMain carrying the
 * serverName and donate extras. They also check the permission gate: it forwards once
 * notifications are allowed, and on denial it shows a dialog whose OK opens the app's settings
 * page. start() builds an activity and keeps it in entry, so main() and answer() must run after it
 * to inspect that instance. main() reduces a forwarded intent to a "serverName donate" string, so
 * one assertEquals covers both extras.
 */
package net.lorvivik.aicia;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import net.lorvivik.aicia_donate.ActivityMain_DONATE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

    /**
     * Holds the activity most recently built by start(). The helpers and assertions about
     * finishing or dialogs read it.
     */
    private Activity entry;

    private static Intent named() {
        return new Intent().putExtra("serverName", "s");
    }

    /**
     * setup() drives the lifecycle through resume, so anything started in onCreate is already
     * queued. The result is the first started intent, or null if none was started.
     */
    private Intent start(Class<? extends Activity> type, Intent intent) {
        entry = Robolectric.buildActivity(type, intent).setup().get();
        return shadowOf(entry).getNextStartedActivity();
    }

    private String main(Intent started) {
        assertEquals(ActivityMain.class.getName(), started.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        // get() is used rather than getBoolean(), so a missing extra would print "null". "false"
        // therefore means the activity set it explicitly.
        return started.getStringExtra("serverName") + " " + started.getExtras().get("donate");
    }

    /**
     * result is fed back as the user's reply: 0 means granted and -1 means denied, as in
     * PackageManager.
     */
    private Intent answer(int result) {
        start(ActivityRequestPermission.class, named());
        var asked = shadowOf(entry).getLastRequestedPermission();
        assertEquals(POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // The request code and permission array are passed back unchanged, so the activity matches
        // the reply to its own request.
        entry.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void gateWithPermissionOpensMainWithExtras() {
        // Granting the permission beforehand makes the gate forward at once without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        var started = start(ActivityRequestPermission.class, named().putExtra("donate", true));
        assertEquals("s true", main(started));
        // Shows the forwarded intent is enough to set up ActivityMain with an action bar.
        assertNotNull(Robolectric.buildActivity(ActivityMain.class, started).setup().get().getSupportActionBar());
        // With no extras, serverName passes through as null but donate is still set, to false.
        assertEquals("null false", main(start(ActivityRequestPermission.class, new Intent())));
    }

    @Test
    public void gateGrantedWhenAskedOpensMain() {
        assertEquals("s false", main(answer(0)));
    }

    @Test
    public void gateDeniedShowsDialogWhoseOkOpensSettings() {
        // A denial starts nothing until the dialog is answered.
        assertNull(answer(-1));
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(entry.getString(R.string.title_request_permission_notification), shadowOf(dialog).getTitle());
        assertEquals(entry.getString(R.string.msg_request_permission_notification), shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable() || entry.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals("package:net.lorvivik.aicia#Intent;action=android.settings.APPLICATION_DETAILS_SETTINGS;end",
                shadowOf(entry).getNextStartedActivity().toUri(0));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void donateOpensMainWithDonate() {
        assertEquals("s true", main(start(ActivityMain_DONATE.class, named())));
        assertEquals("null true", main(start(ActivityMain_DONATE.class, new Intent())));
    }
}
