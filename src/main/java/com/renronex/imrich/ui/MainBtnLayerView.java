/*
 * Drives the main screen overlay: the top currency bar, level badge, bottom menu buttons, chat
 * ticker, notice line, flashing message and friend icons, and guide dialogs. init binds views that
 * already exist in the activity's mainTitle layout and registers this object as a Client observer;
 * show then sends the player-load request, and the matching event 1 in handleEvent fills the top
 * bar, builds the menu once and gates buttons by level. Socket pushes arrive as event 8192 and
 * socketHandler decodes them into a ChatFormatInfo, then dispatches on the opt id to the chat
 * text, currency, shop, friend and club handlers. Currency changes from several sources end in
 * PlayerController_SetIconValue, which writes PlayerInfo, updates labels and shows floating delta
 * numbers. uiHandler runs delayed UI steps for guides and screenshots, and close unregisters the
 * observer.
 */
package com.renronex.imrich.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatFormatInfo;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.PushTimeInfo;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.activitymod.AvtEvaluateView;
import com.renronex.imrich.ui.activitymod.AvtMenuView;
import com.renronex.imrich.ui.activitymod.AvtOnlineGift;
import com.renronex.imrich.ui.bizroad.BizroadJoinMainView;
import com.renronex.imrich.ui.bizroad.BizroadWindow;
import com.renronex.imrich.ui.build.BuildMainView;
import com.renronex.imrich.ui.chat.ChatPopupWindow;
import com.renronex.imrich.ui.chat.EmojiTextView;
import com.renronex.imrich.ui.city.CityView;
import com.renronex.imrich.ui.cityarea.CityAreaView;
import com.renronex.imrich.ui.club.ClubList;
import com.renronex.imrich.ui.club.ClubRename;
import com.renronex.imrich.ui.club.ClubWindow;
import com.renronex.imrich.ui.company.CompanyWindow;
import com.renronex.imrich.ui.friend.FriendsView;
import com.renronex.imrich.ui.guide.GuideDialog;
import com.renronex.imrich.ui.headhunting.HeadHuntingView;
import com.renronex.imrich.ui.help.HelpWebView;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.persona.PersonaWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.process.ProcessView;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.ui.setting.MusicEffects;
import com.renronex.imrich.ui.setting.ServerListView;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.ui.sharing.ScreenShot;
import com.renronex.imrich.ui.sharing.SharingMainView;
import com.renronex.imrich.ui.shop.ShopView;
import com.renronex.imrich.ui.staff.StaffView;
import com.renronex.imrich.ui.task.TaskView;
import com.renronex.imrich.ui.trade.TradeView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds no view of its own, so getView returns null; every widget it touches is looked up or
 * created under _mainTitle, and init must run before any other method.
 */
@SuppressLint("HandlerLeak")
public class MainBtnLayerView extends IPopupView implements IObserver{

	/**
	 * Ratios used by the post() block in init: the toolbar height is pw*640/960*TOOLUP_H_FACTOR,
	 * the level image height and the coin row height are fractions of that toolbar height, and the
	 * level image width and left margin are fractions of Global.screenWidth.
	 */
	public static final float LEVEL_COIN_H_FACTOR = 0.55263156f;
	public static final float LEVEL_IMG_ML_FACTOR = 14f/960f;
	public static final float LEVEL_IMG_W_FACTOR = 85f/960f;
	public static final float LEVEL_IMG_H_FACTOR = 0.36842105f;
	public static final float TOOLUP_H_FACTOR = 114f/960f;
	private Context _context;
	private LinearLayout _btnsLayout;
	private ImageView _recharge;
	private ImageView _cashImgView;
	private ImageView _goldImgView;
	private TextView _dailyIncomeTV;
	private ImageView _tokenImgView;
	private TextView _cashV;
	private TextView _goldTV;
	private TextView _clubAreaTV;
	private TextView _rechargeTV;
	private TextView _rechargebgTV;
	private TextView _cityareaTV;
	private TextView _cityareabgTV;
	private TextView _tokenTV;
	private ImageView _levelImgV;
	private Button _activityBtn;
	private Button _processBtn;
	private Button _chatBtn;
	private Activity _mainActivity;
	private RelativeLayout _mainTitle;
	private RelativeLayout _cityareaRL;
	private LinearLayout _MsgFriendLL;
	private ImageView _newMsgImgV;
	private RelativeLayout _evaluateImgV;
	private RelativeLayout _fitAniRL;
	private ImageView _friendMsgImgV;
	private AnimationDrawable _nmAniDrawable;
	private AnimationDrawable _fmAniDrawable;
	/**
	 * Id (1..16) of the last menu button clicked, or 0 before the first click; the click handler
	 * uses it to give that button's label its normal gradient back.
	 */
	private int _currentIndex;
	private LinearLayout linearchatLayer;
	private EmojiTextView chatMainbottomTv;
	private EmojiTextView _noticeTV;
	/**
	 * Set by refreshBtns from the player level (4 for messages, 12 for friends); while false, the
	 * flash methods do nothing, so the icons stay detached.
	 */
	private boolean _isNewMsgOpen;
	private boolean _isFriendOpen;
	/**
	 * True until showMainTopInfo has called addBtn once, so a later player reload does not append
	 * a second set of menu buttons.
	 */
	private boolean _first;
	/**
	 * Non-null once getBizroadInfo has built the business-road popup; event 2332 only opens it
	 * while this is still null.
	 */
	private PopupWindow popupWindow;

	private TextView _infoTV;
	private ImageView _imageIV;
	private Button _chooseBtn;
	private View _view;
	/**
	 * State of the typewriter effect in getBizroadInfo: info is the full text, infoBuffer the part
	 * shown so far, and _handler schedules chatTextPrinter.
	 */
	private String info;
	private StringBuffer infoBuffer;
	private Handler _handler;

	/**
	 * Returns a selector whose drawables are loaded from resource ids, where -1 leaves that state
	 * without a drawable; selected+enabled, enabled, and the empty state set as the fallback for
	 * disabled.
	 */
	public static StateListDrawable newSelector(Context context, int idNormal, int idselected, int idUnable){
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
		Drawable selected = idselected == -1 ? null : context.getResources().getDrawable(idselected);
		Drawable disabled = idUnable == -1 ? null : context.getResources().getDrawable(idUnable);

		// StateListDrawable uses the first state set that matches, so the selected entry must come
		// before the plain enabled one, and the empty set must be last or it would match every
		// state.
		bg.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, selected);
		bg.addState(new int[]{android.R.attr.state_enabled}, normal);
		bg.addState(new int[]{}, disabled);
		return bg;
	}

	/**
	 * Label views of the menu buttons, indexed by button id 1..16; index 0 stays null, and the
	 * array length of 25 comes from normalBtn in init.
	 */
	private TextView[] textViews;

	/**
	 * Menu labels read as btnString[id - 1], so the 16 entries cover ids 1..16 in the same order
	 * as the common icons in normalBtn after the role image.
	 */
	private Integer[] btnString = {
			R.string.main_bottom_btn_role,  //1
			R.string.main_bottom_btn_company,
			R.string.main_bottom_btn_staff,
			R.string.main_bottom_btn_shop,
			R.string.main_bottom_btn_task,
			R.string.main_bottom_btn_trade,
			R.string.main_bottom_btn_brand,
			R.string.main_bottom_btn_bizroad,  //8
			R.string.main_bottom_btn_building,
			R.string.main_bottom_btn_headhuning,
			R.string.main_bottom_btn_city,
			R.string.main_bottom_btn_friends,
			R.string.main_bottom_btn_setretray,
			R.string.main_bottom_btn_set,
			R.string.main_bottom_btn_help,
			R.string.main_bottom_btn_shot,
	}; 
	
	/**
	 * Area labels for the city-area box in handleEvent event 1012: entries 0..4 are used for area
	 * values below 5, and entry 5 for every larger area.
	 */
	private Integer[] btnString2 = {
			R.string.main_bottom_btn_dream,
			R.string.main_bottom_btn_build,
			R.string.main_bottom_btn_progress,
			R.string.main_bottom_btn_business,
			R.string.main_bottom_btn_cbd,
			R.string.main_bottom_btn_club,
	}; 

	/**
	 * The first ten images are role portraits (five man, five woman), and addBtn picks only one of
	 * them; the 15 images after them are the common buttons, so index i > 9 becomes button id i -
	 * 8.
	 */
	private Integer[] normalBtn = {
			R.drawable.menu_role_man1_1,
			R.drawable.menu_role_man2_1,
			R.drawable.menu_role_man3_1,
			R.drawable.menu_role_man4_1,
			R.drawable.menu_role_man5_1,
			R.drawable.menu_role_woman1_1,
			R.drawable.menu_role_woman2_1,
			R.drawable.menu_role_woman3_1,
			R.drawable.menu_role_woman4_1,
			R.drawable.menu_role_woman5_1,
			R.drawable.menu_company_1,   //2
			R.drawable.menu_staff_1,
			R.drawable.menu_shop_1,
			R.drawable.menu_task_1,
			R.drawable.menu_trade_1,
			R.drawable.menu_brand_1,
			R.drawable.menu_bizroad_1,
			R.drawable.menu_building_1,
			R.drawable.menu_headhunting_1,
			R.drawable.menu_city_1,
			R.drawable.menu_friends_1,
			R.drawable.menu_secretary_1,
			R.drawable.menu_set_1,
			R.drawable.menu_help_1,
			R.drawable.menu_shot_1,

	}; 

	/**
	 * Posted by flashNewMsgImgV and flashFriendImgV so the frame animation starts from the view's
	 * message queue after the view has been re-added.
	 */
	private Runnable _nmAniStart = new Runnable(){
		@Override
		public void run() {
			_nmAniDrawable.start();
		}
	};

	private Runnable _fmAniStart = new Runnable(){
		@Override
		public void run() {
			_fmAniDrawable.start();
		}
	};

	/**
	 * Delegates to init with zero sizes; the context must be the Activity that holds the mainTitle
	 * layout, because init casts it.
	 */
	public MainBtnLayerView(Context context){
		this.init(context, 0, 0);
	}

	/**
	 * Builds the bottom menu inside menuLayer: one role button chosen from the player's image url,
	 * then the 15 common buttons. Each gets an id from 1 to 16, a two-layer label and a click
	 * handler that highlights it and opens the matching window. Children are added in id order, so
	 * child k holds id k + 1, and refreshBtns depends on that.
	 */
	public void addBtn(){
		String head = Client.getInstance().getPlayerinfo().playerinfo.getUserimageurl();
		int roleNumber = 0;
		// The image url must have at least 15 characters and a digit at index 12. Example: a '3'
		// at index 12 and a '1' at index 14 give roleNumber 3, so loop index 2 (man3) is used; a
		// '3' with any other character at index 14 gives 8, so index 7 (woman3) is used.
		if(head.substring(14, 15).equals("1")){
			roleNumber = Integer.valueOf(head.substring(12, 13));
		}else{
			roleNumber = Integer.valueOf(head.substring(12, 13)) + 5;
		}

		_btnsLayout = (LinearLayout) _mainTitle.findViewById(R.id.menuLayer);

		for(int i = 0; i <normalBtn.length; i++){
			
			final RelativeLayout btnLayout = new RelativeLayout(_context);
			final LinearLayout btn = new LinearLayout(_context);
			
			// only the player's own role image and the common buttons after the role images are added
			if(i == roleNumber - 1||i > 9){
				// The role button always gets id 1; common icon i gets id i - 8, so index 10
				// (company) becomes 2 and index 24 (shot) becomes 16.
				if(i <= 9){
					btnLayout.setId(1);
				}else{
					btnLayout.setId(i-10 + 2);
				}
				btn.setOrientation(LinearLayout.VERTICAL);
				TextView nullView = new TextView(_context);
				// An empty view with weight 7 above a text area with weight 4 pushes the label
				// into the lower 4/11 of the button's height.
				LinearLayout.LayoutParams nullParams = new LinearLayout.LayoutParams(-2, 0, 7f);
				btn.addView(nullView, nullParams);
				RelativeLayout textLayout = new RelativeLayout(_context);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, 0, 4f);
				btn.addView(textLayout, textParams);
				TextView txt1View = new TextView(_context);
				txt1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.public_text_title));
				txt1View.setText(_context.getString(btnString[btnLayout.getId()-1]));
				// The label is filled with a vertical gradient over its first 20 px, from opaque
				// yellow to the main_btn_top color, and CLAMP keeps the end color below that.
				Shader shader = new LinearGradient(0f, 0f, 0f, 20f,
						0xFFFFFF00, _context.getResources().getColor(R.color.main_btn_top),
						TileMode.CLAMP);  
				txt1View.getPaint().setShader(shader); 
				// A second copy of the label, drawn bold with a 2 px black stroke, is placed under
				// the gradient text to give it an outline.
				TextView txt2View = new TextView(_context);
				txt2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.public_text_title));
				txt2View.setText(_context.getString(btnString[btnLayout.getId()-1]));
				txt2View.setTextColor(_context.getResources().getColor(R.color.public_black));
				TextPaint tx1 = txt2View.getPaint();
				tx1.setFakeBoldText(true);
				tx1.setStrokeWidth(2f);
				tx1.setStyle(Style.FILL_AND_STROKE);

				// Only the gradient copy is stored, because the click handler swaps its shader to
				// mark the selection.
				textViews[btnLayout.getId()] = txt1View;
				RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(-2, -2);
				txtParams.addRule(RelativeLayout.CENTER_VERTICAL);
				txtParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

				// Added first so it is drawn first; the gradient copy added next lies on top with
				// the same centering rules.
				textLayout.addView(txt2View, txtParams);
				textLayout.addView(txt1View, txtParams);
				
				RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(-2, -2);
				ImageView ivView = new ImageView(_context);
				// The icon id is offset by 1000 so it cannot clash with the button ids 1..16
				// inside the same RelativeLayout.
				int ivID = btnLayout.getId()+1000;
				RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(-2, -2);
				ivView.setId(ivID);
				ivView.setImageResource(normalBtn[i]);
				btnLayout.addView(ivView, ivParams);
				// The text column is aligned to all four edges of the icon, so the label sits over
				// the image and takes its size.
				Params.addRule(RelativeLayout.ALIGN_RIGHT,ivID);
				Params.addRule(RelativeLayout.ALIGN_LEFT,ivID);
				Params.addRule(RelativeLayout.ALIGN_TOP,ivID);
				Params.addRule(RelativeLayout.ALIGN_BOTTOM,ivID);
				btnLayout.addView(btn, Params);
				
				LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-2, -2);
				_btnsLayout.addView(btnLayout, btnParams);
				
				btnLayout.setPadding(0, 0, 4, 0);
				

				// Does nothing until Client holds player info; after that it swaps the highlight
				// and routes on the clicked button id.
				btnLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(Client.getInstance().getPlayerinfo() != null){
							int index = v.getId();
							// With _currentIndex still 0 there is no earlier button whose label
							// needs its normal gradient back.
							if(_currentIndex > 0){
								Shader shader = new LinearGradient(0f, 0f, 0f, 20f,
										0xFFFFFF00, _context.getResources().getColor(R.color.main_btn_top),
										TileMode.CLAMP);  
								textViews[_currentIndex].getPaint().setShader(shader);
							}
							_currentIndex = index;
							// The selected label gets a yellow-to-red gradient until another
							// button is clicked.
							Shader shader = new LinearGradient(0f, 0f, 0f, 20f,
									0xFFFFFF00, 0xFFFF0000,
									TileMode.CLAMP);  
							textViews[index].getPaint().setShader(shader);
							switch (_currentIndex) {
							case 1:
								PopupViewMgr.getInstance().popupView(4352, PersonaWindow.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true);
								break;
							case 2:
								PopupViewMgr.getInstance().popupView(4608, CompanyWindow.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
								break;
							case 3:
								PopupViewMgr.getInstance().popupView(80, StaffView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true);
								break;
							case 4:
								PopupViewMgr.getInstance().popupView(4885, ShopView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, false);

								break;
							case 5:
								PopupViewMgr.getInstance().popupView(4865, TaskView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, false);
								break;
							case 6:
								PopupViewMgr.getInstance().popupView(48, TradeView.class, -1, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true);
								break;
							case 7:
								// Does not open a window directly: the reply carries the same
								// number as handleEvent's 1817 branch, which picks the club window
								// from the member status.
								Client.getInstance().sendRequestWithWaiting(1817, "ClubUI.getMemberStatus", null);
								break;
							case 8:
								PopupViewMgr.getInstance().popupView(6144, BizroadWindow.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, false);
								break;
							case 9:
								PopupViewMgr.getInstance().popupView(144, BuildMainView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, false);
								break;
							case 10:
								PopupViewMgr.getInstance().popupView(12288, HeadHuntingView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true, true);
								break;
							case 11:
								PopupViewMgr.getInstance().popupView(40, CityView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);
								break;
							case 12:
								PopupViewMgr.getInstance().popupView(13, FriendsView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);
								break;
							case 13:
								openSecretaryView();
								break;
							case 14:
								PopupViewMgr.getInstance().popupView(2448, ServerListView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);

								break;
							case 15:
								PopupViewMgr.getInstance().popupDarkView(R.layout.help_view, HelpWebView.class, null, Global.screenWidth, Global.screenHeight, 0, false, false, false);
								break;
							case 16:
								// The button stays disabled while uiHandler takes the screenshot
								// after 1000 ms (message 4); message 5 re-enables it 500 ms after
								// that through _v.
								v.setEnabled(false);
								_v = v;
								uiHandler.sendMessageDelayed(uiHandler.obtainMessage(4), 1000);
								PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_sharing_now),Toast.LENGTH_SHORT);
								break;
							}
						}
					}
				});

			}

		}
	}
	
	/**
	 * Looks up every widget under the activity's mainTitle, detaches the flash icons, sizes the
	 * toolbar after layout, then wires listeners, registers as a Client observer and hands
	 * uiHandler to GuideDialog. width and height are not used.
	 */
	@Override
	public void init(Context context, int width, int height) {
		shopModel = new ShopModel();
		_context = context;
		// The cast requires the context to be an Activity; a plain Context throws
		// ClassCastException here.
		_mainActivity = (Activity) context;

		_mainTitle = (RelativeLayout) _mainActivity.findViewById(R.id.mainTitle);
		_toolUpLayer = (LinearLayout) _mainTitle.findViewById(R.id.toolUpLayer);
		_toolUpLayer2 = (LinearLayout) _toolUpLayer.findViewById(R.id.toolUpLayer2);
		
		_cashImgView = (ImageView) _mainTitle.findViewById(R.id.cashImgView);
		_tokenImgView = (ImageView) _mainTitle.findViewById(R.id.tokenImgView);
		_goldImgView = (ImageView) _mainTitle.findViewById(R.id.goldImgView);
		_dailyIncomeTV = (TextView) _mainTitle.findViewById(R.id.dailyIncomeTV);
		_cashV = (TextView) _mainTitle.findViewById(R.id.cashTV);
		_tokenTV = (TextView) _mainTitle.findViewById(R.id.tokenTV);
		_goldTV = (TextView) _mainTitle.findViewById(R.id.goldTV);
		_clubAreaTV = (TextView)_mainTitle.findViewById(R.id.mainlayer_txt_club_area);
		_rechargeTV = (TextView) _mainTitle.findViewById(R.id.rechargeTV);
		_rechargebgTV = (TextView) _mainTitle.findViewById(R.id.rechargebgTV);
		_cityareaTV = (TextView) _mainTitle.findViewById(R.id.cityareaTV);
		_cityareabgTV = (TextView) _mainTitle.findViewById(R.id.cityareabgTV);
		_levelImgV = (ImageView) _mainTitle.findViewById(R.id.levelImgV);
		_processBtn = (Button) _mainTitle.findViewById(R.id.processBtn);
		_activityBtn = (Button) _mainTitle.findViewById(R.id.activityBtn);
		_MsgFriendLL = (LinearLayout) _mainTitle.findViewById(R.id.linearLayout2);
		_fitAniRL = (RelativeLayout) _mainTitle.findViewById(R.id.fitAniRL);
		_cityareaRL = (RelativeLayout) _mainTitle.findViewById(R.id.cityareaRL);
		_newMsgImgV = (ImageView) _fitAniRL.findViewById(R.id.newMsgImgV);
		_evaluateImgV = (RelativeLayout) _mainTitle.findViewById(R.id.evaluateImgVRL);
		// newMsgImgV and friendMsgImgV must hold AnimationDrawable images in the layout, or these
		// casts fail.
		_nmAniDrawable = (AnimationDrawable) _newMsgImgV.getDrawable();
		_friendMsgImgV = (ImageView) _mainTitle.findViewById(R.id.friendMsgImgV);
		_friendMsgImgV.setVisibility(View.VISIBLE);
		_fitAniRL.setVisibility(View.VISIBLE);
		// Both flash icons start detached from their row; flashNewMsgImgV and flashFriendImgV add
		// them back only when they are unlocked and there is something to show.
		_MsgFriendLL.removeView(_fitAniRL);
		_MsgFriendLL.removeView(_friendMsgImgV);
		_fmAniDrawable = (AnimationDrawable) _friendMsgImgV.getDrawable();
		linearchatLayer = (LinearLayout) _mainTitle.findViewById(R.id.linearchatLayer);
		// Created here but only added to linearchatLayer by the first chatShowOut call; INVISIBLE
		// is the marker that tells chatShowOut it has not been set up yet.
		chatMainbottomTv = new EmojiTextView(_context);
		chatMainbottomTv.setLines(1);
		chatMainbottomTv.setVisibility(View.INVISIBLE);
		_recharge = (ImageView) _mainTitle.findViewById(R.id.recharge);
		_noticeTV = (EmojiTextView) _mainTitle.findViewById(R.id.noticeTV);
		_noticeTV.setVisibility(View.INVISIBLE);
		_chatBtn = (Button) _mainTitle.findViewById(R.id.chatBtn);
		_maprc = (TextView)_mainTitle.findViewById(R.id.maprc);
		
		textViews = new TextView[normalBtn.length];
		_chatBtn.setEnabled(true);
		_first = true;
		// Runs after the first layout pass, because _toolUpLayer.getWidth() is 0 before that.
		_levelImgV.post(new Runnable() {
			
			@Override
			public void run() {
				int pw = _toolUpLayer.getWidth();
				// Example with pw = 1280 and screenWidth = 1280: ph = round(1280*640/960*114/960)
				// = 101, level image 113 x 37 with an 18 px left margin, and coin row height 55.
				int ph = Math.round(pw * 640f / 960f * TOOLUP_H_FACTOR);
				_toolUpLayer.getLayoutParams().height = ph;

				int img_w = (int) (Global.screenWidth * LEVEL_IMG_W_FACTOR);
				int img_h = (int) (ph * LEVEL_IMG_H_FACTOR);
				int img_ml  = (int) (Global.screenWidth * LEVEL_IMG_ML_FACTOR);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(img_w, img_h);
				ll.setMargins(img_ml, 0, 0, 0);
				_levelImgV.setLayoutParams(ll);

				int coinBarH = (int) (ph * LEVEL_COIN_H_FACTOR);
				_toolUpLayer2.getLayoutParams().height = coinBarH;
			}
		});
		
		// setEventListener must come after all the findViewById calls above, because it
		// dereferences the buttons it wires.
		setEventListener();
		Client.getInstance().registerObserver(this);
		GuideDialog.getInstance().init(uiHandler);

	}
	
	/**
	 * Button that started a screenshot; uiHandler message 5 uses it to re-enable that button.
	 */
	private View _v;
	
	/**
	 * Sends the startup requests from a post on _mainTitle, so they run after the views bound in
	 * init are laid out.
	 */
	@Override
	public void show() {
		_mainTitle.post(new Runnable(){
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Fashion", "Android");
				// Request id 1 has the same number as handleEvent's case 1, which fills the top
				// bar, starts the chat socket and sends the follow-up requests.
				Client.getInstance().sendRequest(1, "PlayerUI.OnLoadPlayer", map);		
				// Shop earnings are loaded 250 ms later with notify 1, so updateCurrency also
				// fills today's income (slot 5).
				loadNotifyUserInfo(1, 250);
			     Client.getInstance().sendRequest(30721, "PlayerUI.getPushTime", null);
			}
		});
		
	}

	/**
	 * Stops event delivery; the views, handlers and chat socket started by this object are left as
	 * they are.
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/**
	 * Receives Client notifications by event number; most branches read Client's current
	 * PlayerInfo, whose user level must parse as an int.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 1: {
			showMainTopInfo();
			String host = Client.getInstance().getPlayerinfo().playerinfo.getChatIp();
			int port = Client.getInstance().getPlayerinfo().playerinfo.getChatPort();
			// The chat socket host and port come from the freshly loaded player info; its pushes
			// come back as event 8192 for socketHandler.
			SocketMgr.getInstance().start(host,port);
	        MusicEffects.getInstance().play();          
	        PlayerInfo playerInfo = Client.getInstance().getPlayerinfo();
	        
			if(playerInfo != null){
				Global.userId = String.valueOf(Client.getInstance().getPlayerinfo().getPlayerinfo().getUserid());
				Client.getInstance().sendRequest(20487, "MissionUI.NewTownLoad", null);
				Client.getInstance().sendRequest(4096,"MessageUI.GetNoReadMess");
				Client.getInstance().sendRequest(20480, "MissionUI.MissonList");
				Client.getInstance().sendRequest(528, "FriendUI.BlackList");
			// BizRoad 
			int businessType = Client.getInstance().getPlayerinfo().playerinfo.businessType;
			// The business-road intro opens on load only for players with businessType 0 at level
			// 8 or above; event 2332 repeats the same check.
			int level = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
			if(businessType == 0 && level >= 8){
				getBizroadInfo();
			}
			}
			break;
		}
		// Every chat socket frame is routed through socketHandler.
		case 8192:
			socketHandler(iEvent, iResultCode, aData);
			break;
		
		case 4096:
		case 983040:
			LetterNumChange();
			break;
		case 12289:
			// The payload's string form is used as the socket login data.
			SocketMgr.getInstance().socketLogin(aData.toString());
			break;
		case 983041: {
			JSONObject nowCoin = (JSONObject)aData;
			if(nowCoin != null)
				PlayerController_SetIconValue(nowCoin);
			break;
		}
		case 1012: {
			// Example: area 2 shows btnString2[2] and hides the club label; area 7 shows
			// btnString2[5], and if MapConfig maps 7 to index 6 the club label shows 6 - 4 = 2.
			// The visibility values 0 and 8 are View.VISIBLE and View.GONE.
			int area = (Integer)aData;
			if(area < 5){
				int level = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
					
					if(_clubAreaTV.getVisibility() == 0){
						_clubAreaTV.setVisibility(View.GONE);
					}
					_cityareaTV.setText(_context.getString(btnString2[area]));
					_cityareabgTV.setText(_context.getString(btnString2[area]));
			}else{
				_cityareaTV.setText(_context.getString(btnString2[5]));
				_cityareabgTV.setText(_context.getString(btnString2[5]));
				int mapID=MapConfig.getclubmaplistIndex(area);
				_clubAreaTV.setText(String.format(_context.getResources().getString(R.string.main_txt_clubarea),mapID-4));
				if(_clubAreaTV.getVisibility() == 8){
					_clubAreaTV.setVisibility(View.VISIBLE);
				}
			}
			
			break;
		}
		// Member status 3 opens the club window at tabs 0/0, 2 opens the club list, and 1 opens
		// the rename dialog at two thirds of the panel size; any other status opens nothing.
		case 1817: {
			ClubInitInfo clubInit = Client.getInstance().clubInitInfo;
			if(clubInit != null){
				int memberStatus = clubInit.MemberStatus;
				if(memberStatus == 3){
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("index1", 0);
					params.put("index2", 0);
					PopupViewMgr.getInstance().popupView(116, ClubWindow.class, params, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true);
				}else if(memberStatus == 2){
					PopupViewMgr.getInstance().popupView(375, ClubList.class, null, Global.screenWidth, Global.screenHeight, -1, true, true, true);
				}else if(memberStatus == 1){
					PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_commerce_type_title_CocInitPanelDlg).toString(), 645, ClubRename.class, null, Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
				}
			}
			break;
		}
		case 2042: {
			// Players at level 4 or below who received online-gift data get the gift view;
			// everyone else, and a null payload, gets the activity menu.
			AvtOnlineInfo onlineInfo = (AvtOnlineInfo) aData;
			int curLevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
			if(curLevel <= 4 && onlineInfo != null){
				PopupViewMgr.getInstance().popupView(23, AvtOnlineGift.class, null, Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}else{
				PopupViewMgr.getInstance().popupView(25, AvtMenuView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
			break;
		}
		case 20481:
			try {
				// Only the first NextMission entry is played as a guide drama; malformed JSON is
				// ignored.
				JSONObject missionJson = new JSONObject(aData.toString());
				JSONArray objArray = missionJson.getJSONArray("NextMission");
				if(objArray != null){
					playDrama(Integer.parseInt(objArray.get(0).toString()));
				}
			} catch (JSONException e) {
			}
			break;
		case 20487: {
			// Plays drama 999 only for mission 1001 in state 2 while the player is below level 2;
			// uiHandler's message 2 then chains drama 1001 after it.
			HashMap<?, ?> map = (HashMap<?, ?>) aData;
			if(map.size() > 0 && map.get("MissId").equals("1001") && map.get("State").equals("2")
					&& Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel()) < 2){
				playDrama(999);
			}
			break;
		}
		case 30511: {
			// The share kind comes from SharingMainView and is sent back as the Kind parameter.
			int kind = SharingMainView.getSendMessage();
			Map<String, Object> obj = new HashMap<String, Object>();
			if(obj != null){
				obj.put("Kind", kind);
			}
			Client.getInstance().sendRequestWithWaiting(30510, "ShareSendUI.SendWx", obj);
			break;
		}
		case 30526:
			// Marks the praise state as 2, hides the evaluate entry and closes window 12551, the
			// one opened by the evaluate click in refreshBtns.
			Client.getInstance().getPlayerinfo().playerinfo.PraiseInfo.setState(2);
			_evaluateImgV.setVisibility(View.GONE);
			PopupViewMgr.getInstance().closeWindowById(12551);
			break;
		case 983039:
			stopFlashFriendImgV();
			break;
		case 37145:
			_maprc.setText((String) aData);
			break;
		case 61460:
			// Uses the mission id stored by event 983043 and then clears it, so a second 61460
			// passes 0.
			GuideMgrEx.getInstance().showHaveGuide(1, _curAwardTaskId);
			_curAwardTaskId = 0;
			break;
		case 983043: {
			JSONObject jsonObj=(JSONObject) aData;
			// Stores the finished mission id for event 61460, reloads the mission list and plays
			// the finish effect and sound 3.
			_curAwardTaskId = jsonObj.optInt("MisssionId");
			Client.getInstance().sendRequest(20480, "MissionUI.MissonList");
			AnimationController.getInstance().textEffectInScreenCenter("missionfinish");
			SoundEffects.getInstance().playSound(3);
			break;
		}
		case 983044: {
			// Null or non-positive levels are ignored; otherwise the level is written back as a
			// string and refreshBtns re-applies the level gates.
			Integer newLevel = (Integer) aData;
			if(newLevel != null && newLevel.intValue() > 0){
				Client.getInstance().getPlayerinfo().playerinfo.setUserlevel(newLevel.toString());
				refreshBtns();
			}
			break;
		}
		case 30721: {
			PushTimeInfo pushTimeInfo=Client.getInstance()._pushTimeInfo;
			if(pushTimeInfo != null){
				// The pushed Time is multiplied by 1000 and kept in Global.TIME as a string.
				Global.TIME=String.valueOf(pushTimeInfo.Time*1000);
			}
			break;
		}
			
			case 2332: {
				int businessType = Client.getInstance().getPlayerinfo().playerinfo.businessType;
				int levels = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
				// The popupWindow null check keeps this event from opening a second business-road
				// intro once one has been built.
				if(businessType == 0 && levels >= 8&& popupWindow == null){
					getBizroadInfo();
				}
				break;
			}
		}
	}
	/**
	 * Decodes the frame into a ChatFormatInfo and dispatches on its opt id; several branches parse
	 * aData again as JSON to read fields of body that ChatFormatInfo does not expose.
	 */
	public void socketHandler(int iEvent, int iResultCode, Object aData){
		ChatFormatInfo chatFormatInfo = new ChatFormatInfo();
		chatFormatInfo.decode(aData.toString());
		switch (chatFormatInfo.getOpt_id()) {
		case 86:
			// Opt 86 is re-broadcast as event 546 with the decoded object.
			Client.getInstance().notifyObservers(546, iResultCode, chatFormatInfo);
			break;
		case 30100:
		case 90500:
		case 90501:
		case 90502:
			ShowText(chatFormatInfo, chatFormatInfo.getOpt_id());
			break;
		// Type 2 adds one to the mess count and type 1 adds one to the sugg count; LetterNumChange
		// then flashes or hides the new-message icon from the updated counts.
		case 40002: {
			InteractiveInfo interactiveInfo = Client.getInstance().getInteractiveInfo();
			if(chatFormatInfo.getChatBody() == null){
				Log.e("chatFormatError", "\u5c3c\u739b\u8fd9\u5206\u660e\u6709\u95ee\u9898");
			}else if(chatFormatInfo.getChatBody().getType()[0] == 2){
				if(interactiveInfo != null){
					interactiveInfo.setMess(interactiveInfo.getMess() + 1);
				}
			}else if(chatFormatInfo.getChatBody().getType()[0] == 1 && interactiveInfo != null){
				interactiveInfo.setSugg(interactiveInfo.getSugg() + 1);
			}
			LetterNumChange();
			break;
		}
		case 51000:
			// The language id in the chat body is resolved through LanguageXmlMgr and shown with
			// duration value 2.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent(chatFormatInfo.getChatBody().getLangid(), null, null), 2);
			break;
		case 51100: {
			int type = 0;
			int clubMapId = 0;
			int clubid = 0;
			try {
				// A JSON error leaves type, map id and club id at 0, so neither branch below runs,
				// but the 36867 notification still goes out.
				JSONObject jsonObj = new JSONObject(aData.toString());
				clubMapId = jsonObj.getJSONObject("body").getInt("clubMapId");
				type = jsonObj.getJSONObject("body").getInt("type");
				clubid = jsonObj.getJSONObject("body").getInt("clubid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Type -1 clears the club (id "0", area "-1") and type 1 stores the new club and map;
			// any other type leaves PlayerInfo unchanged.
			if(type == -1){
				Client.getInstance().getPlayerinfo().playerinfo.setClubId("0");
				Client.getInstance().getPlayerinfo().playerinfo.setMyArea("-1");
			}
			if(type == 1){
				Client.getInstance().getPlayerinfo().playerinfo.setClubId(String.valueOf(clubid));
				Client.getInstance().getPlayerinfo().playerinfo.setMyArea(String.valueOf(clubMapId));
			}
			Client.getInstance().notifyObservers(36867, 0, null);
			break;
		}
		case 51200:
			notifyShopInfo(chatFormatInfo.getChatBody().getData());
			break;
		case 52100:
			System.out.println("您已经在别处登录!");
			// Pushes event 65538 to observers, with no payload.
			Client.getInstance().notifyObservers(65538, 0, null);
			break;
		case 54200:
			notifyGameCoin(chatFormatInfo.getChatBody().getData());
			break;
		case 68600:
			Client.getInstance().notifyObservers(2049, 0, aData);
			break;

		case 68800: {
			JSONObject jobj = null;
			try {
				jobj = new JSONObject(aData.toString());
				jobj = jobj.optJSONObject("body");
				// For Type 1 or 3 with exactly one entry in Datas, a war tip (CWAR009 or CWAR008)
				// is built and shown as chat type 90502; every other shape only gets re-broadcast
				// below.
				int Type = jobj.getJSONObject("RData").getInt("Type");
				if(Type ==1 || Type ==3){
					JSONObject RData = jobj.getJSONObject("RData").getJSONObject("Datas");
					int ct =RData.length();
					if(ct == 1){
						JSONObject TmpData =jobj.getJSONObject("RData").getJSONObject("TmpData");
						if(TmpData != null){
							if(Type ==1){
								chatFormatInfo.getChatBody().setTipid("CWAR009");
								// The tip arguments are always four strings: the area id, an empty
								// string, the tip id and another empty string.
								ArrayList<String> list = new ArrayList<String>();
								list.add(jobj.getJSONObject("RData").getString("AreaId"));
								list.add("");
								list.add("CWAR009");
								list.add("");
								chatFormatInfo.getChatBody().setArgs(list);
								ShowText(chatFormatInfo, 90502);
							}else if(Type ==3){
								chatFormatInfo.getChatBody().setTipid("CWAR008");
								ArrayList<String> list = new ArrayList<String>();
								list.add(jobj.getJSONObject("RData").getString("AreaId"));
								list.add("");
								list.add("CWAR008");
								list.add("");
								chatFormatInfo.getChatBody().setArgs(list);
								ShowText(chatFormatInfo, 90502);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent even when parsing failed, so listeners of 2065 always get the raw frame.
			Client.getInstance().notifyObservers(2065, 0, aData);
			break;
		}
		case 68891:
			Client.getInstance().notifyObservers(2066, 0, aData);
			break;		
		case 68901:
			try {
				JSONObject _jobj = new JSONObject(aData.toString());
				_jobj = _jobj.optJSONObject("body");
				// Element 3 of Broadcast fills both of the first two tip arguments of CWAR007; a
				// shorter array throws JSONException, which skips the tip but still sends 2067.
				JSONArray jArr = _jobj.getJSONArray("Broadcast");
				if(jArr != null){
					chatFormatInfo.getChatBody().setTipid("CWAR007");
					ArrayList<String> list = new ArrayList<String>();
					list.add(""+ jArr.getInt(3));
					list.add(""+ jArr.getInt(3));
					list.add("");
					list.add("CWAR007");
					list.add("");
					chatFormatInfo.getChatBody().setArgs(list);
					ShowText(chatFormatInfo, 90502);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Client.getInstance().notifyObservers(2067, 0, aData);
			break;
		case 90200:
			// Bulletin types 0 and 1 go to the notice line without the ten-second timer that
			// ShowText uses for 90501; other types go to the chat ticker.
			if(chatFormatInfo.getChatBody().getBulletinType() ==0 ||chatFormatInfo.getChatBody().getBulletinType() ==1)
			{
				_noticeTV.setVisibility(View.VISIBLE);
				_noticeTV.setEmojiText(ChatInfo.bulletinStr(chatFormatInfo));
			}else{
				ShowText(chatFormatInfo, chatFormatInfo.getOpt_id());
			}
			break;
		case 90700:
			friendRecv(chatFormatInfo);
			break;
		case 70401: {
			// System tips are prefixed with the channel 7 name in brackets and passed through
			// ChatInfo.addWord with 5 before reaching the ticker.
			ArrayList<String> tipArr=(ArrayList<String>) chatFormatInfo.getChatBody().getTiparg();
			String word = "【" + ChatInfo.getChannelName(7) + "】 " + tipArr.get(0).toString();
			word = ChatInfo.addWord(5, word);
			if (PopupViewMgr.getInstance().isShowing(R.layout.chat_layout)) {
				Client.getInstance().notifyObservers(12290, 0, null);
			}
			chatShowOut(word);
			break;
		}
		case 90001:
			// Messages from a sender on the black list are dropped before they reach chat;
			// messages without a sender id always pass.
			if (chatFormatInfo.getChatBody().getChat_userid()!=null && ChatInfo.checkBlackList(Integer.parseInt(chatFormatInfo.getChatBody().getChat_userid()))) return;
			ShowText(chatFormatInfo,chatFormatInfo.getChatBody().getChat_type());
			break;
		case 70002:
		case 80001:
			// Flag 1 in these replies makes the socket sign in again.
			if(chatFormatInfo.getChatBody().getFlag() ==1){
				SocketMgr.getInstance().signIn();
			}
			break;
		case 91300:
			// Window 12549 is closed first, then each key of the message object shows its own
			// toast; key 650102001 also pushes the returned coin object as event 983041 so the top
			// bar updates.
			PopupViewMgr.getInstance().closeWindowById(12549);
			try {
				JSONObject jsObj = new JSONObject(aData.toString()).optJSONObject("body");
				JSONObject msgObj = jsObj.optJSONObject("message");
				if(msgObj != null){
					Iterator<?> it=msgObj.keys();
					while(it.hasNext()){
						String key = it.next().toString();
						if(key.equals("-650102001")){
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_650102001),Toast.LENGTH_SHORT);						
						}else if(key.equals("-650102002")){
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_650102002),Toast.LENGTH_SHORT);	
						}else if(key.equals("650102001")){
							JSONObject coinobj= jsObj.optJSONObject("body").optJSONObject("coin");
							if(coinobj != null){
								Client.getInstance().notifyObservers(983041 , 0, coinobj);
							}
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_S650102001),Toast.LENGTH_SHORT);
						}else if(key.equals("650102002")){
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_S650102002),Toast.LENGTH_SHORT);	
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			break;
	
		default:
			break;
		}
	}
	

/**
 * Handles a shop notification: updates the estimated earnings or reloads the user's shop info.
 * @param data
 */
private void notifyShopInfo(ChatFormatInfo.ChatBody.tagData data){
	// A positive estimated earning is written into slot 4 (daily income); NotifyAgain > 0 starts
	// another shop load after 150 ms with that value as the notify code.
	if(data != null){
		double[] coin = new double[6];
		long timer = data.timer;
		if(data.ShopEstimateEarn > 0){
			double earn = data.ShopEstimateEarn;
			coin[4] = earn;
			GameNotify_UpdateCurrency(coin,1);
		}

		if(data.NotifyAgain > 0){
			loadNotifyUserInfo(data.NotifyAgain,150);//load user shop info
		}else{
			String s =data.GameHonor;
		}
	}
}
	
/**
 * Waits timer ms on uiHandler, asks ShopModel for the user's shop data with the notify code, and
 * updates the currency once the success callback runs.
 */
private void loadNotifyUserInfo(final int notify,final int timer){
	
	uiHandler.postDelayed(new Runnable() {
		
		@Override
		public void run() {
			shopModel.getUserShopInfo(notify, new ShopModel.SeccuessCallBack() {
				
				@Override
				public void call() {
					updateCurrency(notify);
				}
			});
		}
	}, timer);
}

/**
 * Created in init; its getters are read by updateCurrency after each successful shop load.
 */
private ShopModel shopModel;

/**
 * Builds a six-slot array for GameNotify_UpdateCurrency. Example: notify 1, earn 500, gold 20,
 * gcoin 7 gives slots 1 = 20 and 5 = 500, with slot 3 left at 0 because gcoin is only taken when
 * notify is not 1. Zero slots are dropped later.
 */
private void updateCurrency(int notify){
	double earn = shopModel.getUserEarn();
	double glod = shopModel.getNotifyGoldCoin();
	double sliver = shopModel.getNotifySilverCoin();
	double gcoin = shopModel.getNotifyGCoin();
	
	double[] coin = new double[6];
	coin[4] = shopModel.getGetEstimateEarn();
	if(notify == 1){
		coin[5] = earn;
	}
	if(glod > 0){
		coin[1] = glod;
	}
	
	if(sliver > 0){
		coin[2] = sliver;
	}
	
	if(gcoin > 0 && notify != 1){
		coin[3] = gcoin;
	}

	GameNotify_UpdateCurrency(coin,notify);
}
	/**
	 * Local time in ms of the last currency push through GameNotify_UpdateCurrency; notifyGameCoin
	 * compares incoming timestamps against it.
	 */
	private long NotifyUpdateCoinTime;
	/**
	 * Turns a game-coin push into absolute values: key 1 replaces gold, keys 2 and 3 add the delta
	 * to the current silver and gb, and key 100 is skipped. Any other key indexes coinObj
	 * directly, so it must lie in 0..5.
	 */
	@SuppressWarnings("static-access")
	private void notifyGameCoin(ChatFormatInfo.ChatBody.tagData data) {
		if (data != null) {
			double[] coinObj = new double[6];
			// A zero Time is never treated as stale; a nonzero Time older than the last local
			// update drops the whole push.
			long tmpTimer = data.Time;
			// ignore notifications older than the last coin update
			if (NotifyUpdateCoinTime > tmpTimer && tmpTimer !=0) {
				return;
			}
			double coin = 0.0;
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			Set<Entry<Integer, Double>> entset = data.Coin.entrySet();
			Iterator<Entry<Integer, Double>> it = entset.iterator();
			while( it.hasNext()){
				Entry<Integer, Double> entry  = it.next();
				switch ( entry.getKey()){
				case 1:
					coin = entry.getValue();
					break;
				case 2:
					coin = pi.playerinfo.getUsersilver();
					coin += entry.getValue();
					break;
				case 3:
					coin = pi.playerinfo.getUsergb();
					coin += entry.getValue();
					break;
				default:
					break;
				}
				if (entry.getKey() != 100){
					coinObj[entry.getKey()] =  coin;
				}
			}
			GameNotify_UpdateCurrency(coinObj,1);
		}
	}
	
	/**
	 * Packs the non-zero slots 1..5 of Coin into a JSON object keyed "1".."5" and applies it.
	 * Example: {0, 0, 150, 0, 1234.5, 0} becomes {"2":150,"4":1234.5}. A null array or one shorter
	 * than 6 throws IllegalArgumentException.
	 */
	public void GameNotify_UpdateCurrency(double[] Coin, int notify) { 
		if (Coin == null || Coin.length < 6) {
			throw new java.lang.IllegalArgumentException();
		}	
		JSONObject jsonobj = new JSONObject();
		double Mone = 0;
		try {
			for (int TypeID = 1; TypeID < Coin.length; TypeID++) {
				Mone = Coin[TypeID];
				// Values between -0.1 and 0.1 count as no change, so the slot is left out rather
				// than written as zero.
				if (Mone < 0.1 && Mone > -0.1){
					continue;
				}
				jsonobj.put(Integer.toString(TypeID), Mone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PlayerController_SetIconValue(jsonobj);
		// Stamped after the values are applied, so a later push carrying an older Time is ignored
		// by notifyGameCoin.
		NotifyUpdateCoinTime = (new Date().getTime());
	}
	
	
	/**
	 * Writes each coin value into PlayerInfo and its label, then shows floating deltas at the
	 * icons. Keys 1..3 are gold, silver and gb; 4 is the daily income with its own effect and
	 * sound; 5 is today's income; other keys are skipped. A null object or missing player info
	 * returns without change.
	 */
	@SuppressWarnings("static-access")
	private void PlayerController_SetIconValue(JSONObject nowCoin) {
		if(nowCoin == null){
			return;
		}
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		if(pi == null || pi.playerinfo == null){
			return;
		}
		double nowCoinValue = 0.0;
		Iterator<?> it = nowCoin.keys();
		int coniType = 0;
		double precoin;
		// Sized for every key, but only keys 1..3 advance i, so entries for the other keys stay
		// null or zero at the tail.
		String[] cost = new String[nowCoin.length()];
		int[] coinType = new int[nowCoin.length()];
		int[][] pos = new int[nowCoin.length()][2];
		int i=0;
		boolean isShow = false;
		while(it.hasNext()){
			String key = it.next().toString();
			coniType = Integer.parseInt(key);
			nowCoinValue = nowCoin.optDouble(key);
			int[] loca=new int[2];
			switch(coniType){
				case 1:{
					precoin = pi.playerinfo.getUsergold();
					pi.playerinfo.setUsergold(nowCoinValue);
					_goldImgView.getLocationOnScreen(loca);		
					_goldTV.setText(Utils.moneyFormat(nowCoinValue));
				}
				break;
				case 2:{
					precoin = pi.playerinfo.getUsersilver();
					pi.playerinfo.setUsersilver(nowCoinValue);
					_tokenImgView.getLocationOnScreen(loca);
					_tokenTV.setText(Utils.moneyFormat(nowCoinValue));
				}
				break;
			  case 3:{
					precoin = pi.playerinfo.getUsergb();
					pi.playerinfo.setUsergb(nowCoinValue);
					_cashImgView.getLocationOnScreen(loca);
					_cashV.setText(Utils.moneyFormat(nowCoinValue));
			  	}
			   break ;
			  case 4:{
				  // The effect only plays when the value really changed; dc is truncated to a
				  // whole number and its sign picks the direction, for example 1000 to 1250.7
				  // shows 250 as a gain.
				  if(Double.compare(_dailyIncome, nowCoinValue) != 0){
					  precoin = _dailyIncome;
					  _dailyIncome = nowCoinValue;
					  long dc = (long)(nowCoinValue - precoin);
					  _dailyIncomeTV.setText(Utils.moneyFormat(_dailyIncome));
					  AnimationController.getInstance().preIncomeEffect(Long.toString(Math.abs(dc)), dc > 0);
					  SoundEffects.getInstance().playSound(2);
				  }
			  }
			   // continue skips the delta step and i++ below, so keys 4 and 5 never take a slot in
			   // the floating-number arrays.
			   continue;
			  case 5:
				  Client.getInstance().getPlayerinfo().setTodayIncome((long)nowCoinValue);
				  continue;
			  default:
				  continue;
			 }
			  
			  // Example: silver 100 -> 150 gives "+50" drawn 15 px below the token icon; 100 -> 80
			  // gives "-20", because Long.toString already adds the minus sign.
			  double dc = nowCoinValue - precoin;
			  if (dc > 0.1 || dc < -0.1){
					loca[1]+=15;
					cost[i] = (dc >= 0? "+":"") + (Long.toString(Math.round(dc)));
					coinType[i] = coniType;
					pos[i] = loca;
					isShow = true;
			  }
			   i++;
		}
		// Sent once after the loop, with only the last key and value seen; for an empty object
		// that is 0 and 0.0.
		Client.getInstance().notifyObservers(983055, coniType, nowCoinValue);
		if(isShow){
			PopupViewMgr.getInstance().showJumpNum(cost, coinType, pos);
		}
	}

	/**
	 * Friend types 2 and 6 also flash the friend icon; types 1, 2 and 4..7 send event 983057, and
	 * any other type does nothing.
	 */
	public void friendRecv(ChatFormatInfo revcData) {
		int type = revcData.getChatBody().getFriendType();
		switch (type) {
		case 1:
			Client.getInstance().notifyObservers(983057, 0, null);
			break;
		case 2:
			flashFriendImgV();
			Client.getInstance().notifyObservers(983057, 0, null);
			break;
		case 4:
			Client.getInstance().notifyObservers(983057, 0, null);
			break;
		case 5:
			Client.getInstance().notifyObservers(983057, 0, null);
			break;
		case 6:
			flashFriendImgV();
			Client.getInstance().notifyObservers(983057, 0, null);
			break;
		case 7:
			Client.getInstance().notifyObservers(983057, 0, null);
			break;
		}
	}

	/**
	 * Formats the message through ChatInfo and sends it to the ticker; type 90501 also shows on
	 * the notice line for ten seconds. When the chat window is open, event 12290 is sent first.
	 */
	private void ShowText(ChatFormatInfo chatFormatInfo,int msgType) {
		String word = ChatInfo.ShowText(chatFormatInfo, msgType);
		if (PopupViewMgr.getInstance().isShowing(R.layout.chat_layout)) {
			Client.getInstance().notifyObservers(12290, 0, null);
		}
		chatShowOut(word);
		if (msgType == 90501) {
			_noticeTV.setVisibility(View.VISIBLE);
			_noticeTV.setEmojiText(word);
			// A previous notice animation is dropped so the new one restarts the ten-second
			// window.
			if (_noticeTV.getAnimation() != null) {
				_noticeTV.setAnimation(null);
			}

			// keeps the notice visible for ten seconds, then hides it
			Animation animation = new AlphaAnimation(1.0f, 1.0f);
			animation.setDuration(10 * 1000);
			animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {

					_noticeTV.setVisibility(View.INVISIBLE);
					// The listener is detached once it has hidden the notice, so the finished
					// animation holds no reference to it.
					animation.setAnimationListener(null);
				}
			});
			animation.setRepeatCount(0);
			_noticeTV.startAnimation(animation);
		}
	}

	/**
	 * Wires the fixed top-bar widgets once from init; the activity button only sends a request,
	 * and its reply is handled as event 2042.
	 */
	private void setEventListener() {
		_processBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(64,
						ProcessView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);

			}
		});

		_activityBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Client.getInstance().sendRequestWithWaiting(2042, "OnlineUI.getOnlinePackage", null);

			}
		});
		_recharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PopupViewMgr.getInstance().popupView(4097, RechargeView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
		});
		
		_cityareaRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PopupViewMgr.getInstance().popupView(128, CityAreaView.class, 
						null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
		});
		
		_chatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShowChatRoom();
			}
		});

		linearchatLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowChatRoom();
			}
		});

		// Tapping the notice cancels its hide timer and hides it at once.
		_noticeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_noticeTV.getAnimation() != null) {
					_noticeTV.setAnimation(null);
				}
				_noticeTV.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Fills the top bar from PlayerInfo, styles the recharge and city-area labels as outlined
	 * gradient text, builds the menu on the first call, applies the level gates and sets the
	 * friend icon from the friend-notify flag. Player info must already be loaded.
	 */
	private void showMainTopInfo() {
		_dailyIncomeTV.setText(Utils.moneyFormat(_dailyIncome));
		_tokenTV.setText(Utils.moneyFormat(Client.getInstance().getPlayerinfo().playerinfo
				.getUsersilver()));
		_cashV.setText(Utils.moneyFormat(Client.getInstance().getPlayerinfo().playerinfo
				.getUsergb()));
		_goldTV.setText(Utils.moneyFormat(Client.getInstance().getPlayerinfo().playerinfo
				.getUsergold()));

		// The bg views are drawn bold with a 3 px stroke in the edge color; the same gradient
		// shader is then used for both front labels.
		TextPaint tp1 = _rechargebgTV.getPaint();
		tp1.setStrokeWidth(3f);
		tp1.setStyle(Style.FILL_AND_STROKE);
		tp1.setFakeBoldText(true);
		_rechargebgTV.setTextColor(_context.getResources().getColor(R.color.main_recharge_btn_edge));
		_rechargebgTV.setText(_context.getString(R.string.main_bottom_btn_recharge));
		Shader shader = new LinearGradient(0f, 0f, 0f, 15f,
				Color.argb(200, 181, 251, 249), _context.getResources().getColor(R.color.main_recharge_btn_top),
				TileMode.CLAMP);  
		_rechargeTV.getPaint().setShader(shader); 
		_rechargeTV.setText(_context.getString(R.string.main_bottom_btn_recharge));
		TextPaint tp2 = _cityareabgTV.getPaint();
		tp2.setStrokeWidth(3f);
		tp2.setStyle(Style.FILL_AND_STROKE);
		tp2.setFakeBoldText(true);
		_cityareabgTV.setTextColor(_context.getResources().getColor(R.color.main_recharge_btn_edge));
		_cityareaTV.setTextColor(_context.getResources().getColor(R.color.main_recharge_btn_top));
		_cityareaTV.getPaint().setShader(shader); 
	
		if(_first){
			addBtn();
			_first = false;
		}
		
		refreshBtns();

			if (Client.getInstance().getPlayerinfo().playerinfo.getFriendNotify()) {				
				flashFriendImgV();
			} else {
				stopFlashFriendImgV();
			}
	}

	public void openSecretaryView() {
		PopupViewMgr.getInstance().popupView(12,
				SecretaryView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);
	}

	/**
	 * Does nothing until the level gate sets _isFriendOpen. The icon is removed before it is added
	 * because addView of a view that already has a parent throws, and this also moves it to the
	 * end of the row.
	 */
	private void flashFriendImgV() {
		if (_isFriendOpen) {
			_MsgFriendLL.removeView(_friendMsgImgV);
			_MsgFriendLL.addView(_friendMsgImgV);
			_friendMsgImgV.post(_fmAniStart);
		}
	}

	/**
	 * Stops the animation and detaches the icon whether or not it was showing.
	 */
	private void stopFlashFriendImgV() {
		_fmAniDrawable.stop();
		_MsgFriendLL.removeView(_friendMsgImgV);
	}

	private void flashNewMsgImgV() {
		if (_isNewMsgOpen) {
			_MsgFriendLL.removeView(_fitAniRL);
			_MsgFriendLL.addView(_fitAniRL);
			_fitAniRL.post(_nmAniStart);
		}
	}

	private void stopFlashNewMsgImgV() {
		_nmAniDrawable.stop();
		_MsgFriendLL.removeView(_fitAniRL);
	}

	/**
	 * The new-message icon flashes while either the mess or the sugg count is positive, and is
	 * hidden otherwise, including when there is no InteractiveInfo.
	 */
	public void LetterNumChange() {
		InteractiveInfo info = Client.getInstance().getInteractiveInfo();
		if (info!=null && (info.getMess() > 0 || info.getSugg() > 0)) {
			flashNewMsgImgV();
		}else{
			stopFlashNewMsgImgV();
		}
		
	}

	/**
	 * Set in init; _toolUpLayer's width drives the toolbar height, and _toolUpLayer2 is the coin
	 * row sized from it.
	 */
	private LinearLayout _toolUpLayer;
	private LinearLayout _toolUpLayer2;
	/**
	 * Loads the level badge, re-wires the icon click listeners and enables or grays each menu
	 * button by level. It indexes the menu by child position, so addBtn must have run, and child k
	 * holds button id k + 1.
	 */
	private void refreshBtns(){
		int curLevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		// Example: level 5 loads assets "main/level/Lv5.png".
		String filePath = "main/level/Lv" + curLevel + ".png";
	
		Bitmap bitmap = ResMgr.getInstance().getBitmapFromAssets(filePath);
		_levelImgV.setImageBitmap(bitmap);
		_newMsgImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSecretaryView();
			}
		});

		_friendMsgImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(13, FriendsView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
		});
		
		_evaluateImgV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(12551, 
						AvtEvaluateView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, false);
				
			}
		});
		
		// At level 5: task, market, company, activity, recharge, shop, secretary, city and
		// progress are enabled; staff (6), role (7), brand, building and city area (8) and friends
		// (12) stay gray.
		enableBtn( _btnsLayout.getChildAt(4), curLevel >= 1);//task
		enableBtn( _btnsLayout.getChildAt(5), curLevel >= 1);//market
		enableBtn( _btnsLayout.getChildAt(1), curLevel >= 1);//company
		enableBtn(_activityBtn, curLevel >= 1);//actvity
		enableBtn( _recharge, curLevel >= 1);//recharge
		enableBtn( _btnsLayout.getChildAt(3), curLevel >= 3);//mart
		enableBtn( _btnsLayout.getChildAt(12), curLevel >= 4);//helpdesk
		// Below level 4 the new-message icon is also detached, and flashNewMsgImgV will not add it
		// back.
		if(curLevel >= 4){
			_isNewMsgOpen=true;
		}else{
			_MsgFriendLL.removeView(_fitAniRL);
			_isNewMsgOpen=false;	
		}
		enableBtn( _btnsLayout.getChildAt(10), curLevel >= 5);//city
		enableBtn( _processBtn, curLevel >= 1);//guide-task
		enableBtn( _btnsLayout.getChildAt(2), curLevel >= 6);//staff
		enableBtn( _btnsLayout.getChildAt(0), curLevel >= 7);//role
		enableBtn( _btnsLayout.getChildAt(6), curLevel >= 8);///brand
		enableBtn( _btnsLayout.getChildAt(8), curLevel >= 8);///building
		enableBtn( _cityareaRL, curLevel >= 8);
		enableBtn( _btnsLayout.getChildAt(11), curLevel >= 12);//friend
		if(curLevel >= 12){
			_isFriendOpen = true;
		}else{
			_isFriendOpen = false;
			_MsgFriendLL.removeView(_friendMsgImgV);
		}
		// The business-road and headhunting buttons open at levels taken from player info rather
		// than fixed numbers.
		enableBtn( _btnsLayout.getChildAt(7), curLevel >= Client.getInstance().getPlayerinfo().playerinfo.getbusinessOpenLevel());//bizroad
		enableBtn( _btnsLayout.getChildAt(9), curLevel >= Client.getInstance().getPlayerinfo().playerinfo.getHunterOpenLevel());//head 
		// The shot button (child 15) is only visible when sharing is on and OpenShare entry 2 is
		// 1, and even then it is gray below level 5.
		if(Client.getInstance().getPlayerinfo().playerinfo.ShareSend != null && Client.getInstance().getPlayerinfo().playerinfo.ShareSend.IsShare == 1){
			if(Client.getInstance().getPlayerinfo().playerinfo.ShareSend.OpenShare.get(2) ==1){
				_btnsLayout.getChildAt(15).setVisibility(View.VISIBLE);
				enableBtn(_btnsLayout.getChildAt(15), curLevel >= 5);
			}else{
				_btnsLayout.getChildAt(15).setVisibility(View.GONE);
			}
			
		}else{
			_btnsLayout.getChildAt(15).setVisibility(View.GONE);
		}
		// 评价模块控制
		if(Client.getInstance().getPlayerinfo().playerinfo.PraiseInfo.IsOpen == 1){
			_evaluateImgV.setVisibility(View.GONE);
		}else{
			_evaluateImgV.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Enabling also clears the gray color filter; disabling turns off both enabled and clickable,
	 * so a click listener on a RelativeLayout button no longer fires.
	 */
	private void enableBtn(View v, boolean enable)
	{
		if (enable) {
			v.setEnabled(true);
			v.setClickable(true);
			GrayUtils.setFilterNull(v);
		} else {
			v.setEnabled(false);
			v.setClickable(false);
			GrayUtils.setGray(v);
		}
	}

	/**
	 * The first call lays out the chat strip above toolBottomLayerUp and attaches the ticker text;
	 * its visibility then becomes VISIBLE, so later calls only replace the text.
	 */
	private void chatShowOut(String word) {
		if (chatMainbottomTv.getVisibility() == View.INVISIBLE) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ABOVE, R.id.toolBottomLayerUp);
			// The side margins are 4% of the screen width each, for example 51 px on a 1280 px
			// screen, with integer division.
			params.leftMargin = Global.screenWidth * 4 / 100;
			params.rightMargin = Global.screenWidth * 4 / 100;
			params.bottomMargin = 10;
			DrawableUtils.setViewBackground(linearchatLayer, "chat/chat_main_bottom");
			linearchatLayer.setLayoutParams(params);

			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.RIGHT_OF, R.id.chatBtn);
			chatMainbottomTv.setGravity(Gravity.CENTER_VERTICAL);
			chatMainbottomTv.setTextColor(_context.getResources().getColor(
					R.color.chat_sys_font));
			chatMainbottomTv.setLayoutParams(params1);
			chatMainbottomTv.setVisibility(View.VISIBLE);
			linearchatLayer.addView(chatMainbottomTv);
			chatMainbottomTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowChatRoom();
				}
			});

		}
		chatMainbottomTv.setNoClickText(word);
	}
	/**
	 * Returns null because this class only drives views that belong to the activity layout.
	 */
	@Override
	public View getView() {
		return null;
	}
	
	/**
	 * Opens the chat room as a dark popup; the chat button, the chat strip and the ticker text all
	 * lead here.
	 */
	private void ShowChatRoom() {
		PopupViewMgr.getInstance().popupDarkView(R.layout.chat_layout,ChatPopupWindow.class, null, 
				Global.screenWidth, Global.screenHeight, 0, false, false, false);
	}
	/**
	 * Last daily-income value shown; PlayerController_SetIconValue compares key 4 against it to
	 * compute the change effect.
	 */
	private double _dailyIncome = 0.0;
	/**
	 * Mission id from event 983043, kept until event 61460 uses it; 0 when none is pending.
	 */
	private int _curAwardTaskId = 0;
	/**
	 * Main-thread handler shared with GuideDialog through init. Messages 0, 1 and 2 drive the
	 * guide dialog; 4 and 5 are the screenshot steps queued by the shot button.
	 */
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				GuideDialog.getInstance().showNextIco();
				break;
			case 1:
				GuideDialog.getInstance().hide();
				break;
			case 2:
				((FrameLayout)GuideDialog.getInstance().getParent()).removeView(GuideDialog.getInstance());
				// After the dialog is removed, drama 999 chains straight into drama 1001; any
				// other id ends the talking state.
				if(Integer.parseInt(msg.obj.toString()) == 999){
					playDrama(1001);
				}else{
					GuideMgrEx.getInstance().setInTalking(false);
				}
				break;
			// Takes the screenshot, opens the sharing view with its path and queues message 5 for
			// 500 ms later.
			case 4:
				ScreenShot.bitmapShot(_mainActivity);
				PopupViewMgr.getInstance().popupView(12546, SharingMainView.class, ScreenShot.getPath(), Global.screenWidth, Global.screenHeight, -1, false, true, false);
				uiHandler.sendMessageDelayed(uiHandler.obtainMessage(5), 500);
				break;
			// Re-enables the shot button saved in _v when it was clicked.
			case 5:_v.setEnabled(true);
				break;
			default:
				break;
			}
		}
	};
	//===========================GUIDE==================================================
	FrameLayout main_activity_fl;
	/**
	 * Only ids the guide dialog knows are played. It closes every popup, attaches the dialog to
	 * the FrameLayout two levels above _mainTitle and marks the guide as talking until uiHandler's
	 * message 2.
	 */
	public void playDrama(int msgId){
		if(GuideDialog.getInstance().containId(msgId)){
			PopupViewMgr.getInstance().closeAllWindow();
			if(main_activity_fl == null){
				// Looked up once and cached; the parent two levels above _mainTitle must be a
				// FrameLayout.
				main_activity_fl = (FrameLayout) _mainTitle.getParent().getParent();
			}
			// The parent check keeps the single dialog instance from being added twice.
			if(GuideDialog.getInstance().getParent() ==null){
				main_activity_fl.addView(GuideDialog.getInstance());
			}
			GuideMgrEx.getInstance().setInTalking(true);
			GuideDialog.getInstance().play(msgId);
		}
	}
	
	/**
	 * Builds a full-screen popup with a background, an image, a text line and a choose button,
	 * shows it, then types the intro text. Each call creates a new popup, handler and buffer.
	 */
	private void getBizroadInfo(){
		
		RelativeLayout layout = new RelativeLayout(_context);
		_chooseBtn = ComponentUtil.getComponents(_context).getSimpleButton();
		_chooseBtn.setText(R.string.lan_bizroad_type_title_title);
		_infoTV = new TextView(_context);
		_imageIV = new ImageView(_context);
		_infoTV.setTextColor(0xFF93D4F5);
		infoBuffer = new StringBuffer(100);
		_handler = new Handler();
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pa.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		pa.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The button sits 50 px above the bottom edge, centered horizontally; the text is centered
		// in both directions.
		p.setMargins(0, 0, 0, 50);
		DrawableUtils.setViewBackground(layout, "bizroad/bizroad_bg_new");
		_imageIV.setImageResource(R.drawable.bizroad_creat);
		_view = layout;
		_infoTV.setPadding(20, 0, 20, 0);
		layout.addView(_chooseBtn, p);
		layout.addView(_infoTV, pa);
		// The image is added last with fill-parent size, so it is drawn over the button and the
		// text.
		layout.addView(_imageIV, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		chooseBizroad();
		popupWindow = new PopupWindow(_view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(_view, Gravity.CENTER_VERTICAL, 0, 0);
		if(popupWindow.isShowing())
		{
			// types the introduction text out one character at a time
			info = ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_content);
			// The buffer is cleared and any earlier printer run removed, so typing restarts from
			// the first character.
			infoBuffer.setLength(0);
			_handler.removeCallbacks(chatTextPrinter);
			_handler.postDelayed(chatTextPrinter, 100);
		}
	}
	/**
	 * The choose button dismisses the popup and opens the join view; tapping anywhere else on the
	 * layout stops the typing and shows the full text.
	 */
	private void chooseBizroad(){
		_chooseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				PopupViewMgr.getInstance().popupView(12545, BizroadJoinMainView.class, null, Global.screenWidth, Global.screenHeight, 0, false, false, false);
			}
		});
		_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_handler.removeCallbacks(chatTextPrinter);
				_infoTV.setText(R.string.lan_bizroad_type_tag_content);
			}
		});
	}
	/**
	 * Appends one character every 100 ms until the buffer is as long as the text; for example, a
	 * 30-character text takes about 3 s to appear in full.
	 */
	private Runnable chatTextPrinter = new Runnable() {
		@Override
		public void run() {
			int len = infoBuffer.length();
			if (len >= info.length()) {
				_handler.removeCallbacks(this);
			} else {
				infoBuffer.append(info.charAt(len));
				_infoTV.setText(infoBuffer);
				_handler.postDelayed(this, 100);
			}
		}
	};
	/**
	 * Set from the string payload of event 37145 in handleEvent.
	 */
	private TextView _maprc;
}
