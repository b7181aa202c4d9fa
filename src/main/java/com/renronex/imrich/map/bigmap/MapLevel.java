/*
 * Shows a scrollable big map as a custom view that reacts to client events, loads map and area
 * tiles around a point, and asks the server for the buildings on the visible areas. handleEvent
 * drives the flow: a jump fills MapTileVec and the shared MapShowData lists, then sorts the
 * visible areas into a row/column string that loadMapData sends. The reply comes back as event
 * 36864 and shows the buildings. Touch drags shift tiles, areas and buildings together through
 * logic, and recordOriPosition fixes the result once the finger lifts. Taps go to the plot panel,
 * then a building, then an area tile. Town mode (enterarea 0) uses a fixed 10x10 image grid
 * instead of server tiles.
 */
package com.renronex.imrich.map.bigmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.build.BuildView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.LayerManager;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MapLevel extends View implements View.OnTouchListener, IObserver {

	/**
	 * Tiles currently alive on screen or near it; the town grid relies on element 0 being its
	 * top-left tile.
	 */
	private Vector<MapTile> MapTileVec = new Vector<MapTile>();
	private int defaultFloor;
	private int defaultSize;
	private Boolean isMoveing = false;
	private Boolean showPieceMsg = false;
	private Boolean IsJump = false;
	/**
	 * Stays false until the first build reply (36864) has been handled; onTouch ignores every
	 * event before then.
	 */
	private Boolean isFirst = false;
	private float oldx,oldy;
	private int eventx,eventy;
	private PieceMsg pieceMsg;
	private int currentR,currentC;
	public TileVo centerMap;
	/**
	 * Key of the plot whose panel is shown, as "row_col", e.g. "3_7"; cleared when a drag starts.
	 */
	private String pieceRc;
	private BuildView buildView;
	/**
	 * Set by 37155 so that the next club list reply (37156) may trigger a reload.
	 */
	private boolean needflashcluplist=false;
	private boolean playAniFlag=false;
	private Paint paint;
	/**
	 * taskid and temat cache the last setGuideBuyLoad result, so repeated calls for one task skip
	 * the jump.
	 */
	private int taskid=0;
	private AreaTile temat=null;
	/**
	 * Passed to buildView.showBuild on a matching reply, then cleared; reload paths set it first.
	 */
	private Boolean isFresh;
	
	public MapLevel(Context context, AttributeSet attrs) {
		super(context);
		// Registered here and removed only in close(), so handleEvent runs for every client
		// notification until then.
		Client.getInstance().registerObserver(this);
		setOnTouchListener(this);
		paint=new Paint();
		buildView=new BuildView();
		String xml = Utils.getFromAsset("xml/mapconfig.xml");
		// Parses the asset XML into the static MapConfig.mapConfig, so each new instance replaces
		// it.
		MapConfig.mapConfig=XmlUtils.Dom2Map(xml);
		isFresh=false;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Entry after player info arrives: copies area, level, entry level and user id into
		// MapConfig, then jumps to the default row/column of the entered area.
		case 1:
			getMapList();
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			MapConfig.setenterArea(Integer.parseInt(pi.playerinfo.getArea()));
			MapConfig.comlevel=Integer.parseInt(pi.playerinfo.getUserlevel());
			MapConfig.enterLevel=Integer.parseInt(pi.playerinfo.getEnterCityLevel());
			MapConfig.uidSelf=pi.playerinfo.getUserid();
			String xml=pi.playerinfo.getMapLocation();
			int len = xml.length();
			// Splits the location XML at offset 44 and at 7 characters from the end and wraps the
			// middle in <datas>…</datas>; a string of length 100 becomes [0,44) + "<datas>" +
			// [44,93) + "</datas>" + [93,100).
			String newXml = xml.substring(0, 44)+"<datas>"+xml.substring(44, len-7)+"</datas>"+xml.substring(len-7);
			MapConfig.setmaskConfigXml(newXml);
			showPieceMsg=false;
			// Clearing lastSendStr makes the next loadMapData send even if the area list is
			// unchanged.
			MapShowData.lastSendStr="";
			jumpArea(MapConfig.getDefaultRC(MapConfig.enterarea)[0],MapConfig.getDefaultRC(MapConfig.enterarea)[1]);
			Client.getInstance().notifyObservers(1012,0,MapConfig.enterarea);
			break;
		case 36864:
			playAniFlag=false;
			isFirst=true;
			// Buildings are shown only if this reply belongs to the latest request, so a late
			// reply to an older request is ignored.
			if(MapShowData.currentSendStr.equals(MapShowData.returnSendStr)){
				buildView.showBuild(isFresh);
				isFresh=false;
			}
			// A pending build position is turned into a synthetic tap 10 px right of its area
			// tile, so judgecollise opens that plot's panel.
			if(MapConfig.ifbuilding){
				AreaTile at = MapShowData.getPosForArea(MapConfig.buildrow, MapConfig.buildcol);
				eventx=(int) (at.x+10);
				eventy=(int) (at.y);
				judgecollise();
				MapConfig.ifbuilding=false;
			}
			invalidate();
			break;
		case 36867:
			isFresh=true;
			showPieceMsg=false;
			MapShowData.lastSendStr="";
			loadMapData();
			break;
		case 36873:
			showPieceMsg=false;
			PopupViewMgr.getInstance().closeAllWindow();
			invalidate();
			break;
		case 37120:
			playAniFlag=true;
			break;
		case 37121:
			isFresh=true;
			showPieceMsg=false;
			MapShowData.lastSendStr="";
			loadMapData();
			break;
		// aData must be a Boolean: true re-jumps to the current row/column, false to the entered
		// area's default; destory runs first so nothing from the old map remains.
		case 37122:
			Boolean tem=(Boolean) aData;
			destory();
			IsJump=true;
			showPieceMsg=false;
			isFresh=true;
			MapConfig.isMoving=false;
			MapShowData.lastSendStr="";
			if(tem){
				jumpArea(MapConfig.currentRow, MapConfig.currentCol);
			}else{
				jumpArea(MapConfig.getDefaultRC(MapConfig.enterarea)[0], MapConfig.getDefaultRC(MapConfig.enterarea)[1]);
			}
			PopupViewMgr.getInstance().closeAllWindow();
			Client.getInstance().notifyObservers(1012,0,MapConfig.enterarea);
			break;
		case 37155:
			needflashcluplist=true;
			getMapList();
			break;
		case 37156:
			MapConfig.setclubMapList(Client.getInstance().getClubMapListInfo().ClubMapList);
			PlayerInfo tpi = Client.getInstance().getPlayerinfo();
			int myclubid=Integer.parseInt(tpi.playerinfo.getMyArea());
			// Reloads only when 37155 asked for the refresh and the player is looking at their own
			// club area; the flag is reset either way.
			if(needflashcluplist&&MapConfig.enterarea==myclubid){
				Client.getInstance().notifyObservers(36867, 0, null);
			}
			needflashcluplist=false;
			break;
		case 37157:
			close();
		}
	}
	
	public void jumpArea(int r,int c){
		// Area 0 builds the local town grid; any other area asks MapModel for the tiles around (r,
		// c).
		if(MapConfig.enterarea==0){
			setTownMap(1,1);
			Client.getInstance().notifyObservers(37145, 0, "");
		}else {
			setMap(MapModel.getAllTile(MapModel.jumpAreaData(r,c)));
		}
	}
	
	private void setTownMap(int r,int c){
		int[] tem = TownMapModel.jumpAreaData(r, c);
		// 100 town images on a 10x10 grid of 220x120 cells, offset so point tem lands at screen
		// centre.
		for (int i = 0; i < 100; i++) {
			Bitmap bm = Utils.getBitmap("bigmap/town/town_" + (i + 1) + ".jpg", false);
			MapTile maptile = new MapTile(bm, bm.getWidth(), bm.getHeight(), true);
			maptile.tilevo = new TileVo();
			maptile.setPosition(Global.screenWidth / 2 - tem[0]+ (i%10) * 220,
					Global.screenHeight / 2 - tem[1]+ (i/10) * 120);
			MapTileVec.add(maptile);
		}
		setAreaTileData();
		float x,y;
		x=Global.screenWidth / 2 - tem[0];
		y=Global.screenHeight / 2 - tem[1];
		// If centring left a gap at the left or top, the grid is pulled back so its edge sits at
		// 0; e.g. width 800 and tem[0]=100 give x=300, so logic(-300,0). Each shift is recorded so
		// the next drag starts from it.
		if(x>0){
			logic(-x, 0);
			recordOriPosition();
		}
		if(y>0){
			logic(0, -y);
			recordOriPosition();
		}
		isFresh=true;
		showPieceMsg=false;
		MapShowData.lastSendStr = "";
		sortarealist();
		loadMapData();
	}
	
	private void jumpTownRC(int r,int c){
		int i=0;
		// Centres the first area tile at (r, c), then, like setTownMap, pulls the grid back if its
		// top-left tile moved past 0. No match leaves the map where it was.
		while(i<MapShowData.allareaTileData.size()){	
			AreaTile at = MapShowData.allareaTileData.get(i);
			if(at.av.mapRow==r&&at.av.mapCol==c){
				float temx = at.x;
				float temy = at.y;
				float xx = Global.screenWidth / 2 - temx;
				float yy = Global.screenHeight / 2 - temy;
				logic(xx, yy);
				recordOriPosition();
				MapTile maptile = MapTileVec.get(0);
				if(maptile.x>0){
					logic(-maptile.x, 0);
					recordOriPosition();
				}
				if(maptile.y>0){
					logic(0, -maptile.y);
					recordOriPosition();
				}
				break;
			}
			i++;
		}
		showPieceMsg=false;
		invalidate();
	}
	
	private void setMap(ArrayList<TileVo> arrayList){
		for(int i=0;i<arrayList.size();i++){
			TileVo tv=arrayList.get(i);
			// Null entries are skipped; a tile number already loaded is only repositioned by
			// ifContainTileNum, so each tile number keeps one MapTile.
			if(tv==null||ifContainTileNum(tv)){
				continue;
			}
			Bitmap bm;
			bm = Utils.getBitmap("bigmap/map_"+tv.tilenum+".jpg", false);
			MapTile maptile=new MapTile(bm,302, 215,true);
			maptile.tilevo=tv;
			MapTileVec.addElement(maptile);
			maptile.setPosition(tv.x, tv.y);
		}
		setAreaTileData();
		// Order matters: new areas are added, far ones dropped, the rest sorted into
		// currentSendStr, which loadMapData then sends.
		clearOut();
		sortarealist();
		loadMapData();
		judgeCenterArea();
	}
	
	private void setAreaTileData(){
		for(int i=0;i<MapShowData.allshowdata.size();i++){
			AreaVo av=MapShowData.allshowdata.get(i);
			if(ifContainAreaNum(av)){
				continue;
			}
			Bitmap bmp = Utils.getBitmap("bigmap/area.png",true);
			AreaTile at=new AreaTile(bmp,
					bmp.getWidth(), bmp.getHeight(),false);
			at.av=av;
			// Every area goes into allareaTileData for drawing and hit tests; only those InvoidRC
			// accepts go into areaTileData, the list that is sorted, sent and tapped.
			if(MapConfig.InvoidRC(av.mapRow, av.mapCol)){
				MapShowData.areaTileData.add(at);
			}
			MapShowData.allareaTileData.add(at);
			at.setPosition(av.x, av.y);
		}
	}
	
	private Boolean ifContainTileNum(TileVo tv){
		Boolean tem=false;
		for(int j=0;j<MapTileVec.size();j++){
			MapTile maptile=MapTileVec.elementAt(j);
			// On a match the stored tile takes the new TileVo and position and true is returned,
			// so the caller adds nothing.
			if(maptile.tilevo.tilenum==tv.tilenum){
				maptile.tilevo=tv;
				maptile.setPosition(tv.x, tv.y);
				tem=true;
				break;
			}
		}
		return tem;
	}
	
	private Boolean ifContainAreaNum(AreaVo av){
		Boolean tem=false;
		for(int j=0;j<MapShowData.allareaTileData.size();j++){
			AreaTile at=MapShowData.allareaTileData.get(j);
			// Areas match by row and column; a match is updated in place.
			if(av.mapCol==at.av.mapCol&&av.mapRow==at.av.mapRow){
				at.av=av;
				at.setPosition(av.x, av.y);
				tem=true;
				break;
			}
		}
		return tem;
	}
	
	
	
	private void clearOut(){
		for(int i=0;i<MapTileVec.size();i++){
			MapTile maptile=MapTileVec.elementAt(i);
			// A tile is dropped once it is more than half a tile (151x107 of 302x215) off screen;
			// i-- keeps the next element from being skipped after removal.
			if(maptile.x+maptile.w+151<=0||maptile.x-151>=Global.screenWidth
					||maptile.y+maptile.h+107<=0||maptile.y-107>=Global.screenHeight){
				MapTileVec.removeElementAt(i);
				i--;
				maptile.destory();
			}
			
		}
		for(int i=0;i<MapShowData.allareaTileData.size();i++){
			AreaTile at=MapShowData.allareaTileData.get(i);
			// Area tiles get a wider margin of a full tile (302x215) and are removed from both
			// lists.
			if(at.x+at.w+302<0||at.x-302>Global.screenWidth
					||at.y+at.h+215<0||at.y-215>Global.screenHeight){
				MapShowData.allareaTileData.remove(i);
				MapShowData.areaTileData.remove(at);
				i--;
				at.destory();
			}
		}
	}
	
	private void loadMapData() {
		Map<String, String> map = new HashMap<String, String>();
		// Sends only when the sorted area string changed and is not empty; lastSendStr records
		// what was sent.
		if (!MapShowData.currentSendStr.equals(MapShowData.lastSendStr) && !MapShowData.currentSendStr.equals("")) {
			MapShowData.lastSendStr = MapShowData.currentSendStr.toString();
			map.put("area", String.valueOf(MapConfig.enterarea));
			map.put("showdata", MapShowData.currentSendStr);
			if(MapConfig.enterarea==0){
				// After a jump, IsJump picks the waiting variant once and is cleared.
				if (IsJump) {
					IsJump = false;
					Client.getInstance().sendRequestWithWaiting(36864, "MapUI.MapTown", MapShowData.currentSendStr);
				} else {
					Client.getInstance().sendRequest(36864, "MapUI.MapTown", MapShowData.currentSendStr);
				}
			}else{
				map.put("area", String.valueOf(MapConfig.enterarea));
				map.put("showdata", MapShowData.currentSendStr);
				if (IsJump) {
					IsJump = false;
					Client.getInstance().sendRequestWithWaiting(36864, "MapUI.BuildInfo", map);
				} else {
					Client.getInstance().sendRequest(36864, "MapUI.BuildInfo", map);
				}
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Touches are swallowed until the first build reply and while an animation is playing.
		if(!isFirst||playAniFlag)
			return true;
		eventx = (int)event.getX();
		eventy = (int)event.getY();
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			isMoveing=false;
			MapConfig.isMoving=isMoveing;
			oldx=eventx;
			oldy=eventy;
			break;
		case MotionEvent.ACTION_UP:
			// A drag in town only records positions; elsewhere the tile under the finger becomes
			// the new centre and tiles around it are loaded.
			if(isMoveing){
				if(MapConfig.enterarea==0){
					recordOriPosition();
					invalidate();
					return true;
				}
				isMoveing=false;
				MapConfig.isMoving=isMoveing;
				getCurrentTileVec();
				recordOriPosition();
			}else{
				// An up without a move past 5 px counts as a tap.
				judgecollise();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Offsets are measured from the ACTION_DOWN point, since oldx/oldy are set only there.
			float offsetx=eventx-oldx;
			float offsety=eventy-oldy;
			if(MapConfig.enterarea==0){
				// Town drags are clamped so the 2200x1200 grid (10x220 by 10x120) always covers
				// the screen; e.g. orix -100 and offsetx +150 give offsetx 100, so the left edge
				// stops at 0.
				MapTile mt=MapTileVec.elementAt(0);
				if (mt.orix + offsetx > 0)
					offsetx = -mt.orix;
				if (mt.orix + 2200 - Global.screenWidth + offsetx < 0)
					offsetx = Global.screenWidth - 2200 - mt.orix;
				if (mt.oriy + offsety > 0)
					offsety = -mt.oriy;
				if (mt.oriy + 1200 - Global.screenHeight + offsety < 0)
					offsety = Global.screenHeight - 1200 - mt.oriy;
			}
			if((Math.abs(offsetx)>5||Math.abs(offsety)>5)){
				showPieceMsg=false;
				pieceRc="";
				isMoveing=true;
				MapConfig.isMoving=isMoveing;
				logic(offsetx,offsety);
			}
			break;
		}
		invalidate();
		return true;
	}
	
	private void judgecollise(){
		if(pieceMsg==null)pieceMsg=new PieceMsg();
			// Checks, in priority order, a button on the open panel, then a building, then area
			// tiles; the first two branches act through their own calls.
			if(showPieceMsg&&pieceMsg.isClickBtn(eventx, eventy)){
				
			}else if(buildView.isClickBuild(eventx, eventy)){
				
			}else{
				int i=0;
				while(i<MapShowData.areaTileData.size()){
					AreaTile at=MapShowData.areaTileData.get(i);
					// The scan stops at the first tile InvoidRC rejects, returning before
					// invalidate.
					if(!MapConfig.InvoidRC(at.av.mapRow, at.av.mapCol)){
						return;
					}
					if(at.isClick(eventx, eventy)){
						// Only the plot whose panel is up is not shown again; a hidden panel (or a
						// closed block window) comes back on a tap of the same plot.
						if(!showPieceMsg||!(String.valueOf(at.av.mapRow)+"_"+at.av.mapCol).equals(pieceRc)){
							pieceRc=String.valueOf(at.av.mapRow)+"_"+at.av.mapCol;
							showPieceMsg=pieceMsg.show(at,defaultSize, defaultFloor);
						}
						break;
					}
					i++;
				}
				invalidate();
		}
	}
	
	
	private void judgeCenterArea(){
		int i=0;
		while(i<MapShowData.allareaTileData.size()){
			AreaTile at = MapShowData.allareaTileData.get(i);
			// Finds the first area tile hit by a point 2 px right of screen centre and publishes
			// its row/column in MapConfig; the 37145 notification with "(r,c)" is sent only for
			// rows/columns InvoidRC accepts.
			if(BitmapUtil.isCollisePointWithBitmap(Global.screenWidth / 2 + 2, Global.screenHeight / 2, at, 0, at.h / 2)){
				currentR=at.av.mapRow;
				currentC=at.av.mapCol;
				MapConfig.currentRow=currentR;
				MapConfig.currentCol=currentC;
				if(MapConfig.InvoidRC(currentR,currentC)){
					Client.getInstance().notifyObservers(37145, 
							0, "("+currentR+ ","+ currentC+")");
				}
				break;
			}
			i++;
		}
	}
	
	private void recordOriPosition(){
		int mapsize=MapTileVec.size();
		int areasize=MapShowData.allareaTileData.size();
		int buildsize=buildView.getBuildVecSize();
		int[] num={mapsize,areasize,buildsize};
		int max=Utils.getMaxInList(num);
		// One loop over the largest of the three counts, each index guarded, so tiles, areas and
		// buildings are all recorded.
		for(int i=0;i<max;i++){
			if(i<mapsize){
				MapTileVec.elementAt(i).setOriPosition();
			}
			if(i<areasize){
				MapShowData.allareaTileData.get(i).setOriPosition();
			}
			if(i<buildsize){
				buildView.recordOriPosition(i);
			}
		}
	}
	
	
	
	private void logic(float x,float y){
		int mapsize=MapTileVec.size();
		int areasize=MapShowData.allareaTileData.size();
		int buildsize=buildView.getBuildVecSize();
		int[] num={mapsize,areasize,buildsize};
		int max=Utils.getMaxInList(num);
		// Shifts every tile, area tile and building by the same offset so they stay aligned while
		// dragging.
		for(int i=0;i<max;i++){
			if(i<mapsize){
				MapTileVec.elementAt(i).modifyPosition(x, y);
			}
			if(i<areasize){
				MapShowData.allareaTileData.get(i).modifyPosition(x, y);
			}
			if(i<buildsize){
				buildView.logic(i,x, y);
			}
			
		}
	}
	
	private void getCurrentTileVec(){
		TileVo tv=getNewMapTile();
		// If no tile lies under the release point, nothing is reloaded.
		if(tv!=null){
			centerMap=tv;
			ArrayList<TileVo> arrayList = MapModel.getAllTile(centerMap);	
			setMap(arrayList);
		}
	}
	
	private TileVo getNewMapTile(){
		TileVo tv=null;
		for(int i=0;i<MapTileVec.size();i++){
			MapTile maptile=MapTileVec.elementAt(i);
			if(Utils.inRect(maptile.x, maptile.y, maptile.w, maptile.h, eventx, eventy)){
				tv=maptile.tilevo;
				break;
			}
		}
		return tv;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(canvas==null)
			return;
		canvas.drawColor(Color.BLACK);
		// Everything else is drawn through LayerManager; the plot panel is drawn last so it sits
		// on top.
		LayerManager.drawLayerManager(canvas, paint);
		if(showPieceMsg&&pieceMsg!=null){
			pieceMsg.drawSelf(canvas, paint);
		}
	}
	
	public void getMapList() {
		Client.getInstance().sendRequest(37156, "ClubMapUI.ClubMapList",null);
	}	
	
	
	public void destory(){
		int i=0;
		// Always takes element 0 (the i-- and i++ cancel out) and destroys it until the list is
		// empty.
		while(MapTileVec.size()>0){
			MapTile maptile=MapTileVec.elementAt(i);
			MapTileVec.removeElementAt(i);
			i--;
			maptile.destory();
			i++;
		}
		MapTileVec.clear();
		i=0;
		while(MapShowData.allareaTileData.size()>0){
			AreaTile at = MapShowData.allareaTileData.get(i);
			MapShowData.allareaTileData.remove(i);
			i--;
			at.destory();
			i++;
		}
		// Also clears the shared MapShowData lists and lastSendStr, so the next load sends afresh.
		MapShowData.allareaTileData.clear();
		MapShowData.areaTileData.clear();
		MapShowData.showdata.clear();
		MapShowData.allshowdata.clear();
		MapShowData.lastSendStr = "";	
		buildView.deleteBuild(true);
		temat=null;
	}
	
	/**
	 * Also unregisters from the client and resets MapConfig; the view gets no further events after
	 * this.
	 */
	public void close(){
		destory();
		isFirst=true;
		Client.getInstance().unRegisterObserver(this);
		MapConfig.destory();
	}
	
	/**
	 * Orders areas by column descending, then row ascending; e.g. (1,5), (2,5), (1,3) sort to
	 * (1,5), (2,5), (1,3).
	 */
	private static Comparator<AreaTile> comparator = new Comparator<AreaTile>() {
		public final int compare(AreaTile p1, AreaTile p2) {
			int i = 1;
			if (p2.av.mapCol <= p1.av.mapCol) {
				if (p2.av.mapCol == p1.av.mapCol) {
					if (p2.av.mapRow >= p1.av.mapRow) {
						if (p2.av.mapRow > p1.av.mapRow) {
							i = -1;
						} else if (p2.av.mapRow == p1.av.mapRow) {
							i = 0;
					}
					}
				} else {
					i = -1;
				}
			}
			return i;
		}
	};
	
	public static void sortarealist() {
		Collections.sort(MapShowData.areaTileData, comparator);
		MapShowData.currentSendStr = getSendRC();
	}
	
	/**
	 * Joins the sorted areas as "row,col|"; the list above gives "1,5|2,5|1,3|", and an empty list
	 * gives "", which loadMapData never sends.
	 */
	public static String getSendRC() {
		String tem = "";
		for (int i = 0; i < MapShowData.areaTileData.size(); i++) {
			int temr = MapShowData.areaTileData.get(i).av.mapRow;
			int temc = MapShowData.areaTileData.get(i).av.mapCol;
			tem += temr + "," + temc + "|";
		}
		return tem;
	}
	
	public AreaTile setGuideBuyLoad(int taskid,int flag){
		// A repeat call for the same task returns the cached tile; a new task id is stored before
		// any lookup.
		if(this.taskid==taskid&&temat!=null){
			return temat;
		}else this.taskid=taskid;
		// Guides are off when the player's level exceeds the entry level.
		if(MapConfig.comlevel>MapConfig.enterLevel){
			return null;
		}
		int []tem = new int[2];
		// The flag picks the lookup: 1 and 2 search the town for the two kinds of empty plots, 3
		// for an area with a shop; a null result clears the cache without jumping.
		if(flag==1){
			tem=MapShowData.getEnptyLordInTown();
		}
		if(flag==2){
			tem=MapShowData.getEnptySelfLordInTown();
		}
		if(flag==3){
			tem=MapShowData.getHaveShopArea();
		}
		if(tem!=null){
			jumpTownRC(tem[0],tem[1]);
			temat=MapShowData.getPosForArea(tem[0], tem[1]);
		}else{
			temat=null;
		}
		return temat;
	}
	public Rect setGuideForPieceMsg(int flag){
		// Returns a panel rectangle only while the panel is shown; otherwise null.
		if(showPieceMsg&&pieceMsg!=null&&pieceMsg!=null){
			return pieceMsg.getLoc(flag);
		}
		return null;
	}
}
