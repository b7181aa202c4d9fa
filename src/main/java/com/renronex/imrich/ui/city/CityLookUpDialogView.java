/*
 * Search dialog that turns a typed club name or player name into ids and reports them to other
 * observers. getId picks the mode: 36 fixes the club field from the popup data and searches
 * members only, while 39 lets both fields autocomplete. Each edit sends an auto-search request
 * (794 clubs, 795 players), and handleEvent turns Client's cached results into dropdown adapters.
 * The confirm button maps the typed name to an id through those cached results and sends request
 * 796. Its reply, handled in searchProcessing, broadcasts event 61462 with ClubId and UserId and
 * closes the dialog.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CitySearchClubInfo;
import com.renronex.imrich.info.city.CitySearchNickNameInfo;
import com.renronex.imrich.info.city.CitySearchReturnInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityLookUpDialogView extends IPopupView implements IObserver {

	private AutoCompleteTextView _coceralEtt;
	private AutoCompleteTextView _playEtt;
	private Button _sureBtn;
	private View _view;
	private Context _context;
	/**
	 * True only in mode 36, where the club field is fixed and confirm must skip the club branch.
	 */
	private boolean isSearchMembers;
	private ArrayAdapter<String> clubArrayAdapter;
	private ArrayAdapter<String> membersArrayAdapter;
	/**
	 * clubId and userId keep their values between confirm clicks, and searchProcessing reads both
	 * in mode 36.
	 */
	private int clubId;
	private int userId;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(_context).inflate(R.layout.city_members_lookup_view, null, false);

		_sureBtn = (Button) _view.findViewById(R.id.city_member_lookup_confirmBtn);
		_coceralEtt = (AutoCompleteTextView) _view.findViewById(R.id.input_coceral_name);
		_playEtt = (AutoCompleteTextView) _view.findViewById(R.id.input_play_name);
		
		initViews(_view);
		setEventListener();
	}

	private void initViews(View view) {
		switch (getId()) {
		case 36: // 查看对手商业体
			String clubName = (String) getData();
			// An empty name shows a placeholder string instead. The watchers are added after these
			// setText calls, so the preset text sends no auto-search.
			if (clubName.length() != 0) {
				_coceralEtt.setText(clubName);
			} else {
				_coceralEtt.setText(R.string.persona_type_tag_noCommerce);
			}
			_coceralEtt.setEnabled(false);
			// A threshold of 1 opens the dropdown after one typed character.
			_playEtt.setThreshold(1);
			isSearchMembers = true;
			break;

		case 39: // 全服查询
			_coceralEtt.setThreshold(1);
			_playEtt.setThreshold(1);
			break;

		default:
			break;
		}
		_coceralEtt.addTextChangedListener(new CoceralEditTextWatcher());
		_playEtt.addTextChangedListener(new PlayEditTextWatcher());
	}

	private void setEventListener() {
		// 确定
		_sureBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The club branch runs only when a club name is typed outside mode 36. Otherwise
				// the player field is tried.
				if ((_coceralEtt.getText().toString().trim().length() > 0 && !isSearchMembers)) {// 有要查询的商业体名称
					CitySearchClubInfo searchClubInfo = Client.getInstance().searchClub;
					// Without cached suggestions the click does nothing, not even the not-found
					// message.
					if (searchClubInfo == null)
						return;
					// -1 means the exact text is not among the cached suggestions. Control then
					// falls through to the message without trying the player field.
					clubId = searchClubInfo.getClubId(_coceralEtt.getText().toString());
					if (clubId != -1) {
						userId = -1;
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("ClubId", clubId);
						obj.put("UserId", userId);
						Client.getInstance().sendRequestWithWaiting(796,
								"ClubUI.InvestSearchClub", obj);
						return;
					}
				} else if (_playEtt.getText().toString().trim().length() > 0) { // 有要查询的玩家名称
					CitySearchNickNameInfo searchNickNameInfo = Client.getInstance().searchNickName;
					if (searchNickNameInfo == null)
						return;
					userId = searchNickNameInfo.getUserId(_playEtt.getText().toString());
					if (userId != -1) {
						Map<String, Object> obj = new HashMap<String, Object>();
						// clubId is whatever the last club lookup stored, or 0 if none has run,
						// which is always the case in mode 36.
						obj.put("ClubId", clubId);
						obj.put("UserId", userId);
						Client.getInstance().sendRequestWithWaiting(796,
								"ClubUI.InvestSearchClub", obj);
						return;
					}
				}
				// Reached when the chosen field's name did not resolve to an id.
				PopupViewMgr.getInstance().showMessage(
						_context.getString(R.string.persona_type_tag_notExistCommerceOrUser),
						2);
			}
		});

		_coceralEtt.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false keeps the default editor action after the dropdown is hidden.
				_coceralEtt.dismissDropDown();
				return false;
			}
		});

		_playEtt.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				_playEtt.dismissDropDown();
				return false;
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Clearing both caches stops a later open from resolving names against old suggestions.
		Client.getInstance().setSearchNickNameInfo(null);
		Client.getInstance().setSearchClubInfo(null);
	
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 794: // 获取相似的商业体列表
			showClubList();

			break;
		case 795: // 获取相似的玩家列表
			showNickNameList();

			break;

		case 796: // 完成
			searchProcessing();
			break;

		default:
			break;
		}
	}

	private void searchProcessing() {
		CitySearchReturnInfo searchReturnInfo = Client.getInstance().searReturnInfo;
		// With no reply info nothing is broadcast and the dialog stays open.
		if (searchReturnInfo != null) {
			CitySearchReturnInfo.SearchReturnData searchReturn = searchReturnInfo.getSearchReturnData();
			if(getId() == 36) {
				//将要查询的商业体id和用户id传回
				Map<String, Object> data = new HashMap<String, Object>();
				// Mode 36 reports, as strings, the ids stored when confirm was clicked.
				data.put("ClubId", String.valueOf(clubId));
				data.put("UserId", String.valueOf(userId));
				Client.getInstance().notifyObservers(
						61462, 0, data);
			} else if(getId() == 39) {
				Map<String, Object> data = new HashMap<String, Object>();
				// Mode 39 takes the club id from the server reply and always reports UserId as
				// "-1".
				data.put("ClubId", searchReturn.ClubId);
				data.put("UserId", "-1");
				Client.getInstance().notifyObservers(
						61462, 0, data);
			}
			PopupViewMgr.getInstance().closeWindowById(getId());
		}
	}

	private void showClubList() {
		CitySearchClubInfo searchClubInfo = Client.getInstance().searchClub;
		// A new adapter is built on each reply, replacing the previous dropdown contents.
		List<String> nameList = searchClubInfo.getNameList();
		clubArrayAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line,
				nameList);
		_coceralEtt.setAdapter(clubArrayAdapter);
		clubArrayAdapter.notifyDataSetChanged();
	}

	private void showNickNameList() {
		CitySearchNickNameInfo searchNickNameInfo = Client.getInstance().searchNickName;
		
		List<String> nickname = searchNickNameInfo.getNameList();
		membersArrayAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line,
				nickname);
		_playEtt.setAdapter(membersArrayAdapter);
		membersArrayAdapter.notifyDataSetChanged();
	}

	class CoceralEditTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable txt) {
			// While this field has text, the player field cannot take focus by touch, so only one
			// kind of name is entered at a time. Clearing the text restores it.
			if (txt.toString().trim().length() > 0) {
				_playEtt.setFocusableInTouchMode(false);
			} else {
				_playEtt.setFocusableInTouchMode(true);
			}
			String s = txt.toString().trim();
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("ClubName", s);
			// A request goes out on every change, including when the text is cleared to empty.
			Client.getInstance().sendRequestWithWaiting(794,
					"ClubUI.AutoSearchClub", obj);
		}
	}

	class PlayEditTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable txt) {
			// Mirrors the club watcher: text here blocks touch focus on the club field until
			// cleared, and every change sends request 795.
			if (txt.toString().trim().length() > 0) {
				_coceralEtt.setFocusableInTouchMode(false);
			} else {
				_coceralEtt.setFocusableInTouchMode(true);
			}
			String s = txt.toString().trim();
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("UserName", s);
			Client.getInstance().sendRequestWithWaiting(795,
					"ClubUI.AutoSearchPlayer", obj);
		}
	}
}
