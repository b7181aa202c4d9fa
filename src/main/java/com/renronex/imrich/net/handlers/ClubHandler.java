package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.club.BrandApproveListInfo;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.info.club.BrandDetailInfo;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.info.club.BrandRenameInfo;
import com.renronex.imrich.info.club.BrandVipInfo;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.info.club.ClubAreaExtendsInfo;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.info.club.ClubCapAreaInfo;
import com.renronex.imrich.info.club.ClubCapAreaListInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.info.club.ClubLookInfo;
import com.renronex.imrich.info.club.ClubMemberListInfo;
import com.renronex.imrich.info.club.ClubUpgradeInfo;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.info.club.ClubWarPVEListInfo;
import com.renronex.imrich.info.club.ClubWarPVPListInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/**
 * Club, brand, club map, capital area and club war replies: the panels go into their Client
 * fields before the observers are told; the others go to the observers as they came.
 */
public class ClubHandler implements IHandlerCallback {

	public boolean handleMessage(Message msg, Client C, Object obj) {
		switch (msg.what) {
		case 1817:// ClubUI.getMemberStatus
			C.clubInitInfo = Utils.getObjFromeJSONObject((JSONObject) obj, ClubInitInfo.class);
			break;
		case 1793:// ClubUI.ClubList: to its reader only
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, ClubListInfo.class);
			break;
		case 1798:// ClubUI.MyClubInfo
			C.MyClubInfo = Utils.getObjFromeJSONObject((JSONObject) obj, MyClubDetailInfo.class);
			break;
		case 1811:// ClubUI.LoadUpgradePannel
			C.clubUpgradeInfo = Utils.getObjFromeJSONObject((JSONObject) obj, ClubUpgradeInfo.class);
			break;
		case 1825:// ClubUI.AccountClub
			C.clubAccountInfo = Utils.getObjFromeJSONObject((JSONObject) obj, ClubAccountInfo.class);
			break;
		case 1826:// BrandUI.GetCreateVip: to its reader only
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, BrandVipInfo.class);
			break;
		case 1828:// BrandUI.BrandDetail
			C.brandDetailInfo = Utils.getObjFromeJSONObject((JSONObject) obj, BrandDetailInfo.class);
			break;
		case 1829:// BrandUI.GetCreateBrand
			C.brandCreateInfo = Utils.getObjFromeJSONObject((JSONObject) obj, BrandCreateInfo.class);
			break;
		case 1830:// ClubWarUI.PVEClubWarAreaListUI: to its reader only
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, ClubWarPVEListInfo.class);
			break;
		case 1833:// ClubUI.LookClubInfo: to its reader only
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, ClubLookInfo.class);
			break;
		case 1841:// ClubWarUI.PVPClubWarAreaListUI: to its reader only
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, ClubWarPVPListInfo.class);
			break;
		case 1848:// ClubUI.MemberList: to its reader only
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, ClubMemberListInfo.class);
			break;
		case 1865:// BrandUI.ApproveList: to its reader only
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, BrandApproveListInfo.class);
			break;
		case 1861:// BrandUI.MemberList
			C.brandMemberListInfo = Utils.getObjFromeJSONObject((JSONObject) obj, BrandMemberListInfo.class);
			break;
		case 1862:// ClubWarUI.GetClubWarHitByPVE
			C.clubWarPVEInfo = Utils.getObjFromeJSONObject((JSONObject) obj, ClubWarPVEInfo.class);
			break;
		case 1863:// BrandUI.GetFireInfo: the body is the fee
		case 1875:// BrandUI.GetBrandSet: the body is the setting
			obj = ((Number) obj).intValue();
			break;
		case 1880:// ClubMapUI.ClubMapProfile
			C.clubAreaListInfo = Utils.getObjFromeJSONObject((JSONObject) obj, ClubAreaListInfo.class);
			break;
		case 1881:// ClubMapUI.ClubMapDetail
			C.clubAreaExtendsInfo = Utils.getObjFromeJSONObject((JSONObject) obj, ClubAreaExtendsInfo.class);
			break;
		case 1889:// ClubCapUI.GetClupCapAreaInfoUI: to its reader only
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, ClubCapAreaInfo.class);
			break;
		case 1890:// ClubCapUI.GetClupCapAreaListUI: to its reader only
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, ClubCapAreaListInfo.class);
			break;
		case 1891:// ClubCapUI.DoClupCapAreaUI
			C.clubAreaBidUiInfo = Utils.getObjFromeJSONObject((JSONObject) obj, ClubAreaBidUiInfo.class);
			break;
		case 1892:// ClubCapUI.DoClupCapArea: the body is the bid
			obj = ((Number) obj).longValue();
			break;
		case 1893:// BrandUI.ModifyBrandName {Action:1}
			C.brandRenameInfo = Utils.getObjFromeJSONObject((JSONObject) obj, BrandRenameInfo.class);
			break;
		case 2049:// ClubWarUI.DoClubWarHitByPVE: its reader parses the reply's text
			obj = msg.obj;
			break;
		default:
			break;
		}
		C.notifyObservers(msg.what, 0, obj);
		return false;
	}
}
