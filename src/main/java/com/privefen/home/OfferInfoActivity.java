/*
 * Read-only screen that shows the user's own bid price, taken from the "auctionGoods" extra that
 * TradeDetailActivity passes when a bid already exists.
 */
package com.privefen.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.model.AuctionGoods;
import com.privefen.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 报价信息
 */
public class OfferInfoActivity extends BaseActivity {
    public static final String SKIN = "skin";
    public static final String EDIT="edit";
    @ViewInject(R.id.offer_tv)
    private TextView offerTv;

    @Override
    public int getLayoutId() {
          return R.layout.activity_offer_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar("我的报价");
        Intent intent = getIntent();
        AuctionGoods auctionGoods = intent.getParcelableExtra("auctionGoods");
        // Without the extra the text view keeps its layout text; a bid price of 350 shows as
        // "350元".
        if(auctionGoods != null){
            offerTv.setText(auctionGoods.getBidPrice()+"元");
        }
    }
}
