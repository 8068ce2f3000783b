/*
 * Trade-center list of goods still being bid on, paged from the "getTradeCenterInfo" web service
 * method into a pull-to-refresh list. Pulling down reloads page 1 and replaces the list, and
 * pulling up appends the next page. Tapping one of the three sort labels flips that label's order
 * and reloads from page 1. Each label carries its sort field and order as view tags, and
 * curSortView names the label whose sort every request uses. goodses is shared by the adapter, the
 * request callback and the row click handler, and a tapped row opens TradeDetailActivity.
 */
package com.privefen.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.model.Goods;
import com.privefen.model.Response;
import com.privefen.model.SortOrder;
import com.privefen.ui.BaseActivity;
import com.privefen.util.PagerUtil;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenlanex.base.USuperFragment;
import com.zenlanex.base.utils.ToastUtil;
import com.zenlanex.base.view.TimeTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易中心
 * Class: TradeFragment.java
 */
public class TradeFragment extends USuperFragment {

    /**
     * Rows per request; sent as pageSize and used with the loaded row count to pick the next page.
     */
    public static final Integer PAGE_SIZE = 5;

    /**
     * Only BIDING is ever sent: its ordinal, 1 (ALL is 0), becomes the bidStatus parameter.
     */
    public  enum BID_STATUS{
        ALL,BIDING,PREPARE,END
    }
    @ViewInject(R.id.sort_remain_tv)
    private TextView sort_remain_tv;

    @ViewInject(R.id.sort_create_time_tv)
    private TextView sort_create_time_tv;

    @ViewInject(R.id.sort_distance_tv)
    private TextView sort_distance_tv;

    @ViewInject(R.id.trade_lv)
    private PullToRefreshListView mListView;

    @ViewInject(R.id.ll_layout)
    private LinearLayout ll_top;
    /**
     * Changed only in getTradeCenter's success callback, which clears it for a refresh from start
     * and appends otherwise.
     */
    private List<Goods> goodses=new ArrayList<Goods>();
    /**
     * The label whose sort tags each pull reads; initSortTag sets it, so it must be set before the
     * first request or pull.
     */
    private View curSortView;
    private TradeAdapter adapter;

    private class TradeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return goodses.size();
        }

        @Override
        public Object getItem(int pos) {
            return goodses.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            Holder holder;
            // A row is inflated only when there is none to reuse; the Holder kept in the view's
            // tag lets reused rows skip the ViewUtils injection.
            if(view == null){
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_trading, null);
                holder = new Holder();
                ViewUtils.inject(holder,view);
                view.setTag(holder);
            }else{
                holder = (Holder) view.getTag();
            }
            Goods goods = goodses.get(pos);
            holder.initView(goods);
            return view;
        }

        class Holder{
            @ViewInject(R.id.spec_num_tv)
            private TextView spec_num_tv;
            @ViewInject(R.id.goods_name_tv)
            private TextView goods_name_tv;
            @ViewInject(R.id.originating_tv)
            private TextView originating_tv;
            @ViewInject(R.id.destination_tv)
            private TextView destination_tv;
            @ViewInject(R.id.distance_tv)
            private TextView distance_tv;
            @ViewInject(R.id.remark_tv)
            private TextView remark_tv;
            @ViewInject(R.id.remain_time_tv)
            private TimeTextView remain_time_tv;
            @ViewInject(R.id.arrrive_time_tv)
            private TextView arrive_time_tv;
            @ViewInject(R.id.type_tv)
            private TextView type_tv;


            public void initView(Goods goods){
               if(goods != null){
                    spec_num_tv.setText(goods.getNumber()+goods.getSpecId());
                    goods_name_tv.setText(goods.getName());
                    originating_tv.setText(goods.getOriginating());
                    destination_tv.setText(goods.getDestination());
                    // %d needs an integral distance; a distance of 300 gives "全程300千米".
                    distance_tv.setText(String.format("全程%d千米",goods.getDistance()));
                    remark_tv.setText(goods.getRemark());
                    remain_time_tv.setTimeStrAndRun(goods.getOpenTime(),"yyyy-MM-dd HH:mm");
                    arrive_time_tv.setText(goods.getArriveTime()+"时");
                   // 5 表示应急标
                   if(goods.getAuctionStatus() == 5){
                       type_tv.setText("应急标");
                   }else{
                       // A reused row must not keep the tag of the goods it showed before.
                       type_tv.setText("");
                   }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The superclass creates the view, and inject then fills each @ViewInject field, which
        // onActivityCreated relies on.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewUtils.inject(this, view);
        return view;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TradeAdapter();
        mListView.setAdapter(adapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                            @Override
                            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                // Pull-down and pull-up both land here with the current label's
                                // field and order; getTradeCenter tells the two apart by the
                                // current mode.
                                getTradeCenter((String) curSortView.getTag(R.id.sort_attr_id),(Integer) curSortView.getTag(R.id.sort_order_id));
                            }
                        });

        // Has to run before the first getTradeCenter, which reads curSortView's tags.
        initSortTag();
        // This first refresh shows the indicator and loads page 1 sorted by creation time,
        // descending; setRefreshing does not call the refresh listener, so the load is called here.
        mListView.setRefreshing(false);
        getTradeCenter((String) curSortView.getTag(R.id.sort_attr_id),(Integer) curSortView.getTag(R.id.sort_order_id));
        initEvent();
    }

    /**
     * 默认创建时间降序
     */
    private void initSortTag(){
        // Default orders: distance ascending, creation time and open time descending. Each handler
        // flips the stored value before its request, so the first tap on distance asks for
        // descending.
        sort_distance_tv.setTag(R.id.sort_attr_id,Goods.SORT_DISTANCE);
        sort_distance_tv.setTag(R.id.sort_order_id,SortOrder.ASC);
        sort_create_time_tv.setTag(R.id.sort_attr_id,Goods.SORT_CREATE_TIME);
        sort_create_time_tv.setTag(R.id.sort_order_id,SortOrder.DESC);
        sort_remain_tv.setTag(R.id.sort_attr_id,Goods.SORT_OPEN_TIME);
        sort_remain_tv.setTag(R.id.sort_order_id,SortOrder.DESC);

        curSortView = sort_create_time_tv;
    }
    /**
     * 货源距离排序
     * @param view
     */
    @OnClick(R.id.sort_distance_tv)
    public void onSortDistance(View view){
        // ASC becomes DESC and anything else becomes ASC. The result is written back so the next
        // tap flips it again.
        Integer order = (Integer) view.getTag(R.id.sort_order_id);
        order = order == SortOrder.ASC ? SortOrder.DESC : SortOrder.ASC;
        view.setTag(R.id.sort_order_id,order);
        sort_distance_tv.setText(order == SortOrder.DESC ? "货源距离↓" : "货源距离↑");
        // Later pulls reuse this label's field and order.
        curSortView = view;
        // Narrowing the mode to PULL_FROM_START makes this refresh count as a pull from start, so
        // getTradeCenter, called here since setRefreshing does not call the refresh listener,
        // clears the list and asks for page 1. BOTH then restores pull-up loading of further pages.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing(false);
        getTradeCenter((String) view.getTag(R.id.sort_attr_id), order);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 创建时间排序
     * @param view
     */
    @OnClick(R.id.sort_create_time_tv)
    public void onSortCreateTime(View view){
        Integer order = (Integer) view.getTag(R.id.sort_order_id);
        order = order == SortOrder.ASC ? SortOrder.DESC : SortOrder.ASC;
        view.setTag(R.id.sort_order_id,order);
        sort_create_time_tv.setText(order == SortOrder.DESC ? "创建时间↓" : "创建时间↑");
        curSortView = view;
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing(false);
        getTradeCenter((String) view.getTag(R.id.sort_attr_id), order);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    /**
     * 剩余时间排序（开标时间）
     * @param view
     */
    @OnClick(R.id.sort_remain_tv)
    public void onSortRemain(View view){
        Integer order = (Integer) view.getTag(R.id.sort_order_id);
        order = order == SortOrder.ASC ? SortOrder.DESC : SortOrder.ASC;
        view.setTag(R.id.sort_order_id,order);
        sort_remain_tv.setText(order == SortOrder.DESC ? "剩余时间↑" : "剩余时间↓");
        curSortView = view;
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing(false);
        getTradeCenter((String) view.getTag(R.id.sort_attr_id), order);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void getTradeCenter(final String sortAttr,final Integer order) {
        Map<String,Object> params = new LinkedHashMap<String, Object>();
        // Read when the request is made and held in a final variable, because the sort handlers
        // set the mode back to BOTH right after calling here and the callback still needs to know
        // whether to clear.
        final boolean refreshFromStart = mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START;
        // A pull from the start asks for page 1. Otherwise PagerUtil picks the page from the
        // loaded count and PAGE_SIZE, for example 10 rows loaded at 5 per page.
        params.put("pageIndex",refreshFromStart ? 1 : PagerUtil.getPageNo(goodses.size(), PAGE_SIZE));
        params.put("pageSize",TradeFragment.PAGE_SIZE);
        params.put("bidStatus",BID_STATUS.BIDING.ordinal());
        params.put("sortAttr",sortAttr);
        params.put("sortOrder",order);
        ((BaseActivity) getActivity()).webServiceManager.invokeMethod("getTradeCenterInfo",params,new TypeToken<Response<List<Goods>>>(){}.getType(),new WebServiceCallback<Response<List<Goods>>>(){
                                            @Override
                                            public void onSuccess(Response<List<Goods>> result) {
                                                if(1 == result.getStatus()){
                                                    // Clearing only here means pull-down and sort taps
                                                    // replace the list while pull-up appends to it.
                                                    if(refreshFromStart){
                                                        goodses.clear();
                                                    }
                                                    goodses.addAll(result.getModel());
                                                    adapter.notifyDataSetChanged();
                                                }else{
                                                    ToastUtil.showMessage(result.getMessage());
                                                }
                                                // Called on both branches, and onFailure does the
                                                // same, so each path shown here stops the refresh
                                                // indicator.
                                                mListView.onRefreshComplete();
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                mListView.onRefreshComplete();
                                                super.onFailure(e);
                                            }
                                        });
    }

    /**
     * 事件绑定
     */
    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // ListView positions include its header views, so their count is subtracted to
               // index goodses.
               int i =position-mListView.getRefreshableView().getHeaderViewsCount() ;
               Goods goods = goodses.get(i);
               Bundle bundle = new Bundle();
               // Parcelled as the "goods" extra that TradeDetailActivity reads in getTradeDetail.
               bundle.putParcelable("goods",goods);
                ((BaseActivity) getActivity()).startActivity(TradeDetailActivity.class,bundle);
            }
        });
    }
}
