/*
 * Plays a two-stage car animation centred on screen: a backdrop with a car that grows while
 * sliding down across it, then a second backdrop and car doing the same. The constructor loads the
 * four images and their half-sizes. setCar must then be called; it posts a start that records the
 * centre and travel bounds and registers mHandler with Client.gTimerThread. Each message 100
 * advances index: ticks 0–11 move car 1, 12–23 move car 2, and the next tick calls destory, which
 * drops the images, unregisters the handler and removes the view. onDraw picks the stage to paint
 * from index.
 */
package com.renronex.imrich.animationmanage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

public class SetCarEffect extends View {

	private int mX;// x中心坐标
	private int mY;// y中心坐标
	private boolean mIsRunning;// 是否正在播放
	private int starty1;
	private int starty2;
	private int endy1;
	private int endy2;
	private int currenty1;
	private int currenty2;
	private int index = 0;
	private int car1width = 0;
	private int car1heigh = 0;
	private int car2width = 0;
	private int car2heigh = 0;
	
	private int car1maxW;
	private int car1maxH;
	private int car2maxW;
	private int car2maxH;
	
	private Drawable bg1Drable;
	private Drawable bg2Drable;
	private Drawable car1Drable;
	private Drawable car2Drable;

	private int bg1width;
	private int bg1height;
	private int bg2width;
	private int bg2height;
	
	public SetCarEffect(Context context) {
		super(context);
		bg1Drable = DrawableUtils
				.getDrawableFromAsset("images/effect/car/car_mc1.png");
		bg2Drable = DrawableUtils
				.getDrawableFromAsset("images/effect/car/car_mc2.png");
		car1Drable = DrawableUtils
				.getDrawableFromAsset("images/effect/car/car_1.png");
		car2Drable = DrawableUtils
				.getDrawableFromAsset("images/effect/car/car_2.png");
		
		// Half-sizes in pixels after dip2px, because every bounds rectangle is built as centre ±
		// half.
		bg1width = Utils.dip2px(Global.context, bg1Drable.getIntrinsicWidth()) >> 1;
		bg1height = Utils.dip2px(Global.context, bg1Drable.getIntrinsicHeight()) >> 1;
		bg2width = Utils.dip2px(Global.context, bg2Drable.getIntrinsicWidth()) >> 1;
		bg2height = Utils.dip2px(Global.context, bg2Drable.getIntrinsicHeight()) >> 1;
		
		car1maxW = Utils.dip2px(Global.context, car1Drable.getIntrinsicWidth()) >> 1 ;
		car1maxH = Utils.dip2px(Global.context, car1Drable.getIntrinsicHeight()) >> 1 ;
		car2maxW = Utils.dip2px(Global.context, car2Drable.getIntrinsicWidth()) >> 1 ;
		car2maxH = Utils.dip2px(Global.context, car2Drable.getIntrinsicHeight()) >> 1 ;
	}

	/**
	 * 初始化
	 */
	public void setCar() {
		// Runs once the view is attached; mIsRunning stops a repeated setCar from registering the
		// handler twice.
		post(new Runnable() {
			public void run() {
				if (!mIsRunning) {
					mIsRunning = true;
					mX = Global.screenWidth / 2;
					mY = Global.screenHeight / 2;
					// Each car travels from its backdrop's top edge to its bottom edge, both
					// measured around mY.
					starty1 = mY - bg1height;
					endy1 = mY + bg1height;
					starty2 = mY - bg2height;
					endy2 = mY + bg2height;
					currenty1 = starty1;
					currenty2 = starty2;
					Client.gTimerThread.addAniEffect(mHandler);
				}
			}
		});
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// Twelve equal integer steps: a car half-width of 100 grows by 8 per tick and
				// stops at 96; a backdrop half-height of 60 gives 120/12 = 10 px of drop per tick,
				// from mY−60 to mY+60.
				if (index < 12) {
					car1width = car1width + car1maxW / 12;
					car1heigh = car1heigh + car1maxH / 12;
					currenty1 = currenty1
							+ (endy1 - starty1) / 12;
				} else if (index < 24) {
					car2width = car2width + car2maxW / 12;
					car2heigh = car2heigh + car2maxH / 12;
					currenty2 = currenty2
							+ (endy2 - starty2) / 12;
				} else {
					invalidate();
					destory();
					mIsRunning = false;
					break;
				}
				index++;
				invalidate();
				break;
			}
		}
	};

	protected void onDraw(Canvas canvas) {
		if (mIsRunning) {
			canvas.save();
			// Stage one draws backdrop 1 under car 1; from tick 12, only backdrop 2 and car 2 are
			// drawn.
			if (index < 12) {
				bg1Drable.setBounds(mX - bg1width, mY - bg1height, mX
						+ bg1width, mY + bg1height);
				bg1Drable.draw(canvas);
				car1Drable.setBounds(mX - car1width, currenty1 - car1heigh,
						mX + car1width, currenty1 + car1heigh);
				car1Drable.draw(canvas);
			} else {
				bg2Drable.setBounds(mX - bg2width, mY - bg2height, mX
						+ bg2width, mY + bg2height);
				bg2Drable.draw(canvas);
				car2Drable.setBounds(mX - car2width, currenty2 - car2heigh,
						mX + car2width, currenty2 + car2heigh);
				car2Drable.draw(canvas);
			}
			canvas.restore();
		}
	}

	private void destory() {
		if (bg1Drable != null) {
			bg1Drable.setCallback(null);
			bg1Drable = null;
		}
		if (bg2Drable != null) {
			bg2Drable.setCallback(null);
			bg2Drable = null;
		}
		if (car1Drable != null) {
			car1Drable.setCallback(null);
			car1Drable = null;
		}
		if (car2Drable != null) {
			car2Drable.setCallback(null);
			car2Drable = null;
		}
		Client.gTimerThread.removeAniEffect(mHandler);
		mHandler = null;
		if (mIsRunning) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
