package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One seat of a society or association board (BuildSocietyPage's layout): the owner's photo, the
 * owner's name and the vote countdown. The click listeners go on the photo and on the countdown,
 * direct children of the seat, so a listener finds the seat as the view's parent.
 * A skeleton: its module issue gives it its content.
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

	public InstituteSeatView(Context context) {
		this(context, null);
	}

	public InstituteSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		_seatImg = new ImageView(context);
		_nickName = new TextView(context);
		_timeText = new TextView(context);
		addView(_seatImg);
		addView(_nickName);
		addView(_timeText);
	}

	/**
	 * Stops the countdown; none runs yet.
	 */
	public void removeTimer() {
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
	}

	public void setSeatClickListener(OnClickListener listener) {
		_seatImg.setOnClickListener(listener);
	}

	public void setTimeClickListener(OnClickListener listener) {
		_timeText.setOnClickListener(listener);
	}
}
