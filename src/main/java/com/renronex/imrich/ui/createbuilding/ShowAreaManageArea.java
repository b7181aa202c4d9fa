/*
 * Shows a scaled area background with a grid of 49 placement tiles and the area's shops and
 * decorations, and lets the user pan the scene and tap a decoration to request its removal. init
 * loads and scales the bitmaps. drawArea builds the tiles, and the drawAreaBuilding methods build
 * the building layers from the area's data entries. Touches only do something while isDelete is
 * true: a drag moves the tiles, layers and delete icon by one clamped offset from positions
 * committed at the last release. A release hit-tests the layers and commits the new positions.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.animationmanage.MoveEffect;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.ShowAreaView;
import com.renronex.imrich.utils.Utils;

import java.util.List;
import java.util.Map;

public class ShowAreaManageArea extends ShowAreaView implements View.OnTouchListener{
	
	/**
	 * Grid origin in view pixels; these start values are replaced in init by fixed fractions of
	 * the scaled background size.
	 */
	private float _orix 		 = 38;
	private float _oriy 		 = 144;
	/**
	 * Read as rows of 7 (startloc / 7) by drawAreaBuildingForDecorateManage, so 49 gives a 7-by-7
	 * grid.
	 */
	private int areaNum = 49;  
	/**
	 * Multiplies both tile spacing and building bitmap scale; the building position formulas use a
	 * literal 2, which matches it.
	 */
	private float decorateScale = 2f;
	/**
	 * Zoom factor set by setScale and applied to scalew/scaleh the next time init runs.
	 */
	private float changescale 	 = 1.0f;
	private float scalew;
	private float scaleh;
	
	private Drawable icoChange;//删除图标
	private int eventx,eventy;//按下点的坐标
	private int oldx,oldy;//滑动的起点
	/**
	 * It is the base every MOVE offset is added to, updated only on ACTION_UP and by setScale when
	 * isori is true.
	 */
	private float oribmpx,oribmpy;//防止滑动超出边界，暂时记录下
	private Context context;
	public Boolean isDelete = false;
	
	private Bitmap greenbmp;
	private Bitmap redbmp;

	private int w;
	private int h;
	private MoveEffect createIco;//删除图标
	/**
	 * Added to layer coordinates when placing the delete icon, which is a child of the shared
	 * effect container, not of this view.
	 */
	private int parentx,parenty;
	
	 
	public ShowAreaManageArea(Context context,int w ,int h){
		super(context);
		this.context = context;
		setOnTouchListener(this);
		this.w = w;
		this.h = h;
		init();
	}
	
	private void init(){
		backgroundBMP = Utils.getBitmap("images/shop/areamanagebg.jpg",false);
		
		// Example: view 800 wide, background 1600 wide, changescale 1 gives scalew 0.5;
		// changescale 2 gives 1.0.
		scalew = (float)w / backgroundBMP.getWidth() * changescale;
		scaleh = (float)h / backgroundBMP.getHeight() * changescale;
		greenbmp = Utils.getBitmap("images/shop/smallarea.png",true);
		greenbmp = BitmapUtil.covertBitmap(greenbmp,scalew,scaleh);
		redbmp = Utils.getBitmap("images/shop/smallarea_red.png",true);
		redbmp = BitmapUtil.covertBitmap(redbmp,scalew,scaleh);
		
		int temh = (int)(backgroundBMP.getHeight()*scaleh) ;
		int temw = (int)(backgroundBMP.getWidth()*scalew);
		backgroundBMP = BitmapUtil.decodeBitmap(backgroundBMP, temh, temw);
		
		// Because the origin is a fraction of the background size, the grid follows the background
		// at any zoom; a 1000-pixel-wide background gives _orix 209.6.
		_orix = (float)(0.2096*backgroundBMP.getWidth());
		_oriy = (float)(0.4884*backgroundBMP.getHeight());
		
		icoChange = DrawableUtils.getDrawableFromAsset("images/effect/decorate/ico_chang.png");
	}
	
	/**
	 * Lays out the 49 tiles afresh; the old ones go first, or a refresh would put new free tiles
	 * over the occupied ones. Tiles include the current pan offset bmpx/bmpy.
	 */
	public void drawArea(){
		for(int i=0;i<smallVec.size();i++){
			smallVec.get(i).destory();
		}
		smallVec.clear();
		for(int i=0;i<areaNum;i++){
			SmallAreaTile smallAreaTile = new SmallAreaTile(greenbmp,greenbmp.getWidth(), greenbmp.getHeight(),false);
			// Tiles start green with paint 0; drawAreaBuildingForDecorateManage turns covered
			// tiles red with paint 100.
			smallAreaTile.setPaint(0);
			// Example: PIECE_DATA x of 10, decorateScale 2 and scalew 0.5 put the tile 10 pixels
			// right of _orix.
			float x = _orix + MapShowData.PIECE_DATA[i][0]*decorateScale*scalew;
			float y = _oriy + MapShowData.PIECE_DATA[i][1]*decorateScale*scaleh;
			smallAreaTile.setPosition(bmpx+x, bmpy+y);
			smallVec.add(smallAreaTile);
		}	
	}

	public void setOrix(int x){
		_orix = x;
	}
	public void setOriy(int y){
		_oriy = y;
	}
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	
	/**
	 * Replaces all layers with one per entry flagged "s" or "d"; entries with other flags are
	 * skipped, and the list is also handed to ShoptypeInfo.setAreaData.
	 */
	public void drawAreaBuildingForAreaManage(AreaInfo ai){
		
		for(int j=0;j<showVec.size();j++){
			showVec.get(j).destory();
		}
		showVec.clear();
		
		List data = ai.areaDataArray;
		ShoptypeInfo.setAreaData(data);
		for(int i=0;i<data.size();i++){
			Map oneData = (Map)data.get(i);
			// Parsing through String.valueOf accepts either a number or a numeric string; the
			// value indexes PIECE_DATA.
			int startloc = Integer.parseInt(String.valueOf(oneData.get("startLoc")));
			if("s".equals(oneData.get("flag"))){
				Map returnMap = LoadBuildImgToMap.GetLoadBuildImg((String)oneData.get("url"),(String)oneData.get("pic"),true,(String)oneData.get("type"),(String)oneData.get("level"),10);
				Bitmap bmp = (Bitmap)returnMap.get("bitmap");
				bmp = BitmapUtil.covertBitmap(bmp, scalew*decorateScale,scaleh*decorateScale);
				
				float sx = _orix + MapShowData.PIECE_DATA[startloc][0]*2*scalew;
				// The bitmap height is subtracted so the image rises from the tile point. Example:
				// _oriy 300, offsetx "10", scaleh 0.5 and decorateScale 2 give +10; an
				// 80-pixel-high bitmap gives -80; PIECE_DATA y of 20 gives +20, so sy is 250.
				float sy =  _oriy+ (Float.parseFloat((String)returnMap.get("offsetx")))*scaleh*decorateScale-bmp.getHeight()+MapShowData.PIECE_DATA[startloc][1]*2*scaleh; 
				
				ShowAreaLayer buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(), bmp.getHeight(),true);
				buildLayer.setPosition(bmpx+sx, bmpy+sy);
				buildLayer.setStartLoc(startloc);
				// The sid value must be stored as an Integer, or this cast throws.
				buildLayer.sId = (Integer)oneData.get("sid");
				buildLayer.offsetx = (Float.parseFloat((String)returnMap.get("offsetx")));
				showVec.add(buildLayer);
			}
			if("d".equals(oneData.get("flag"))){
				Map returnMap = LoadBuildImgToMap.GetLoadBuildImg((String)oneData.get("url"),(String)oneData.get("pic"),false,"","",10);
				Bitmap bmp = (Bitmap)returnMap.get("bitmap");
				bmp = BitmapUtil.covertBitmap(bmp, scalew*decorateScale,scaleh*decorateScale);
				float dx = _orix + MapShowData.PIECE_DATA[startloc][0]*2*scalew;
				// Decorations use a fixed 10 where shops use the image's offsetx, which is why
				// offsetx is set to 10 below.
				float dy = _oriy + (float)10*scaleh*decorateScale-bmp.getHeight() + MapShowData.PIECE_DATA[startloc][1]*2*scaleh;
				ShowAreaLayer buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(), bmp.getHeight(),true);
				buildLayer.setPosition(bmpx+dx, bmpy+dy);
				buildLayer.setStartLoc(startloc);
				buildLayer.sId = (Integer)oneData.get("sid");
				buildLayer.offsetx = 10;
				showVec.add(buildLayer);
			}	
		}
		// postInvalidate can be called from any thread.
		postInvalidate();
	}
	
/************************************************DecorateManage*****************************************************************************************************************/	
	/**装扫规划*/
	public void  drawAreaBuildingForDecorateManage(AreaInfo ai){
		
		for(int j=0;j<showVec.size();j++){
			showVec.get(j).destory();
		}
		showVec.clear();
		
		List data = ai.areaDataArray;
		ShoptypeInfo.setAreaData(data);
		for(int i=0;i<data.size();i++){
			Map oneData = (Map)data.get(i);
			int startloc = Integer.parseInt(String.valueOf(oneData.get("startLoc")));
			
			// Shops get no layer here; instead the tiles they cover turn red, so drawArea must
			// have filled smallVec first.
			if("s".equals(oneData.get("flag"))){
				
				int guiX = (Integer)oneData.get("guiX");
				int guiY = (Integer)oneData.get("guiY");
				int line = startloc / 7  ;
				int row  = startloc -line*7;
				
				// mark every tile covered by the shop as occupied
				for (int x= row; x < row + guiX; x++) {
					for (int y = line; y <line + guiY; y++) {
						int n = y * 7 + x + 1;
						smallVec.get(n-1).setPaint(100);
						smallVec.get(n-1).bitmap = redbmp;
					}
				}
			}
			
			if("d".equals(oneData.get("flag"))){
				Map returnMap = LoadBuildImgToMap.GetLoadBuildImg((String)oneData.get("url"),(String)oneData.get("pic"),false,"","",10);
				Bitmap bmp = (Bitmap)returnMap.get("bitmap");
				bmp = BitmapUtil.covertBitmap(bmp, scalew*decorateScale,scaleh*decorateScale);
				float dx = _orix + MapShowData.PIECE_DATA[startloc][0]*2*scalew;
				float dy = _oriy + (float)10*scaleh*decorateScale-bmp.getHeight() + MapShowData.PIECE_DATA[startloc][1]*2*scaleh;
				ShowAreaLayer buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(), bmp.getHeight(),true);
				buildLayer.setPosition(bmpx+dx, bmpy+dy);
				buildLayer.sId = (Integer)oneData.get("sid");
				buildLayer.setStartLoc(startloc);
				buildLayer.offsetx = 10;
				showVec.add(buildLayer);
			}	
		}
		postInvalidate();
	}
	
	/**
	 * removebuild empties both lists, so after this only fresh tiles exist and the building layers
	 * must be added again through a drawAreaBuilding method.
	 */
	public void setScale(float cs,Boolean isori){
		changescale = cs;
		removebuild();
		init();
		
		int newbw = backgroundBMP.getWidth();
		int newbh = backgroundBMP.getHeight();
		if(isori){
			// Centres the background. Example: a 1600x1200 background in an 800x600 view gives
			// bmpx -400 and bmpy -300.
			bmpx  = -(newbw - w)/2;
			bmpy =  -(newbh - h)/2;
			oribmpx = bmpx;
			oribmpy = bmpy;
		}
		drawArea();
		postInvalidate();
	}
	
	/**
	 * xy needs at least two elements.
	 */
	public void setparentXY(int xy[]){
		this.parentx = xy[0];
		this.parenty = xy[1];
		
	}
	
	//创建删除图标
	public void createDeleteIcon(){
		// The icon is created once and added to the shared effect container, then destroyed again
		// below if there are no layers.
		if(createIco==null){
			createIco = new MoveEffect(context);
			AnimationController.getInstance().getEffectAnimationContain().addView(createIco);
			createIco.setBgDrable(icoChange);
		}
	
		int len = showVec.size();
		if(len==0){
			createIco.destory();
			createIco = null;
			return;
		}
		
		ShowAreaLayer sl = showVec.get(len - 1);
		// Example: parentx 0, sl.x 100 and sl.w 50 give x 140; the icon sits 15 pixels above the
		// layer's top.
		createIco.setLoc(parentx+sl.x+(sl.w+30)/2, parenty+sl.y-15);
	}
	
	//移除删除图标
	public void removeDeleteIcon(){
		if(createIco!=null){
			createIco.destory();
			createIco = null;
		}
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true still consumes the touch, so nothing behind this view gets it outside
		// delete mode.
		if(isDelete == false)
			return true;
		
		eventx = (int)event.getX();
		eventy = (int)event.getY();
		switch(event.getAction()){
        	case MotionEvent.ACTION_DOWN:
        		oldx = eventx;
        		oldy = eventy;
        		break;
        	case MotionEvent.ACTION_MOVE:
        		// Offsets are measured from the press point and clamped so no background edge
        		// moves inside the view. Example: oribmpx -400, background 1600 and w 800 allow
        		// offsetx only from -400 to 400.
        		float offsetx = eventx - oldx;
        		float offsety = eventy - oldy;
        		if(oribmpx + offsetx > 0){
        			offsetx = - oribmpx;
        		}
        		if(oribmpx + backgroundBMP.getWidth() - w + offsetx <0){
        			offsetx = w - backgroundBMP.getWidth() - oribmpx;
        		}
        		if(oribmpy + offsety > 0){
        			offsety = - oribmpy;
        		}
        		if(oribmpy + backgroundBMP.getHeight() - h + offsety <0){
        			offsety = h - backgroundBMP.getHeight() - oribmpy;
        		}   		
        		logic(offsetx,offsety);
        		
        		break;
        	case MotionEvent.ACTION_UP:
        		// The hit-test runs before the positions are committed; a tap without a move gives
        		// a zero offset.
        		ifcollionArea(eventx,eventy);
        		recordOriPosition();
        		break;
        }
		postInvalidate();
		return true;
	}
	
	private void logic(float x,float y){
		// Children keep their own committed origin, so they receive the relative offset rather
		// than the new absolute position.
		bmpx = oribmpx + x;
		bmpy = oribmpy + y;
		
		if(createIco!=null){
			createIco.modifyPosition(x,y);
		}
		
		for(int i=0;i<smallVec.size();i++){
			SmallAreaTile sa = smallVec.get(i);
			sa.modifyPosition(x, y);
		}
		
		for(int j=0;j<showVec.size();j++){
			ShowAreaLayer sl = showVec.get(j);
			sl.modifyPosition(x, y);
		}
	}
	
	/**
	 * Must run after every drag, or the next drag is measured from the old base and the scene
	 * jumps back.
	 */
	private void recordOriPosition(){
		oribmpx = bmpx;
		oribmpy = bmpy;
		
		if(createIco!=null){
			createIco.setOriPosition();
		}
		
		for(int i=0;i<smallVec.size();i++){
			SmallAreaTile sa = smallVec.get(i);
			sa.setOriPosition();
		}
		
		for(int j=0;j<showVec.size();j++){
			ShowAreaLayer sl = showVec.get(j);
			sl.setOriPosition();
		}
	}
	
	private void ifcollionArea(int ex,int ey){
		int len = showVec.size();
		// Only the first layer in list order that contains the point is reported.
		for(int i=0;i<len;i++){
			ShowAreaLayer sl = showVec.get(i);
			if(BitmapUtil.isCollisePointWithBitmap(ex, ey, sl, 0, 0)){
				// ask to remove the touched decoration
				Client.getInstance().notifyObservers(37139, 0, sl.sId);
				break;
			}
		}
	}

	/**
	 * Runs the base teardown and then requests a redraw.
	 */
	public synchronized void clear()
	{
		super.destory();
		this.postInvalidate();
	}
	
	public void  removebuild(){
		for(int j=0;j<showVec.size();j++){
			showVec.get(j).destory();
		}
		showVec.clear();
		
		for(int i=0;i<smallVec.size();i++){
			smallVec.get(i).destory();
		}
		smallVec.clear();
	}

	/**
	 * Frees the tile bitmaps, the icon and its drawable, so call it last.
	 */
	public void destory() {
		
		clear();
		
		context = null;
		
		greenbmp.recycle();
		greenbmp = null;
		redbmp.recycle();
		redbmp = null;
		
		if(createIco!=null){
			createIco.setBgDrable(null);
			createIco.destory();
			createIco = null;
		}
		icoChange.setCallback(null);
		icoChange = null;
	}
}
