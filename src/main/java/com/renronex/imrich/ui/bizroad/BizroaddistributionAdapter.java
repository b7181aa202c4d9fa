/*
 * Adapter for one page of the distribution grid. The constructor copies up to four entries
 * starting at page*4; getView paints each entry onto a bitmap that becomes the cell background,
 * and while painting, setData fills a map that is set as the tag of a transparent overlay.
 * Clicking the overlay opens matching dialog 6162 with that map. Cell sizes come from the scroll
 * view width and height passed in.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renronex.imrich.info.bizroad.BizroadDistributionInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizroaddistributionAdapter extends BaseAdapter {

	private Context _Context;
    private List<Map<String, ?>> mList;
    /**
     * Replaced by a new map at each getView and filled through setBitmap's call to setData, so
     * every cell's overlay keeps its own map.
     */
    private Map data;
    private BizroadDistributionInfo _info;
    private int width;//scrollview的宽度
    private int height;//scrollview的高度
    public static final int APP_PAGE_SIZE = 4;

	public BizroaddistributionAdapter(Context context, int page,int w, int h,List<Map<String, ?>> list,BizroadDistributionInfo info) {
		this._Context = context;
		this.width = w;
		this.height = h;
		this._info = info;
		mList = new ArrayList<Map<String, ?>>();
		// For page 2 this copies indices 8 to 11, stopping early at the end of the list.
		int i = page * APP_PAGE_SIZE;
		int iEnd = i + APP_PAGE_SIZE;
		for (; i < list.size() && i < iEnd; i++) {
			mList.add(list.get(i));
		}
	}

	// 项数
	@Override
	public int getCount() {
		return mList.size();
	}

	// 项的值
	@Override
	public Object getItem(int position) {
		// Entry data reaches clicks through the overlay tag, not through getItem.
		return null;
	}

	// 项的id
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 显示项
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when there is no convertView. The bitmap and tag are set on
		// every call, so a recycled view shows the entry for this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(_Context).inflate(
					R.layout.bizroad_distribution_item, null);
		}
		{
			// Must be created before setBitmap runs, because setData writes into it.
			data=new HashMap();
			Map<String, ?> appInfo = mList.get(position);
			RelativeLayout rlout=(RelativeLayout) convertView.findViewById(R.id.rlout);
			Drawable db = new BitmapDrawable(setBitmap(appInfo));
			rlout.setBackgroundDrawable(db);
			ImageView imageView1=(ImageView) convertView.findViewById(R.id.imageView1);
			// Alpha 0 hides the overlay image while it still takes clicks.
			imageView1.setAlpha(0);
			imageView1.setTag(data);
			imageView1.setOnClickListener(machingListener);
			
			// Removes the GridView padding (5+5 across, 10+10 down), then halves the width for two
			// columns and divides the height by 2.3; width 600 and height 420 give 590 by 400, so
			// a cell of 295 by 173.
			int contentWidth = width - 10;
			int contentHeight = height - 20;
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					contentWidth / 2, (int) (contentHeight / 2.3));
			convertView.setLayoutParams(param);
		}
		return convertView;
	}
	
	//按钮监听
	public View.OnClickListener machingListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is the map built for this cell in getView.
			Map temdata=(Map)v.getTag();
			PopupViewMgr
				.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_bizroad_type_title_matching),
						6162,BizroadMatchingView.class, temdata, 0, 0,false);
		}
	};
	
	private void setData(Map<String, ?> appInfo,String buildName){
		// Compares the summed max level count with my level. Level 3 with count 7 gives type "1",
		// num 4; count 12 below the max final level gives type "1", num 10-3=7; count 2 gives type
		// "2", num 1. When count equals the level, a sum of zero gives type "4", otherwise "3";
		// count above 10 at the max final level gives type "5", num count minus level.
		int num =0;
		String type = null;
		String visitors = _info.getMaxAddpop(appInfo);
		int count = _info.getTotalMaxLevelCount(appInfo);//总和
		if(count>10 &&_info.getmySchoolLevel()==_info.getMaxFinalLevel()){
			type= "5";
			num = count-_info.getmySchoolLevel();
		}else{
		if(count>_info.getmySchoolLevel()){//少
			type="1";
			if(count>10){
				num = 10-_info.getmySchoolLevel();
			}else{
				num = count-_info.getmySchoolLevel();
			}
		}else if(count<_info.getmySchoolLevel()){//大
			type = "2";
			num = _info.getmySchoolLevel()-count;
		}else if((_info.getmySchoolLevel()+count)==0){
			type = "4";
		}else{//刚好
			type = "3";
		}
		}
		
		data.put("type", type);
		data.put("visitors", visitors);
		data.put("num",num+"");
		data.put("buildName", buildName);
	}
	
	/**
	 * Paints on a copy of the template at fixed pixel positions: labels end at x=254 by
	 * subtracting their measured width, values start at x=260, and rows sit at y 100, 130, 160 and
	 * 190.
	 */
	private Bitmap setBitmap(Map<String, ?> appInfo){
		int type = _info.getBuildType(appInfo);
		Bitmap	bmp = 		Utils.getBitmap("images/businessroad/bizroad_distribution_item.png", true);
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newb);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bmp, 0f, 0f, paint);
		
		// The logo file is picked by the entry's building type, the same value used to look up the
		// building name.
		Bitmap logobmp = Utils.getBitmap("images/building/logo/"+type+".jpg", true);
		logobmp = BitmapUtil.decodeBitmap(logobmp, 100, 100);
		canvas.drawBitmap(logobmp,32.5f , 34f, paint);
		
		
		String buildname = _info.getBuildName(type);
		paint.setColor(Color.GREEN);
		paint.setTextSize(20);
		canvas.drawText(buildname, 149f, 55f, paint);
		
		String maxlevelStr = ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_numTitle);
		paint.setTextSize(20);
		int[] tem = TextSpanUtil.getTextWH(paint,maxlevelStr);
		paint.setColor(0xFF02D4FF);
		canvas.drawText(maxlevelStr,254-tem[0], 100, paint);
		
		int maxlevel = _info.getTotalMaxLevelCount(appInfo);
		paint.setColor(0xFF93D4F5);
		canvas.drawText(maxlevel+"", 260, 100, paint);
		
		String matchingtxt = ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_matchingTitle);
		paint.setTextSize(20);
		tem = TextSpanUtil.getTextWH(paint,matchingtxt);
		paint.setColor(0xFF02D4FF);
		canvas.drawText(matchingtxt,254-tem[0], 130, paint);
		
		String matching = _info.getMatching(appInfo);
		paint.setColor(0xFF93D4F5);
		canvas.drawText(matching,260, 130, paint);
		
		
		
		Bitmap wenhao = Utils.getBitmap("images/businessroad/bizroad_distribution_flag.png", true);
		wenhao = BitmapUtil.decodeBitmap(wenhao, 32, 37);
		canvas.drawBitmap(wenhao,360 , 105f, paint);
		// Called after the building name is known, so the tag map carries the same name drawn on
		// the card.
		setData(appInfo,buildname);
		
		String addpoptxt = ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_visitorsTitle);
		paint.setTextSize(20);
		tem = TextSpanUtil.getTextWH(paint,addpoptxt);
		paint.setColor(0xFF02D4FF);
		canvas.drawText(addpoptxt,254-tem[0], 160, paint);
		
		String addpop = _info.getAddPop(appInfo);
		paint.setColor(0xFF93D4F5);
		canvas.drawText(addpop,260, 160, paint);
		
		String alladdpoptxt = ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_ascensionTitle);
		paint.setTextSize(20);
		tem = TextSpanUtil.getTextWH(paint,alladdpoptxt);
		paint.setColor(0xFF02D4FF);
		canvas.drawText(alladdpoptxt,254-tem[0], 190, paint);
		
		// The building pop is turned into text before drawing, while the other values come back
		// already as strings.
		String alladdpop = _info.getBuildPop(appInfo)+"";
		paint.setColor(0xFF93D4F5);
		canvas.drawText(alladdpop,260, 190, paint);
		
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newb;
	}
	
}
