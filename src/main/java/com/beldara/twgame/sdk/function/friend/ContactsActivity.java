/*
 * A transparent activity that obtains contact permissions and then starts ContactsSyncTask. If
 * WRITE_CONTACTS is already granted, the sync starts at once. Otherwise both entries of
 * PERMISSIONS are requested together, and the sync starts from onRequestPermissionsResult only
 * when all of them come back granted.
 */
package com.beldara.twgame.sdk.function.friend;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseActivity;
import com.beldara.twgame.sdk.api.ContactsSyncTask;

/**
 *          通讯录相关操作
 */
public class ContactsActivity extends BaseActivity {

    /**
     * Ties the permission callback to this request, so results for other request codes fall
     * through the switch untouched.
     */
    private static final int REQUEST_CODE_CONTACTS = 1119;
    private static String[] PERMISSIONS = {
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_layout_transparent);

        requestContactsPermission();
    }


    private void requestContactsPermission() {
        // Only WRITE_CONTACTS is checked here; when it is missing, the request still asks for both
        // entries of PERMISSIONS.
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE_CONTACTS);
        } else {
            // The same task and arguments as the granted branch in the callback, so both routes
            // end in an identical sync.
            new ContactsSyncTask(this, true).execute();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CONTACTS: {

                boolean success = grantResults.length > 0;
                // The sync runs only if every requested permission came back granted; one denial,
                // or a request interrupted with no results, is enough to skip it.
                for (int res : grantResults) {
                    if (res != PackageManager.PERMISSION_GRANTED) {
                        success = false;
                        break;
                    }
                }
                if (success) {
                    new ContactsSyncTask(this, true).execute();
                }
                break;

            }
        }
    }
}
