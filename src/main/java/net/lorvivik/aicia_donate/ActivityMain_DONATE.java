/*
 * Forwards launch to the main activity, marking it as the donate edition and passing on any
 * serverName extra, then closes itself.
 */
package net.lorvivik.aicia_donate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.lorvivik.aicia.ActivityMain;

public class ActivityMain_DONATE extends Activity {
	// Debugging
	private static final String TAG = "ActivityMain_DONATE";
	private static final boolean V = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent iReceived = getIntent();
        iReceived.setPackage(getPackageName());
        // Stays null when there are no extras or no serverName, and that null is forwarded
        // unchanged.
        String serverName = null;
        if (iReceived != null) {
            Bundle extras = iReceived.getExtras();
            if (extras != null) {
                serverName = extras.getString("serverName");
            }
        }

        Intent iMain = new Intent(this,
                ActivityMain.class);
        iMain.setPackage(getPackageName());
        iMain.putExtra("donate", true);
        iMain.putExtra("serverName", serverName);
        startActivity(iMain);

        // Finishing here keeps this activity off the back stack.
        finish();
    }
}
