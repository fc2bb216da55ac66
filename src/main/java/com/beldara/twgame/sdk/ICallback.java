package com.beldara.twgame.sdk;

public interface ICallback<T> {
    void onCallback(int resultCode, String resultDesc, T extraData);
}
