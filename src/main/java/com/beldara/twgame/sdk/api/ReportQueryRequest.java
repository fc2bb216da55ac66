/*
 * Gson serializes this paged query body as Kind, PageNo and PageSize. All three are ints, so any
 * left unset are sent as 0.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class ReportQueryRequest {
    @SerializedName("Kind")
    private int kind;
    @SerializedName("PageNo")
    private int pageNo;
    @SerializedName("PageSize")
    private int pageSize;

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
