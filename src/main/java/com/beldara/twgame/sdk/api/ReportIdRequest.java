/*
 * Carries a single report id under ReportID. An id that is never set is written as 0.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class ReportIdRequest {
    @SerializedName("ReportID")
    private int reportId;

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }
}
