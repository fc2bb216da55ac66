/*
 * Holds a page number and a page size for paged queries under PageNo and PageSize. As primitives
 * they are always serialized, as 0 when unset.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class PageRequest {
    @SerializedName("PageNo")
    private int pageNo;
    @SerializedName("PageSize")
    private int pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
