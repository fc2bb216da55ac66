/*
 * Request body whose one report id Gson writes under the JSON key "ReportID".
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class StatusRequest {
    @SerializedName("ReportID")
    private int reportId;

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }
}
