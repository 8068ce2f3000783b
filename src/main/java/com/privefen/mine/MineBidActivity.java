/*
 * Lists the logged-in user's bids for one status, with the title and status coming from the
 * launching intent. Every pull calls getBidList: a pull from the top reloads page 1 and replaces
 * the list, and a pull from the bottom asks for the next page based on the current item count and
 * appends it. Each row shows the goods, publisher, winner, bidder count and a state worked out
 * from the open time. Tapping a row opens PublicityDetailActivity with that BidModel. The adapter,
 * the click handler and the request callback all share the bidModels list.
 */
package com.privefen.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.model.BidModel;
import com.privefen.model.Response;
import com.privefen.publicity.PublicityDetailActivity;
import com.privefen.ui.BaseActivity;
import com.privefen.util.PagerUtil;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenlanex.base.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineBidActivity extends BaseActivity {

	/**
	 * Items per request; used as the pageSize parameter and to work out the next page number from
	 * the loaded count.
	 */
	private static final int PAGE_SIZE = 5;

	@ViewInject(R.id.bid_lv)
	private PullToRefreshListView mListView;
	private BidAdapter adapter;
	/**
	 * The only data source for the adapter and the click handler; only the request callback
	 * changes it.
	 */
	private List<BidModel> bidModels = new ArrayList<BidModel>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_mine_bid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		initTopbar(title);
		adapter = new BidAdapter();
		mListView.setAdapter(adapter);
		// BOTH enables pull-down refresh and pull-up load-more; the current mode later tells
		// getBidList which of the two fired.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getBidList();
			}
		});
		initEvent();
		// Shows the indicator without the scroll animation; setRefreshing does not call the refresh
		// listener, so the first load is called here.
		mListView.setRefreshing(false);
		getBidList();
	}

	private void getBidList() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// Captured as final when the request is made, so the callback clears or appends according
		// to the pull that started it.
		final boolean isRefresh = mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START;
		// A refresh always asks for page 1; paging lets PagerUtil derive the page from the number
		// of items loaded and PAGE_SIZE.
		int pageIndex = isRefresh ? 1 : PagerUtil.getPageNo(bidModels.size(),
				PAGE_SIZE);
		params.put("token", getLoginUser().getToken());
		// Falls back to status 0 when the launcher passed none.
		params.put("bidStatus", getIntent().getIntExtra("status", 0));
		params.put("pageIndex", pageIndex);
		params.put("pageSize", PAGE_SIZE);
		webServiceManager.invokeMethod("getBidList", params, new TypeToken<Response<List<BidModel>>>(){}.getType(), new WebServiceCallback<Response<List<BidModel>>>(){

			@Override
			public void onSuccess(Response<List<BidModel>> result) {
				if (1 == result.getStatus()) {
					// Clearing happens only on refresh, which keeps earlier pages when loading
					// more, and only inside the callback, so the old rows stay visible until new
					// data arrives.
					if (isRefresh) {
						bidModels.clear();
					}
					bidModels.addAll(result.getModel());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMessage(result.getMessage());
				}
				// Ends the pull indicator for both status 1 and any other status.
				mListView.onRefreshComplete();
			}
			
			@Override
			public void onFailure(Exception e) {
				// Also ends the indicator on failure; without this the list would stay in its
				// refreshing state.
				mListView.onRefreshComplete();
				super.onFailure(e);
			}
		});
	}

	private void initEvent() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions include the header views of the pull-to-refresh list, so these
				// are subtracted to index bidModels; for example, with one header, position 1 maps
				// to item 0.
				int pos = position
						- mListView.getRefreshableView().getHeaderViewsCount();
				BidModel bidModel = bidModels.get(pos);
				Bundle bundle = new Bundle();
				bundle.putParcelable("bidModel", bidModel);
				startActivity(PublicityDetailActivity.class, bundle);
			}
		});
	}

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
			Holder holder;
			// Recycling: a new row view is inflated and gets a Holder injected into it, while a
			// reused view carries its Holder in its tag.
			if (view == null) {
				view = LayoutInflater.from(MineBidActivity.this).inflate(
						R.layout.item_publicity, null);
				holder = new Holder();
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			BidModel bidModel = bidModels.get(pos);
			holder.initView(bidModel);
			return view;
		}

		class Holder {
			@ViewInject(R.id.bid_goods_name_tv)
			private TextView bid_goods_name_tv;
			@ViewInject(R.id.bid_publisher_tv)
			private TextView bid_publisher_tv;
			@ViewInject(R.id.bid_com_tv)
			private TextView bid_com_tv;
			@ViewInject(R.id.remain_time_tv)
			private TextView remain_time_tv;
			@ViewInject(R.id.bid_com_num_tv)
			private TextView bid_com_num_tv;

			public void initView(BidModel bid) {
				if (bid != null) {
					bid_goods_name_tv.setText(bid.getGoodsName());
					bid_publisher_tv.setText(bid.getPublisherName());
					// A bid with no winner name shows the placeholder text.
					bid_com_tv.setText(bid.getWinnerName() == null ? "暂无" : bid
							.getWinnerName());
					bid_com_num_tv.setText(bid.getBidComNumber() + "家");
					String openTimeStr = bid.getOpenTime();
					Date openTime;
					try {
						// The open time must match the minute-precision pattern. A time still in
						// the future means bidding is open; once it has passed, a null winner id
						// means the opening failed, and any other value means the bid has opened.
						openTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
								.parse(openTimeStr);
						if (openTime.getTime() > new Date().getTime()) {
							remain_time_tv.setText("竞标中");
						} else {
							if (bid.getWinnerId() == null) {
								remain_time_tv.setText("开标失败");
							}else{
								remain_time_tv.setText("已开标");
							}
						}
					} catch (ParseException e) {
						// If the time cannot be parsed, only the stack trace is printed and the
						// status view keeps whatever text it already had.
						e.printStackTrace();
					}
				}
			}
		}
	}
}
