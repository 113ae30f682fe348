package net.lorvivik.aicia;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen; ActivityRequestPermission and ActivityMain_DONATE open it with serverName and donate.
 */
public class ActivityMain extends AppCompatActivity {
}
