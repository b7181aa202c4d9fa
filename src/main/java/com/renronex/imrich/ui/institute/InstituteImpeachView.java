/*
 * Shows an impeachment vote popup in a tab host: the ticket count, a countdown, and agree/oppose
 * totals with percentages, and lets the user pick a side and a ticket count before voting. show()
 * reads the user id, type and a route flag from the popup data and requests the impeach info, and
 * handleEvent() fills the views from the reply. After a vote reply or a ticket purchase reply, the
 * same info request is sent again so the view refreshes. The text box, seek bar and plus/minus
 * buttons all edit one ticket count, clamped to the held tickets. A Handler ticks the countdown
 * once a second until close() removes it.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteImpeachInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.HashMap;

public class InstituteImpeachView extends IPopupView implements IObserver {
	
	private TabHost _host;
	
	private InstituteImpeachBar pbAgree;
	private InstituteImpeachBar pbOppose;
	
	private CheckBox cbAgree;
	private CheckBox cbOppose;
	
	private ImRichSeekBar mSeekBar;

	private EditText edInput;
	private TextView txtAgreeT;
	private TextView txtOpposeT;
	private TextView txtAgreeS;
	private TextView txtOpposeS;
	
	private TextView txtTicket;		//已持有的选票
	private TextView txtName;
	private TextView txtForegoer;
	private TextView txtTime;
	private ImageView imgPhoto;
	
	private Button btnAddTicket;
	private Button btnVote;
	private Button btnSub;
	private Button btnAdd;
	
	/**
	 * Request arguments (UserId, Type) built in show() and reused for every later info refresh in
	 * handleEvent().
	 */
	private HashMap<String, Object> argImpeach = new HashMap<String, Object>();
	
	/**
	 * Created on the first setVoteTime() call; close() checks for null because the view may close
	 * before any info reply arrives.
	 */
	private Handler timeHandler;
	private String timeStr;
	
	/**
	 * Popup data set by the caller: index 0 is the user id, 1 the type, and 2 an Integer where 1
	 * selects the BuildSocietyUI request keys and any other value selects the AssociationUI keys.
	 */
	private Object[] data;
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		
		timeStr = context.getResources().getString(R.string.institute_impeach_txt_time);
		String tabContext = context.getResources().getString(R.string.institute_accuse_title);
		
		View _view = LayoutInflater.from(context).inflate(R.layout.institute_impeach_view, null);

		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_view);
		_host.addTab(_host.newTabSpec(tabContext).setIndicator(TabHostFixedStyle.createTabBtn(context, tabContext)).setContent(R.id.tab_impeach_poll));

		pbAgree = (InstituteImpeachBar) _view.findViewById(R.id.progressbar_agree);
		pbOppose = (InstituteImpeachBar) _view.findViewById(R.id.progressbar_oppose);
		
		cbAgree = (CheckBox) _view.findViewById(R.id.impeach_checkbox_agree);
		cbOppose = (CheckBox) _view.findViewById(R.id.impeach_checkbox_oppose);
		
		mSeekBar = (ImRichSeekBar) _view.findViewById(R.id.impeach_ticket_seekbar);
		
		edInput = (EditText) _view.findViewById(R.id.impeach_ticket_input);
		
		txtTime = (TextView) _view.findViewById(R.id.impeach_timing);
		txtTicket = (TextView) _view.findViewById(R.id.impeach_txt_ticket);
		txtName = (TextView) _view.findViewById(R.id.impeach_txt_name);
		txtForegoer = (TextView) _view.findViewById(R.id.impeach_txt_foregoer);
		txtAgreeT = (TextView) _view.findViewById(R.id.impeach_agree_ticket);
		txtAgreeS = (TextView) _view.findViewById(R.id.impeach_agree_scale);
		txtOpposeT = (TextView) _view.findViewById(R.id.impeach_oppose_ticket);
		txtOpposeS = (TextView) _view.findViewById(R.id.impeach_oppose_scale);
		
		imgPhoto = (ImageView) _view.findViewById(R.id.impeach_img_photo);
		
		btnAddTicket = (Button) _view.findViewById(R.id.impeach_add_ticket);
		btnVote = (Button) _view.findViewById(R.id.impeach_bnt_vote);
		btnSub = (Button) _view.findViewById(R.id.impeach_btn_subtract);
		btnAdd = (Button) _view.findViewById(R.id.impeach_btn_add);
		
		// Android buttons start enabled, so this call does grey out the vote icon until a checkbox
		// is ticked.
		setVoteEnable(false);
		
		DrawableUtils.setViewBackground(_view.findViewById(R.id.impeach_poll_trunk), "city/industry/impeach_view_bg");
		DrawableUtils.setViewBackground(txtTime, "city/industry/impeach_timing_bg");
		
		pbOppose.setProcessResource(R.drawable.pub_progress_vertical_red);
		
		cbAgree.setOnClickListener(ImpeachOnClickListener);
		cbOppose.setOnClickListener(ImpeachOnClickListener);
		
		btnAdd.setOnClickListener(ImpeachOnClickListener);
		btnSub.setOnClickListener(ImpeachOnClickListener);
		btnVote.setOnClickListener(ImpeachOnClickListener);
		btnAddTicket.setOnClickListener(ImpeachOnClickListener);
		
		mSeekBar.setOnSeekBarChangeListener(ImpeachSeekBarListener);
		edInput.addTextChangedListener(ImpeachInputWatcher);
	}
	
	@Override
	public void show() {
		edInput.setText("0");
		// Registers before sending the request so the reply reaches handleEvent().
		Client.getInstance().registerObserver(this);
		
		data = (Object[]) super.getData();
		argImpeach.put("UserId", data[0]);
		argImpeach.put("Type", data[1]);
		char key = 942;
		String sid= "AssociationUI.GetImpeachInfoUI";
		// The same key and service choice is repeated in handleEvent() and for the vote request;
		// each pair must match the event ids handled there.
		if((Integer)data[2]==1){
			key = 1295;
			sid= "BuildSocietyUI.GetImpeachInfoUI";
		}
		Client.getInstance().sendRequestWithWaiting(key, sid, argImpeach);
	}
	
	@Override
	public void close() {
		
		if (timeHandler != null) {
			timeHandler.removeCallbacks(runnable);
		}
		
		Client.getInstance().unRegisterObserver(this);
		// Removes the cached instance so the next open runs init() again on fresh views.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}

	@Override
	public void handleEvent(final int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 942:
		case 1295:
		{
				final InstituteImpeachInfo info = (InstituteImpeachInfo) aData;
				// Restarts the countdown from the server's remaining seconds, cancelling any tick
				// already pending.
				setVoteTime(info.LastTime);

				imgPhoto.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(info.Photo));
				
				txtAgreeT.setText(String.valueOf(info.ImpeachAgreeNum));
				txtOpposeT.setText(String.valueOf(info.ImpeachNoAgreeNum));
				txtName.setText(info.NickName);
				
				txtForegoer.setText(info.ImpeachUserNickName);//弹劾质检员名字
				
				txtTicket.setText(info.TicketInfo.get("CountTicket"));
				// The held ticket count caps the seek bar, and the input watcher and plus button
				// clamp to this same maximum.
				mSeekBar.setMax(Integer.parseInt(info.TicketInfo.get("CountTicket")));
				
				double pA = 0;
				double pO = 0;
				// Worked example: 3 agree and 4 oppose give pS = 7, so agree is round(3000 / 7) =
				// 429 and then 42.9, and oppose is round(4000 / 7) = 571 and then 57.1. With no
				// votes, both stay at 0.
				int pS = info.ImpeachAgreeNum + info.ImpeachNoAgreeNum;
				
				if (pS > 0) {
					//四舍五入留一位
					pA = (double)Math.round(((double)info.ImpeachAgreeNum * 1000 / (double)pS)) / 10;
					pO = (double)Math.round(((double)info.ImpeachNoAgreeNum * 1000 / (double)pS)) / 10;
					
				} 
				
				txtAgreeS.setText(String.valueOf(pA) + "%");
				txtOpposeS.setText(String.valueOf(pO) + "%");
				
				// The bars take whole numbers, so 42.9 shows as 42.
				pbAgree.setProgress((int) pA);
				pbOppose.setProgress((int) pO);
			}
			break;
		case 943:
		case 1293:
		{
			// Vote reply: resets the ticket count, reports success and requests fresh totals.
			edInput.setText("0");
			
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.institute_vote_succeed), 1);
			char key = 942;
			String sid= "AssociationUI.GetImpeachInfoUI";
			if((Integer)data[2]==1){
				key = 1295;
				sid= "BuildSocietyUI.GetImpeachInfoUI";
			}
			Client.getInstance().sendRequestWithWaiting(key, sid, argImpeach);		
			}
			break;
		case 941:
		case 1290:
			{
				PopupViewMgr.getInstance().showMessage(
						ResMgr.getInstance().
						getString(R.string.institute_ballot_succeed), 1);
				// Purchase reply: closes the buy-ticket popup opened with id 4872 in the click
				// handler, then refreshes the held ticket count.
				PopupViewMgr.getInstance().closeWindowById(4872);
				
				char key = 942;
				String sid= "AssociationUI.GetImpeachInfoUI";
				if((Integer)data[2]==1){
					key = 1295;
					sid= "BuildSocietyUI.GetImpeachInfoUI";
				}
				Client.getInstance().sendRequestWithWaiting(key, sid, argImpeach);		
			}
			break;
		default:
			break;
		}
	}
		
	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(2451, 
				HelpView.class, "44", Global.screenWidth, Global.screenHeight,
				 0, true, true, false);
	}

	// 启用、禁用采选按钮
	private void setVoteEnable(boolean able) {

		// Skips the icon work when the state is unchanged, so repeated checkbox clicks do not
		// rebuild the drawable.
		if (btnVote.isEnabled() != able) {
			
			Drawable leftDra = ResMgr.getInstance()
					.getDrawableById(R.drawable.institute_vote, 0, 0);
			int bW = leftDra.getIntrinsicWidth();
			int bH = leftDra.getIntrinsicHeight();
			
			if (!able) {
				//设置为不可用时将图片转为灰色图片
				Bitmap resumeB = BitmapUtil.getGrayBitmap(((BitmapDrawable) leftDra).getBitmap());
				leftDra = new BitmapDrawable(resumeB);
			}
			
			// Bounds use the original intrinsic size, so the grey and coloured icons take the same
			// space.
			leftDra.setBounds(0, 0, bW, bH);
			btnVote.setCompoundDrawables(leftDra, null, null, null);
			btnVote.setEnabled(able);
		}
	}

	/**
	 * Splits seconds into h:m:s. For example, 3725 gives 1 hour, (3725 % 3600) / 60 = 2 minutes
	 * and 5 seconds, shown as "01:02:05". The first tick is posted one second later.
	 */
	public void setVoteTime(int secondTotal) {
		_hour = secondTotal / 3600;
		_min = (secondTotal % 3600) / 60;
		_sec = secondTotal % 60;

		txtTime.setText(timeStr +
			String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec));
		
		if (timeHandler == null) {
			timeHandler = new Handler();
		} else {
			timeHandler.removeCallbacks(runnable);
		}
		
		timeHandler.postDelayed(runnable, 1000);
	}
	
	/**
	 * Countdown state, shared by setVoteTime() and the runnable.
	 */
	private int _hour;
	private int _min;
	private int _sec;
	
	/**
	 * Each tick decrements the seconds and borrows from minutes and then hours. For example,
	 * 00:01:00 becomes 00:00:59. At 00:00:00 the hour goes negative, and the method returns
	 * without updating the text or posting again, so the countdown stops.
	 */
	protected Runnable runnable = new Runnable() {
		
		public void run() {
			_sec--;
			if (_sec < 0) {
				_min--;
				_sec = 59;
				if (_min < 0) {
					_hour--;
					_min = 59;
					if (_hour < 0) {
						// 倒计时结束
						return;
					}
				}
			}
			
			txtTime.setText(timeStr +
					String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec));
			timeHandler.postDelayed(this, 1000);
		}
	};
	
	private TextWatcher ImpeachInputWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void afterTextChanged(Editable s) {
			
			// An empty box is refilled with "0" in the else branch; that edit fires this watcher
			// again with a valid number.
			if (s != null && s.toString().trim().length() > 0) {
				int process = Integer.parseInt(s.toString().trim());
				
				// 防止超过最大输入的票张数
				if (process > mSeekBar.getMax()) {
					process = mSeekBar.getMax();
					// Replacing the text re-enters this watcher with the clamped value, which then
					// passes the check.
					s.replace(0, s.length(), String.valueOf(process));
				}
				
				// 移动光标到最右端
				edInput.setSelection(s.toString().trim().length());
				
				// Keeps the seek bar in step with typed input; the seek bar listener writes back
				// into this box, so both always show the same count.
				mSeekBar.setProgress(process);
			} else {
				s.append("0");
			}
		}
	};
	
	private ImRichSeekBar.OnSeekBarChangeListener ImpeachSeekBarListener = new ImRichSeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(ImRichSeekBar seekBar) {
			
		}
		
		public void onStartTrackingTouch(ImRichSeekBar seekBar) {
			
		}
		
		// Dragging the bar rewrites the box, and the watcher then applies the max clamp.
		public void onProgressChanged(ImRichSeekBar seekBar, int progress, boolean fromUser) {
			edInput.setText(String.valueOf(progress));
		}
	};
	
	private View.OnClickListener ImpeachOnClickListener = new View.OnClickListener() {
		
		public void onClick(View btn) {
			// Every click parses the shared count first, although only the plus, minus and vote
			// branches use it.
			int v = Integer.parseInt(edInput.getText().toString().trim());
			
			// Plus and minus change only the text; the watcher then moves the seek bar.
			if (btn.equals(btnAdd)) {
				if (v < mSeekBar.getMax()) {
					edInput.setText(String.valueOf(v + 1));
				}
				
			} else if (btn.equals(btnSub)) {
				
				if (v > 0) {
					edInput.setText(String.valueOf(v - 1));
				}
				
			}  else if (btn.equals(btnAddTicket)) {
				
				PopupViewMgr.getInstance().popupView(4872,
						InstituteBuyTicket.class,
						data[2], 
						Global.screenWidth, Global.screenHeight, -1, true, true, false);
				
			} else if (btn.equals(cbOppose)) {
				
				// Unchecking the other box makes the two checkboxes act as a single choice, and
				// the vote button is enabled while either is ticked.
				if (cbAgree.isChecked()) {
					cbAgree.setChecked(false);
				}
				
				if (cbAgree.isChecked() || cbOppose.isChecked()) {
					setVoteEnable(true);
				} else {
					setVoteEnable(false);
				}
				
			} else if (btn.equals(cbAgree)) {
				
				if (cbOppose.isChecked()) {
					cbOppose.setChecked(false);
				}
				
				if (cbAgree.isChecked() || cbOppose.isChecked()) {
					setVoteEnable(true);
				} else {
					setVoteEnable(false);
				}
				
			} else if (btn.equals(btnVote)) {
				
				HashMap<String, Object> argExe = new HashMap<String, Object>();
				// Vote keys 943/1293 match the vote-reply case in handleEvent(), which then
				// refreshes the info.
				char key = 943;
				String sid="AssociationUI.ImpeachEXE";
				if((Integer)data[2]==1){
					key = 1293;
					sid="BuildSocietyUI.ImpeachEXE";
				}
				argExe.put("UserId", data[0]);
				argExe.put("Ticket", v);
				
				// The vote button is enabled only while one box is checked, so ImpeachType is set
				// on every vote that can be sent.
				if (cbAgree.isChecked()) {
					argExe.put("ImpeachType", 1);     //1： agree  2: noAgree
				} else if (cbOppose.isChecked()) {
					argExe.put("ImpeachType", 2);
				}
				
				Client.getInstance().sendRequestWithWaiting(key, sid, argExe);
			}
		}
	};
}
