/*
 * Form where the user enters a bid price for one goods item and submits it to the "offer" web
 * service method. The goods comes from the "goods" extra forwarded by TradeDetailActivity, and the
 * token comes from the logged-in user. A loading dialog spans the call, and a successful call
 * closes the screen, returning to TradeDetailActivity, whose onResume reloads the detail.
 */
package com.privefen.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privefen.R;
import com.privefen.model.Goods;
import com.privefen.model.Response;
import com.privefen.model.User;
import com.privefen.ui.BaseActivity;
import com.privefen.util.TextUtil;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenlanex.base.component.UDialog;
import com.zenlanex.base.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 填写报价
 */
public class OfferMaintainActivity extends BaseActivity {

    public static final String SKIN = "skin";
    public static final String EDIT="edit";

    @ViewInject(R.id.offer_cet)
    private EditText offerCet;

    @Override
    public int getLayoutId() {
          return R.layout.activity_offer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar("填写报价");
    }

    @OnClick(R.id.submit_offer_btn)
    public void onSubmitOffer(View v){
        // LinkedHashMap keeps the parameters in the order token, goodsId, price when iterated.
        Map<String,Object> params = new LinkedHashMap<String, Object>();
        // user.getToken() and goods.getId() below need both the login user and the "goods" extra
        // to be non-null.
        User user = getLoginUser();
        Goods goods = getIntent().getParcelableExtra("goods");
        params.put("token", user.getToken());
        params.put("goodsId",goods.getId());
        // The price goes out as the field's trimmed text.
        params.put("price", TextUtil.getTextTrim(offerCet));
        final Dialog dialog = UDialog.createLoadingDialog(this, "正在提交报价，请稍后...");
        webServiceManager.invokeMethod("offer",
                                    params,
                                    new TypeToken<Response<User>>(){}.getType(),
                                    new WebServiceCallback<Response<User>>(){
                                        @Override
                                        public void startInvoke() {
                                            super.startInvoke();
                                            // Shown when the call starts and dismissed in
                                            // endInvoke.
                                            dialog.show();
                                        }

                                        @Override
                                        public void onSuccess(Response<User> result) {
                                            // Any response reaching onSuccess, whatever its
                                            // status, shows the server's message and closes the
                                            // screen.
                                            ToastUtil.showMessage(result.getMessage());
                                            OfferMaintainActivity.this.finish();
                                        }

                                        @Override
                                        public void endInvoke() {
                                            super.endInvoke();
                                            if(dialog != null){
                                                dialog.dismiss();
                                            }
                                        }
                                    });
    }
}
