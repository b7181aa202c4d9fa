/*
 * Creates the game's on-screen effects on first use of a single shared instance. Each method
 * builds an effect view on Global.context, sets it up, and adds it to the top window effect layer
 * from PopupViewMgr.
 */
package com.renronex.imrich.animationmanage;

import android.widget.FrameLayout;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * 普通效果管理器
 * 
 * 
 */
public class AnimationController {

	private static AnimationController instance;

	public AnimationController() {

	}

	public static AnimationController getInstance() {
		// Created on first call and returned on every later call.
		if (instance == null) {
			instance = new AnimationController();
		}
		return instance;
	}

	/**
	 * 居于屏幕的效果
	 * 
	 * @param text
	 */
	public void textEffectInScreenCenter(String text) {
		TextEffect textEffect = new TextEffect(Global.context);
		FrameLayout fl = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		textEffect.setText(text);
		fl.addView(textEffect);
	}

	/**
	 * 收入预计
	 * 
	 * @param text
	 * @param flag
	 */
	public void preIncomeEffect(String text,Boolean flag) {
		PreEarnEffect preEarnEffect = new PreEarnEffect(Global.context);
		FrameLayout fl = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		preEarnEffect.setText(text,flag);
		fl.addView(preEarnEffect);
	}
	/**
	 * 公司上升排名
	 * @param rank
	 */
	public void companyUpRankEffect(int rank){
		CompanyUpRankEffect cur=new CompanyUpRankEffect(Global.context);
		FrameLayout fl = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		cur.setText(rank);
		fl.addView(cur);
	}
	/**
	 * 设置车动画
	 */
	public void setCarEffect(){
		SetCarEffect sce =new SetCarEffect(Global.context);
		FrameLayout fl = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		sce.setCar();
		fl.addView(sce);
	}
	/**
	 * 设置大楼增加动画
	 */
	public CreateBuildingEffect setBuildingEffect(){
		// Unlike the other methods, no setup call is made here. The view is returned already
		// attached to the layer, for the caller to configure.
		CreateBuildingEffect sct =new CreateBuildingEffect(Global.context);
		FrameLayout fl = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		fl.addView(sct);
		return sct;
	}
	/**
	 * 添加动画层
	 * @return
	 */
	public FrameLayout getEffectAnimationContain()
	{
       // Returns the same layer the effect methods add to, so callers can attach their own views
       // there.
       return PopupViewMgr.getInstance().getTopWindowEffectLayer();
	}


}
