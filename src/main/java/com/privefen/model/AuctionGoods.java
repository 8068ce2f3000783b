/*
 * Parcelable record tying an auction id and a goods id to an earnest amount and a bid price, so it
 * can travel in an Intent or Bundle. writeToParcel and the Parcel constructor handle the five
 * fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.privefen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuctionGoods implements Parcelable{

    public AuctionGoods() {
    }

    private String id;

    private String auctionId;

    private String goodsId;
    //保证金
    private Double earnest;
    //货运费用
    private Double bidPrice;

	public String getId() {
		return id;
	}

	public String getAuctionId() {
		return auctionId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public Double getEarnest() {
		return earnest;
	}

	public Double getBidPrice() {
		return bidPrice;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setEarnest(Double earnest) {
		this.earnest = earnest;
	}

	public void setBidPrice(Double bidPrice) {
		this.bidPrice = bidPrice;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.auctionId);
        dest.writeString(this.goodsId);
        // writeValue is used for the Double fields so a null earnest or bid price is written as
        // null; writeDouble would fail when unboxing it.
        dest.writeValue(this.earnest);
        dest.writeValue(this.bidPrice);
	}

    protected AuctionGoods(Parcel in) {
        this.id = in.readString();
        this.auctionId = in.readString();
        this.goodsId = in.readString();
        // readValue gives back the boxed Double, or null when null was written, matching the
        // writeValue calls.
        this.earnest = (Double) in.readValue(Double.class.getClassLoader());
        this.bidPrice = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<AuctionGoods> CREATOR = new Parcelable.Creator<AuctionGoods>() {
        public AuctionGoods createFromParcel(Parcel source) {
            return new AuctionGoods(source);
        }

        public AuctionGoods[] newArray(int size) {
            return new AuctionGoods[size];
        }
    };
}
