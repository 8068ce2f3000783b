/*
 * Lists the competing bids for one goods item in a pull-to-refresh list, five per request, and
 * colors the bid whose auction id matches the goods' winner id. onCreate reads the BidModel from
 * the intent, wires the adapter and listener, and starts the first load. getBidPublicity builds
 * the request, and its callback replaces or extends bidModels, which the adapter reads directly,
 * and then stops the refresh indicator. bidModel must be set before any load, because both the
 * request and every row's win check read it.
 */
package com.privefen.publicity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.model.BidCom;
import com.privefen.model.BidModel;
import com.privefen.model.Response;
import com.privefen.ui.BaseActivity;
import com.privefen.util.PagerUtil;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenlanex.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows every company's bid for the goods passed in as "bidModel" and marks the winning bid. A pull
 * from the start reloads page 1; a pull from the end loads the next page.
 */
public class BidDetailActivity extends BaseActivity {
	
	@ViewInject(R.id.bid_detail_lv)
	private PullToRefreshListView mListView;
		
	/**
	 * Backing list shared by the adapter and the load callback; its size is also handed to
	 * PagerUtil to choose the next page.
	 */
	private List<BidCom> bidModels = new ArrayList<BidCom>();
	
	private BidAdapter adapter;
	
	private BidModel bidModel;
	
	/**
	 * Rows per request; it is sent as pageSize and also used to derive the next page number, so
	 * both uses must agree.
	 */
	private static final int PAGE_SIZE = 5;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_bid_detail;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initTopbar("竞标详情");
		// The intent must carry a Parcelable under "bidModel"; getBidPublicity dereferences it at
		// once, so a missing extra fails on the first load.
		bidModel = getIntent().getParcelableExtra("bidModel");
		adapter = new BidAdapter();
		mListView.setAdapter(adapter);
		// BOTH lets the user pull from either end; getBidPublicity reads back which end was pulled
		// through getCurrentMode.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getBidPublicity();
			}
		});
		// Starts refreshing without scrolling; setRefreshing does not call the refresh listener, so
		// the first load is called here.
		mListView.setRefreshing(false);
		getBidPublicity();
	}
	
	private void getBidPublicity() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// A pull from the start, and the first load, request page 1, which replaces the list.
		boolean isRefresh = mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START;
		// For a pull from the end, PagerUtil derives the page number from the rows already loaded
		// and PAGE_SIZE.
		int pageIndex = isRefresh ? 1 : PagerUtil.getPageNo(bidModels.size(),PAGE_SIZE);
		params.put("goodsId", bidModel.getGoodsId());
		params.put("pageIndex", pageIndex);
		params.put("pageSize", PAGE_SIZE);
		webServiceManager.invokeMethod("getBidComList", params, new TypeToken<Response<List<BidCom>>>() {
		}.getType(), new WebServiceCallback<Response<List<BidCom>>>() {

			@Override
			public void onSuccess(Response<List<BidCom>> result) {
				// Status 1 is the success code; any other status shows the server message and
				// leaves the list as it was.
				if (1 == result.getStatus()) {
					if (isRefresh) {
						bidModels.clear();
					}
					// Rows are appended after any clear, so a next-page load grows the list while
					// page 1 rebuilds it.
					bidModels.addAll(result.getModel());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMessage(result.getMessage());
				}
				// Runs on both branches, so the indicator stops whatever status came back.
				mListView.onRefreshComplete();
			}
			
			// Stops the indicator before handing the error to the base callback's own handling.
			public void onFailure(Exception e) {
				mListView.onRefreshComplete();
				super.onFailure(e);
			}
		});
	}

	/**
	 * Item ids are list positions, so they shift whenever a page 1 load replaces the list.
	 */
	private class BidAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bidModels.size();
		}

		@Override
		public Object getItem(int pos) {
			return bidModels.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			Holder holder = null;
			// Only new rows are inflated and injected; recycled views reuse the holder stored in
			// their tag.
			if (view == null) {
				view = LayoutInflater.from(BidDetailActivity.this).inflate(
						R.layout.item_bid_com, null);
				holder = new Holder();
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			BidCom bidCom = bidModels.get(pos);
			holder.initView(bidCom);
			return view;
		}

		class Holder {
			
			@ViewInject(R.id.com_name_tv)
			private TextView com_name_tv;
			
			@ViewInject(R.id.nickname_tv)
			private TextView nickname_tv;

			@ViewInject(R.id.bid_status_tv)
			private TextView bid_status_tv;

			@ViewInject(R.id.offer_tv)
			private TextView offer_tv;

			public void initView(BidCom bid) {
				// A null entry leaves the recycled views showing the previous row's text.
				if (bid != null) {
					com_name_tv.setText(bid.getComname());
					nickname_tv.setText(bid.getNickname());
					if (bid.getBidPrice()!=null) {
						offer_tv.setText(bid.getBidPrice() + "元");
					}else{
						offer_tv.setText("暂无");
					}
					// equals is called on the bid's auction id, so that id must be non-null; a
					// null winner id just marks the bid as not won (gray).
					boolean bided = bid.getAuctionId().equals(bidModel.getWinnerId());
					if (bided) {
						bid_status_tv.setText("已中标");
						bid_status_tv.setTextColor(Color.RED);
					} else {
						bid_status_tv.setText("未中标");
						bid_status_tv.setTextColor(Color.GRAY);
					}
				}
			}
		}

	}
}
