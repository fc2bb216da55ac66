package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

/**
 * One feedback with its answer. Status 0 means not answered yet.
 */
public class FeedbackRecordDetail extends FeedbackRecord {
    @SerializedName("Title")
    private String title;
    @SerializedName("AnswerTime")
    private String answerTime;
    @SerializedName("Answer")
    private String answer;

    public String getTitle() {
        return title;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getAnswer() {
        return answer;
    }
}
