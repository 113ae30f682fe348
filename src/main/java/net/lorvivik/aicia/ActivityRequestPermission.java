/*
 * Decides whether notifications may be shown before moving on to ActivityMain. onCreate copies
 * serverName and donate from the starting intent, then requestNotificationPermission asks for
 * POST_NOTIFICATIONS on Android 13+ when it is not yet held. If it is already held, or the user
 * grants it, both values go to ActivityMain and this activity finishes. A denial shows a dialog
 * whose OK opens this app's system settings page.
 */
package net.lorvivik.aicia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class ActivityRequestPermission extends AppCompatActivity {

    /**
     * Points to this activity itself. It is set in onCreate, before requestNotificationPermission
     * reads it.
     */
    private Activity currentActivity;

    /**
     * Copied from the incoming extras and passed on unchanged. Without extras it stays null and
     * donate stays false.
     */
    private String serverName;
    private boolean donate;

    private void launchMainActivity() {
        Intent mainIntent = new Intent(currentActivity, ActivityMain.class);
        mainIntent.setPackage(this.getPackageName());
        mainIntent.putExtra("donate", donate);
        mainIntent.putExtra("serverName", serverName);
        currentActivity.startActivity(mainIntent);
        // Finishing here means Back from ActivityMain does not return to this screen.
        finish();
    }

    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            launchMainActivity();
        } else {
            // The dialog cannot be cancelled, so after a denial the user can only leave through
            // OK.
            new AlertDialog.Builder(ActivityRequestPermission.this).setTitle(R.string.title_request_permission_notification)
                    .setMessage(R.string.msg_request_permission_notification).setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int which) {

                            String packageName = getPackageName();
                            String packageUri = "package:" + packageName;
                            // The "package:" URI opens this app's own details page, where
                            // notifications can be enabled by hand.
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageUri));
                            startActivity(i);
                            finish();
                        }
                    }).show();
        }
    }


    private void requestNotificationPermission() {
        // Below API 33 there is no runtime notification permission to request, so it goes straight
        // to ActivityMain.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // 通知許可を求めるウィンドウをだす
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        onPermissionResult(isGranted);
                    })
                    .launch(Manifest.permission.POST_NOTIFICATIONS);
        }
        else
            launchMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentActivity = this;
        Intent intent = getIntent();
        intent.setPackage(this.getPackageName());
        Bundle extras = intent.getExtras();
        if(extras != null){
            serverName = extras.getString("serverName");
            donate = extras.getBoolean("donate");
        }

        setContentView(R.layout.activityrequestpermission);
        // This runs after the extras are read because launchMainActivity forwards them.
        requestNotificationPermission();
    }

}
