/*
 * Dialog that shows and changes the reply setting for friend verification. show registers as an
 * observer and requests the verification list as event 515. The 515 handler reads ReplySetValue
 * from Client.VerifyInfo and checks the matching radio button. Confirm closes the window and sends
 * the chosen value as a string in event 517. close unregisters and clears VerifyInfo.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * 交友验证设置对话框
 */
public class FriendsDialogView extends IPopupView implements IObserver {
	// --- 交友选择弹出对话框声明
  private Button _confirmBtn; // 确定按钮
  private RadioGroup _RadioGroup; // 单选按钮组别
  /**
   * Radio buttons 1 to 3 map to setting values 0 to 2 in both directions.
   */
  private RadioButton _RadioBtn1; // 设置值 0
  private RadioButton _RadioBtn2; // 设置值 1
  private RadioButton _RadioBtn3; // 设置值 2
  private View _view;
  
  @Override
  public View getView() {
    return _view;
  }
  
	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.friends_osw_view, null, false);
    _confirmBtn = (Button) _view.findViewById(R.id.friends_osw_confirmBtn);
    _RadioGroup = (RadioGroup) _view.findViewById(R.id.friends_osw_radiogroup);
    _RadioBtn1 = (RadioButton) _view.findViewById(R.id.friends_osw_radioBtn1);
    _RadioBtn2 = (RadioButton) _view.findViewById(R.id.friends_osw_radioBtn2);
    _RadioBtn3 = (RadioButton)_view.findViewById(R.id.friends_osw_radioBtn3);
    setEventListener();
	}
	
	private void setEventListener() {
		  _confirmBtn.setOnClickListener(new View.OnClickListener() { // 确定
        public void onClick(View v) {
          // The window is closed before the request is built. The field references stay usable
          // after closing.
          PopupViewMgr.getInstance().closeTopWindow();
          // getCheckedRadioButtonId returns -1 when nothing is checked. That case, like any id
          // other than buttons 1 and 2, sends "2".
          int _id = _RadioGroup.getCheckedRadioButtonId();
          Map<String, Object> obj = new HashMap<String, Object>();
          if (_id == _RadioBtn1.getId()) {
            obj.put("ReplySetValue", "0");
          } else if (_id == _RadioBtn2.getId()) {
            obj.put("ReplySetValue", "1");
          } else {
            obj.put("ReplySetValue", "2");
          }
          Client.getInstance().sendRequestWithWaiting(517, "FriendUI.ReplySet", obj);
        }
      });
	}
	
  @Override
	public void show() {
		// Registers before requesting, so the 515 response reaches handleEvent.
		Client.getInstance().registerObserver(this);
    sendCheckRequest();
	}
  
  @Override
	public void close() {
	  Client.getInstance().unRegisterObserver(this);
    PopupViewMgr.getInstance().removeCachePopupViewById(getId());
    // Clears the shared VerifyInfo, which FriendsCheckView also reads and clears.
    Client.getInstance().VerifyInfo = null;
	}
  
  @Override
  public void handleEvent(int iEvent, int iResultCode, Object aData) {
    switch (iEvent) {
      // Only event 515 is handled. Every other event id is ignored.
      case 515:
        showCheckData();
        break;
    }
  }
  
	public void sendCheckRequest() {
		Client.getInstance().sendRequestWithWaiting(515, "FriendUI.FriendVerifyList", null);
	}
	
	/**
	 * 显示验证设置状态
	 */
	public void showCheckData() {
		FriendCheckInfo fi = Client.getInstance().VerifyInfo;		
		// 0 checks button 1, 1 checks button 2, and any other value checks button 3, matching the
		// confirm mapping.
		int i = fi.ReplySetValue;
		if (i==0) {
			_RadioBtn1.setChecked(true);
		}else if(i==1){
			_RadioBtn2.setChecked(true);
		}else{
			_RadioBtn3.setChecked(true);
		}
		
	}
}
