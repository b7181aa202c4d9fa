/*
 * Shows a read-only info popup for another player's building inside a host with one tab. init
 * inflates the layout, and setTab builds the tab and looks up the child views. show then measures
 * the frame and calls bindBuildInfo, which reads the building held by Client and fills the texts,
 * the location, the level icon and an owner label. Clicking that label opens the owner's window
 * using the user id stored in its tag, and close releases the appearance view that bindBuildInfo
 * created.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.Map;

public class OthersBuildInfoView extends IPopupView {
	private RelativeLayout _buildMessageItem1 = null;
	private TextView _build_menager = null;
	private TextView _build_radiation_block_text = null;
	private TextView _build_add_person_text = null;
	private TextView _build_defeng_cost = null;
	private TextView build_add_person_text_title,build_radiation_block_text_title;
	private ImageView _build_xin;
	private TextView areamanageloc;
	private TextView build_belong_txt;
    TabHost _host;
    ImageView building_img;
    LinearLayout build_liner;
    Map<String,String> map=null;
    String bulidId=null;
    FrameLayout build_fram=null;
    Bitmap   bm=null;
    /**
     * Set only in bindBuildInfo when Client holds building data; close calls destory on it.
     */
    BuildAppearance area=null;
    /**
     * Frame size captured in show and passed to BuildAppearance; both stay 0 until show has run.
     */
    int width=0,height=0;
    Context context=null;
    Button build_bnt_remove=null;
	   /**
	    * Building last bound by bindBuildInfo; setBuildingLevel reads its level, so it must run
	    * after this is set.
	    */
	   BuildMessageInfo.BuildInfo buildInfo;
    @Override
	public View getView() {
		return this._host;
	}

	@Override
	public void init(Context context, int w, int h) {
		View view = LayoutInflater.from(context).inflate(R.layout.build_other,null);
		this.context=context;
		setTab(context, view);
	}

	@Override
	public void show() {
		// Measured here rather than in init because an Android view reports width and height 0
		// until it has been laid out; the values size the BuildAppearance built in bindBuildInfo.
		width=build_fram.getWidth();
        height=build_fram.getHeight();
        bindBuildInfo();
	}

	
	@Override
	public void close() {
		area.destory();
	}

	public void setTab(Context context, View view) {
		this._host = new TabHostFixedStyle(context);
		this._host.setup();
		
		this._host.getTabContentView().addView(view);
		String build_public = context.getResources().getString(R.string.build_message_item);
		
		this._host.addTab(this._host.newTabSpec(build_public)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, build_public))
				.setContent(R.id.buildMessageItem1));
		
		_buildMessageItem1 = (RelativeLayout) view.findViewById(R.id.buildMessageItem1);
		this._build_menager = (TextView)_buildMessageItem1.findViewById(R.id.build_menager);
		build_liner=(LinearLayout)_buildMessageItem1.findViewById(R.id.build_liner);
		
		this._build_radiation_block_text = (TextView)_buildMessageItem1.findViewById(R.id.build_radiation_block_text);
        build_bnt_remove=(Button) _buildMessageItem1.findViewById(R.id.build_bnt_remove);
        // The remove button is taken out of the row, and a new owner label is appended at the
        // row's end.
        build_liner.removeView(build_bnt_remove);
        build_belong_txt = new TextView(context);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParam.setMargins(0,0,10,0);
		build_belong_txt.setLayoutParams(lParam);
        build_liner.addView(build_belong_txt);
        build_belong_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.public_text_info));
        build_belong_txt.setGravity(Gravity.CENTER_VERTICAL);
        build_belong_txt.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_label));
        // The listener reads the owner id from the label's tag, which bindBuildInfo sets to
        // buildInfo.UserId.
        build_belong_txt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String userId=v.getTag().toString();
		        PopupViewMgr.getInstance().popupView(4096,
		 		        OthersWindow.class, userId, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
			}
		});
		this._build_add_person_text = (TextView)_buildMessageItem1.findViewById(R.id.build_add_person_text);
		
		this._build_defeng_cost = (TextView)_buildMessageItem1.findViewById(R.id.build_defeng_cost);

		this.build_add_person_text_title=(TextView)_buildMessageItem1.findViewById(R.id.build_add_person_text_title);
		this.build_radiation_block_text_title=(TextView)_buildMessageItem1.findViewById(R.id.build_radiation_block_text_title);
		
		this._build_xin=(ImageView)_buildMessageItem1.findViewById(R.id.build_xin);
		// The location text is the textview_loc child nested inside the areamanageloc container.
		this.areamanageloc=(TextView)_buildMessageItem1.findViewById(R.id.areamanageloc).findViewById(R.id.textview_loc);
		this.build_fram=(FrameLayout)_buildMessageItem1.findViewById(R.id.build_fram);
	}
	
	   
    //绑定建筑信息
    public void bindBuildInfo(){
    	BuildMessageInfo buildMesginfo = Client.getInstance().getBuildMessageInfo();
    	if (buildMesginfo != null) {
    		buildInfo = buildMesginfo.getBuildInfo();
    		_build_defeng_cost.setText(Utils.moneyFormat(buildInfo.Maintain));
    		// BuildingType is a numeric string. Types below 100 show population and radiate, and
    		// the rest show added land and staff under swapped titles, so the same two text views
    		// carry different fields in each branch.
    		if(Integer.parseInt(buildInfo.BuildingType)<100){
    			build_add_person_text_title.setText(R.string.build_add_person);
    			build_radiation_block_text_title.setText(R.string.build_radiation_block);
    			_build_radiation_block_text.setText(buildInfo.Radiate+"");
    			if(buildInfo.SchoolAddPop>0)
    			{
    				// With Pop 30, MaxPop 50 and SchoolAddPop 5 this builds "30/50" followed by
    				// "+5" inside a font tag, rendered through Html.fromHtml so the bonus gets its
    				// own color.
    				String sText=buildInfo.Pop+"/"+buildInfo.MaxPop
    						+"<font color='0x00ff00'>"+"+"+buildInfo.SchoolAddPop+"</font>";
    			    _build_add_person_text.setText(Html.fromHtml(sText));
    			}else{
    			    _build_add_person_text.setText(buildInfo.Pop+"/"+buildInfo.MaxPop);
    			}
    		}else{
    			build_add_person_text_title.setText(R.string.build_add_field);
    			build_radiation_block_text_title.setText(R.string.build_add_staff_num);
    			_build_radiation_block_text.setText(buildInfo.NowaddStaff+"");
    			_build_add_person_text.setText(buildInfo.NowaddLand+"");
    			}
    		areamanageloc.setText(MapConfig.getMapLoc(buildInfo.Area, buildInfo.Row1, buildInfo.Col1));
    		// The tag joins area, row and column with underscores, e.g. area 3, row 12, col 7
    		// gives "3_12_7".
    		areamanageloc.setTag(buildInfo.Area+"_"+buildInfo.Row1+"_"+buildInfo.Col1);
    		int type = Integer.parseInt(buildInfo.BuildingType);
    		_build_menager.setText(buildInfo.BuildingName+"  "+CreateBuildInfo.getBuildName(type));
    		// Uses the width and height measured in show, so a bindBuildInfo call made before show
    		// sizes this view at 0 by 0.
    		area=new BuildAppearance(context,width,height,buildInfo.Place,type);
  	        build_fram.addView(area);
  	        
  	        setBuildingLevel();
  	        build_belong_txt.setText(ResMgr.getInstance().getString(R.string.language_type_title_belong)+buildInfo.CompanyName);
  	        // This tag is what the owner label's click listener reads as the user id.
  	        build_belong_txt.setTag(buildInfo.UserId);
    		}
    }
    //设置建筑的等级图标
    public void setBuildingLevel(){
		// The level value is appended as is, e.g. level 2 gives the path "images/building/lv/2".
		String url="images/building/lv/"+buildInfo.BuildingLevel;
		DrawableUtils.setImageViewBackground(_build_xin,url ,1);
    }
}
