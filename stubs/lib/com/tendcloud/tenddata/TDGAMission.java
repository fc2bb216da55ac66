/* Stands in for TalkingData Game Analytics' TDGAMission: records what it is given. */
package com.tendcloud.tenddata;

public class TDGAMission {
    public static void onBegin(String missionId) {
        TalkingDataGA.CALLS.add("onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.CALLS.add("onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.CALLS.add("onFailed " + missionId + " " + cause);
    }
}
