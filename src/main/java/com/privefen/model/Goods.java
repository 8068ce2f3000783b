/*
 * Parcelable model of a goods listing: its route and distance, minimum bid number, type and spec
 * ids, number, remark, transport price, creation, opening and arrival times, auction status,
 * auction goods ids, publisher and winner. The int STATUS_ constants run from 0 to 4, and the
 * String SORT_ constants hold sort keys. writeToParcel and the Goods(Parcel) constructor write and
 * read the eighteen fields in one fixed order, and CREATOR builds instances through that
 * constructor.
 */
package com.privefen.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 货品
 */

public class Goods implements Parcelable{

	//待竞标
	public final static int STATUS_BID_READY = 0;
	//竞标中的状态
	public final static int STATUS_BIDING = 1;
	//待开标的状态
    public final static int STATUS_BID_WAITING_OPEN = 2;
	//竞标成功
    public final static int STATUS_BID_OPENED = 3;
    //竞标失败
    public final static int STATUS_BID_OPENED_FAIL = 4;
    //开标时间排序
    public final static String SORT_OPEN_TIME = "openTime";
    //创建时间排序
    public final static String SORT_CREATE_TIME = "createTime";
    //距离排序
    public final static String SORT_DISTANCE = "distance";
    /**
     * Empty constructor for creating a Goods and filling it through setters; the Parcel
     * constructor is the other way to build one.
     */
    public Goods() {
    }


    private String id;

    private String name;
    
    private String originating;

    private String destination;
    
    /**
     * Primitive int, so an unset distance is 0, never null; it is written with writeInt and read
     * with readInt.
     */
    private int distance;
    
    /**
     * Also a primitive int that defaults to 0, parcelled with writeInt and readInt right after
     * distance.
     */
    private int minBidNumber;

    private String typeId;

    private String specId;

    private String number;

    private String remark;

    /**
     * Boxed Double, so it may be null; it is parcelled with writeValue and readValue, which keep
     * that null.
     */
    private Double transPrice;

    private String createTime;

    private String openTime;

    /**
     * Boxed Integer that may be null; the STATUS_ constants are int values from 0 to 4 that can be
     * compared against it.
     */
    private Integer auctionStatus;
    
    private String auctionGoodsIds;

    private String publisherId;
    
    private String winnerId;
    
    //预计送达时间
    private String arriveTime;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDestination() {
		return destination;
	}

	public int getDistance() {
		return distance;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getSpecId() {
		return specId;
	}

	public String getNumber() {
		return number;
	}

	public String getRemark() {
		return remark;
	}

	public Double getTransPrice() {
		return transPrice;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getAuctionGoodsIds() {
		return auctionGoodsIds;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public String getWinnerId() {
		return winnerId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTransPrice(Double transPrice) {
		this.transPrice = transPrice;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public Integer getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(Integer auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public void setAuctionGoodsIds(String auctionGoodsIds) {
		this.auctionGoodsIds = auctionGoodsIds;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public void setWinnerId(String winnerId) {
		this.winnerId = winnerId;
	}

	public String getOriginating() {
		return originating;
	}

	public void setOriginating(String originating) {
		this.originating = originating;
	}

	public int getMinBidNumber() {
		return minBidNumber;
	}

	public void setMinBidNumber(int minBidNumber) {
		this.minBidNumber = minBidNumber;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	@Override
    public String toString() {
        // Lists sixteen of the eighteen fields: minBidNumber and arriveTime are left out, and
        // auctionStatus is labelled "auctionStatusId".
        return "Goods [id=" + id + ", name=" + name + ", originating=" + originating + ", destination=" + destination + ", distance=" + distance + ", typeId=" + typeId
                + ", specId=" + specId + ", number=" + number + ", remark=" + remark + ", transPrice=" + transPrice + ", createTime=" + createTime + ", openTime=" + openTime + ", auctionStatusId="
                + auctionStatus + ", auctionGoodsIds=" + auctionGoodsIds + ", publisherId=" + publisherId + ", winnerId=" + winnerId + "]";
    }


	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Goods(Parcel), field for field and method
        // for method. Swapping two writeString calls would silently swap the two values when the
        // parcel is read.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.originating);
        dest.writeString(this.destination);
        dest.writeInt(this.distance);
        dest.writeInt(this.minBidNumber);
        dest.writeString(this.typeId);
        dest.writeString(this.specId);
        dest.writeString(this.number);
        dest.writeString(this.remark);
        dest.writeValue(this.transPrice);
        dest.writeString(this.createTime);
        dest.writeString(this.openTime);
        // writeValue keeps a null auctionStatus, so a Goods with no status comes back with null,
        // not 0.
        dest.writeValue(this.auctionStatus);
        dest.writeString(this.auctionGoodsIds);
        dest.writeString(this.publisherId);
        dest.writeString(this.winnerId);
        dest.writeString(this.arriveTime);
	}

    /**
     * Reads the values in exactly the order writeToParcel wrote them; CREATOR calls it for each
     * parcel.
     */
    protected Goods(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.originating = in.readString();
        this.destination = in.readString();
        this.distance = in.readInt();
        this.minBidNumber = in.readInt();
        this.typeId = in.readString();
        this.specId = in.readString();
        this.number = in.readString();
        this.remark = in.readString();
        this.transPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.createTime = in.readString();
        this.openTime = in.readString();
        // readValue returns the boxed Integer, or null when null was written.
        this.auctionStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.auctionGoodsIds = in.readString();
        this.publisherId = in.readString();
        this.winnerId = in.readString();
        // arriveTime is written last and read last; a new field must go at the same position in
        // both methods.
        this.arriveTime = in.readString();
    }

    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
