/*
 * Shows one goods item as three expandable groups (publisher, goods, bid status), loaded from the
 * "getTradeDetail" web service method for the goods in the "goods" extra. Every onResume reloads
 * the data. A successful load stores the publisher and the user's own bid, and the two buttons
 * read these: one dials the publisher, the other opens the bid-info screen when a bid exists and
 * the bid form otherwise. getData turns the response into the pair lists the adapter shows, and
 * expandable opens each group once the adapter is set.
 */
package com.privefen.home;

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

/**
 * 交易详情
 */
public class TradeDetailActivity extends BaseActivity {


    @ViewInject(R.id.trade_detail_elv)
    private ExpandableListView tradeDetailElv;
    /**
     * Set from the last successful load; non-null means the user already bid. It stays null until
     * a load succeeds.
     */
    private AuctionGoods auctionGoods;
    private User publisher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar("货源详情");
       
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches after returning from
        // OfferMaintainActivity, so auctionGoods reflects a bid submitted there.
        getTradeDetail();
    }
/**
 * 使节点自动展开
 */
    private void expandable() {
        // Read while every group of the newly set adapter is still collapsed, so the count equals
        // the number of groups (3 from getData) and each i is a valid group position for
        // expandGroup.
        int count=tradeDetailElv.getCount();
        for(int i=0; i<count; i++){
            tradeDetailElv.expandGroup(i);
        }
    }
    /**
     * 申请报价
     * @param view
     */
    @OnClick(R.id.apply_offer_btn)
    public void onApplyOffer(View view){
           Bundle bundle = new Bundle();
           // Forwarded so OfferMaintainActivity can read the goods id.
           bundle.putParcelable("goods",getIntent().getParcelableExtra("goods"));
           // Before the first load succeeds auctionGoods is null, so a tap then opens the bid
           // form.
           if(auctionGoods != null){//查看报价
                bundle.putParcelable("auctionGoods",auctionGoods);
               startActivity(OfferInfoActivity.class,bundle);
            }else{//填写报价
                startActivity(OfferMaintainActivity.class,bundle);
            }
    }

    @OnClick(R.id.call_mobile_btn)
    public void onCallMobile(View view){
        if(publisher != null){
            // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
            // permission.
            Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+publisher.getMobile()));
            startActivity(intent);
        }else{
            // Reached while no load has succeeded yet, for example while the request is still
            // pending.
            ToastUtil.showMessage("获取货主信息失败");
        }
    }
    /**
     * 封装数据，将动态数据动态组装到列表中
     * @param tradeInfo
     * @return
     */
    public List<Pair<String,ArrayList<Pair<String,String>>>> getData(TradeInfo tradeInfo) {
        // Groups are added in a fixed order (publisher, goods, bids), and each is added even when
        // its rows are empty, so the list always has three groups.
        List<Pair<String,ArrayList<Pair<String,String>>>> items = new ArrayList<Pair<String,ArrayList<Pair<String,String>>>>();
        ArrayList<Pair<String,String>> publishItems = new ArrayList<Pair<String,String>>();
        User user = tradeInfo.getPublisher();
        if(user != null) {
            publishItems.add(new Pair<String,String>("发布人",user.getNickname()));
            publishItems.add(new Pair<String,String>("公司",user.getComname()));
        }
        Pair<String,ArrayList<Pair<String,String>>> publishInfo = new Pair<String,ArrayList<Pair<String,String>>>("货主信息", publishItems);
        items.add(publishInfo);

        ArrayList<Pair<String,String>> goodsItems = new ArrayList<Pair<String,String>>();
        Goods goods = tradeInfo.getGoods();
        if(goods != null){
            goodsItems.add(new Pair<String,String>("名称",goods.getName()));
            goodsItems.add(new Pair<String,String>("数量",goods.getNumber()+goods.getSpecId()));
            // Units are appended as text: a price of 800 becomes "800元", and below, a distance of
            // 120 becomes "120千米".
            goodsItems.add(new Pair<String,String>("期望价",goods.getTransPrice()+"元"));
            goodsItems.add(new  Pair<String,String>("到货日期",goods.getArriveTime()+"时"));
            goodsItems.add(new  Pair<String,String>("始发地",goods.getOriginating()));
            goodsItems.add(new  Pair<String,String>("目的地",goods.getDestination()));
            goodsItems.add(new  Pair<String,String>("距离",goods.getDistance()+"千米"));
            goodsItems.add(new  Pair<String,String>("货物类型",goods.getTypeId()));
            goodsItems.add(new  Pair<String,String>("备注",goods.getRemark()));
        }
        Pair<String,ArrayList<Pair<String,String>>> goodsInfo = new Pair<String,ArrayList<Pair<String,String>>>("货源信息",goodsItems);
        items.add(goodsInfo);

        ArrayList<Pair<String,String>> bidItems = new ArrayList<Pair<String,String>>();
        // The bid count, open time and status rows appear only when goods is present, since the
        // open time is read from it.
        if(goods != null){
            bidItems.add(new Pair<String,String>("竞标企业",tradeInfo.getBidComNum()+"家"));
            bidItems.add(new Pair<String,String>("开标时间",goods.getOpenTime()));
            bidItems.add(new Pair<String,String>("开标状态",formatBidStatus(tradeInfo.getBidStatus())));
        }

        AuctionGoods auctionGoods = tradeInfo.getAuctionGoods();
        if(auctionGoods != null){
            // Added whenever the response holds the user's bid, even when goods is null; the "" +
            // turns the price into text.
            bidItems.add(new  Pair<String,String>("我的报价",""+auctionGoods.getBidPrice()));
        }

        Pair<String,ArrayList<Pair<String,String>>> bidInfo = new Pair<String,ArrayList<Pair<String,String>>>("竞标状态", bidItems);
        items.add(bidInfo);
        return items;
    }
    /**
     * 获取交易详情
     */
    private void getTradeDetail() {
        // Needs the "goods" extra, which TradeFragment supplies when a row is tapped; without it
        // goods.getId() throws.
        Map<String,Object> params = new LinkedHashMap<String, Object>();
        Goods goods = getIntent().getParcelableExtra("goods");
        params.put("token", getLoginUser().getToken());
        params.put("goodsId",goods.getId());
        final Dialog dialog = UDialog.createLoadingDialog(this,"正在获取交易信息，请稍后");
        webServiceManager.invokeMethod("getTradeDetail",
                                            params,
                                            new TypeToken<Response<TradeInfo>>(){}.getType(),
                                            new WebServiceCallback<Response<TradeInfo>>(){
                                                @Override
                                                public void startInvoke() {
                                                    dialog.show();
                                                }

                                                @Override
                                                public void onSuccess(Response<TradeInfo> result) {
                                                    // Only status 1 with a model counts as success.
                                                    // Anything else shows the server's message and
                                                    // leaves the previous list, publisher and bid in
                                                    // place.
                                                    if(1 == result.getStatus() && result.getModel() != null){
                                                        // A new adapter is built on each load, so expandable
                                                        // has to run after setAdapter to reopen the groups.
                                                        TradeDetailAdapter adapter = new TradeDetailAdapter(TradeDetailActivity.this, getData(result.getModel()));
                                                        publisher = result.getModel().getPublisher();
                                                        auctionGoods = result.getModel().getAuctionGoods();
                                                        tradeDetailElv.setAdapter(adapter);
                                                        expandable();
                                                    }else{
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
     * Maps a status code from the Goods constants to its label; a code matching none of them gives
     * an empty string.
     */
    public String formatBidStatus(Integer bidStatus){
       if(bidStatus == Goods.STATUS_BID_OPENED){
           return "已开标";
       }else if(bidStatus == Goods.STATUS_BID_OPENED_FAIL){
           return "开标失败";
       }else if(bidStatus == Goods.STATUS_BID_READY){
           return "准备中";
       }else if(bidStatus == Goods.STATUS_BID_WAITING_OPEN){
           return "等待开标";
       }else if(bidStatus == Goods.STATUS_BIDING){
           return "竞标中";
       }

       return "";
    }
}
