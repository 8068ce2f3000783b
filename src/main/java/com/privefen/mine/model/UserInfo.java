/*
 * Holds three nullable Integer counters, failCount, bidCount and winCount, with plain getters and
 * setters. A count that was never set stays null rather than 0, so unboxing it into an int throws.
 */
package com.privefen.mine.model;

public class UserInfo{
	private Integer failCount;
	private Integer bidCount;
	private Integer winCount;
	public Integer getFailCount() {
		return failCount;
	}
	public void setFailCount(Integer failCount) {
		this.failCount = failCount;
	}
	public Integer getBidCount() {
		return bidCount;
	}
	public void setBidCount(Integer bidCount) {
		this.bidCount = bidCount;
	}
	public Integer getWinCount() {
		return winCount;
	}
	public void setWinCount(Integer winCount) {
		this.winCount = winCount;
	}
	 
}
