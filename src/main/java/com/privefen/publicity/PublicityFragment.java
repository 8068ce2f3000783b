/*
 * Lists bid publicity entries in a pull-to-refresh list, five per request, and opens
 * PublicityDetailActivity for a tapped entry. onCreateView injects the views. onActivityCreated
 * then wires the adapter and refresh listener, starts the first load and registers the click
 * handler. The host must be a BaseActivity, because its webServiceManager and startActivity are
 * used. getBidPublicity replaces bidModels on a pull from the start and appends to it otherwise,
 * and the adapter reads that list directly.
 */
package com.privefen.publicity;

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
import com.privefen.ui.BaseActivity;
import com.privefen.util.PagerUtil;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenlanex.base.USuperFragment;
import com.zenlanex.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublicityFragment extends USuperFragment {
	
	@ViewInject(R.id.publicity_lv)
	private PullToRefreshListView mListView;
		
	/**
	 * Rows on screen, shared by the adapter, the click handler and the paging logic, which uses
	 * its size as the loaded count.
	 */
	private List<BidModel> bidModels = new ArrayList<BidModel>();
	
	private BidAdapter adapter;
	
	/**
	 * Rows per request; it is sent as pageSize and also used to work out the next page number.
	 */
	public static final Integer PAGE_SIZE=5;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_self;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Injection follows super.onCreateView so that mListView is bound before onActivityCreated
		// uses it.
		ViewUtils.inject(this, view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		adapter = new BidAdapter();
		mListView.setAdapter(adapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getBidPublicity();
			}
		});
		// Shows the indicator without scrolling; setRefreshing does not call the listener, so the
		// initial load is called here.
		mListView.setRefreshing(false);
		getBidPublicity();
		initEvent();
	}
	
	private void initEvent(){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions in the inner ListView count its header views first, so the header
				// count is subtracted to get the bidModels index; for example, position 1 with one
				// header is entry 0.
				int r = position - mListView.getRefreshableView().getHeaderViewsCount();
				BidModel bidModel=bidModels.get(r);
				Bundle bundle=new Bundle();
				// Stored under "bidModel", the key that both PublicityDetailActivity and
				// BidDetailActivity read.
				bundle.putParcelable("bidModel", bidModel);
				((BaseActivity)getActivity()).startActivity(PublicityDetailActivity.class,bundle);
			}
		});
	}
	private void getBidPublicity() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// A pull from the start, and the first load, fetch page 1 and replace the list; a pull
		// from the end asks PagerUtil for a page number based on the loaded count.
		boolean isRefresh = mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START;
		int pageIndex = isRefresh ? 1 : PagerUtil.getPageNo(bidModels.size(),PAGE_SIZE);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", PAGE_SIZE);
		((BaseActivity)getActivity()).webServiceManager.invokeMethod("getBidPublicity", params, new TypeToken<Response<List<BidModel>>>() {
		}.getType(), new WebServiceCallback<Response<List<BidModel>>>() {

			@Override
			public void onSuccess(Response<List<BidModel>> result) {
				// Any status other than 1 shows the server message and keeps the current rows.
				if (1 == result.getStatus()) {
					if (isRefresh) {
						bidModels.clear();
					}
					// Page 1 rows land in an emptied list; later pages are appended after what is
					// already shown.
					bidModels.addAll(result.getModel());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMessage(result.getMessage());
				}
				// Runs on both branches so the refresh indicator always stops after a reply.
				mListView.onRefreshComplete();
			}
			// Ends the indicator first, then hands the error to the base callback.
			public void onFailure(Exception e) {
				mListView.onRefreshComplete();
				super.onFailure(e);
			}
		});
	}

	/**
	 * Item ids are positions, so they change when a refresh replaces the list.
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
			// New rows are inflated and injected once; recycled views reuse the holder kept in
			// their tag.
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(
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

			@ViewInject(R.id.bid_com_num_tv)
			private TextView bid_com_num_tv;
			
			@ViewInject(R.id.remain_time_tv)
			private TextView remain_time_tv;

			public void initView(BidModel bid) {
				// A null entry leaves a recycled row showing the previous entry's text.
				if (bid != null) {
					bid_goods_name_tv.setText(bid.getGoodsName());
					bid_publisher_tv.setText(bid.getPublisherName());
					// Shows "暂无" when no winner name is set.
					bid_com_tv.setText(bid.getWinnerName() == null ? "暂无" : bid.getWinnerName());
					bid_com_num_tv.setText(bid.getBidComNumber() + "家");
					if ("到期".equals(bid.getOpenTime())) {
						remain_time_tv.setText(bid.getOpenTime());
					} else {
						remain_time_tv.setText(bid.getOpenTime());
					}
				}
			}
		}

	}
}
