/*
 * Builds and handles the pop-up ring of buttons shown over a tapped map area. show reads the
 * AreaTile: if the area already has a building it opens the AreaManage view and returns false.
 * Otherwise it composes one 367 by 266 bitmap whose buttons depend on whether the area's uid
 * equals MapConfig.uidSelf. drawSelf places that bitmap and sets dst, which isClickBtn and getLoc
 * use for hit-testing, so they must follow a drawSelf call; a button works only when it is in
 * btnMap and its flag, set by creatBtn, is true.
 */
package com.renronex.imrich.map.bigmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.buylord.BuyLordView;
import com.renronex.imrich.ui.createbuilding.AreaManage;
import com.renronex.imrich.ui.createbuilding.CreateDecorate;
import com.renronex.imrich.ui.createbuilding.SelectBuild;
import com.renronex.imrich.ui.createbuilding.SelectShop;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.shop.RelocateView;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class PieceMsg {
	public Rect dst, src;
	private Paint paint;

	private Bitmap bitmap, bgbmp, ciclebgbmp, creatshopbtn, decoratebtn,
			buildbtn, relocatebtn, lookforbtn, buylordbtn;

	/**
	 * These boxed flags stay null until creatBtn sets them, and isClickBtn reads each one only
	 * after finding its button in btnMap.
	 */
	private Boolean creatshopflag, decorateflag, buildflag, relocateflag,
			lookforflag, buylordflag;

	private int x, y;
	private int r, c, isfour, uid, size, floor;

	/**
	 * Gives the size of the composed menu bitmap; the button slots lie at (118,0) top, (0,75)
	 * left, (243,75) right and (118,137) bottom within it.
	 */
	private int w = 367;
	private int h = 266;

	private Map<String, Bitmap> btnMap = new HashMap<String, Bitmap>();

	private int levelrequest, people;

	private Rect rect = new Rect();

	public PieceMsg() {
		paint = new Paint();
		ciclebgbmp = Utils.getBitmap("images/PieceMsg/piece_line.png", true);
		bgbmp = Utils.getBitmap("images/PieceMsg/piece_backgroup.png", true);
		src = new Rect();
		dst = new Rect();
	}

	/**
	 * 此方法调用方式：先创建一个PieceMsg()->调用此show方法->如果返回true，调用drawSelf() 如果有房屋
	 * 则返回false
	 * 
	 * @param at
	 * @param size
	 * @param floor
	 */
	public Boolean show(AreaTile at, int size, int floor) {
		Boolean b;
		this.r = at.av.mapRow;
		this.c = at.av.mapCol;
		isfour = at.av.isFour;
		uid = at.uId;
		this.size = size;
		this.floor = floor;
		this.levelrequest = at.levelrequest;
		this.people = at.people;

		// Centres the menu on the tile's horizontal middle and on its top edge, since drawSelf
		// subtracts half of w and h.
		x = (int) at.x + at.w / 2;
		y = (int) at.y;

		if (haveBuilding() > 0) {
			b = false;
			Map<String, Integer> tem = new HashMap<String, Integer>();
			tem.put("area", MapConfig.enterarea);
			tem.put("r", this.r);
			tem.put("c", this.c);
			tem.put("uid", uid);
			PopupViewMgr.getInstance().popupView(
					8198, AreaManage.class, tem,
					Global.screenWidth, Global.screenHeight,
					0, false, true, true);
		} else {
			b = true;
			btnMap.clear();
			// A new bitmap is made on every call, and btnMap is cleared so buttons from a previous
			// area no longer respond.
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
			Canvas cv = new Canvas(bitmap);

			cv.drawBitmap(ciclebgbmp, 48.5f, 46.5f, null);

			// The own-area case fills all four slots; buildbtn is enabled by canBuilding, whose
			// building check is already known to pass here because this branch runs only when
			// haveBuilding is 0.
			if (uid == MapConfig.uidSelf) {
				creatshopbtn = creatBtn(3, true);
				cv.drawBitmap(creatshopbtn, 118, 0, null);
				btnMap.put("creatshopbtn", creatshopbtn);

				decoratebtn = creatBtn(4, true);
				cv.drawBitmap(decoratebtn, 0, 75, null);
				btnMap.put("decoratebtn", decoratebtn);

				buildbtn = creatBtn(5,canBuilding());
				cv.drawBitmap(buildbtn, 243, 75, null);
				btnMap.put("buildbtn", buildbtn);

				relocatebtn = creatBtn(6, true);
				cv.drawBitmap(relocatebtn, 118, 137, null);
				btnMap.put("relocatebtn", relocatebtn);


			} else {
				// For other owners the top and bottom slots hold the look and buy buttons: a
				// non-zero uid enables look, a zero uid enables buy, and only the enabled one
				// enters btnMap.
				Boolean tem = uid != 0;
				lookforbtn = creatBtn(1, tem);
				if (tem)
					btnMap.put("lookforbtn", lookforbtn);
				cv.drawBitmap(lookforbtn, 118, 0, null);

				buylordbtn = creatBtn(2, !tem);
				if (!tem)
					btnMap.put("buylordbtn", buylordbtn);
				cv.drawBitmap(buylordbtn, 118, 137, null);


			}
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
		}

		return b;
	}
	
	/**
	 * 判断是否能够建造
	 */
	public Boolean canBuilding(){
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		// Integer.parseInt throws NumberFormatException if the build limit is not a decimal
		// number.
		int buildlimit = Integer.parseInt(pi.playerinfo.getBuildLimitLevel());
		Boolean tem = true;
		// Building is refused when enterarea is 0, when comlevel is below the limit, or when a
		// building is already there.
		if (MapConfig.enterarea == 0)
			tem=false;
		if (MapConfig.comlevel < buildlimit) 
			tem=false;
		if (haveBuilding() > 0) 
			tem = false;
		return tem;
	}

	/**
	 * 判断此块地上有没有房子
	 */
	private int haveBuilding() {
		// Counts the entries MapShowData returns for this area's cell; any count above 0 means a
		// building.
		Map onedata = MapShowData.getRCDataForShopId(r, c);
		return MapShowData.getAreaData(onedata).size();
	}

	public void drawSelf(Canvas paramCanvas, Paint paramPaint) {
		src.left = 0;
		src.top = 0;
		src.right = w;
		src.bottom = h;

		dst.left = x - w / 2;
		dst.top = y - h / 2;
		dst.right = dst.left + w;
		dst.bottom = dst.top + h;

		paramCanvas.drawBitmap(bitmap, src, dst, paramPaint);
	}

	/**
	 * Composes a button on a canvas the size of bgbmp, with the icon centred 8 pixels from the top
	 * and the label centred near the bottom in white or grey. opera must be 1 to 6, since any
	 * other value leaves tembmp and str null. Cases 2, 3, 4 and 6 also check
	 * MapConfig.judgeOpenLevel, and a failed check greys the button and clears its flag even when
	 * canuse is true.
	 */
	public Bitmap creatBtn(int opera, Boolean canuse) {
		String str = null;
		Boolean temFlag = canuse;
		// paint is a shared field, so each call resets its size and colour before drawing.
		paint.setTextSize(22.0f);
		if (canuse)
			paint.setColor(Color.WHITE);
		else
			paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		Bitmap newbmp = Bitmap.createBitmap(bgbmp.getWidth(),
				bgbmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newbmp);
		cv.drawBitmap(bgbmp, 0, 0, null);

		Bitmap tembmp = null;
		int[] tem = new int[2];
		switch (opera) {
		case 1:
			tembmp = Utils.getBitmap("images/PieceMsg/piece_look.png", true);
			str = Global.context.getResources().getString(
					R.string.pieceMsg_lookfor);
			tem = TextSpanUtil.getTextWH(paint, str);

			lookforflag = canuse;

			break;
		case 2:
			buylordflag = canuse;
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			int myClubID = Integer.parseInt(pi.playerinfo.getMyArea());

			// Buying also needs the player's level to reach levelrequest, and when enterarea is
			// above 100, enterarea must equal the player's own area id. For example, enterarea 50
			// skips that last check, and enterarea 205 passes only if getMyArea is "205".
			if ((!MapConfig.judgeOpenLevel("buyGroudName"))
					|| this.levelrequest > MapConfig.comlevel
					|| (MapConfig.enterarea <= 100 ? false
							: (MapConfig.enterarea != myClubID))) {
				paint.setColor(Color.GRAY);
				buylordflag = false;
				temFlag = false;
			}

			tembmp = Utils.getBitmap("images/PieceMsg/piece_buy.png", true);
			str = Global.context.getResources().getString(
					R.string.pieceMsg_buylord);
			tem = TextSpanUtil.getTextWH(paint, str);
			break;
		case 3:
			creatshopflag = canuse;

			if (!MapConfig.judgeOpenLevel("createShopName")) {
				paint.setColor(Color.GRAY);
				creatshopflag = false;
				temFlag = false;
			}

			tembmp = Utils.getBitmap("images/PieceMsg/piece_shop.png", true);
			str = Global.context.getResources().getString(
					R.string.pieceMsg_creatshop);
			tem = TextSpanUtil.getTextWH(paint, str);
			break;
		case 4:
			decorateflag = canuse;

			if (!MapConfig.judgeOpenLevel("decorateName")) {
				paint.setColor(Color.GRAY);
				decorateflag = false;
				temFlag = false;
			}

			tembmp = Utils.getBitmap("images/PieceMsg/piece_decorate.png", true);
			str = Global.context.getResources().getString(
					R.string.pieceMsg_decorate);
			tem = TextSpanUtil.getTextWH(paint, str);
			break;
		case 5:
			tembmp = Utils.getBitmap("images/PieceMsg/piece_building.png", true);
			str = Global.context.getResources().getString(
					R.string.pieceMsg_build);
			tem = TextSpanUtil.getTextWH(paint, str);
			buildflag = canuse;
			break;
		case 6:
			relocateflag = canuse;

			if (!MapConfig.judgeOpenLevel("moveStreet")) {
				paint.setColor(Color.GRAY);
				relocateflag = false;
				temFlag = false;
			}

			tembmp = Utils.getBitmap("images/PieceMsg/piece_move.png", true);
			str = Global.context.getResources().getString(
					R.string.pieceMsg_relocate);
			tem = TextSpanUtil.getTextWH(paint, str);
			break;
		}

		cv.drawBitmap(tembmp, (bgbmp.getWidth() - tembmp.getWidth()) / 2, 8,
				null);
		// Puts the label baseline 10 pixels below the bitmap height minus the text height.
		cv.drawText(str, (bgbmp.getWidth() - tem[0]) / 2, bgbmp.getHeight()
				- tem[1] + 10, paint);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();

		// A disabled button's whole bitmap is passed through BitmapUtil.getGrayBitmap, on top of
		// the grey text.
		if (!temFlag)
			newbmp = BitmapUtil.getGrayBitmap(newbmp);
		// Recycles the icon once it is drawn into newbmp, which alone is returned.
		tembmp.recycle();
		return newbmp;
	}

	/**
	 * Hit-tests the four slots against the last dst. A slot returns true even when its button is
	 * disabled, so a tap on a grey button is still consumed. Each shared slot checks both buttons
	 * that may occupy it.
	 */
	public Boolean isClickBtn(int eventx, int eventy) {
		Boolean isclickflag = false;
		if (Utils.inRect(dst.left + 118, dst.top, bgbmp.getWidth(),
				bgbmp.getHeight(), eventx, eventy)) {
			if (btnMap.get("lookforbtn") != null && lookforflag) {
				PopupViewMgr.getInstance().popupView(
						4096,
						OthersWindow.class, uid, Global.panelWidth,
						Global.panelHeight, 0, true, true,
						false);
			}

			if (btnMap.get("creatshopbtn") != null && creatshopflag) {
				Map<String, Integer> tem = new HashMap<String, Integer>();
				tem.put("area", MapConfig.enterarea);
				tem.put("r", this.r);
				tem.put("c", this.c);
				PopupViewMgr.getInstance().popupView(
						8193, SelectShop.class,
						tem, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, false, true, true);
			}
			isclickflag = true;
		}

		if (Utils.inRect(dst.left, dst.top + 75, bgbmp.getWidth(),
				bgbmp.getHeight(), eventx, eventy)) {
			if (btnMap.get("decoratebtn") != null && decorateflag) {
				Map<String, Integer> tem = new HashMap<String, Integer>();
				tem.put("area", MapConfig.enterarea);
				tem.put("r", this.r);
				tem.put("c", this.c);
				PopupViewMgr.getInstance().popupView(
						8195,
						CreateDecorate.class, tem,
						Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			}
			isclickflag = true;
		}

		if (Utils.inRect(dst.left + 243, dst.top + 75, bgbmp.getWidth(),
				bgbmp.getHeight(), eventx, eventy)) {
			if (btnMap.get("buildbtn") != null && buildflag) {
				// The build view gets its cells from getFourData, which is null when isfour is
				// outside -1 to 3.
				Map tem = new HashMap();
				tem.put("r", this.r);
				tem.put("c", this.c);
				tem.put("place", getFourData());
				PopupViewMgr.getInstance().popupView(
						8196, SelectBuild.class,
						tem, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, false, true, true);
			}

			isclickflag = true;
		}

		if (Utils.inRect(dst.left + 118, dst.top + 137, bgbmp.getWidth(),
				bgbmp.getHeight(), eventx, eventy)) {
			if (btnMap.get("buylordbtn") != null && buylordflag) {
				Map tem = new HashMap();
				tem.put("r", this.r);
				tem.put("c", this.c);
				tem.put("levelrequest", this.levelrequest);
				tem.put("people", this.people);

				tem.put("place", getFourData());
				PopupViewMgr.getInstance().popupView(
						8192, BuyLordView.class,
						tem, Global.screenWidth, Global.screenHeight,
						R.layout.map_loc_rc, false, true, true);
			}

			if (btnMap.get("relocatebtn") != null && relocateflag) {
				Map<String, Integer> tem = new HashMap<String, Integer>();
				tem.put("r", this.r);
				tem.put("c", this.c);
				tem.put("Area", MapConfig.enterarea);

				PopupViewMgr.getInstance().popupView(
						4903, RelocateView.class,
						tem, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			}

			isclickflag = true;
		}

		return isclickflag;

	}

	/**
	 * Lists the cells covered by the area as row, column pairs: isfour -1 gives only (r, c), and 0
	 * to 3 give a 2 by 2 block. For example, isfour 1 covers rows r to r+1 and columns c to c+1,
	 * with (r, c) as the first cell.
	 */
	private int[] getFourData() {
		int[] b = null;
		switch (isfour) {
		case -1:
			b = new int[] { r, c };
			break;
		case 0:
			b = new int[] { r, c - 1, r, c, r + 1, c - 1, r + 1, c };
			break;
		case 1:
			b = new int[] { r, c, r, c + 1, r + 1, c, r + 1, c + 1 };
			break;
		case 2:
			b = new int[] { r - 1, c - 1, r - 1, c, r, c - 1, r, c };
			break;
		case 3:
			b = new int[] { r - 1, c, r - 1, c + 1, r, c, r, c + 1 };
			break;
		}
		return b;
	}

	/**
	 * Returns the reused rect field for slot 1 (bottom), 2 (top) or 3 (left), so each call
	 * overwrites the previous result. Slots 2 and 3 yield null on others' areas, and other flags
	 * return rect with whatever it last held.
	 */
	public final Rect getLoc(int flag) {
		Rect rect = null;
		// 按flag返回对应按钮的区域
		switch (flag) {
		case 1:
			this.rect.left = dst.left + 118;
			this.rect.top = dst.top + 137;
			this.rect.right = this.rect.left + bgbmp.getWidth();
			this.rect.bottom = this.rect.top + bgbmp.getHeight();
			break;
		case 2:
			this.rect.left = dst.left + 118;
			this.rect.top = dst.top;
			this.rect.right = this.rect.left + bgbmp.getWidth();
			this.rect.bottom = this.rect.top + bgbmp.getHeight();
			if (uid != MapConfig.uidSelf)
				return rect;
			break;
		case 3:
			this.rect.left = dst.left;
			this.rect.top = dst.top + 75;
			this.rect.right = this.rect.left + bgbmp.getWidth();
			this.rect.bottom = this.rect.top + bgbmp.getHeight();
			if (uid != MapConfig.uidSelf)
				return rect;
			break;

		}

		rect = this.rect;
		return rect;
	}

}
