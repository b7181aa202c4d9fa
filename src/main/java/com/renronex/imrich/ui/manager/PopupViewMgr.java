/*
 * Manages a stack of popup panels, dialogs and message boxes, plus a shared toast and a waiting
 * view, all layered over the current activity. init must run before any other call: it adds four
 * full-screen layers to the activity and creates the handler. Every popup request goes through the
 * private popupView, which reuses a soft-cached instance or builds the content by reflection,
 * wraps it in a BaseWindow chosen by style, pushes it on _vList and shows it. Window buttons post
 * messages to the handler, which then closes the top window, closes all windows, or forwards a
 * tool click to the top view. Entries whose window is no longer showing are dropped as the stack
 * is walked.
 */
package com.renronex.imrich.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.map.bigmap.MapLevel;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichTouchEffect;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.DialogWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.MessageBox;
import com.renronex.imrich.ui.popup.MessageToast;
import com.renronex.imrich.ui.popup.MyStack;
import com.renronex.imrich.ui.popup.NullBgWindow;
import com.renronex.imrich.ui.popup.OutsideDarkWindow;
import com.renronex.imrich.ui.popup.OutsideWindow;
import com.renronex.imrich.ui.popup.WaitingView;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.utils.Utils;

import java.lang.ref.SoftReference;

public class PopupViewMgr {
	
	/**
	 * Static and set by init; every view built here uses it, and getMapLayer checks it before
	 * searching.
	 */
	private static Context _context;
	
	private static PopupViewMgr instance;
	/**
	 * Creates the manager on first call. After destory clears instance, the next call returns a
	 * new manager that needs init again.
	 */
	public static PopupViewMgr getInstance(){
		if(instance == null){
			instance = new PopupViewMgr();
		}
		return instance;
	}
	
	/**
	 * Message box defaults used when a caller passes zero or a negative size; init rescales them
	 * to the panel size.
	 */
	public static int MESSAGE_DEFAULT_W = 400;
	public static int MESSAGE_DEFAULT_H = 250;
	
	/**
	 * Reference screen size: message boxes take 700/960 of the panel width and 429/640 of its
	 * height.
	 */
	public final static float IPHONE_S_W = 960f;
	public final static float IPHONE_S_H = 640f;
	
	public final static int MSG_CLOSE_TOP_WIN = 0;
	public final static int MSG_CLOSE_ALL_WIN = 1;
	public final static int MSG_TOOLBTN_CLICK = 3;
	
	/**
	 * Each style maps to one BaseWindow subclass in buildWindow; any other value falls back to
	 * NullBgWindow.
	 */
	public final static int WINDOW_TYPE_NULLBG 	= 0;
	public final static int WINDOW_TYPE_VIEW 	= 1;
	public final static int WINDOW_TYPE_DIALOG 	= 2;
	public final static int WINDOW_TYPE_DARK 	= 3;
	
	private Handler _handler;
	
	private FrameLayout _rootView;
	private FrameLayout _popupViewLayer; //弹出UI的容器
	private FrameLayout _effectLayer;
	private ImRichTouchEffect _ite;
	private MapLevel _mapLevel;
	
	/**
	 * Open popups, with the topmost as the active one; lookups iterate its backing list mll
	 * directly.
	 */
	private MyStack<IPopupView> _vList;
	private MessageToast _toast = null;
	private WaitingView _wv = null;
	
	/**
	 * Keyed by popup id. Soft references let the runtime reclaim cached views under memory
	 * pressure, after which a fresh view is built.
	 */
	private SparseArray<SoftReference<IPopupView>> _mViewsCache; 
	private boolean _isUseCache;
	
	/**
	 * When false, showMessage drops its text; showJumpNum does not check it.
	 */
	private boolean _isMainActivity;//当前是否为主Activity.
	
	private PopupViewMgr(){
	}
	
	public void init(Context c,boolean useCache){
		_context = c;
		_isUseCache = useCache;
		
		_isMainActivity = true;
		
		// Example: panelWidth 1920 gives 1920*700/960 = 1400, and panelHeight 1080 gives
		// 1080*429/640 = 723.94, rounded to 724.
		MESSAGE_DEFAULT_W = Math.round(Global.panelWidth*700/IPHONE_S_W);
		MESSAGE_DEFAULT_H = Math.round(Global.panelHeight*429/IPHONE_S_H); 
		// A new stack and cache per init, so popups from an earlier activity are no longer
		// tracked.
		_vList = new MyStack<IPopupView>();
		_mViewsCache = new SparseArray<SoftReference<IPopupView>>();
		// The waiting view and the toast of an earlier activity are built anew over this one, and
		// its map is looked up again in this one.
		if (_wv != null) {
			_wv.close();
			_wv = null;
		}
		_toast = null;
		_mapLevel = null;
		
		Activity act = (Activity)_context;
		_rootView = new FrameLayout(_context);
		_popupViewLayer = new FrameLayout(_context);
		_effectLayer = new FrameLayout(_context);
		_ite = new ImRichTouchEffect(_context);
		// -1 is MATCH_PARENT. Views added later draw above earlier ones, so popups sit lowest,
		// then the root view, the effect layer holding the waiting view, and the touch effect on
		// top.
		ViewGroup.LayoutParams  lp = new ViewGroup.LayoutParams(-1, -1);
		act.addContentView(_popupViewLayer, lp);
		act.addContentView(_rootView, lp);
		act.addContentView(_effectLayer, lp);
		act.addContentView(_ite, lp);
		// A Handler built with no Looper binds to the calling thread, so init has to run on a
		// thread with a Looper, normally the UI thread.
		_handler = new MyPopupViewHandler();
	}
	
	public View getPopRootView(){
		return _rootView;
	}
	
	public void setIsActivity(boolean b){
		_isMainActivity = b;
	}

	public void showMessage(String msg, int duration) {
		// Empty text is ignored; one MessageToast is created lazily and reused for every message.
		if(msg.length()>0 && _isMainActivity){
			if(_toast == null){
				_toast = new MessageToast(_context);
			}
			_toast.setText(msg, duration);
			_toast.show();
		}
	}
	
	public void showJumpNum(final String[] cost,final int[] coinType,final int[][] pos){
		// Skips when cost is null or empty; the same toast as showMessage carries the values.
		if(cost != null && cost.length > 0)
		{
		   if(_toast == null){
								_toast = new MessageToast(_context);
			}
			_toast.setValue(cost,coinType,pos);
			_toast.show();
		}
	}
	
	public void showNoGoldPanel(double curCoin){
		// Row 0 is the recharge button and row 1 cancel; each row holds a label and a second
		// string passed through to messageBox.
		final String[][] btns = {{ResMgr.getInstance().getString(R.string.language_type_tag_Gocharge), "2130838963"},{ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn), "2130838975"}};
		String replaces[]	= {"",Utils.moneyFormat(curCoin)};
	
		String title 		= ResMgr.getInstance().getString(R.string.language_type_tag_tip);
		String content 		= LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_noGlod1,replaces);
		getInstance().messageBox(title, 2, content, 0, 0, btns, new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The box is closed before the tag check, so both buttons dismiss it; only a tag
				// equal to the recharge label then opens RechargeView at full screen.
				getInstance().closeTopWindow();
				if (v.getTag().toString().equals(btns[0][0])) {
					getInstance().popupView(4097, RechargeView.class, null, Global.screenWidth, Global.screenHeight, -1, true, true,false);
				}
			}
		});
	}
	
	/**
	 * Returns true with no UI when the player's gold covers costCoin; otherwise shows the same
	 * dialog as showNoGoldPanel with the cost and returns false. Example: gold 50 and cost 80 give
	 * false and a dialog showing 80.
	 */
	public Boolean showNoGoldPanelExtend(double costCoin){
		Boolean  result;
		PlayerInfo playInfo=Client.getInstance().getPlayerinfo();
		double usergold=playInfo.playerinfo.getUsergold();
		if(usergold >= costCoin){
			result =true;
		}else{
			final String[][] btns = {{ResMgr.getInstance().getString(R.string.language_type_tag_Gocharge), "2130838963"},{ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn), "2130838975"}};
			String replaces[]	= {"",Utils.moneyFormat(costCoin)};

			String title 		= ResMgr.getInstance().getString(R.string.language_type_tag_tip);
			String content 		= LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_noGlod1,replaces);
			getInstance().messageBox(title, 2, content, 0, 0, btns, new OnClickListener() {	
				@Override
				public void onClick(View v) {
					getInstance().closeTopWindow();
					if (v.getTag().toString().equals(btns[0][0])) {
						getInstance().popupView(4097, RechargeView.class, null, Global.screenWidth, Global.screenHeight, -1, true, true,false);
					}
				}
			});
			result =false;
		}
		return result;
	}
	
	//show/hide waiting views
	public void showWaiting(int t){
		//TODO login时不显示waiting
		if(Global.GAMEKEY.equals("")){
			return;
		}
		// Built once and added to the effect layer so it draws above every popup; later calls only
		// make it visible and restart its timer.
		if(_wv == null){
			_wv = new WaitingView();
			_wv.setId(10);
			_wv.init(_context, Global.screenWidth, Global.screenHeight);
			if (_wv.getView() == null) return;
			_effectLayer.addView(_wv.getView());
		}
		_wv.getView().setVisibility(View.VISIBLE);
		_wv.starTimer(t);
	}

	
	//弹出消息对话框.
	public void messageBox(String title, int contentIcon, CharSequence content
			,int width, int height, String[][] btnNames, OnClickListener btnCallBack){
		
		// Zero or negative sizes fall back to the scaled defaults.
		if(width <=0 ){
			width = MESSAGE_DEFAULT_W;
		}
		if(height <=0 ){
			height = MESSAGE_DEFAULT_H;
		}
		// Opens under id 11 in dialog style without caching; title and size are then applied
		// through resetAttribute, whichever path produced the box, and a null result means setup
		// failed and is skipped.
		MessageBox mBox = (MessageBox) popupView(title, 11, MessageBox.class
								, null, width, height, WINDOW_TYPE_DIALOG, 0, false, true, false,false);
		if(mBox != null){
			((DialogWindow)mBox.getPopWindow()).resetAttribute(title, width, height);
			mBox.setContent(content , contentIcon);
			mBox.setButtons(btnNames, btnCallBack);
		}
	}
	
	//弹出状态面板.
	public void popupView(int Id, Class<?> cvCls, Object data, int width, int height
			, int toolBtnLinearLayoutId, boolean isBackBtn, boolean isCloseBtn, boolean killOther){
	    // Always opens uncached in the view style, then plays sound 1.
	    android.util.Log.v("pop", "弹出面板: "+cvCls.getName());
		popupView("", Id, cvCls, data, width, height, WINDOW_TYPE_VIEW, toolBtnLinearLayoutId
				, isBackBtn, isCloseBtn, killOther,false);
		
		SoundEffects.getInstance().playSound(1);
	}
	
	public void popupView(int Id, Class<?> cvCls, Object data, int width, int height
			, int toolBtnLinearLayoutId, boolean isBackBtn, boolean isCloseBtn, boolean killOther,boolean isCache){
		// Same as the overload above but lets the caller ask for caching, which only takes effect
		// when init enabled the cache.
		android.util.Log.v("pop", "弹出面板: "+cvCls.getName());
		popupView("", Id, cvCls, data, width, height, WINDOW_TYPE_VIEW, toolBtnLinearLayoutId
				, isBackBtn, isCloseBtn, killOther,isCache);
		
		SoundEffects.getInstance().playSound(1);
	}
	
	//弹出对话框.
	public void popupDialog(String title, int Id, Class<?> cvCls, Object data, int width, int height
			, boolean killOther){
		// Dialogs get default sizes when none are given, no tool buttons, no back button and a
		// close button.
		popupView(title, Id, cvCls, data, width>0?width:MESSAGE_DEFAULT_W, height>0?height:MESSAGE_DEFAULT_H
				, WINDOW_TYPE_DIALOG, 0, false, true, killOther,false);
	}
	
	//弹出半透明状态面板.
	public void popupDarkView(int Id, Class<?> cvCls, Object data, int width, int height
			, int toolBtnLinearLayoutId, boolean isBackBtn, boolean isCloseBtn, boolean killOther){
		// Same as the view overload but with the fully darkened window style.
		popupView("", Id, cvCls, data, width, height, WINDOW_TYPE_DARK, toolBtnLinearLayoutId
				, isBackBtn, isCloseBtn, killOther,false);
		
		SoundEffects.getInstance().playSound(1);
	}
	
	
	@SuppressWarnings("unchecked")
	private IPopupView popupView(String title, int Id, Class<?> cvCls, Object data, int width, int height
			, int winStyle, int toolBtnLinearLayoutId, boolean isBackBtn, boolean isCloseBtn, boolean killOther,boolean isCache){
		
		// Returns the shown view, or null when the content produced no view or any step threw.
		IPopupView popupView = null;
		
		try {
			// Id 2451 always gets a back button and no close button, whatever the caller passed.
			if(Id == 2451){//探索图片窗口
				isBackBtn= true;
				isCloseBtn = false;
			}
			
			//只存在一个弹出界面
			if(killOther){
				// Closes every open window first, without revealing the ones below.
				closeAllWindow();
			}
			
			// Reuse path: new data replaces the old only when non-null, and title, size and button
			// flags are ignored because the existing window is reshown.
			popupView = getCachePopupViewById(Id);
			if (popupView != null) {//pop窗口已保存在缓存
				if (popupView.getPopWindow() != null) {
					if(data!=null){
						popupView.setData(data);
					}
					pushView(popupView,winStyle);
					popupView.getPopWindow().showAtLocation(_popupViewLayer, Gravity.CENTER,0, 0);
					// The message box id 11 is shown at once; other reused views are shown through
					// a post.
					if(Id!=11){
						showView(popupView);
					}else{
						popupView.show();
					}
				}
			}else{
				// Needs a public no-argument constructor; any failure here lands in the catch
				// below and yields null.
				popupView = (IPopupView) cvCls.newInstance();
				if(data!=null){
					popupView.setData(data);
				}
				popupView.setId(Id);
				popupView.init(_context, width, height);
				if (popupView.getView() == null){
					popupView = null;
				}else{
					// The window must be built and attached through setPopWindow before pushView,
					// which calls getPopWindow().showContentView().
					BaseWindow window = buildWindow(winStyle);
					window.init(title.trim(), width, height,toolBtnLinearLayoutId,isBackBtn, isCloseBtn);
					window.setOnBackBtnClickListener(_backBtnListener);
					window.setOnCloseBtnClickListener(_closeBtnListener);
					window.setOnToolBtnClickListener(_toolBtnListener);
					
					window.pushContentView(popupView.getView());
					popupView.setPopWindow(window);
					
					pushView(popupView,winStyle);
					window.showAtLocation(_popupViewLayer, Gravity.CENTER,0, 0);
					showView(popupView);
					// Caching needs both the init flag and this call's flag.
					if(_isUseCache&&isCache){
						_mViewsCache.put(Id, new SoftReference<IPopupView>(popupView));
					}
				}
			}
			return popupView;
		} catch (Exception e) {
			Log.e("exception", "popupView()"+"异常！");
			e.printStackTrace();
		}
		return null;
	}
	
	//生成窗口
	private BaseWindow buildWindow(int style){
		BaseWindow window = null;
		switch(style){
		case WINDOW_TYPE_NULLBG:	//透明底
			window = new NullBgWindow(_context);
			break;
		case WINDOW_TYPE_VIEW: 		//半透明外框
			window = new OutsideWindow(_context);
			break;
		case WINDOW_TYPE_DIALOG: 	//对话框
			window = new DialogWindow(_context);
			break;
		case WINDOW_TYPE_DARK: 		//全暗背景
			window = new OutsideDarkWindow(_context);
			break;
		default:
			window = new NullBgWindow(_context);
			break;
		}
		return window;
	}
	
	private void showView(final IPopupView pop){
		// Posting defers show() until after the window has been attached and laid out.
		pop.getView().post(new Runnable() {
			@Override
			public void run() {
				pop.show();
			}
		});
	}
	
	public int getPopWinNum(){
		// IsVListEmpty also clears the popup layer when it finds the stack empty.
		int ret = IsVListEmpty() ? 0 : _vList.mll.size();
		return ret;
	}
	
	/**
	 * True only if some entry with this id has a window that is currently showing.
	 */
	public boolean isShowing(int viewId){
		boolean res = false;
		
		for (IPopupView popView : _vList.mll) {
			if(popView.getPopWindow() != null){
				if(popView.getId()== viewId){
					if (popView.getPopWindow().isShowing()){
						res = true;
						break;
					}
				}
			}
			
		}
		return res;
	}
	
	public  MapLevel getMapLayer(){
		if(null==_mapLevel&&null!=_context){
			int layoutid = R.id.maplevel;
			// Searches the parent of the root view, which holds all the added layers, for the
			// maplevel container and takes its first child; on a miss the field stays null and the
			// next call searches again.
			ViewGroup agc_mapView =(ViewGroup)((ViewGroup)getPopRootView().getParent()).findViewById(layoutid);
			if (null != agc_mapView) {
				_mapLevel = (MapLevel) agc_mapView.getChildAt(0);
			}
		}
		return _mapLevel;
	}
	/**
	 * Returns the first entry with this id and a window, whether or not it is showing.
	 */
	public IPopupView getWindow(int viewId){
		for (IPopupView popView : _vList.mll) {
			if(popView.getPopWindow() != null){
				if(popView.getId()== viewId){
					return popView;
				}
			}
			
		}
		return null;
	}
	
	/**
	 * Only a showing window is closed; removal waits until after the loop so the list is not
	 * changed mid-iteration. If it was the top entry, visiableNext already pops it because its
	 * window is dismissed, and the later remove finds nothing.
	 */
	public void closeWindowById(int contentViewId){
		if(!IsVListEmpty()){
			IPopupView popTmp = null;
			for (IPopupView popView : _vList.mll) {
				if(popView == null) continue;
				BaseWindow pop = popView.getPopWindow();
				if(pop != null){
					if(popView.getId()== contentViewId){
						if (pop.isShowing()){
							popTmp = popView;
							pop.dismiss();
							visiableNext();
							popView.close();
							break;
						}
					}
				}
			}
			if(popTmp != null){
				_vList.mll.remove(popTmp);
			}
		}
	}
	
	/**
	 * Like closeWindowById but also acts on hidden windows and never reveals the next one;
	 * pushView uses it so pushing an id again moves it to the top rather than stacking it twice.
	 */
	private void removeWindowById(int contentViewId){
		if(!IsVListEmpty()){
			IPopupView popTmp = null;
			for (IPopupView popView : _vList.mll) {
				if(popView == null) continue;
				BaseWindow pop = popView.getPopWindow();
				if(pop != null){
					if(popView.getId()== contentViewId){
							popTmp = popView;
							pop.dismiss();
							popView.close();
							break;
					}
				}
			}
			if(popTmp != null){
				_vList.mll.remove(popTmp);
			}
		}
	}
	public FrameLayout getTopWindowEffectLayer() {
		return _effectLayer;
	}
	
	// 从缓存中找到PopupView
	private IPopupView getCachePopupViewById(int contentViewId) {
		IPopupView popupView = null;
		if (_mViewsCache.get(contentViewId) != null) {
			popupView = _mViewsCache.get(contentViewId).get();
		}
		return popupView;
	}
	
	/**
	 * Id 0 asks whether no popup is open; a positive id asks whether the top entry has that id; a
	 * negative id always gives false.
	 */
	public boolean checkTop(int id){
		
		boolean ret = false;
		if(id == 0){
			if (IsVListEmpty()){
				ret = true;
			}
		}else{
			if(id > 0){
				if (!IsVListEmpty() && (_vList.peek() != null)){
					 if(_vList.peek().getId() == id)
						 ret = true;
					 else
						 ret = false;
				}
			}
		}
		return ret;
	}
	
	private boolean IsVListEmpty() {
		// Empty means the stack is null or has no entries; leftover views in the popup layer are
		// then removed.
		boolean ret = (_vList != null && !_vList.empty()) ?  false : true;
		if(ret){
			if(_popupViewLayer != null){
				_popupViewLayer.removeAllViews();
			}
		}
		return ret;
	}
	
	//删除缓存中的PopupView.
	public void removeCachePopupViewById(int contentViewId) {
		if (_mViewsCache.get(contentViewId) != null) {
			_mViewsCache.remove(contentViewId);
		}
	}
	
	//关闭当前窗口.
	public void closeTopWindow(){
		// Pops the top entry and calls close on it; a showing window is dismissed and the next one
		// revealed, while an already hidden one makes the call recurse and close the entry below
		// too.
		if(!IsVListEmpty()){
			IPopupView popView = _vList.pop();
			if(popView != null){
				BaseWindow pop = popView.getPopWindow();
				if(pop != null)
					if (pop.isShowing()){
						pop.dismiss();
						visiableNext();
					}else{
						closeTopWindow();
					}
				popView.close();
			}
		}
	}
	
	//关闭当前窗口，不显示下一个窗口
	private void closeTopWindowNotNext(){
		// Used by closeAllWindow, which empties the whole stack, so no lower window is revealed.
		if(!IsVListEmpty()){
			IPopupView popView = _vList.pop();
			if(popView != null){
				BaseWindow pop = popView.getPopWindow();
				if(pop != null)
					if (pop.isShowing()){
						pop.dismiss();
					}else{
						closeTopWindow();
					}
				popView.close();
			}
		}
	}
	
	//操作窗口列表，保证窗口不重叠
	private void pushView(IPopupView popupView, int winStyle) {
		// Only the view style hides the previous top's content; dialogs and the other styles
		// overlay it and leave it visible. For a reused cached view, removeWindowById dismisses
		// and closes the same object before the caller shows it again.
		if (popupView!=null) {
			IPopupView view;

			if(IsVListEmpty()){
				view = null;
			}else{
				view = _vList.peek();
			}
			removeWindowById(popupView.getId());
			if (winStyle == WINDOW_TYPE_VIEW && view != null){
				view.getPopWindow().hideContentView();
			}
			popupView.getPopWindow().showContentView();

			_vList.push(popupView);
		}
	}
	
	//显示下一个
	protected void visiableNext(){
		// Walks down the stack, popping entries whose windows are hidden, until a showing window
		// is found, then makes its content visible.
		if(!IsVListEmpty()){
			IPopupView popView = _vList.peek();
		
			if(popView != null){
				BaseWindow pop = popView.getPopWindow();
				if (pop != null){
					if (pop.isShowing()){
						pop.showContentView();
					}else{
						_vList.pop();
						visiableNext();
					}
				}
			}
		}
	}
	
	//关闭所有窗口
	public void closeAllWindow(){
		// Each pass pops one entry, so the loop ends when the stack is empty.
		while(!IsVListEmpty()){
			closeTopWindowNotNext();
		}
	}
	
	//弹出窗口工具按钮点击
	private void topWindowToolBtnClick(int btnId){
		// Forwards the click to the top entry with a showing window, popping hidden entries on the
		// way.
		if (!IsVListEmpty()){
			IPopupView popView = _vList.peek();
			if(popView != null){
				BaseWindow pop = popView.getPopWindow();
				if(pop != null){		
					if (pop.isShowing()){
						if (popView.getView() != null){
							popView.onToolBtnClick(btnId);				
						} 
					}else{
						_vList.pop();
						topWindowToolBtnClick(btnId);
					}
				}
			}
		}
	}
	
	//弹出系统窗口的关闭按钮事件
	private OnClickListener _closeBtnListener = new OnClickListener(){
		public void onClick(View item) {
			Message msg = _handler.obtainMessage();
			msg.what = MSG_CLOSE_ALL_WIN;
			_handler.sendMessage(msg);
		}
	};
	private OnClickListener _backBtnListener = new OnClickListener(){
		public void onClick(View item) {
			Message msg = _handler.obtainMessage();
			msg.what = MSG_CLOSE_TOP_WIN;
			_handler.sendMessage(msg);
		}
	};
	private OnClickListener _toolBtnListener = new OnClickListener(){
		public void onClick(View item) {
			Message msg = _handler.obtainMessage();
			msg.what = MSG_TOOLBTN_CLICK;
			msg.arg1 = item.getId();
			_handler.sendMessage(msg);
		}
	};
	
	//窗口操作消息handler
	private static class MyPopupViewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_CLOSE_ALL_WIN:
				PopupViewMgr.getInstance().closeAllWindow();
				break;
			case MSG_CLOSE_TOP_WIN:
				PopupViewMgr.getInstance().closeTopWindow();
				break;
			case MSG_TOOLBTN_CLICK:
				PopupViewMgr.getInstance().topWindowToolBtnClick(msg.arg1);
				break;
			}
		}
	};

	/**
	 * Shows a plain PopupWindow over the root view; it never enters the stack, so closeTopWindow
	 * and closeAllWindow do not touch it.
	 */
	public void popupWindow(PopupWindow window){
		window.showAtLocation(_rootView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * After this, getInstance builds a new manager that must be initialised before use.
	 */
	public void destory(){
		_ite.destory();
		_ite = null;
		_rootView.removeAllViews();
		_rootView = null;
		instance = null;
	}
}
