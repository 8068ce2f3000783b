/*
 * Plain data holder for one company's bid on a goods item: goods and auction ids, bid status,
 * supplier id, company name, nickname, mobile, earnest and bid price. The numeric fields are
 * boxed, so any field may be null. Unlike Goods and AuctionGoods, it is not Parcelable.
 */
package com.privefen.model;

/**
 * 竞标公司
 */

public class BidCom {

	private String goodsId;
	
	private Integer bidStatus;
	
	private String auctionId;
	
	private String nickname;
	
	private String supplierId;
	
	private String comname;
	
	private Double earnest;
	
	private Double bidPrice;
	
	private String mobile;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	public Integer getBidStatus() {
		return bidStatus;
	}

	public void setBidStatus(Integer bidStatus) {
		this.bidStatus = bidStatus;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getComname() {
		return comname;
	}

	public void setComname(String comname) {
		this.comname = comname;
	}

	public Double getEarnest() {
		return earnest;
	}

	public void setEarnest(Double earnest) {
		this.earnest = earnest;
	}

	public Double getBidPrice() {
		return bidPrice;
	}

	public void setBidPrice(Double bidPrice) {
		this.bidPrice = bidPrice;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAuctionId() {
		return auctionId;
	}

	public void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}

	@Override
	public String toString() {
		// Lists seven of the nine fields; auctionId and mobile are left out, and any field added
		// later has to be added here by hand.
		return "BidCom [ goodsId =" + goodsId + ", bidStatus=" + bidStatus + ", nickname=" + nickname + ",supplierId=" + supplierId + ",comname=" + comname + ",earnest=" + earnest + ",bidPrice=" + bidPrice + "]";
	}
}
