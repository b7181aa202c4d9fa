/*
 * Shows the chairman election panel of a building society, reusing the layout and fields of its
 * InstituteManagerView parent with a single tab. show registers with Client, stores the society
 * config id from getData and requests the election data under event 1283. handleEvent then fills
 * the four condition lines, the funds, the title, the power text, the election button and the
 * candidate list. Standing and quitting are answered by events 1285 and 1286, which send a fresh
 * 1283 request plus a 1281 society list request, so the panel redraws from the reply rather than
 * changing locally. The argManager map is shared by these requests and by the popups opened from
 * clicks.
 */
package com.renronex.imrich.ui.buildsociety;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.association.InstituteManagerInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.institute.InstituteAdditionalFunds;
import com.renronex.imrich.ui.institute.InstituteManagerView;
import com.renronex.imrich.ui.institute.InstitutePollView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class BuildSocietyManagerView extends InstituteManagerView {

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void setTab(final Context context, final View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();

		String title_manager = _res.getString(R.string.institute_official_title);

		_host.getTabContentView().addView(view);
		_host.addTab(_host.newTabSpec(title_manager)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, title_manager))
				.setContent(R.id.tab_institute_manager));
	}

	@Override
	public void init(final Context context, final int w, final int h){
		super.init(context, w, h);

		// Condition lines stay hidden until setCondState fills them from the 1283 reply and makes
		// each visible.
		for (int i = 0; i < txtCond.length; ++i) {
			txtCond[i].setVisibility(View.INVISIBLE);
		}
		btnElection.setOnClickListener(BSManagerClickListener);
		btnVote.setOnClickListener(BSManagerClickListener);
		// The funds icon is looked up in the host's current tab view, which needs the host set up
		// before this line runs.
		_host.getCurrentView().findViewById(R.id.institute_my_money_img).setOnClickListener(BSManagerClickListener);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		// getData must hold an Integer here; it becomes the SocietyCfgId argument of the request.
		_type = (Integer) getData();

		// Clears candidates left from an earlier showing; the adapter is notified later, when the
		// reply arrives.
		if (!dataIMI.isEmpty()){
			dataIMI.clear();
		}
		argManager.put("SocietyCfgId", _type);
		Client.getInstance().sendRequestWithWaiting(1283, "BuildSocietyUI.GetChairmanElectionUI", argManager);

	}

	@Override
	public void handleEvent(final int iEvent, final int iResultCode, final Object aData) {
		switch (iEvent) {
		case 1283:
			InstituteManagerInfo imi =(InstituteManagerInfo)aData;
			setCondState(0, imi.Condition1, imi.ElectionLevel);
			// ElectionPrice is a numeric string divided by 10000 with integer division, e.g.
			// "250000" gives "25" and "259999" also gives "25".
			setCondState(1, imi.Condition2, Long.parseLong(imi.ElectionPrice)/10000+"");
			setCondState(2, imi.Condition3);
			setCondState(3, imi.Condition4);
			txtFund.setText(imi.BCoin);
			String buildType =LanguageXmlMgr.getContent("language_type_tag_build" + String.valueOf(imi.SocietyId),null,null);	
			String position;
			// IsMax 0 means the society is not at full level, so the text shows the level and both
			// pace values; otherwise only the level is shown.
			if (imi.IsMax==0) {
				position = LanguageXmlMgr.getXmlTextValue(R.string.build_society_association_process_scale, new String[]{imi.SLevel+"",imi.SCPace,imi.STPace});
			// 社团满级 状态 
			}else{
				position = LanguageXmlMgr.getXmlTextValue(R.string.build_society_association_process_max, new String[]{imi.SLevel+""});
			}
			currentPost.setText(buildType+_res.getString(R.string.institute_official_title)+position);
			// Effect is scaled by 100.0 and printed as a double string, e.g. 0.25 gives "25.0".
			String power =LanguageXmlMgr.getXmlTextValue(R.string.lan_build_society_type_tag_jobpocity_detail, new String[]{buildType,((imi.Effect*100.0)+"")})
	 					  +"\n"+_res.getString(R.string.lan_build_society_type_tag_jobpocity_remark);	
			powerText.setText(power);
			// Value 0 means not yet a candidate: the button offers to stand and is enabled only
			// when all four conditions equal 1. Value 1 marks a candidate, whose button offers to
			// quit and is always enabled; other values leave the button as it was.
			if (imi.IsThisElection==0) {
				isElection =false;
				btnElection.setText(R.string.institute_bnt_select);
				if (imi.Condition1==1 && imi.Condition2==1 && imi.Condition3==1 && imi.Condition4==1) {
					setButtonEnable(btnElection, true);
				}else {
					setButtonEnable(btnElection, false);
				}
			} else if(imi.IsThisElection==1){
				isElection = true;
				btnElection.setText(R.string.institute_bnt_fade);
				setButtonEnable(btnElection, true);
			}
			// An ArrayList here is taken as no candidates: voting is disabled, and the adapter is
			// notified only when old entries had to be cleared. Otherwise ElectionInfo is read as
			// a Map whose values are per-candidate maps of string fields.
			if (imi.ElectionInfo instanceof ArrayList) {
				setButtonEnable(btnVote, false);
				if (!dataIMI.isEmpty()) {
					dataIMI.clear();
					mAdapter.notifyDataSetChanged();
				}
			} else {
				if (!dataIMI.isEmpty()){
					dataIMI.clear();
				}
				setButtonEnable(btnVote, true);
				Iterator<?> it= ((Map)imi.ElectionInfo).values().iterator();
				while (it.hasNext()) {
					ElectorInfo tempEI= new ElectorInfo();
					Map tempValue = (Map)it.next();
					tempEI.aan = (String)tempValue.get("SocietyAgreeNum");
					tempEI.name = (String)tempValue.get("NickName");
					tempEI.userId = (String)tempValue.get("UesrId");
					tempEI.photo = (String)tempValue.get("Photo");
					dataIMI.add(tempEI);
				}
				mAdapter.notifyDataSetChanged();
			}
			break;
		case 1286:
		case 1285:
			// Both replies rerun the 1283 request without a waiting indicator, then ask for the
			// society list, so the panel and the list refresh after standing or quitting.
			Client.getInstance().sendRequest(1283,"BuildSocietyUI.GetChairmanElectionUI",argManager);
			Client.getInstance().sendRequest(1281,"BuildSocietyUI.GetSocietyListUI");
			break;
		}
	}

	private View.OnClickListener BSManagerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.institute_my_money_img:
				// Type 1 goes into the same argManager that already carries SocietyCfgId, so the
				// popup gets both, and later 1283 and 1285 requests carry type too.
				argManager.put("type", 1);
				// The dialog is 4/5 of the panel width and 2/3 of its height, e.g. a 1000 by 600
				// panel gives 800 by 400.
				PopupViewMgr.getInstance().popupDialog(_res.getString(R.string.institute_add_money),4880,
						InstituteAdditionalFunds.class,argManager,Global.panelWidth * 4 / 5,
                        Global.panelHeight * 2 / 3,false);
				break;
			case R.id.institute_bny_vote:
				argManager.put("type", 1);
				PopupViewMgr.getInstance().popupView(
        				4881,
        				InstitutePollView.class,
        				argManager,
        				Global.panelWidth,
        				Global.panelHeight,
        				R.layout.help_tool_btn, true, true, false);
				break;
			case R.id.institute_bnt_election:
				if (isElection) { 
					//取消竞选
					final String btnSure = _res.getString(R.string.institute_bnt_fade);
					View.OnClickListener exitListener = new View.OnClickListener() {

						@Override
						public void onClick(final View v) {
							PopupViewMgr.getInstance().closeTopWindow();
							// The message box buttons carry their label as a tag; only the confirm
							// label sends the quit request, and cancel just closes the box.
							if (v.getTag().equals(btnSure)) {
								Client.getInstance().sendRequestWithWaiting(1286, "BuildSocietyUI.QuitElectionEXE",null);
							}
						}
					};

					String[][] btnArray = new String[][] { { btnSure, "0" },
							{ _res.getString(R.string.common_cancel), "0" } };
					PopupViewMgr.getInstance().messageBox(
							_res.getString(R.string.language_type_tag_tip),
							   2,
							_res.getString(R.string.institute_quit_election),
							0, 0, btnArray, exitListener);

				} else {
					// Standing sends argManager, so the SocietyCfgId stored in show goes with it.
					Client.getInstance().sendRequestWithWaiting(1285, "BuildSocietyUI.GetChairmanElectionExe",argManager);
				}
				break;
			}
		}
	};

	@Override
	public void onToolBtnClick(final int btnId) {
		// Opens help page "55" whichever tool button was pressed.
		PopupViewMgr.getInstance().popupView(2451,
				HelpView.class, "55", Global.screenWidth,
				Global.screenHeight, 0, true, true, false);
	}

	/**
	 * Builds a condition line from two colored parts: the condition text in the info color and a
	 * status word, red for state 0 and green for state 1, with an empty white part for any other
	 * state. Conditions 0 and 1 format their text with data, while 2 and 3 use fixed strings and
	 * ignore data.
	 */
	private void setCondState(final int cond, final int state, final String ... data) {
		int ca[] = new int[] {_res.getColor(R.color.public_text_info), Color.WHITE};
		String sa[] = new String[] {"", ""};
		if (state == 0) {
			ca[1] = Color.RED;
			sa[1] = _res.getString(R.string.pub_cond_unattain);
		}else if (state == 1) {
			ca[1] = Color.GREEN;
			sa[1] = _res.getString(R.string.pub_cond_attain);
		}
		switch (cond) {
		case 0:
			sa[0]= LanguageXmlMgr.getXmlTextValue(R.string.build_society_cond1, data);
			break;
		case 1:
			sa[0]= LanguageXmlMgr.getXmlTextValue(R.string.build_society_cond2, data);
			break;
		case 2:
			sa[0] = _res.getString(R.string.build_society_cond3);
			break;
		case 3:
			sa[0] = _res.getString(R.string.build_society_cond4);
			break;
		}
		txtCond[cond].setText(TextSpanUtil.getSpannableText(sa, ca));
		txtCond[cond].setVisibility(View.VISIBLE);
	}
}
