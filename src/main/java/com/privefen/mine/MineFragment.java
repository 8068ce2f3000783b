/*
 * Profile tab: it fills the company, contact name and guarantee from the logged-in user held by
 * the host BaseActivity, then fetches win, in-progress and failed bid counts through the
 * "getUserBidInfo" web-service method. Tapping a count row opens MineBidActivity with a title and
 * the matching Goods status constant. The other rows open the material, settings and password
 * screens. Every method here casts getActivity() to BaseActivity, so the host must be one.
 */
package com.privefen.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.mine.model.UserInfo;
import com.privefen.model.Goods;
import com.privefen.model.Response;
import com.privefen.model.User;
import com.privefen.ui.BaseActivity;
import com.privefen.ui.BaseFragment;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.LinkedHashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {
	@ViewInject(R.id.comname_tv)
	private TextView comname_tv;
	@ViewInject(R.id.nickname_tv)
	private TextView nickname_tv;
	@ViewInject(R.id.guarantee_tv)
	private TextView guarantee_tv;
	@ViewInject(R.id.win_bid_count_tv)
	private TextView win_bid_count_tv;
	@ViewInject(R.id.bid_end_count_tv)
	private TextView bid_end_count_tv;
	@ViewInject(R.id.biding_count_tv)
	private TextView biding_count_tv;
	@ViewInject(R.id.refresh_sv)
	PullToRefreshScrollView refreshSv;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_mine;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requires a logged-in user, since its fields are read straight from the returned object.
		User user = ((BaseActivity) getActivity()).getLoginUser();
		comname_tv.setText(user.getComname());
		nickname_tv.setText(user.getNickname());
		// The guarantee is joined to the unit text, so a value of 500 displays as 500.0元.
		guarantee_tv.setText(user.getGuarantee() + "元");
		getUserBidInfo();
		// With pulling disabled, the counts come from the direct call above rather than from a
		// user pull.
		refreshSv.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getUserBidInfo();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@OnClick(R.id.material_layout)
	public void onMetarial(View view) {
		((BaseActivity) getActivity())
				.startActivity(MineMaterialActivity.class);
	}

	@OnClick(R.id.setting_layout)
	public void onSetting(View view) {
		((BaseActivity) getActivity()).startActivity(SettingsActivity.class);
	}

	@OnClick(R.id.modify_pwd_layout)
	public void onModifyPwd(View view) {
		((BaseActivity) getActivity()).startActivity(ModifyPwdActivity.class);
	}

	@OnClick(R.id.bided_layout)
	public void onBided(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "我中的标");
		// MineBidActivity reads this status back and sends it as the bidStatus request parameter.
		bundle.putInt("status", Goods.STATUS_BID_OPENED);
		((BaseActivity) getActivity()).startActivity(MineBidActivity.class,
				bundle);
	}

	@OnClick(R.id.biding_layout)
	public void onBiding(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "进行中");
		bundle.putInt("status", Goods.STATUS_BIDING);
		((BaseActivity) getActivity()).startActivity(MineBidActivity.class,
				bundle);
	}

	@OnClick(R.id.bid_end_layout)
	public void onBidEnd(View view) {
		Bundle bundle = new Bundle();
		bundle.putInt("status", Goods.STATUS_BID_OPENED_FAIL);
		bundle.putString("title", "未中标");
		((BaseActivity) getActivity()).startActivity(MineBidActivity.class,
				bundle);
	}

	private void getUserBidInfo() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("token", ((BaseActivity) getActivity()).getLoginUser()
				.getToken());
		((BaseActivity) getActivity()).webServiceManager.invokeMethod("getUserBidInfo", params,
				new TypeToken<Response<UserInfo>>() {
				}.getType(), new WebServiceCallback<Response<UserInfo>>() {

					@Override
					public void onSuccess(Response<UserInfo> result) {
						UserInfo info = result.getModel();
						// Counts are updated only when the status is 1 and a model is present; +
						// "" passes text to setText, not a number it would treat as a resource id.
						if (1 == result.getStatus() && info != null) {
							win_bid_count_tv.setText(info.getWinCount() + "");
							biding_count_tv.setText(info.getBidCount() + "");
							bid_end_count_tv.setText(info.getFailCount() + "");
							refreshSv.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(Exception e) {
						// Only stops the indicator; unlike MineBidActivity, this handler does not
						// call the base onFailure.
						refreshSv.onRefreshComplete();
					}
				});
	}
}
