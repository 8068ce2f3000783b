/*
 * Holds one home-page trade entry as plain data: the goods, its publisher, the number of bidding
 * companies, a bid status and an auction-goods record. Each field is set and read through its own
 * getter and setter, with no checks or derived values.
 */
package com.privefen.home.model;

import com.privefen.model.AuctionGoods;
import com.privefen.model.Goods;
import com.privefen.model.User;

/**
 * 该类代表首页的一条交易信息, 包含交易产品对象, 和报价数量, 报价状态
 */
public class TradeInfo {
	private Goods goods;
	private User publisher; // 发布商
	/**
	 * Public as well as behind a getter and setter, so callers can write it directly; being a
	 * boxed Long, it stays null until set.
	 */
	public Long bidComNum; // 报价企业数量
	public Integer bidStatus; // 报价状态
	private AuctionGoods auctionGoods; // 拍卖商品

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public User getPublisher() {
		return publisher;
	}

	public void setPublisher(User publisher) {
		this.publisher = publisher;
	}

	public Long getBidComNum() {
		return bidComNum;
	}

	public void setBidComNum(Long bidComNum) {
		this.bidComNum = bidComNum;
	}

	public Integer getBidStatus() {
		return bidStatus;
	}

	public void setBidStatus(Integer bidStatus) {
		this.bidStatus = bidStatus;
	}

	public AuctionGoods getAuctionGoods() {
		return auctionGoods;
	}

	public void setAuctionGoods(AuctionGoods auctionGoods) {
		this.auctionGoods = auctionGoods;
	}

}
