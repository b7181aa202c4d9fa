/*
 * A popup with one fixed tab holding a horizontally paged layout of distribution entries. show()
 * registers the observer, posts a size measurement to run after layout, and requests 2314 with
 * Page "-1"; event 2314 reads the info from Client and builds one two-column GridView per four
 * entries. Event 36869 carries "ismin" and "ismax" flags that hide the left or right arrow at
 * either end, and the arrows call moveshop with 0 or 1. close() clears the pages and nulls the
 * layout, so init has to run again before another show.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bizroad.BizroadDistributionInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

public class Bizroaddistribution extends IPopupView implements IObserver {
	
	private TabHostFixedStyle _mainHost;
	private ScrollLayout scrollViewfordistribution;
	private String _titleTabName;
	private RelativeLayout rl;
	private Context _context;
	private BizroadDistributionInfo info;
	private ImageView leftBtn;
	private ImageView rightBtn;
	/**
	 * Static, so the width measured by the first show is kept and reused by later instances.
	 */
	public static int scrollviewWidth;
	public static int scrollviewHeight;
	
	/**
	 * Must match APP_PAGE_SIZE in the adapter: the page count here and each adapter's slice both
	 * assume four entries per page.
	 */
	private int page_num = 4;
	
	
	public View.OnClickListener moveshop =new View.OnClickListener() {
		
		@Override
		public void onClick(View v){
			if(v==leftBtn){
				scrollViewfordistribution.moveshop(0);
			}
			if(v==rightBtn){
				scrollViewfordistribution.moveshop(1);
			}
		}
	};
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 2314:
			info = Client.getInstance().getBizroadDistributionInfo();
			initscrollView();
			break;
		case 36869:
			@SuppressWarnings("unchecked")
			Map<String,Boolean> data1 = (Map<String,Boolean>)aData;
				if(data1.get("ismin")){
					leftBtn.setVisibility(View.INVISIBLE);
				}else{
					leftBtn.setVisibility(View.VISIBLE);
				}
				if(data1.get("ismax")){
					rightBtn.setVisibility(View.INVISIBLE);
				}else{
					rightBtn.setVisibility(View.VISIBLE);
				}
			break;
		}
	}

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.set_canFling(false);
		_mainHost.setup();
		
		rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.bizroad_distribution, null, false);
		scrollViewfordistribution = (ScrollLayout)rl.findViewById(R.id.scrollViewforbizroad);
		leftBtn=(ImageView)rl.findViewById(R.id.selectshopleftbtn);
		rightBtn=(ImageView)rl.findViewById(R.id.selectshoprightbtn);
		leftBtn.setOnClickListener(moveshop);
		rightBtn.setOnClickListener(moveshop);
		_mainHost.getTabContentView().addView(rl);

		_titleTabName = ResMgr.getInstance().getString(R.string.lan_bizroad_type_title_distributionTitle);
		_mainHost.addTab(_mainHost
		.newTabSpec(_titleTabName)
		.setIndicator(TabHostFixedStyle.createTabBtn(context, _titleTabName))
		.setContent(R.id.distributionlayout));
		
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_mainHost.post(new Runnable() {
			@Override
			public void run() {
				// Zero means not yet measured; height is 70% of width, for example 600 gives 420.
				scrollviewWidth = scrollviewWidth == 0 ? scrollViewfordistribution.getWidth() : scrollviewWidth;
				scrollviewHeight = (int)(scrollviewWidth*0.7);
			}
		});
		sendData();
	}

	private void sendData(){
		Map<String,String> map=new HashMap<String, String>();
		map.put("Page", "-1");
		Client.getInstance().sendRequestWithWaiting(2314, "SchoolUI.ResearchDistr", map);
	}
	
	private void initscrollView(){
		int datalen = info.getDataLen();
		// Rounded up so a partial last page still gets a grid: 9 entries give 3 pages, the last
		// holding one entry.
		int pagecount=(int)Math.ceil((double)datalen/page_num);
		for (int i = 0; i < pagecount; i++) {
			GridView appPage=new GridView(_context);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams((scrollviewWidth),(scrollviewHeight));
			appPage.setLayoutParams(params);
			appPage.setPadding(5, 10, 5, 10);
			// Each adapter gets the whole list and its page index and copies out its own slice.
			BizroaddistributionAdapter temadapter=new BizroaddistributionAdapter(_context, i,scrollviewWidth,scrollviewHeight,info.ResearchList,info);
			appPage.setAdapter(temadapter);
			appPage.setNumColumns(2);
			scrollViewfordistribution.addView(appPage);
		}
	}
	
	@Override
	public void close() {
		scrollViewfordistribution.removeAllViews();
		scrollViewfordistribution=null;
		Client.getInstance().unRegisterObserver(this);
	}

}
