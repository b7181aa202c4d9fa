package com.renronex.imrich.ui.sharing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.GrayUtils;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Share centre, popup 12546 VK_SHARING_SHOT with the screenshot path, or 12547 VK_SHARING_CENTER
 * with null (activity menu) or Integer 0 (futures). The entry is the share's comint, as the
 * player's OpenShare keys it: 0 futures, 1 activity menu, 2 screenshot.
 * Shows the centre's texts (1905); each of the four share types the player's OpenType opens asks
 * whether it is bound (30508): bound opens SharingSendWord 12548, unbound the binding page 12549.
 * Type 3 is the WeChat share: it is reported at once (30511, sent by MainBtnLayerView).
 */
public class SharingMainView extends IPopupView implements IObserver {
	private static final int TYPE_WX = 3;
	private static final int[] ICONS = {R.drawable.sharing_ico_0, R.drawable.sharing_ico_1,
			R.drawable.sharing_ico_2, R.drawable.sharing_ico_3};
	private static final int[] ICONS_OFF = {R.drawable.sharing_ico_0_false, R.drawable.sharing_ico_1_false,
			R.drawable.sharing_ico_2_false, R.drawable.sharing_ico_3_false};

	/**
	 * The kind of the last share sent, reported with ShareSendUI.SendWx (MainBtnLayerView, event 30511).
	 */
	private static int _sendMessage = 0;

	public static int getSendMessage() {
		return _sendMessage;
	}

	private View _view;
	private TextView _infoTV;
	private TextView _detailTV;
	private View[] _typeBtns;
	private int _comint;
	private String _path;
	private int _type;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.sharing_main_view, null);
		_infoTV = (TextView) _view.findViewById(R.id.shareInfo);
		_detailTV = (TextView) _view.findViewById(R.id.shareDetail);
		_typeBtns = new View[] {_view.findViewById(R.id.shareBtn1), _view.findViewById(R.id.shareBtn2),
				_view.findViewById(R.id.shareBtn3), _view.findViewById(R.id.shareBtn4)};
		for (int i = 0; i < _typeBtns.length; i++) {
			_typeBtns[i].setTag(i);
			_typeBtns[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_type = (Integer) v.getTag();
					if (_type == TYPE_WX) {
						_sendMessage = _comint;
						Client.getInstance().notifyObservers(30511, 0, null);
					} else {
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("Type", _type);
						Client.getInstance().sendRequestWithWaiting(30508, "ShareSendUI.SendTypeUI", obj);
					}
				}
			});
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Object data = getData();
		_path = null;
		if (data instanceof String) {
			_path = (String) data;
			_comint = 2;
		} else if (data instanceof Integer) {
			_comint = (Integer) data;
		} else {
			_comint = 1;
		}
		refreshTypes();
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("Kind", _comint);
		Client.getInstance().sendRequestWithWaiting(1905, "ShareSendUI.SendUI", obj);
	}

	/** Each type button in colour and usable where OpenType has it at 1, else grey. */
	private void refreshTypes() {
		PlayerInfo.Player player = Client.getInstance().getPlayerinfo().playerinfo;
		for (int i = 0; i < _typeBtns.length; i++) {
			Integer open = player.ShareSend == null || player.ShareSend.OpenType == null ? null
					: player.ShareSend.OpenType.get(i);
			boolean on = open != null && open == 1;
			_typeBtns[i].setBackgroundResource(on ? ICONS[i] : ICONS_OFF[i]);
			_typeBtns[i].setEnabled(on);
			GrayUtils.setFilterNull(_typeBtns[i]);
		}
	}

	/** SharingSendWord's data: comint, size, picture bytes, isPic, type. */
	private ArrayList<Object> sendWordData() {
		byte[] bytes = null;
		if (_path != null) {
			try {
				bytes = FileUtils.readFileToByteArray(new File(_path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(String.valueOf(_comint));
		list.add(String.valueOf(bytes == null ? 0 : bytes.length));
		list.add(bytes);
		list.add(bytes == null ? "0" : "1");
		list.add(String.valueOf(_type));
		return list;
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1905:
			// {Info, Detail}: the reward of sharing and how it is given
			JSONObject centre = (JSONObject) aData;
			_infoTV.setText(centre.optString("Info"));
			_detailTV.setText(centre.optString("Detail"));
			break;
		case 30508:
			// {IsBind, Url}: whether the chosen type is bound, else where to bind it
			JSONObject bind = (JSONObject) aData;
			if (bind.optInt("IsBind") == 1) {
				PopupViewMgr.getInstance().popupView(12548, SharingSendWord.class, sendWordData(),
						Global.panelWidth, Global.panelHeight, -1, true, true, false);
			} else {
				PopupViewMgr.getInstance().popupView(12549, SharingBinding.class, bind.optString("Url"),
						Global.panelWidth, Global.panelHeight, -1, true, true, false);
			}
			break;
		case 30513:
			// a share is being sent: the types are greyed until it is answered
			for (View btn : _typeBtns) {
				btn.setEnabled(false);
				GrayUtils.setGray(btn);
			}
			break;
		case 30514:
			refreshTypes();
			break;
		}
	}
}
