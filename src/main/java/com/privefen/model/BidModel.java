/*
 * Carries one goods item's bid result as a bean that can travel between screens in an Intent:
 * goods, publisher, winner, the number of bidding companies and the opening time. writeToParcel
 * writes the seven fields. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.privefen.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 竞标公示：一个货源的竞标结果，作为 Parcelable 在页面间传递
 */
public class BidModel implements Parcelable {

	private String goodsId;
	private String goodsName;
	private String publisherName;
	private String winnerName;
	private String winnerId;
	/**
	 * Boxed, so it can stay null; that is why it goes through writeValue and readValue rather than
	 * writeInt.
	 */
	private Integer bidComNumber;
	private String openTime;

	public BidModel() {
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public String getWinnerName() {
		return winnerName;
	}

	public void setWinnerName(String winnerName) {
		this.winnerName = winnerName;
	}

	public String getWinnerId() {
		return winnerId;
	}

	public void setWinnerId(String winnerId) {
		this.winnerId = winnerId;
	}

	public Integer getBidComNumber() {
		return bidComNumber;
	}

	public void setBidComNumber(Integer bidComNumber) {
		this.bidComNumber = bidComNumber;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The constructor below reads the fields back in this order.
		dest.writeString(this.goodsId);
		dest.writeString(this.goodsName);
		dest.writeString(this.publisherName);
		dest.writeString(this.winnerName);
		dest.writeString(this.winnerId);
		// writeValue tags the value's type, so a null count survives the trip; readValue in the
		// constructor restores it as an Integer or as null.
		dest.writeValue(this.bidComNumber);
		dest.writeString(this.openTime);
	}

	protected BidModel(Parcel in) {
		this.goodsId = in.readString();
		this.goodsName = in.readString();
		this.publisherName = in.readString();
		this.winnerName = in.readString();
		this.winnerId = in.readString();
		this.bidComNumber = (Integer) in.readValue(Integer.class.getClassLoader());
		this.openTime = in.readString();
	}

	/**
	 * Android rebuilds a BidModel from a Parcel through this field, which must be public, static
	 * and named CREATOR.
	 */
	public static final Parcelable.Creator<BidModel> CREATOR = new Parcelable.Creator<BidModel>() {
		public BidModel createFromParcel(Parcel source) {
			return new BidModel(source);
		}

		public BidModel[] newArray(int size) {
			return new BidModel[size];
		}
	};
}
