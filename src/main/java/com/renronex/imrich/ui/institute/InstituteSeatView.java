package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * One seat of a society or association board (BuildSocietyPage's layout): the owner's photo, the
 * owner's name and the vote countdown. The click listeners go on the photo and on the countdown,
 * direct children of the seat, so a listener finds the seat as the view's parent. The countdown
 * runs while seconds are left and shows nothing once they are out.
 */
public class InstituteSeatView extends LinearLayout {
	private ImageView _seatImg;
	private TextView _nickName;
	private TextView _timeText;

	// -1: no society type assigned
	private int _deaconType = -1;
	private int _electionState;
	private String _ownerId;
	private int _seatStatus;
	private int _voteTime;

	private Handler _handler = new Handler();
	private Runnable _timer = new Runnable() {
		@Override
		public void run() {
			_voteTime--;
			showVoteTime();
		}
	};

	public InstituteSeatView(Context context) {
		this(context, null);
	}

	public InstituteSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		_seatImg = new ImageView(context);
		_seatImg.setBackgroundResource(R.drawable.pub_seat);
		_seatImg.setMinimumWidth((int) (48 * getResources().getDisplayMetrics().density));
		_seatImg.setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		_nickName = new TextView(context);
		_nickName.setTextColor(0xFFFFFFFF);
		_timeText = new TextView(context);
		_timeText.setTextColor(0xFFFFD700);
		addView(_seatImg);
		addView(_nickName);
		addView(_timeText);
	}

	/**
	 * Stops the countdown.
	 */
	public void removeTimer() {
		_handler.removeCallbacks(_timer);
	}

	public void setSeatNickName(CharSequence nickName) {
		_nickName.setText(nickName);
	}

	public void setSeatDrawable(Drawable dw) {
		_seatImg.setImageDrawable(dw);
	}

	public void setDeaconType(int type) {
		_deaconType = type;
	}

	public int getDeaconTpye() {
		return _deaconType;
	}

	public void setElectionState(int state) {
		_electionState = state;
	}

	public int getElectionState() {
		return _electionState;
	}

	public void setSeatOwnerId(String id) {
		_ownerId = id;
	}

	public String getSeatOwnerId() {
		return _ownerId;
	}

	public void setSeatStatus(int status) {
		_seatStatus = status;
	}

	public int getSeatStatus() {
		return _seatStatus;
	}

	/**
	 * Seconds left to vote.
	 */
	public void setVoteTime(int seconds) {
		_voteTime = seconds;
		showVoteTime();
	}

	private void showVoteTime() {
		_handler.removeCallbacks(_timer);
		if (_voteTime > 0) {
			_timeText.setText(String.format("%1$02d:%2$02d:%3$02d", _voteTime / 3600, _voteTime % 3600 / 60,
					_voteTime % 60));
			_handler.postDelayed(_timer, 1000);
		} else {
			_timeText.setText("");
		}
	}

	public void setSeatClickListener(OnClickListener listener) {
		_seatImg.setOnClickListener(listener);
	}

	public void setTimeClickListener(OnClickListener listener) {
		_timeText.setOnClickListener(listener);
	}
}
