/*
 * Shows a single building preview on a background chosen by data.place: place 1 uses one
 * background with its scale and origin fractions, any other value uses the second set. The
 * background is scaled to w by h, and all setup happens in the constructor.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.ShowAreaView;
import com.renronex.imrich.utils.Utils;

import java.util.Map;

public class ShowBuildArea extends ShowAreaView{
	
	private BuildItem data;
	private float shopScale = 2.06f;
	private float _orix 		 = 38;
	private float _oriy 		 = 144;
	
	/**
	 * Origin position as fractions of the scaled background size.
	 */
	private float orisetx;
	private float orisety;
	private float scalew;
	private float scaleh;
	
	public ShowBuildArea(Context context,int w ,int h,int r,int c,BuildItem data){
		super(context);
		this.data = data;
		if(data.place==1){
			backgroundBMP = Utils.getBitmap("images/createbuilding/building_bottle1.jpg",false);
			shopScale = 1.3f;
			orisetx = 0.302f;
			orisety = 0.48f;
			
		}else{
			backgroundBMP = Utils.getBitmap("images/createbuilding/building_bottle4.jpg",false);
			shopScale = 1.04f;
			orisetx = 0.153f;
			orisety = 0.495f;
		}
		
		scalew = (float)w / backgroundBMP.getWidth();
		scaleh = (float)h / backgroundBMP.getHeight();
		
		int temh = (int)(backgroundBMP.getHeight()*scaleh) ;
		int temw = (int)(backgroundBMP.getWidth()*scalew);
		backgroundBMP = BitmapUtil.decodeBitmap(backgroundBMP, temh, temw);
		_orix = orisetx*backgroundBMP.getWidth();
		_oriy = orisety*backgroundBMP.getHeight();
		
		drawBuild();
	}
	
	private void drawBuild(){
		// Example: type 3 and place 1 give pic "3_1_1_0".
		String pic = data.type+"_"+data.place+"_"+1+"_"+0;
		String url = "buildingswf/build/" + pic + ".png";
		Map returnMap = LoadBuildImgToMap.GetLoadBuildImg(url,pic,false,"","",10);
		Bitmap bmp = (Bitmap)returnMap.get("bitmap");
		bmp = BitmapUtil.covertBitmap(bmp, scalew*shopScale,scaleh*shopScale);
		float offsety ;
		if(data.place==1)
			offsety = 75*scaleh*shopScale;
		else
			offsety = 175*scaleh*shopScale;
		
		float dx = _orix ;
		// The bitmap height is subtracted so the building rises from the origin, shifted down by a
		// place-dependent 75 or 175 scaled pixels.
		float dy = _oriy + offsety-bmp.getHeight();
		ShowAreaLayer buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(), bmp.getHeight(),true);
		buildLayer.setPosition(dx, dy);
		showVec.add(buildLayer);
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	public void destory()
	{
		super.destory();
	}
}
