/*
 * Lays out nine building-type seats, each with a label, from the build_society_9layout layout, and
 * forwards per-seat calls to the matching InstituteSeatView. Seats and labels share indexes 0 to
 * 8. setSeatTitles labels them by page number, and the listener setters attach one handler to
 * every seat.
 */
package com.renronex.imrich.ui.buildsociety;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.institute.InstituteSeatView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

public class BuildSocietyPage extends LinearLayout {

	/**
	 * Index i here and in sideSeatTxt refers to the same position in the layout. Any index outside
	 * 0 to 8 passed to the accessors below throws ArrayIndexOutOfBoundsException.
	 */
	private InstituteSeatView sideSeat[] = new InstituteSeatView[9];
	private TextView sideSeatTxt[] = new TextView[9];

	public BuildSocietyPage(Context context) {
		this(context, null);
	}

	public BuildSocietyPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this page as root and attach set to true places the layout's views under
		// this page, which lets the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.build_society_9layout, this, true);

		sideSeat[0] = ((InstituteSeatView) findViewById(R.id.build_society_type0));
		sideSeat[1] = ((InstituteSeatView) findViewById(R.id.build_society_type1));
		sideSeat[2] = ((InstituteSeatView) findViewById(R.id.build_society_type2));
		sideSeat[3] = ((InstituteSeatView) findViewById(R.id.build_society_type3));
		sideSeat[4] = ((InstituteSeatView) findViewById(R.id.build_society_type4));
		sideSeat[5] = ((InstituteSeatView) findViewById(R.id.build_society_type5));
		sideSeat[6] = ((InstituteSeatView) findViewById(R.id.build_society_type6));
		sideSeat[7] = ((InstituteSeatView) findViewById(R.id.build_society_type7));
		sideSeat[8] = ((InstituteSeatView) findViewById(R.id.build_society_type8));
		
		sideSeatTxt[0] = ((TextView) findViewById(R.id.build_society_txt0));
		sideSeatTxt[1] = ((TextView) findViewById(R.id.build_society_txt1));
		sideSeatTxt[2] = ((TextView) findViewById(R.id.build_society_txt2));
		sideSeatTxt[3] = ((TextView) findViewById(R.id.build_society_txt3));
		sideSeatTxt[4] = ((TextView) findViewById(R.id.build_society_txt4));
		sideSeatTxt[5] = ((TextView) findViewById(R.id.build_society_txt5));
		sideSeatTxt[6] = ((TextView) findViewById(R.id.build_society_txt6));
		sideSeatTxt[7] = ((TextView) findViewById(R.id.build_society_txt7));
		sideSeatTxt[8] = ((TextView) findViewById(R.id.build_society_txt8));		
	}
	/**
	 * Stops the timer of each of the nine seats; BuildSocietyView calls this for every page when
	 * it closes.
	 */
	public void removeTimer() {
		for (int i = 0; i < sideSeat.length; i++)
			sideSeat[i].removeTimer();
	}

	public void setSeatTitles(int serial){
		int typeSize=sideSeatTxt.length;
		// Each page covers nine consecutive build types, so serial 0 gives types 1 to 9 and serial
		// 1 gives types 10 to 18.
		int space=serial*typeSize+ 1;// build types are numbered from 1
		for (int i = 0; i < typeSize; i++) {
			// The label is looked up by the key prefix followed by the type number, so serial 1
			// with i = 2 reads language_type_tag_build12.
			sideSeatTxt[i].setText(LanguageXmlMgr.getContent("language_type_tag_build"+(i+space), null,null));
		}
	}
	
	public void setSeatNickName(int index, CharSequence nickName) {
		sideSeat[index].setSeatNickName(nickName);
	}

	public void setSeatDrawable(int index, Drawable dw) {
		sideSeat[index].setSeatDrawable(dw);
	}

	public void setDeaconType(int index, int infoType) {
		sideSeat[index].setDeaconType(infoType);
	}

	public int getDeaconTpye(int index) {
		return sideSeat[index].getDeaconTpye();
	}

	public void setElectionState(int index, int IsElection) {
		sideSeat[index].setElectionState(IsElection);
	}

	public int getElectionState(int index) {
		return sideSeat[index].getElectionState();
	}

	public void setSeatOwnerId(int index, String id) {
		sideSeat[index].setSeatOwnerId(id);
	}

	public String getSeatOwnerId(int index) {
		return sideSeat[index].getSeatOwnerId();
	}

	public void setSeatStatus(int index, int state) {
		sideSeat[index].setSeatStatus(state);
	}

	public int getSeatStatus(int index) {
		return sideSeat[index].getSeatStatus();
	}

	public void setVoteTime(int index, int TotalTime) {
		sideSeat[index].setVoteTime(TotalTime);
	}

	/**
	 * Every seat gets the same listener, so the listener must work out which seat was clicked from
	 * the view it receives. BuildSocietyView does this through the clicked view's parent.
	 */
	public void setSeatOnClickListener(OnClickListener onClick) {
		for (int i = 0; i < sideSeat.length; i++)
			sideSeat[i].setSeatClickListener(onClick);
	}

	public void setTimeOnClickListener(OnClickListener onClick) {
		for (int i = 0; i < sideSeat.length; i++)
			sideSeat[i].setTimeClickListener(onClick);
	}

}
