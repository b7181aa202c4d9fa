/*
 * Draws one frame-cycling image at a point, then fades it and moves it toward a target y before
 * the view removes itself. Call setStartXY and setEndXY first, because setDrawable starts the
 * effect. Ticks arrive as message 100 from Client.gTimerThread after it is registered. Each tick
 * advances the frame, and from the sixth tick it cuts alpha by 20 and moves 3 px toward endy,
 * until y passes endy and destory runs.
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
import com.renronex.imrich.utils.Utils;

/**
 * 
 * 逐帧移动并淡出的图片效果
 * 
 */
public class AddEffect extends  View {

	private Drawable[] IMGS = new Drawable[4];

	private int mX, mY;
	private int mCurFrame;// 当前帧
	private boolean mIsRunning;
	private int index = 0;
	private int alpha=255;
	private int starty,endy;
	/**
	 * 图片宽的 一半
	 */
	private static int HALF_IMG_W = 0;
	/**
	 * 图片 高的 一半
	 */
	private static int HALF_IMG_H = 0;

	public AddEffect(Context context) {
		super(context);
	}
	/**
	 * 设置开始点
	 */
	public void setStartXY(int x, int y) {
		this.starty=y;
		mX = x;
		mY = y;
	}
	/**
	 * 设置结束点
	 */
	public void setEndXY(int x,int y){
		// Read on every moving tick, so set it before setDrawable starts the ticks.
		endy=y;
	}
	/**
	 * 设置控件Drawable
	 * 
	 * @param drawable
	 */
	public void setDrawable(Drawable[] drawable) {
		IMGS = drawable;
		create();
	}

	private void create() {
		mCurFrame = 0;
		mIsRunning = false;
		// The half sizes are static, taken once from the first drawable of whichever instance runs
		// first, and reused by all later instances. A zero result is clamped to 1.
		if (HALF_IMG_W == 0) {
			HALF_IMG_W = Utils.dip2px(Global.context, IMGS[0]
					.getIntrinsicWidth()) >> 1;
			HALF_IMG_W = (HALF_IMG_W == 0) ? 1 : HALF_IMG_W;
		}
		if (HALF_IMG_H == 0) {
			HALF_IMG_H = Utils.dip2px(Global.context, IMGS[0]
					.getIntrinsicHeight()) >> 1;
			HALF_IMG_H = (HALF_IMG_H == 0) ? 1 : HALF_IMG_H;
		}
		// The running check keeps the handler from being registered twice if setDrawable is called
		// again before the post runs.
		post(new Runnable() {

			@Override
			public void run() {
				if (!mIsRunning) {
					mIsRunning = true;
					Client.gTimerThread.addAniEffect(mHandler);
				}
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				mCurFrame++;
				if (mCurFrame >= IMGS.length) {
					mCurFrame = 0;
				}
				// Movement starts once index reaches 5, that is, on the sixth tick. Alpha then
				// goes 235, 215, ... and is clamped to 0 on the thirteenth moving tick, since 255
				// - 260 is negative.
				if(index>4){
					alpha=alpha-20;
					alpha=alpha<0?0:alpha;
					if(endy>starty){
						mY = mY + 3;
						if (mY > endy) {
							Client.gTimerThread.removeAniEffect(this);
							destory();
							mIsRunning = false;
						}
					}else{
						mY = mY - 3;
						if (mY < endy) {
							destory();
							mIsRunning = false;
						}
					}
				}
				invalidate();
				index++;
				break;

			default:
				break;
			}
		}
	};

	protected void onDraw(Canvas canvas) {
		if (mIsRunning) {
			canvas.save();
			IMGS[mCurFrame].setAlpha(alpha);
			IMGS[mCurFrame].setBounds(mX - HALF_IMG_W, mY - HALF_IMG_H, mX
					+ HALF_IMG_W, mY + HALF_IMG_H);
			IMGS[mCurFrame].draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * 销毁所有就对象
	 */
	public void destory() {
		for (int i = 0, len = IMGS.length; i < len; i++) {
			if (IMGS[i] != null) {
				IMGS[i].setCallback(null);
				IMGS[i] = null;
			}
		}
		Client.gTimerThread.removeAniEffect(mHandler);
		this.mHandler = null;
		// Runs while mIsRunning is still true, because the tick handler clears it only after
		// destory returns.
		if(mIsRunning)
		((ViewGroup) this.getParent()).removeView(this);
	}
}
