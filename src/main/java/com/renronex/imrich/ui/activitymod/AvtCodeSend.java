/*
 * Popup for presenting a code to another player chosen by nickname. The radio group picks either
 * the friend list (request 2039) or the club member list (request 2040). The MemberList reply
 * fills dlData with nicknames, and typing filters them into a drop list that is shown and hidden
 * by toggling the list's parent view. Picking an entry fills the input. The present button sends
 * NickName together with curCode (the popup's data, read in show) as request 2041. A 2041 reply
 * shows a success message and closes the top window. Replies arrive only while registered between
 * show and close.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发送激活码
 */
public class AvtCodeSend extends IPopupView implements IObserver {

	private RadioGroup rgType;
	private Button btnExpand;
	private Button btnPresent;
	private ListView mDropList;
	private View mView;
	private EditText etInput;
	/**
	 * Taken as text from the popup's data in show(), so show must run before the present button is
	 * used.
	 */
	private String curCode;
	
	private DropListAdapter mDLAdapter;
	/**
	 * Not a real popup window: it is the list's parent view, shown and hidden through visibility.
	 */
	private View mPopuWindow;

	// 判断是为程序键入关键字还是扩展按钮被点击
	private boolean isChecked = false;
	/**
	 * Full nickname list from the last member-list reply; the adapter may hold this list or a
	 * filtered copy of it.
	 */
	private ArrayList<String> dlData = new ArrayList<String>();
	
	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void init(Context context, int w, int h) {
		mView = LayoutInflater.from(context).inflate(R.layout.avt_getkeycode_send_view, null);
		rgType = (RadioGroup) mView.findViewById(R.id.avt_send_radiogroup);
		btnExpand = (Button) mView.findViewById(R.id.avt_send_btn_expand);
		btnPresent = (Button) mView.findViewById(R.id.avt_send_btn);
		etInput = (EditText) mView.findViewById(R.id.avt_send_input);
		mDropList = (ListView) mView.findViewById(R.id.avt_send_expand_listview);
		
		rgType.setOnCheckedChangeListener(new SendRadioCheckedListener());
		etInput.addTextChangedListener(new SendInputWatcher());
		btnExpand.setOnClickListener(sendBtnOnClickListener);
		btnPresent.setOnClickListener(sendBtnOnClickListener);
		initDropList(context);
	}

	private void initDropList(final Context context) {
		mDLAdapter = new DropListAdapter(context);
		// The parent is looked up after inflation; hiding it hides the list together with its
		// frame.
		mPopuWindow = (View) mDropList.getParent();
		// 告诉弹出菜单去显示数据的适配器
		mDropList.setAdapter(mDLAdapter);
		mDropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopuWindow.setVisibility(View.GONE);
				// Set before setText, because setText runs afterTextChanged at once, which would
				// refilter and reopen the list; the watcher clears the flag on that call.
				isChecked = true;
				String result = mDLAdapter.getItem(position);
				etInput.setText(result);
				// 显示光标默认在最后一行
				etInput.setSelection(result.length());
				// 让输入法默认收起
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The current data's string form becomes the CodeId sent by the present button.
		curCode = this.getData().toString();
		// On show the already checked radio button decides which list to load; if neither id
		// matches, no request is sent.
		int typeId = rgType.getCheckedRadioButtonId();
		if (typeId == R.id.avt_send_radio_friend) {
			Client.getInstance().sendRequestWithWaiting(2039, "ActiveCodeUI.getFriendList", null);
		} else if (typeId == R.id.avt_send_radio_club) {
			HashMap<String, Object> arg = new HashMap<String, Object>();
			arg.put("ClubId", Client.getInstance().getPlayerinfo().playerinfo.getClubId());
			Client.getInstance().sendRequestWithWaiting(2040, "ActiveCodeUI.getClubUserList", arg);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 2039:
		case 2040:
			// Clearing the input runs the watcher with empty text, which hides any open drop list
			// before the new data arrives.
			etInput.setText("");
			ArrayList<HashMap<String, Object>> attnAL = Utils.getArrFromJSONObjectByTag("MemberList", (JSONObject)aData, ArrayList.class);
			// dlData is cleared and refilled in place, so an adapter still holding this same list
			// sees the new names after setData notifies it.
			if(!dlData.isEmpty()) dlData.clear();
			for(int i=0;i<attnAL.size();i++) {
				// Every MemberList entry must carry a NickName, since toString() is called on it
				// directly.
				dlData.add(attnAL.get(i).get("NickName").toString());
			}
			mDLAdapter.setData(dlData);
			break;
		case 2041:
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.avt_sendchenggong),
					1);
			// On success the popup closes itself after the message.
			PopupViewMgr.getInstance().closeTopWindow();
			break;
		}
	}

	class DropListAdapter extends BaseAdapter {
		private LayoutInflater m_inflate;
		private ArrayList<String> _data;

		public DropListAdapter(Context context) {
			m_inflate = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A missing list counts as empty, so the drop list shows nothing before the first
			// reply.
			return (_data == null) ? 0 : _data.size();
		}

		@Override
		public String getItem(int position) {
			return (_data == null) ? null : _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The TextView is stored as the row's tag, so a recycled row skips the findViewById
			// lookup.
			TextView textview; 
            // 刚开始convertView为null，初始化一个Holder并且放置convertView的tag中
            if (convertView == null) {
            	convertView = m_inflate.inflate(R.layout.combobox_item, null);
            	textview = (TextView) convertView.findViewById(R.id.id_txt);
            	convertView.setTag(textview);
            } else {
            	textview = (TextView) convertView.getTag();
            }
			textview.setText(_data.get(position));
			return convertView;
		}
		
		/**
		 * Keeps the given list by reference and redraws; callers pass either dlData or a filtered
		 * copy.
		 */
		public void setData(ArrayList<String> data) {
			_data = data;
			notifyDataSetChanged();
		}

		public ArrayList<?> getData() {
			return _data;
		}

		@SuppressWarnings("unchecked")
		public void cleanData() {
			if(getCount()!=0) {
				_data.clear();
				notifyDataSetChanged();
			}
		}
	}

	class SendInputWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence txt, int start, int count, int after) {}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void afterTextChanged(Editable txt) {
			// Empty text hides the drop list and does no filtering.
			if (txt == null || txt.length() == 0) {
				if (mPopuWindow.getVisibility() == View.VISIBLE) {
					mPopuWindow.setVisibility(View.GONE);
				}
			} else {
				// 判断是否由程序自动添加
				if(!isChecked) {
					// Substring match, case-sensitive: with dlData ["Tom", "Tommy", "Ann"], typing
					// "Tom" gives ["Tom", "Tommy"] and shows the list, while typing "x" matches
					// nothing and hides it.
					ArrayList<String> temp = new ArrayList<String>();
					for (int i = 0; i < dlData.size(); i++) {
						String item = dlData.get(i);
						if(item.indexOf(txt.toString())!=-1) {
							temp.add(item);
						}
					}
					if (temp.size()>0) {
						mDLAdapter.setData(temp);
						// 显示PopupWindow
						if (mPopuWindow.getVisibility() != View.VISIBLE) {
							mPopuWindow.setVisibility(View.VISIBLE); 
						}
					}else {
						if (mPopuWindow.getVisibility() == View.VISIBLE) {
							mPopuWindow.setVisibility(View.GONE);
						}
					}
				}else {
					// This change came from a list pick, so it is let through once without
					// filtering.
					isChecked = false;
				}
			}
		}
	}

	class SendRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Same request choice as show(): a friend-list or club-list reply then refills the
			// nicknames.
			if(checkedId == R.id.avt_send_radio_friend) {
				Client.getInstance().sendRequestWithWaiting(2039, "ActiveCodeUI.getFriendList", null);
			} else if(checkedId == R.id.avt_send_radio_club){
				HashMap<String, Object> arg = new HashMap<String, Object>();
				// The club list request carries the player's club id under ClubId.
				arg.put("ClubId", Client.getInstance().getPlayerinfo().playerinfo.getClubId());
				Client.getInstance().sendRequestWithWaiting(2040, "ActiveCodeUI.getClubUserList", arg);
			}
		}
		
	}
	
	private View.OnClickListener sendBtnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves both buttons and tells them apart by identity.
			if (v.equals(btnPresent)) {
				CharSequence str = etInput.getText();
				// An empty name shows the avt_tip_noname message with type 2 and sends nothing.
				if(str!=null && str.length()!=0) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("NickName", str.toString());
					params.put("CodeId",curCode);
					Client.getInstance().sendRequestWithWaiting(2041, "ActiveCodeUI.PresentDo", params);					
				} else {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(R.string.avt_tip_noname),
							2);
				}
				
			} else if (v.equals(btnExpand)){
				if (mPopuWindow.getVisibility() == View.VISIBLE) {
					mPopuWindow.setVisibility(View.GONE);
				} else {
					// Expanding resets the adapter to the full list, undoing any earlier filtering
					// by typed text.
					mDLAdapter.setData(dlData);
					mPopuWindow.setVisibility(View.VISIBLE);
				}
			}
		}
	};

}
