package com.beldara.twgame.sdk.api;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.beldara.twgame.sdk.ICallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Reads the phone's contacts (name and number) off the main thread and sends them to the server.
 * With finishWhenDone the activity finishes once the server has answered, whatever the answer.
 */
public class ContactsSyncTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = ContactsSyncTask.class.getSimpleName();

    private Activity activity;
    private boolean finishWhenDone;

    public ContactsSyncTask(Activity activity, boolean finishWhenDone) {
        this.activity = activity;
        this.finishWhenDone = finishWhenDone;
    }

    @Override
    protected String doInBackground(Void... params) {
        JsonArray contacts = new JsonArray();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JsonObject contact = new JsonObject();
                contact.addProperty("Name", cursor.getString(0));
                contact.addProperty("Phone", cursor.getString(1));
                contacts.add(contact);
            }
            cursor.close();
        }
        return contacts.toString();
    }

    @Override
    protected void onPostExecute(String contacts) {
        ApiClient.getInstance().uploadContacts(activity, contacts, TAG, new ICallback<String>() {
            @Override
            public void onCallback(int code, String message, String data) {
                Logger.info("uploadContacts " + code + ":" + message);
                if (finishWhenDone) {
                    activity.finish();
                }
            }
        });
    }
}
