/*
 * Pairs a fee-detail string with a list of ReserveData1Entity items held in timeRangeStr, carried
 * as one Serializable object.
 */
package com.healthcare.entity;

import java.io.Serializable;
import java.util.List;

public class ReserveDataEntity implements Serializable{

	private static final long serialVersionUID = 1L;
    private String feedetail;//报销费用明细	
    /**
     * This list is null until set, and the setter keeps the caller's own list, so later changes to
     * that list show here.
     */
    private List<ReserveData1Entity> timeRangeStr;
    
	public List<ReserveData1Entity> getTimeRangeStr() {
        return timeRangeStr;
    }

    public void setTimeRangeStr(List<ReserveData1Entity> timeRangeStr) {
        this.timeRangeStr = timeRangeStr;
    }

    public String getFeedetail() {
        return feedetail;
    }

    public void setFeedetail(String feedetail) {
        this.feedetail = feedetail;
    }


}
