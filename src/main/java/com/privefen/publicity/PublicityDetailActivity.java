/*
 * Shows one goods item's trade details as three expanded groups: publisher, goods, and bid status.
 * From this screen the user can dial the publisher or open the bid list. Each onResume calls
 * getTradeDetail with the login token and the goodsId from the intent's "bidModel", and a loading
 * dialog stays up between startInvoke and endInvoke. On success getData turns the TradeInfo into
 * title/row pairs for TradeDetailAdapter, and the publisher is kept for the dial button.
 */
package com.privefen.publicity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ExpandableListView;

import com.privefen.R;
import com.privefen.home.adapter.TradeDetailAdapter;
import com.privefen.home.model.TradeInfo;
import com.privefen.model.AuctionGoods;
import com.privefen.model.BidModel;
import com.privefen.model.Goods;
import com.privefen.model.Response;
import com.privefen.model.User;
import com.privefen.ui.BaseActivity;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenlanex.base.component.UDialog;
import com.zenlanex.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublicityDetailActivity extends BaseActivity {

	@ViewInject(R.id.trade_detail_elv)
	private ExpandableListView tradeDetailElv;
	/**
	 * Null until a trade detail load succeeds; while it is null, onCallMobile shows a toast
	 * instead of dialing.
	 */
	private User publisher;
	private AuctionGoods auctionGoods;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_publicity_detail;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// No data is loaded here; onResume does the load, so returning to this screen fetches the
		// detail again.
		initTopbar("货源详情");
	}
	@Override
	protected void onResume() {
		super.onResume();
		getTradeDetail();
	}
	
	private void expandable(){
		// Called right after setAdapter, while the groups are still collapsed, so the row count
		// read once here equals the group count (three from getData). Reading it inside the loop
		// would count child rows as groups open.
		int groupCount=tradeDetailElv.getCount();
		for (int i = 0; i < groupCount; i++) {
			tradeDetailElv.expandGroup(i);
		}
	}
	
	@OnClick(R.id.trade_trackInfo_btn)
	public void onCallMobile(View v){
		if (publisher!=null) {
			// ACTION_DIAL only fills in the dialer with the publisher's number; the user still
			// places the call.
			Intent intent=new Intent(
					Intent.ACTION_DIAL, 
			        Uri.parse("tel:" + publisher.getMobile()));
			startActivity(intent);
		}else {
			ToastUtil.showMessage("获取货主信息失败");
		}
	}
	
	@OnClick(R.id.trade_offer_btn)
	public void onBidDetail(View v){
		// Forwards this screen's extras unchanged, so BidDetailActivity receives the same
		// "bidModel" parcel.
		startActivity(BidDetailActivity.class,getIntent().getExtras());
	}
	
	/**
	 * Builds the groups in a fixed order, publisher, goods, then bid status, each as a title
	 * paired with label/value rows. A null publisher or goods gives an empty group instead of
	 * dropping it, so there are always three groups.
	 */
	public List<Pair<String, ArrayList<Pair<String, String>>>> getData(TradeInfo tradeInfo) {
		List<Pair<String, ArrayList<Pair<String, String>>>> items = new ArrayList<Pair<String, ArrayList<Pair<String, String>>>>();
		ArrayList<Pair<String, String>> publishItems = new ArrayList<Pair<String, String>>();
		User user=tradeInfo.getPublisher();
		if (user!=null) {
			publishItems.add(new Pair<String, String>("发布人", user.getNickname()));
			publishItems.add(new Pair<String, String>("公司", user.getComname()));
		}
		Pair<String, ArrayList<Pair<String, String>>>  publishInfo=new Pair<String, ArrayList<Pair<String,String>>>("货主信息", publishItems);
		items.add(publishInfo);
		Goods goods = tradeInfo.getGoods();
		ArrayList<Pair<String, String>> goodsItems = new ArrayList<Pair<String, String>>();
		if (goods != null) {
			goodsItems.add(new Pair<String, String>("名称", goods.getName()));
			goodsItems.add(new Pair<String, String>("数量",goods.getNumber()+goods.getSpecId()));
			goodsItems.add(new Pair<String, String>("期望价", goods.getTransPrice() + "元"));
			goodsItems.add(new Pair<String, String>("始发地", goods.getOriginating()));
			goodsItems.add(new Pair<String, String>("目的地", goods.getDestination()));
			goodsItems.add(new Pair<String, String>("距离", goods.getDistance() + "千米"));
			goodsItems.add(new Pair<String, String>("货物类型", goods.getTypeId()));
			goodsItems.add(new Pair<String, String>("备注", goods.getRemark()));
		}
		Pair<String, ArrayList<Pair<String, String>>>  goodsInfo=new Pair<String, ArrayList<Pair<String,String>>>("货源信息", goodsItems);
		items.add(goodsInfo);
		
		ArrayList<Pair<String, String>> bidItems = new ArrayList<Pair<String, String>>();
		// The bid rows need goods for the open time, so with a null goods this group holds at most
		// the user's own offer row.
		if (goods!=null) {
			bidItems.add(new Pair<String, String>("竞标企业", tradeInfo.getBidComNum()+"家"));
			bidItems.add(new Pair<String, String>("开标时间", goods.getOpenTime()));
			bidItems.add(new Pair<String, String>("开标状态", formatBidStatus(tradeInfo.getBidStatus())));
		}
		AuctionGoods auctionGoods=tradeInfo.getAuctionGoods();
		if (auctionGoods!=null) {
			// Appending an empty string turns the offer into display text.
			bidItems.add(new Pair<String, String>("我的报价", auctionGoods.getBidPrice() +""));
		}
		Pair<String, ArrayList<Pair<String, String>>>  bidInfo=new Pair<String, ArrayList<Pair<String,String>>>("竞标状态", bidItems);
		items.add(bidInfo);
		return items;
	}

	/**
	 * 获取交易详情
	 */
	private void getTradeDetail() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// Reads the same parcel the list screen passed in; its goodsId is the only key sent
		// besides the token.
		BidModel bidModel=getIntent().getParcelableExtra("bidModel");
		params.put("token", getLoginUser().getToken());
		params.put("goodsId", bidModel.getGoodsId());
		// Created before the call so that startInvoke can show it and endInvoke can dismiss it, on
		// success and failure alike.
		final Dialog dialog = UDialog.createLoadingDialog(this, "正在获取交易信息，请稍后");
		webServiceManager.invokeMethod("getTradeDetail", params,new TypeToken<Response<TradeInfo>>() {}.getType(), new WebServiceCallback<Response<TradeInfo>>() {
			@Override
			public void startInvoke() {
				dialog.show();
			}
			@Override
			public void onSuccess(Response<TradeInfo> result) {
				// Needs both success status and a non-null model, because getData and the
				// publisher assignment dereference the model.
				if (1 == result.getStatus() && result.getModel() != null) {
					TradeDetailAdapter adapter=new TradeDetailAdapter(PublicityDetailActivity.this, getData(result.getModel()));
					publisher = result.getModel().getPublisher();
					auctionGoods= result.getModel().getAuctionGoods();
					// Setting a new adapter on every resume rebuilds the list from the fresh data,
					// and expandable must run after it.
					tradeDetailElv.setAdapter(adapter);
					expandable();
				}else {
					ToastUtil.showMessage(result.getMessage());
				}
			}
			@Override
			public void endInvoke() {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Checks each known status constant in turn and returns an empty label for any other value.
	 */
	public String formatBidStatus(Integer bidStatus) {
		return bidStatus == Goods.STATUS_BID_OPENED ? "已开标" : bidStatus == Goods.STATUS_BID_OPENED_FAIL ? "开标失败"
				 : bidStatus == Goods.STATUS_BID_READY ? "准备中"
				 : bidStatus == Goods.STATUS_BID_WAITING_OPEN ? "等待开标"
				 : bidStatus == Goods.STATUS_BIDING ? "竞标中" : "";
	}
}
