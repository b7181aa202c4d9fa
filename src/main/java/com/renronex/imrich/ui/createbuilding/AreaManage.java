/*
 * Shows a three-tab panel (area, shop and decoration management) for one map block given by area,
 * r and c, and lets the player act on it through server requests. show() reads the block and the
 * owner uid, then posts a runnable that builds two ShowAreaManageArea drawing views once the
 * containers have been measured and sends the first request. The replies arrive in handleEvent as
 * a chain: 37129 stores the AreaManageInfo and asks for 37136, whose AreaInfo is parsed and passed
 * to initview to fill every tab. Delete actions reply with 37137 or 37138, which refresh other
 * observers and rerun the chain; close() unregisters and releases every view, so it expects show()
 * to have run.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.AreaManageInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.shop.ShopFlowrateWindow;
import com.renronex.imrich.utils.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaManage extends InnerTabView implements IObserver{
	private Context _context;
	private TabHostFixedStyle _mainHost;
	private RelativeLayout rl;
	
	private FrameLayout areamanageShowarea;
	private TextView shopnum;
	private TextView decoratenum;
	/**
	 * Index of the selected tab, reapplied by initview after each reload so a refresh stays on the
	 * same tab; close() sets it back to 0.
	 */
	private int currentTab=0; //0 areamange 1 shopmange  2 decoratemange
	private String areamange;
	private String shopmange;
	private String decoratemange;
	private Button createdecorateBtn;
	private Button createshopBtn;
	private Button fastdelbtn;
	private Button shopmove;
	private ImageView logo1;
	private ImageView logo2;
	private ImageView logo3;
	private ImageView logo4;
	
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView incometxt;
	private TextView people;
	private TextView sizetxt;
	private RelativeLayout shopitem1;
	private RelativeLayout shopitem2;
	private RelativeLayout shopitem3;
	private RelativeLayout shopitem4;
	private RelativeLayout currentitem;
	private Button areamanagedetailbtn;
	private Button delshopbtn;
	private ImRichProgressBar progressBar1;
	private ShowAreaManageArea showAreaManageArea;
	private ShowAreaManageArea showDecorateManageArea;
	private TextView areamanageloc;
	private TextView shopmanageloc;
	private TextView decoratemanageloc;
	private TextView areaaddtxt;
	private TextView decoratemanageaddtxt;
	private TextView decoratenumtxt;
	private ImRichProgressBar decorateaddbar;
	/**
	 * Shop id of the selected slot, read from its tag under "sid"; 0 means no shop is selected and
	 * makes setBtnState disable the detail and delete buttons.
	 */
	private int currentShopId=0;
	private Button createDecorateManageBtn;
	private Button delDecorateBtn;
	private AreaManageInfo areamanageInfo;
	private AreaInfo areainfo;
	/**
	 * Zoom passed to showDecorateManageArea: 1.8 while decorations are being deleted and 1
	 * otherwise.
	 */
	private float scale=1f;
	private ImageView imageViewdelete;
	/**
	 * Data map of the selected shop slot, the same object initview stored as that slot's tag.
	 */
	private Map curinfo;
	private FrameLayout decoratemanageShowarea;
	private int uid;
	private int[] locationForParent=new int[2];
	private ImageView shopOverflowIco;
	/**
	 * True only when the block has no entries in areaDataArray; fastdelbtn then abandons the land
	 * instead of clearing the buildings.
	 */
	private Boolean canLostLand;
	
	private String title;
	private String str_content;
	private String btnYes;
	private String btnCan;
	
	private Integer area;
	private Integer r;
	private Integer c;
	@Override
	public View getView() {
		return _mainHost;
	}
	/**
	 * Builds the tab host and wires listeners only; no data is loaded here, and the drawing views
	 * are created later in show() because they need the measured container size.
	 */
	@Override
	public void init(Context context,int w,int h) {
		_context = context;
		
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		
		//区域管理
		rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.areamanage,null);
		_mainHost.getTabContentView().addView(rl);
		areamanageShowarea=(FrameLayout)rl.findViewById(R.id.showarea_areamanage);
		areamange=ResMgr.getInstance().getString(R.string.areamanage);
		_mainHost.addTab(_mainHost.newTabSpec(areamange)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, areamange))
				.setContent(R.id.areamanagetab));
		
		shopnum=(TextView)rl.findViewById(R.id.shoptxt);
		decoratenum=(TextView)rl.findViewById(R.id.decoratetxt);
		createdecorateBtn=(Button)rl.findViewById(R.id.createdecorateBtn);
		createshopBtn=(Button)rl.findViewById(R.id.createshopBtn);
		fastdelbtn=(Button)rl.findViewById(R.id.fastdelbtn);
		shopmove=(Button)rl.findViewById(R.id.shopmove);
		progressBar1=(ImRichProgressBar)rl.findViewById(R.id.progressBar1);
		// Each location panel is an included layout, so the text view is looked up inside it by
		// the shared id textview_loc.
		areamanageloc=(TextView)rl.findViewById(R.id.areamanageloc).findViewById(R.id.textview_loc);
		areaaddtxt=(TextView)rl.findViewById(R.id.areaaddtxt);
		createdecorateBtn.setOnClickListener(btnClickHandle);
		createshopBtn.setOnClickListener(btnClickHandle);
		fastdelbtn.setOnClickListener(btnClickHandle);
		shopmove.setOnClickListener(btnClickHandle);
		
		// Hidden from the start; setBtnVisible keeps it INVISIBLE, so it never shows, though
		// setBtnState still enables or disables it.
		shopmove.setVisibility(View.GONE);
		
		//商店管理
		shopmange=ResMgr.getInstance().getString(R.string.shopmanage);
		_mainHost.addTab(_mainHost.newTabSpec(shopmange)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, shopmange))
				.setContent(R.id.shopmanagetab));
		
		// Each of the four slots reuses one item layout, so logo and label are found inside the
		// slot by the same ids; a slot only reacts once initview gives it a shop map as its tag.
		shopitem1=(RelativeLayout)rl.findViewById(R.id.shopitem1);
		shopitem1.setOnClickListener(btnClickHandle);
		logo1=(ImageView)shopitem1.findViewById(R.id.imagelogo);
		text1=(TextView)shopitem1.findViewById(R.id.textView1);
		shopitem2=(RelativeLayout)rl.findViewById(R.id.shopitem2);
		shopitem2.setOnClickListener(btnClickHandle);
		logo2=(ImageView)shopitem2.findViewById(R.id.imagelogo);
		text2=(TextView)shopitem2.findViewById(R.id.textView1);
		shopitem3=(RelativeLayout)rl.findViewById(R.id.shopitem3);
		shopitem3.setOnClickListener(btnClickHandle);
		logo3=(ImageView)shopitem3.findViewById(R.id.imagelogo);
		text3=(TextView)shopitem3.findViewById(R.id.textView1);
		shopitem4=(RelativeLayout)rl.findViewById(R.id.shopitem4);
		shopitem4.setOnClickListener(btnClickHandle);
		logo4=(ImageView)shopitem4.findViewById(R.id.imagelogo);
		text4=(TextView)shopitem4.findViewById(R.id.textView1);
		incometxt=(TextView)rl.findViewById(R.id.incometxt);
		people=(TextView)rl.findViewById(R.id.people);
		sizetxt=(TextView)rl.findViewById(R.id.sizetxt);
		
		shopOverflowIco=(ImageView)rl.findViewById(R.id.shop_contend_img);
		shopOverflowIco.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
					// Passes the block and the selected shop id to ShopFlowrateWindow;
					// currentShopId is read at click time, so it is the slot chosen last.
					Map tem=new HashMap();
					tem.put("area",area);
					tem.put("shopid",currentShopId);
					tem.put("r", r);
					tem.put("c", c);
					PopupViewMgr.getInstance().popupView(
							5120,
							ShopFlowrateWindow.class, tem, Global.panelWidth,
							Global.panelHeight, 0, true, true, false);
			}
		});
		
		areamanagedetailbtn=(Button)rl.findViewById(R.id.areamanagedetailbtn);
		delshopbtn=(Button)rl.findViewById(R.id.delshopbtn);
		areamanagedetailbtn.setOnClickListener(btnClickHandle);
		delshopbtn.setOnClickListener(btnClickHandle);
		shopmanageloc=(TextView)rl.findViewById(R.id.shopmanageloc).findViewById(R.id.textview_loc);
		
		//装修管理
		decoratemanageShowarea=(FrameLayout)rl.findViewById(R.id.showarea_decoratemanage);
		decoratemange=ResMgr.getInstance().getString(R.string.decoratemanage);
		_mainHost.addTab(_mainHost.newTabSpec(decoratemange)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, decoratemange))
				.setContent(R.id.decoratemanagetab));
		
		// Attached only after all three tabs are added, so it cannot fire during setup, before
		// showDecorateManageArea exists.
		_mainHost.setOnTabChangedListener(onMainTabChangeListener);
		
		decoratenumtxt=(TextView)rl.findViewById(R.id.decoratenumtxt);
		decoratemanageaddtxt=(TextView)rl.findViewById(R.id.decoratemanageaddtxt);
		decoratemanageloc=(TextView)rl.findViewById(R.id.decoratemanageloc).findViewById(R.id.textview_loc);
		decorateaddbar=(ImRichProgressBar)rl.findViewById(R.id.decorateaddbar);
		createDecorateManageBtn=(Button)rl.findViewById(R.id.createDecorateManageBtn);
		delDecorateBtn=(Button)rl.findViewById(R.id.delDecorateBtn);
		createDecorateManageBtn.setOnClickListener(btnClickHandle);
		delDecorateBtn.setOnClickListener(btnClickHandle);
		
	
		// Leaves decoration delete mode; it stays hidden until delDecorateBtn turns that mode on.
		imageViewdelete=(ImageView)rl.findViewById(R.id.imageViewdelete);
		imageViewdelete.setVisibility(View.INVISIBLE);
		imageViewdelete.setOnClickListener(btnClickHandle);
	}


	
	/**
	 * Keeps currentTab in step with the selected tab and shows the decoration delete icons only on
	 * the decoration tab while delete mode is on, removing them on the other tabs.
	 */
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			String tabName=tabId.trim();
			if(tabName.equals(areamange)){
				currentTab=0;
				showDecorateManageArea.removeDeleteIcon();
			}
			if(tabName.equals(shopmange)){
				// Reselecting the shop tab returns early, so its delete icons are not removed a
				// second time.
				if(currentTab==1) return;
				currentTab=1;
				showDecorateManageArea.removeDeleteIcon();
			}
			if(tabName.equals(decoratemange)){
				currentTab=2;
				if(showDecorateManageArea.isDelete)
					showDecorateManageArea.createDeleteIcon();
			}
		}
	};

	/**
	 * One handler for every button and shop slot; it tells them apart by comparing the clicked
	 * view with the stored fields, so each branch runs only for its own view.
	 */
	public OnClickListener btnClickHandle = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v==createdecorateBtn || v==createDecorateManageBtn){
				// For another player's block the create buttons open that player's card instead;
				// setBtnState relabels them to match.
				if(MapConfig.uidSelf!=uid){
					PopupViewMgr.getInstance().popupView(
							4096,
							OthersWindow.class, uid, Global.panelWidth,
							Global.panelHeight, 0, true, true, false);
				}else{
					Map<String,Integer> tem = new HashMap<String,Integer>();
					tem.put("area", area);
					tem.put("r", r);
					tem.put("c", c);
					// Leaves decoration delete mode before the creation window opens.
					resetIcon();
					PopupViewMgr.getInstance().popupView(
							8195,
							CreateDecorate.class, tem, Global.screenWidth,
							Global.screenHeight, R.layout.help_tool_btn, true,true,false);
				}
			}
				
			if(v==createshopBtn){
				Map<String,Integer> tem = new HashMap<String,Integer>();
				tem.put("area", area);
				tem.put("r", r);
				tem.put("c", c);
				PopupViewMgr.getInstance().popupView(
						8193,
						SelectShop.class, tem, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, false,true,true);
			}
			
			if(v==fastdelbtn){
				
				// canLostLand was set by initview: with no area data the land is abandoned through
				// MapUI.SellMap, whose reply is event 275; otherwise every building on the block
				// is cleared.
				if(canLostLand){
					title = LanguageXmlMgr.getXmlTextValue(R.string.company_title_abandon_land, null);
					String content = _context.getString(R.string.company_tag_abandonlandTips);
					// The pattern matches placeholders such as {s1} or {S12}; replaceRegex is
					// given the block location text to put in their place.
					content = LanguageXmlMgr.replaceRegex(content, "\\{[Ss]{1}(\\d+)\\}", MapConfig.getMapLoc(area, r, c));
					final String btnYes = _context.getString(R.string.company_tag_surebtn);
					final String btnNo = _context.getString(R.string.company_tag_cancelbtn);
					String[][] buttonArray = {
								{btnYes, String.valueOf(R.drawable.pub_ico_accept)},		//确定圖標
							 	{btnNo, String.valueOf(R.drawable.pub_ico_reject)}		//取消圖標
							};
					PopupViewMgr.getInstance().messageBox(title, 2, content, 0, 0, buttonArray, 
							 new OnClickListener(){
								@Override
								public void onClick(View v) {
									PopupViewMgr.getInstance().closeTopWindow();
									String btn = (String)v.getTag();
									// Each message box button carries its label as the tag, so the
									// choice is found by comparing the tag with the confirm label.
									if(btn.equals(btnYes)){
										Map<String, Integer> params = new HashMap<String, Integer>();
										params.put("Area", area);
										params.put("Row", r);
										params.put("Col", c);
										Client.getInstance().sendRequest(275, "MapUI.SellMap", params);
									}
								}
							}
					);
				}else{
					title = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_fastdel, null);
					str_content= LanguageXmlMgr.getXmlTextValue(R.string.areamanage_deleteallmsg, null);
					btnYes = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Ok, null).trim();
					btnCan = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Cancel, null).trim();
					String[][] bntArr=new String[][]{{btnYes,"2130838963"},{btnCan,"2130838975"}};
					PopupViewMgr.getInstance().messageBox(title,2,
							str_content,0,0,bntArr,new OnClickListener(){
								@Override
								public void onClick(View v) {
									PopupViewMgr.getInstance().closeTopWindow();
									String btn=((String)v.getTag()).trim();
									// Reads the field btnYes when the dialog button is pressed;
									// both confirm dialogs that use the field set it to the same
									// trimmed Ok text first.
									if(btn.equals(btnYes)){
										fastdelHandle();
									}
								}
							});
				}
			}
			
			if(v==shopitem1 || v==shopitem2 || v==shopitem3 || v==shopitem4){
				// A click on the already selected slot does nothing, and a slot without a tag is
				// empty and is ignored.
				if(currentitem==v)return;
				Object viewTag=v.getTag();
				if(viewTag!=null){
					curinfo=(Map)viewTag;
					// resetItem ignores null, so the first selection, with no previous item, needs
					// no special case.
					resetItem(currentitem);
					setItem(v);
					currentShopId=(Integer)curinfo.get("sid");
					currentitem=(RelativeLayout)v;
					incometxt.setText(areainfo.getIncome(currentShopId));
					people.setText(areainfo.getPeople(currentShopId));
					// The visitor count turns red when the block's shopOverFlow flag is set and
					// uses the normal info colour otherwise.
					if(areainfo.shopOverFlow){
						people.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
					}else{
						people.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
					}
					sizetxt.setText(areainfo.getSize(currentShopId));
				}
			}
			
			if(v==areamanagedetailbtn){
				// The id goes through a String and back to an int, and the shop type is stored as
				// a String, so it must hold a number for parseInt to succeed.
				String sid=""+(Integer)curinfo.get("sid");
				String type=(String)curinfo.get("type");
				ShopHandler.sendShopInfoRequest(Integer.parseInt(sid), Integer.parseInt(type));
			}
			if(v==delshopbtn){
				
				title = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_delshop, null);
				str_content= LanguageXmlMgr.getXmlTextValue(R.string.areamanage_tip_RemoveShopComfirm, null);
				btnYes = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Ok, null).trim();
				btnCan = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Cancel, null).trim();
				String[][] bntArr=new String[][]{{btnYes,"2130838963"},{btnCan,"2130838975"}};
				PopupViewMgr.getInstance().messageBox(title,2,
						str_content,0,0,bntArr,new OnClickListener(){
							@Override
							public void onClick(View v) {
								PopupViewMgr.getInstance().closeTopWindow();
								String btn=((String)v.getTag()).trim();
								if(btn.equals(btnYes)){
									delShop();
								}
							}
						}
				);
			}
			
			if(v==delDecorateBtn){
				// Enters decoration delete mode: the view is zoomed to 1.8, redrawn and given
				// delete icons, and imageViewdelete replaces this button as the way back out.
				scale=1.8f;
				delDecorateBtn.setVisibility(View.INVISIBLE);
				imageViewdelete.setVisibility(View.VISIBLE);
				showDecorateManageArea.isDelete=true;
				showDecorateManageArea.setScale(scale, true);
				showDecorateManageArea.drawAreaBuildingForDecorateManage(areainfo);
				showDecorateManageArea.createDeleteIcon();
			}
			
			if(v==imageViewdelete){
				resetIcon();
			}
		}
	};
	/**
	 * Fills all three tabs from areamanageInfo and areainfo, so it runs only after the 37136 reply
	 * and needs both fields set.
	 */
	private void initview(){
		// 区域
		shopnum.setText(""+areainfo.shopnum);
		decoratenum.setText(""+areainfo.decoratenum);
		areamanageloc.setText(MapConfig.getMapLoc(area, r, c));
		// The tag holds the block as area_r_c, for example "3_5_7"; the shop and decoration panels
		// below use MapConfig.enterarea in place of area.
		areamanageloc.setTag(area+"_"+r+"_"+c);
		
		// Addtion holds a whole percentage as text; for example "15" shows as "15%" and sets both
		// progress bars to 15, and text that is not a number throws.
		int add=Integer.parseInt(areamanageInfo.Addtion);
		areaaddtxt.setText(add+"%");
		progressBar1.setProgress(add);
		
		showAreaManageArea.drawArea();
		showAreaManageArea.drawAreaBuildingForAreaManage(areainfo);
		
		//装修
		showDecorateManageArea.drawArea();
		showDecorateManageArea.drawAreaBuildingForDecorateManage(areainfo);
		
		//delete or lost
		if(areainfo.areaDataArray.size()>0){
			fastdelbtn.setText(ResMgr.getInstance().getString(R.string.areamanage_fastdel));
			canLostLand = false;
		}else{
			fastdelbtn.setText(ResMgr.getInstance().getString(R.string.areamanage_lost_land));
			canLostLand = true;
		}
		
		//商店
		shopmanageloc.setText(MapConfig.getMapLoc(r, c));
		shopmanageloc.setTag(MapConfig.enterarea+"_"+r+"_"+c);
		
		// All four slots are cleared first, so with fewer shops the remaining slots show the
		// placeholder and no name.
		logo1.setImageResource(R.drawable.empty_placeholder);
		text1.setText("");
		logo2.setImageResource(R.drawable.empty_placeholder);
		text2.setText("");
		logo3.setImageResource(R.drawable.empty_placeholder);
		text3.setText("");
		logo4.setImageResource(R.drawable.empty_placeholder);
		text4.setText("");
		
		// 设置logo
		int shopSize=areainfo.shopDataArray.size();
		if(shopSize>0){
			Map info;
			String type;
			String name;
			Bitmap logobmp;
			Drawable drawable;
		
			// Only indexes 0 to 3 match a slot; any further shops in shopDataArray are not shown.
			for(int i=0;i<shopSize;i++){
				info=(Map)areainfo.shopDataArray.get(i);
				type=(String)info.get("type");
				name=areainfo.getName((Integer)info.get("sid"));
				logobmp=Utils.getBitmap("images/shop/logo/"+type+".jpg",true);
				drawable = new BitmapDrawable(logobmp);
				try {
					// setTargetDensity is called through reflection, and any failure is swallowed,
					// leaving the drawable at the density BitmapDrawable chose.
					Method m = BitmapDrawable.class.getMethod("setTargetDensity",DisplayMetrics.class);
					m.invoke(drawable, _context.getResources().getDisplayMetrics());
				} catch (Exception e) {
				} 
				
				if(i==0){
					logo1.setImageDrawable(drawable);
					text1.setText(name);
					shopitem1.setClickable(true);
					shopitem1.setTag(info);
				}
				if(i==1){
					logo2.setImageDrawable(drawable);
					text2.setText(name);
					shopitem2.setClickable(true);
					shopitem2.setTag(info);
				}
				if(i==2){
					logo3.setImageDrawable(drawable);
					text3.setText(name);
					shopitem3.setClickable(true);
					shopitem3.setTag(info);
				}
				if(i==3){
					logo4.setImageDrawable(drawable);
					text4.setText(name);
					shopitem4.setClickable(true);
					shopitem4.setTag(info);
				}
			}
			// Selects the first shop as if it were clicked, filling income, people and size; if
			// shopitem1 is still currentitem the click returns early.
			btnClickHandle.onClick(shopitem1);
		}
		
		//装修
		decoratenumtxt.setText(""+areainfo.decoratenum);
		decoratemanageloc.setText(MapConfig.getMapLoc(r, c));
		decoratemanageloc.setTag(MapConfig.enterarea+"_"+r+"_"+c);
		decoratemanageaddtxt.setText(add+"%");
		decorateaddbar.setProgress(add);
		
		setBtnState();
		
		// Restores the tab chosen before the reload, since every refresh passes through here.
		_mainHost.setCurrentTab(currentTab);
	}
	
	/**
	 * Leaves decoration delete mode: scale back to 1, delete button visible again, view redrawn
	 * and its delete icons removed.
	 */
	private void resetIcon(){
		scale=1f;
		delDecorateBtn.setVisibility(View.VISIBLE);
		imageViewdelete.setVisibility(View.INVISIBLE);
		showDecorateManageArea.isDelete=false;
		showDecorateManageArea.setScale(scale,true);
		showDecorateManageArea.drawAreaBuildingForDecorateManage(areainfo);
		showDecorateManageArea.removeDeleteIcon();
	}
	
	private void resetItem(View v){
		if(v==null)return;
		ImageView logo=(ImageView)v.findViewById(R.id.imagelogo);
		TextView text=(TextView)v.findViewById(R.id.textView1);
		logo.setBackgroundResource(R.drawable.city_luxury_npc_unselected);
		// 0xff00ff00 is opaque green for an unselected slot; setItem uses opaque orange 0xffff9900
		// for the selected one.
		text.setTextColor(0xff00ff00);
	}
	
	private void setItem(View v){
		ImageView logo=(ImageView)v.findViewById(R.id.imagelogo);
		TextView text=(TextView)v.findViewById(R.id.textView1);
		logo.setBackgroundResource(R.drawable.city_luxury_npc_selected);
		text.setTextColor(0xffff9900);	
	}
	
	
	/**
	 * Visitors get the card-view label on both create buttons and no overflow icon, while the
	 * owner's buttons depend on block data: create shop needs a non-empty ShoptypeInfo.useSize,
	 * and deleting decorations needs at least one.
	 */
	private void setBtnState(){
		setBtnVisible();
		if(MapConfig.uidSelf!=uid){
			createdecorateBtn.setText(LanguageXmlMgr.getContent("createshop_lookcard",null,null));
			createDecorateManageBtn.setText(LanguageXmlMgr.getContent("createshop_lookcard",null,null));
			shopOverflowIco.setVisibility(View.INVISIBLE);
		}
		else{
			createdecorateBtn.setText(LanguageXmlMgr.getContent("areamanage_createdecorate",null,null));
			createDecorateManageBtn.setText(LanguageXmlMgr.getContent("areamanage_createdecorate",null,null));
			if(areainfo.shopDataArray.size()>0)
				shopOverflowIco.setVisibility(View.VISIBLE);
			else
				shopOverflowIco.setVisibility(View.INVISIBLE);
			
			List<Map<Integer, String>> temareadata= ShoptypeInfo.useSize;
			int len= temareadata.size();
			if(len==0){
				createshopBtn.setEnabled(false);
				shopmove.setEnabled(false);
			}
			else{
				createshopBtn.setEnabled(true);
				shopmove.setEnabled(true);
			}
			
			if(areainfo.decoratenum==0){
				delDecorateBtn.setEnabled(false);
			}
			else{
				delDecorateBtn.setEnabled(true);
			}
		}
		
		// Runs for owners and visitors alike; with no selected shop, as after resetView or on a
		// block without shops, detail and delete stay disabled.
		if(currentShopId==0){
			areamanagedetailbtn.setEnabled(false);
			delshopbtn.setEnabled(false);
		}
		else{
			areamanagedetailbtn.setEnabled(true);
			delshopbtn.setEnabled(true);
		}
		
	}
	
	/**
	 * Undoes the hiding done by resetView; owner-only actions are hidden for another player's
	 * block.
	 */
	private void setBtnVisible(){
		
		createdecorateBtn.setVisibility(View.VISIBLE);
		shopmove.setVisibility(View.INVISIBLE);
		
		areamanagedetailbtn.setVisibility(View.VISIBLE);
		createDecorateManageBtn.setVisibility(View.VISIBLE);
		
		if(MapConfig.uidSelf!=uid){
			createshopBtn.setVisibility(View.INVISIBLE);
			fastdelbtn.setVisibility(View.INVISIBLE);
			delshopbtn.setVisibility(View.INVISIBLE);
			delDecorateBtn.setVisibility(View.INVISIBLE);
		}
		else{
			createshopBtn.setVisibility(View.VISIBLE);
			fastdelbtn.setVisibility(View.VISIBLE);
			delshopbtn.setVisibility(View.VISIBLE);
			delDecorateBtn.setVisibility(View.VISIBLE);
		}
		// While delete mode is on, imageViewdelete is the control in use, so the delete button
		// stays hidden.
		if(showDecorateManageArea.isDelete)
			delDecorateBtn.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void show() {
		// Registered before any request is sent so the replies reach handleEvent.
		Client.getInstance().registerObserver(this);
		Map<String, Integer> data = (Map<String, Integer>)getData();
		area = data.get("area");
		r = data.get("r");
		c = data.get("c");
		// The caller's map must hold area, r, c and uid; uid is unboxed into an int, so a missing
		// entry throws here.
		uid=data.get("uid");
		
		// Posted so the containers have been laid out and getWidth and getHeight are no longer 0;
		// both drawing views take the size of the area container.
		_mainHost.post(new Runnable() {
			
			@Override
			public void run() {
				showAreaManageArea=new ShowAreaManageArea(_context,areamanageShowarea.getWidth(),areamanageShowarea.getHeight());
				areamanageShowarea.addView(showAreaManageArea);
				
				showDecorateManageArea=new ShowAreaManageArea(_context,areamanageShowarea.getWidth(),areamanageShowarea.getHeight());
				decoratemanageShowarea.addView(showDecorateManageArea);
				// The decoration view is given its container's screen position, which it keeps for
				// placing delete icons.
				decoratemanageShowarea.getLocationOnScreen(locationForParent);
				showDecorateManageArea.setparentXY(locationForParent);
				
				sendData();
			}
		});
		
	}
	

	
	/**
	 * First step of the load chain; its reply is event 37129.
	 */
	private void sendData(){
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", area+"");
		tem.put("Row", r+"");
		tem.put("Col", c+"");
		Client.getInstance().sendRequestWithWaiting(37129, "BuildingUI.BlockManagement", tem);
	}
	
	/**
	 * Second step, sent from the 37129 reply; its reply is event 37136.
	 */
	private void sendDataForArea(){
		Map<String,String> tem = new HashMap<String, String>();
		tem.put("Area", area+"");
		tem.put("Row", r+"");
		tem.put("Col", c+"");
		Client.getInstance().sendRequestWithWaiting(37136, "MapUI.MapSquare",tem);
	}
	
	/**
	 * Replies and notifications arrive here by event id, and each id either moves the load chain
	 * forward or starts a reload.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 275 :	//拋荒土地
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lost_land_success), 1);
			PopupViewMgr.getInstance().closeWindowById(8198);
			break;
			
		case 37129:
			areamanageInfo=(AreaManageInfo)aData;
			sendDataForArea();
			break;
			
		case 37136:
			areainfo = (AreaInfo)aData;
			String xml = areainfo.xml_data;
			int len = xml.length();
			// Wraps the body in a datas element: "<datas>" goes after the first 49 characters and
			// "</datas>" before the last 12, so with a length of 100, characters 49 to 87 end up
			// inside; a string shorter than 61 characters makes substring throw.
			String newXml = xml.substring(0, 49) + "<datas>" +xml.substring(49, len-12)+ "</datas>"+ xml.substring(len - 12);
			
			areainfo.getXMLData(newXml);
			areainfo.getAreaData();
			initview();
			break;
			
		case 37137:
			// Both delete requests reply with 37137, so the old view is cleared before the reload.
			resetView();
			Client.getInstance().notifyObservers(36867, 0, null);
			sendData();
			break;
		case 37138:
			// Other observers get 36867 before the block is reloaded from the first request.
			Client.getInstance().notifyObservers(36867, 0, null);
			sendData();
			break;
		case 37139:
			// A 37139 notification carries the fixture request data as it is; the server reply
			// comes back as 37138.
			Client.getInstance().sendRequestWithWaiting(37138, "BuildingUI.RemoveFixture", aData);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 快速清理
	 */
	private void fastdelHandle(){
		Map<String,String> tem = new HashMap<String, String>();
		tem.put("Area", area+"");
		tem.put("Row", r+"");
		tem.put("Col", c+"");
		// Clears every shop and decoration on the block; the reply, 37137, resets and reloads the
		// view.
		Client.getInstance().sendRequestWithWaiting(37137, "ShopUI.BackoutAll", tem);
	}
	
	/**
	 * 删除商店
	 */
	private void delShop() {
		Map<String,String> tem = new HashMap<String,String>();
		tem.put("ShopId",currentShopId+"");
		// Deletes the selected shop by currentShopId, which the delete button only allows when it
		// is non-zero.
		Client.getInstance().sendRequestWithWaiting(37137, "ShopUI.DeleteShopDo", tem);
	}
	
	
	
	
	/**
	 * 重置场景
	 */
	private void resetView(){
		// 区域
		canLostLand = false;
		resetItem(shopitem1);
		resetItem(shopitem2);
		resetItem(shopitem3);
		resetItem(shopitem4);
		shopitem1.setClickable(false);
		shopitem2.setClickable(false);
		shopitem3.setClickable(false);
		shopitem4.setClickable(false);
		incometxt.setText("");
		people.setText("");
		sizetxt.setText("");
		currentShopId=0;
		scale=1f;
		currentitem=null;
		
		createdecorateBtn.setVisibility(View.INVISIBLE);
		createshopBtn.setVisibility(View.INVISIBLE);
		fastdelbtn.setVisibility(View.INVISIBLE);
		shopmove.setVisibility(View.INVISIBLE);
		areamanagedetailbtn.setVisibility(View.INVISIBLE);
		delshopbtn.setVisibility(View.INVISIBLE);
		createDecorateManageBtn.setVisibility(View.INVISIBLE);
		delDecorateBtn.setVisibility(View.INVISIBLE);
		
		if(showAreaManageArea!=null)
			showAreaManageArea.removebuild();

		if(showDecorateManageArea!=null)
			showDecorateManageArea.removebuild();
	}
	
	@Override
	public void close() {
		// Undoes init and show in reverse: listeners off, shared data in Client cleared, observer
		// removed, then views detached and dropped.
		super.close();
		currentTab=0;
		createdecorateBtn.setOnClickListener(null);
		createshopBtn.setOnClickListener(null);
		fastdelbtn.setOnClickListener(null);
		shopmove.setOnClickListener(null);
		shopitem1.setOnClickListener(null);
		shopitem2.setOnClickListener(null);
		shopitem3.setOnClickListener(null);
		shopitem4.setOnClickListener(null);
		shopOverflowIco.setOnClickListener(null);
		areamanagedetailbtn.setOnClickListener(null);
		delshopbtn.setOnClickListener(null);
		createDecorateManageBtn.setOnClickListener(null);
		delDecorateBtn.setOnClickListener(null);
		imageViewdelete.setOnClickListener(null);
		
		areamanageInfo=null;
		areainfo=null;
		logo1.setImageDrawable(null);
		logo2.setImageDrawable(null);
		logo3.setImageDrawable(null);
		logo4.setImageDrawable(null);
		Client.getInstance().setAreaManageInfo(null);
		Client.getInstance().setAreaInfo(null);
		curinfo=null;
		
		Client.getInstance().unRegisterObserver(this);
		// Both drawing views are used without a null check, so close expects show's posted
		// runnable to have run.
		areamanageShowarea.removeView(showAreaManageArea);
		decoratemanageShowarea.removeView(showDecorateManageArea);
		showAreaManageArea.destory();
		showAreaManageArea=null;
		showDecorateManageArea.destory();
		showDecorateManageArea=null;
		
		areamanageShowarea=null;
		decoratemanageShowarea=null;
		
		shopnum=null;
		decoratenum=null;
		decoratenumtxt=null;
		createdecorateBtn=null;
		createshopBtn=null;
		fastdelbtn=null;
		shopmove=null;
		areamanagedetailbtn=null;
		delshopbtn=null;
		createDecorateManageBtn=null;
		delDecorateBtn=null;
		logo1=null;
		logo2=null;
		logo3=null;
		logo4=null;
		imageViewdelete=null;
		text1=null;
		text2=null;
		text3=null;
		text4=null;
		incometxt=null;
		people=null;
		sizetxt=null;
		shopitem1=null;
		shopitem2=null;
		shopitem3=null;
		shopitem4=null;
		currentitem=null;
		progressBar1=null;
		areamanageloc=null;
		shopmanageloc=null;
		decoratemanageloc=null;
		areaaddtxt=null;
		areamange=null;
		decoratemange=null;
		decorateaddbar=null;
		decoratemanageaddtxt=null;
		shopmange=null;
		locationForParent=null;
		shopOverflowIco = null;

		_mainHost.clearAllTabs();
		_mainHost.setOnTabChangedListener(null);
		_mainHost.removeView(rl);
		rl=null;
		_mainHost=null;
		_context=null;
	}
}
