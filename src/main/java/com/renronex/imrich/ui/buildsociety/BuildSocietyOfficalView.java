/*
 * Shows one building-society official's details in a single-tab popup, with a bottom button for
 * resigning or impeaching. setTab wraps the given content in a tab host, and init relabels the
 * inherited widgets and adds a remark line. show registers this object as a client observer and
 * asks for the official's info with request 1282. handleEvent fills the widgets from that reply
 * and also handles the replies to the quit (1291) and impeach (1292) requests that the
 * bottom-button listener sends. isUserMe is set while handling the 1282 reply and decides which
 * request a click sends.
 */
package com.renronex.imrich.ui.buildsociety;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.association.InstituteOfficialInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.institute.InstituteOfficial;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

public class BuildSocietyOfficalView extends InstituteOfficial {

	@Override
	public View getView() {
		// Returns the tab host built in setTab, so setTab must run first or this returns null.
		return _host;
	}

	@Override
	public void setTab(Context context, View tView) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		String title = ResMgr.getInstance().getString(
				R.string.institute_official_title);
		_host.getTabContentView().addView(tView);
		_host.addTab(_host
				.newTabSpec(title)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.instituteview_official));
		View ts = _host.getCurrentTabView();
		// The current tab's indicator is cast to a ViewGroup, and its first child is kept as the
		// tab's title text view.
		tabTitle = (TextView) ((ViewGroup) ts).getChildAt(0);
	}

	@Override
	public void init(Context context, int w, int h) {
		// The base class creates the widgets used below, so its init must run first.
		super.init(context, w, h);

		txtPaceBase.setText(R.string.lan_build_society_type_tag_process);
		TextView txtRemark = new TextView(context);
		txtRemark.setText(R.string.lan_build_society_type_tag_jobpocity_remark);
		// Unit 0 is pixels and getTextSize returns pixels, so the remark gets exactly the same
		// size as the power text.
		txtRemark.setTextSize(0, txtPower.getTextSize());
		txtRemark.setTextColor(txtPower.getTextColors());
		txtRemark.getPaint().setShadowLayer(0.1f, 1, 1, Color.BLACK);
		RelativeLayout.LayoutParams remrakLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The remark sits under the power text, left-aligned with the power label, inside the same
		// RelativeLayout as the power text.
		remrakLP.addRule(RelativeLayout.ALIGN_LEFT, R.id.institute_official_power_base);
		remrakLP.addRule(RelativeLayout.BELOW, R.id.institute_official_power);
		((RelativeLayout)txtPower.getParent()).addView(txtRemark, remrakLP);

		txtTHCond.setText(R.string.build_society_th_hz_cond);
		// The redress button is hidden and loses its listener, and bottom-button clicks go to
		// overrideOfficialClickListener instead.
		btnRedress.setVisibility(View.GONE);
		btnRedress.setOnClickListener(null);
		btnBottom.setOnClickListener(overrideOfficialClickListener);
		txtPowerBase.setText(R.string.lan_build_society_type_tag_jobpocity);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		// The data this view was opened with becomes the UserId argument. It is kept in
		// argOfficial so the impeach and refresh requests reuse it.
		userId = String.valueOf(getData());
		argOfficial.put("UserId", userId);
		Client.getInstance().sendRequestWithWaiting(1282,
				"BuildSocietyUI.GetUserInfoUI", argOfficial);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1282: {
			InstituteOfficialInfo ioi = (InstituteOfficialInfo) aData;
			
			clubId = ioi.ClubId;
			ivPhoto.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets(ioi.Photo));
			setOfficialVIPIcon(ioi.VipLevel);
			setOfficialTenure(ioi.SocietyStartTime, ioi.SocietyEndTime);
			txtClub.setText(ioi.ClubName);
			txtNickName.setText(ioi.NickName);
			String buildname=LanguageXmlMgr.getContent("language_type_tag_build"+ioi.BuildId, null, null);
			txtPost.setText(buildname);
			// Effect is scaled by 1000.0/10.0, that is by 100, so an Effect of 0.05 appears as 5.0
			// next to the building name.
			txtPower.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_build_society_type_tag_jobpocity_detail,new String[]{buildname,String.valueOf(ioi.Effect*1000.0/10.0)}));
			txtPower.setVisibility(View.VISIBLE);
			txtPowerBase.setVisibility(View.VISIBLE);
			
			String curPace;
			// IsMax 0 shows the level with current and total progress. Any other value shows only
			// the level as maxed.
			if (ioi.IsMax == 0) {
				curPace =LanguageXmlMgr.getXmlTextValue(
						R.string.build_society_association_process_scale,
						new String[] { String.valueOf(ioi.SLevel),
								String.valueOf(ioi.SCPace), String.valueOf(ioi.STPace)});
			} else {
				curPace = LanguageXmlMgr.getXmlTextValue(
						R.string.build_society_association_process_max,
						new String[] { String.valueOf(ioi.SLevel) });
			}

			txtCompanyName.setText(curPace);

			// For someone else's seat, the bottom button shows the accuse text only when IsImpeach
			// is nonzero. Otherwise it is invisible but still takes up its space.
			if (ioi.IsUserMe == 0) {
				isUserMe = false;
				if (ioi.IsImpeach == 0){
					if (btnBottom.getVisibility() != View.INVISIBLE)
					btnBottom.setVisibility(View.INVISIBLE);
				}
				else {
					if (btnBottom.getVisibility() != View.VISIBLE)
					btnBottom.setVisibility(View.VISIBLE);
					btnBottom.setText(R.string.institute_send_accuse);
					btnBottom.setCompoundDrawables(null, null, null, null);
				}
			} else {
				isUserMe = true;
				
				if (btnBottom.getVisibility() != View.VISIBLE)
				btnBottom.setVisibility(View.VISIBLE);
				
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its intrinsic size first or the icon would not show.
				Drawable left = _res.getDrawable(R.drawable.institetu_resign);
				left.setBounds(0, 0,
						left.getIntrinsicWidth(),
						left.getIntrinsicHeight());
				
				btnBottom.setText(R.string.institute_btn_resign);
				btnBottom.setCompoundDrawables(left, null, null, null);
			}
		}
		break;
		// After quitting, the society list is fetched again and popup 16641 is closed;
		// BuildSocietyView opens this view under that id.
		case 1291: {// resign
			Client.getInstance().sendRequestWithWaiting(1281,
					"BuildSocietyUI.GetSocietyListUI", null);
			PopupViewMgr.getInstance().closeWindowById(16641);
		}
		break;
		// After an impeachment starts, this official is reloaded with the same argOfficial. The
		// list is then refreshed with a request that shows no waiting indicator.
		case 1292: {// refresh
			Client.getInstance().sendRequestWithWaiting(1282,
					"BuildSocietyUI.GetUserInfoUI", argOfficial);
			Client.getInstance().sendRequest(1281,
					"BuildSocietyUI.GetSocietyListUI");
		}
		break;
		}

	}

	public View.OnClickListener overrideOfficialClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// isUserMe comes from the most recent 1282 reply, so the same button resigns for one's
			// own seat and impeaches for another's.
			if (isUserMe) {
				final String btnSure = _res.getString(R.string.institute_ok);
				View.OnClickListener ocl = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupViewMgr.getInstance().closeTopWindow();
						// The clicked button's tag is compared with the OK label, and only a match
						// sends the quit request, whose reply arrives as 1291. The top window is
						// closed first on every click.
						if (v.getTag().equals(btnSure)) {
							Client.getInstance().sendRequestWithWaiting(1291,
									"BuildSocietyUI.QuitSocietyEXE", null);
						}
					}
				};

				String[][] btnArray = {
						{ btnSure, "0" },
						{ _res.getString(R.string.institute_cancel), "0" } };

				PopupViewMgr
						.getInstance()
						.messageBox(_res.getString(R.string.institute_are_you_sure), 2,
								_res.getString(R.string.institute_quit_warn), 0, 0, btnArray,
								ocl);

			} else {
				// Starting an impeachment asks for no confirmation, and its reply arrives as event
				// 1292.
				Client.getInstance().sendRequestWithWaiting(1292,
						"BuildSocietyUI.StartImpeachEXE", argOfficial);
			}
		}
	};
}
