/*
 * Shows a list in the trans_lv ListView once the activity exists, filled through
 * TransMsgViewAdapter with ten TransMsgEntity rows built here.
 */
package com.privefen.trans;

import android.os.Bundle;
import android.widget.ListView;

import com.privefen.R;
import com.privefen.trans.adapter.TransMsgViewAdapter;
import com.privefen.trans.model.TransMsgEntity;
import com.zenlanex.base.USuperFragment;

import java.util.ArrayList;
import java.util.List;

public class TransFragment extends USuperFragment{

	private ListView mListView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mListView = (ListView) findViewById(R.id.trans_lv);
		 
		
		mListView.setAdapter(new TransMsgViewAdapter(getActivity(), getTestData()));
	}
	
	private List<TransMsgEntity> getTestData() {
		List<TransMsgEntity> entity = new ArrayList<TransMsgEntity>();
		// Makes ten rows with the same texts and date. The last flag is true for the even indices
		// 0, 2, 4, 6 and 8, and false for the odd ones.
		for (int i = 0; i < 10; i++) {
			entity.add(new TransMsgEntity("\ufffd\ufffd\ufffd", "2015-12-06", "\ufffd\ufffd\ufffd\ufffd\ufffd", i % 2 == 0));
		}
		return entity;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_trans;
	}

}
