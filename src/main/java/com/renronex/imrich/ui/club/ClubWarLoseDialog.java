/*
 * Dialog shown after a lost club duel. It offers three buttons, each opening another screen-sized
 * window through PopupViewMgr: CompanyWindow with index1 0 and index2 2, PersonaWindow with index1
 * 1 and index2 0, and Car with no parameters. The dialog keeps no state of its own, so show and
 * close do nothing.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.car.Car;
import com.renronex.imrich.ui.company.CompanyWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.persona.PersonaWindow;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * 俱乐部决斗失败对话框
 */
public class ClubWarLoseDialog extends IPopupView {

	private View view;
	/**
	 * Holds the buttons promoteBtn1 to promoteBtn3 in order; setEventListener attaches a listener
	 * to each of the three entries.
	 */
	private Button[] _promoteBtn;
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		view = LayoutInflater.from(context).inflate(
				R.layout.club_war_lose_dialog, null);
		_promoteBtn = new Button[3];
		_promoteBtn[0] = (Button)view.findViewById(R.id.promoteBtn1);
		_promoteBtn[1] = (Button)view.findViewById(R.id.promoteBtn2);
		_promoteBtn[2] = (Button)view.findViewById(R.id.promoteBtn3);

		this.setEventListener();
	}
	
	private void setEventListener() {
		/**提升生产效率*/
		_promoteBtn[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("index1", 0);
				params.put("index2", 2);
				// The window id, class and parameter map are passed along with the screen size
				// from Global; the trailing flags and the layout argument differ between the three
				// buttons.
				PopupViewMgr.getInstance().popupView(
						4608,
						CompanyWindow.class, params,
						Global.screenWidth, Global.screenHeight,
						-1, false, true, true);
			}
		});
		/**提升人脉关系*/
		_promoteBtn[1].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("index1", 1);
				params.put("index2", 0);
				PopupViewMgr.getInstance().popupView(
						4352,
						PersonaWindow.class, params,
						Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, false, true, true);
			}
		});
		/**开好车*/
		_promoteBtn[2].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Car is opened with a null parameter map, unlike the other two windows, which
				// receive index1 and index2.
				PopupViewMgr.getInstance().popupView(
						113,
						Car.class, null,
						Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			}
		});
	}
	
	@Override
	public void show() {
	}
	@Override
	public void close() {
	}

}
