/*
 * Loads eight frame drawables in the constructor and posts a runnable that registers mHandler with
 * Client.gTimerThread, so the ticks start only once the view's queue runs it. Each message 100
 * advances index and picks frame index % 8, and onDraw centres that frame. Tick 16 ends the run
 * through destory, which unregisters the handler and removes the view from its ViewGroup parent.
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

/**
 * The "a building goes up" effect: the frames images/effect/createbuilding/1..8.png play twice
 * at the centre of the screen, one per timer tick, then the view removes itself. It starts once
 * it is attached to the effect layer.
 */
public class CreateBuildingEffect extends View {
	private static final int FRAME_COUNT = 8;
	private static final int LOOPS = 2;

	private Drawable[] IMGS = new Drawable[FRAME_COUNT];
	private int mCurFrame = 0;
	private int index = 0;
	private boolean mIsRunning = false;

	public CreateBuildingEffect(Context context) {
		super(context);
		for (int i = 0; i < FRAME_COUNT; i++) {
			IMGS[i] = DrawableUtils.getDrawableFromAsset("images/effect/createbuilding/" + (i + 1) + ".png");
		}
		post(new Runnable() {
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
				index++;
				// Frame 0 shows until the first tick. Ticks 1 to 15 then show frames 1 to 7 and 0
				// to 7, and tick 16 ends the run, so 16 frames show in all.
				if (index >= FRAME_COUNT * LOOPS) {
					destory();
					return;
				}
				mCurFrame = index % FRAME_COUNT;
				invalidate();
				break;
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mIsRunning) {
			return;
		}
		Drawable d = IMGS[mCurFrame];
		if (d == null) {
			return;
		}
		int cx = Global.screenWidth / 2;
		int cy = Global.screenHeight / 2;
		// The shift halves each size, so an odd width or height loses one pixel of the bounds.
		int halfW = d.getIntrinsicWidth() >> 1;
		int halfH = d.getIntrinsicHeight() >> 1;
		d.setBounds(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
		d.draw(canvas);
	}

	private void destory() {
		Client.gTimerThread.removeAniEffect(mHandler);
		mHandler = null;
		for (int i = 0; i < IMGS.length; i++) {
			IMGS[i] = null;
		}
		if (mIsRunning) {
			mIsRunning = false;
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
