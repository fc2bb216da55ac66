package com.beldara.twgame.sdk.api;

/**
 * A role of the player on one game server; same id and name as a server entry.
 */
public class GameRoleInfo extends FeedbackItem {
}
