package com.beldara.twgame.sdk.api;

import android.content.Context;

/**
 * The role spinner's adapter: the server adapter's rows, for GameRoleInfo entries.
 */
public class GameRoleAdapter extends FeedbackSelectAdapter {

    public GameRoleAdapter(Context context) {
        super(context);
    }
}
