/*
 * Shows a club's bid form for one area and sends the player's bid. init builds a single-tab
 * TabHost around the inflated layout and wires up the input filter and the submit button. show
 * registers this popup as a Client observer and keeps the number passed in as data. Event 1891
 * copies the shared Client.clubAreaBidUiInfo into the labels and remembers the area. Event 1892
 * reports the bid result and requests the area detail and lists again. close unregisters and drops
 * both the local and the shared info object.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ClubAreaBidUI extends IPopupView implements IObserver {

	private TabHost _TabHost;
	private View view;
	private TextView _tv1;
	private TextView _tv2;
	private TextView _tv3;
	private TextView _tv4;
	private TextView _tv5;
	private EditText _ed1;
	private Button _btn1;
	/**
	 * Snapshot of Client.clubAreaBidUiInfo taken on event 1891. The input filter and event 1892
	 * both read it, so they depend on 1891 having arrived first.
	 */
	private ClubAreaBidUiInfo clubAreaBidUi;
	/**
	 * Read from getData in show as an Integer, so whoever opens this popup must pass an Integer.
	 * It is only displayed, in _tv3.
	 */
	private int _shopNum;
	/**
	 * Copied from the snapshot on event 1891 and sent as "Area" with each bid and with each
	 * refresh request.
	 */
	private int _area;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		this._TabHost = new TabHostFixedStyle(context);
		this._TabHost.setup();
		// tab标签1子视图导入
		view = LayoutInflater.from(context).inflate(R.layout.club_title_sponsor_detail, null);
		this._TabHost.getTabContentView().addView(view);
		// tab标签1加载
		String tabName1 = ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocCommerceBidPanel);
		this._TabHost.addTab(this._TabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(R.id.Rl));

		this._tv1 = (TextView) view.findViewById(com.eefn.library.R.id.tv1);
		this._tv2 = (TextView) view.findViewById(com.eefn.library.R.id.tv2);
		this._tv3 = (TextView) view.findViewById(R.id.tv3);
		this._tv4 = (TextView) view.findViewById(R.id.tv4);
		this._tv5 = (TextView) view.findViewById(R.id.tv5);
		this._ed1 = (EditText) view.findViewById(R.id.ed1);
		this._btn1 = (Button) view.findViewById(R.id.btn1);
		this._ed1.addTextChangedListener(InputWatcher);
		setEventListener();
	}

	private TextWatcher InputWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s == null || s.toString().trim().length() <= 0) {
				s.append("");
			} else {
				// Keeps the entry within (0, clubfund]. For example, with clubfund 5000, typing
				// 6000 or 0 clears the whole entry, while 4500 stays. Clearing here changes the
				// text again, and the empty text then takes the first branch.
				double process = Double.parseDouble((s.toString().trim()));
				if (process > clubAreaBidUi.clubfund || process <= 0) {
					s.clear();
				}
				// Moves the cursor to the end of the trimmed text after the entry is kept or
				// cleared.
				_ed1.setSelection(s.toString().trim().length());
			}

		}
	};

	// 添加事件监听器
	private void setEventListener() {
		this._btn1.setOnClickListener(new Button.OnClickListener() {
			private String _num;

			@Override
			public void onClick(View v) {
				// The raw text is sent as a string. The watcher has already held it within the
				// fund limit.
				_num = _ed1.getText().toString();
				if (TextUtils.isEmpty(_ed1.getText())) {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_bidArea_notice1), 2);
				} else {
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						obj.put("Num", _num);
						obj.put("Area", _area);
					}
					// Sent with request id 1892, the same number that handleEvent's second case
					// switches on. The field is emptied right after, so a second tap finds it
					// empty and shows the notice instead.
					Client.getInstance().sendRequestWithWaiting(1892, "ClubCapUI.DoClupCapArea", obj);
					_ed1.setText("");
				}
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		this._shopNum = (Integer) this.getData();
	}

	@Override
	public void close() {
		PopupViewMgr.getInstance().removeCachePopupViewById(this.getId());
		Client.getInstance().unRegisterObserver(this);
		// Nulling the shared Client copy as well means a later opening does not find this area's
		// old data there.
		this.clubAreaBidUi = null;
		Client.getInstance().clubAreaBidUiInfo = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1891:
			this.clubAreaBidUi = Client.getInstance().clubAreaBidUiInfo;
			this._tv1.setText(LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area" + clubAreaBidUi.area, null, null));
			this._tv2.setText(clubAreaBidUi.dotime);
			this._tv3.setText(String.valueOf(this._shopNum));
			this._tv4.setText(Utils.moneyFormat(clubAreaBidUi.gcoin));
			this._tv5.setText(Utils.moneyFormat(clubAreaBidUi.clubfund));
			this._area = clubAreaBidUi.area;
			// A nonzero gcoin switches the button to the second label and zero keeps the first.
			// The same test picks the message shown after a bid.
			if(clubAreaBidUi.gcoin !=0){
				this._btn1.setText(R.string.lan_commerce_type_tag_commerce_bidArea_btn2);
			}else
				this._btn1.setText(R.string.lan_commerce_type_tag_commerce_bidArea_btn1);
				
			break;
		case 1892:
			// aData must be a Long here. It is shown only in the message for a nonzero gcoin.
			final long gcoin = (Long)aData;
			if (clubAreaBidUi.gcoin == 0) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_bidArea_notice3, 		new String[]{LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area" + _area , null, null)}),
						1);
			}else if(clubAreaBidUi.gcoin !=0){
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_bidArea_notice4, new String[]{String.valueOf(gcoin)}),1);
			}
			// After a bid, the same Area map is reused for the detail (1891) and info (1889)
			// requests, while the area list (1890) is requested with no arguments. The 1891 reply
			// refills this form.
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("Area", _area);
			}
			Client.getInstance().sendRequestWithWaiting(1891,	"ClubCapUI.DoClupCapAreaUI", obj);
			Client.getInstance().sendRequestWithWaiting(1890,	"ClubCapUI.GetClupCapAreaListUI", null);
			Client.getInstance().sendRequestWithWaiting(1889,"ClubCapUI.GetClupCapAreaInfoUI", obj);
			break;
		}
	}
}
