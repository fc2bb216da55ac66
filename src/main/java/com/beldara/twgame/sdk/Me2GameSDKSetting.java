package com.beldara.twgame.sdk;

import android.text.TextUtils;

public class Me2GameSDKSetting {
    private String gameId;
    private String company;
    private String googleServerClientId;
    private String facebookAppId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setGoogleServerClientId(String googleServerClientId) {
        this.googleServerClientId = googleServerClientId;
    }

    public void setFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
    }

    /**
     * The game id and the company are needed to talk to the server.
     */
    public boolean checkParams() {
        return !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(company);
    }
}
