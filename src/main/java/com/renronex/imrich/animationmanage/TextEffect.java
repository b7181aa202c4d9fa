/*
 * Shows a short overlay animation: a 12-frame sprite loop centred on the screen, with a text image
 * that grows, bobs up and down, shrinks and is then removed along with the view. Callers construct
 * the view, add it to a parent and call setText, which loads the image and schedules playEffect.
 * playEffect registers mHandler with Client.gTimerThread. Each message with what 100 advances the
 * sprite frame and one text step and redraws. After step 19 the next message runs destory, which
 * releases the images and unregisters the handler.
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

public class TextEffect extends View {
	/** FIELD */
	private Drawable textDrable;
	/** 每帧 */
	private Drawable[] IMGS;
	/**
	 * Static, so the half-size is computed from the first frame by the first instance to reach
	 * create and then reused by every later instance; 0 means not yet computed.
	 */
	private static int HALF_IMG_W;
	private static int HALF_IMG_H;
	/** 当前是第几帧 */
	private int mCurFrame;
	/** 是否正在运行 */
	private boolean mIsRunning;
	/** 坐标 */
	private int mX;
	private int mY;
	/**
	 * Vertical shift from the given centre, set by some setText cases; cases that do not set it
	 * keep the current value, initially 0.
	 */
	private int mYoffset = 0;
	private int textY;

	/**
	 * Final half-width and half-height of the text image, taken from Utils.dip2px of its intrinsic
	 * size and halved; the grow and shrink steps move towards and away from these.
	 */
	private int textmaxW;
	private int textmaxH;
	// 文本当前的宽度
	private int textwidth = 0;
	private int textheigh = 0;
	/**
	 * Counts timer ticks: 0–3 grow the text, 4–15 bob it, 16–19 shrink it, and 20 ends the effect.
	 */
	private int index = 0;
	/**
	 * The bobbing text stays within ±offsetY of mY, moving 2 per tick in the current direction.
	 */
	private int offsetY = 10;
	private int direction = 1;

	/** LOGIC */
	public TextEffect(Context context) {
		super(context);

		index = 0;
		direction = 1;
		IMGS = new Drawable[12];
		IMGS[0] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/1.png");
		IMGS[1] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/2.png");
		IMGS[2] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/3.png");
		IMGS[3] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/4.png");
		IMGS[4] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/5.png");
		IMGS[5] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/6.png");
		IMGS[6] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/7.png");
		IMGS[7] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/8.png");
		IMGS[8] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/9.png");
		IMGS[9] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/10.png");
		IMGS[10] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/11.png");
		IMGS[11] = DrawableUtils.getDrawableFromAsset("images/effect/perfectaddeffect/12.png");
	}

	public void setText(String text) {
		// The path triples for each key go to DrawableUtils.DrawablegetDrawableFromAssetByLan.
		// missionfinish lifts the centre by a full frame height, while five keys lower it by half
		// a frame height.
		if (text.equals("perfectadd")) {
			textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan("images/effect/effectText/mission/perfect_add.png",
					"TW/effectText/mission/perfect_add.png", "KO/effectText/mission/perfect_add.png");
		} else if (text.equals("missionfinish")) {
			textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan("images/effect/effectText/mission/mission_finish.png",
					"TW/effectText/mission/mission_finish.png", "KO/effectText/mission/mission_finish.png");
			mYoffset = -IMGS[0].getIntrinsicHeight();
		} else if (text.equals("createbrand")) {
			textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan("images/effect/effectText/found/brand_create.png",
					"TW/effectText/found/brand_create.png", "KO/effectText/found/brand_create.png");
			mYoffset = IMGS[0].getIntrinsicHeight() >> 1;
		} else if (text.equals("createclub")) {
			textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan("images/effect/effectText/found/comm_found.png",
					"TW/effectText/found/comm_found.png", "KO/effectText/found/comm_found.png");
			mYoffset = IMGS[0].getIntrinsicHeight() >> 1;
		} else if (text.equals("depupdate")) {
			textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan("images/effect/effectText/update/dep_update.png",
					"TW/effectText/update/dep_update.png", "KO/effectText/update/dep_update.png");
			mYoffset = IMGS[0].getIntrinsicHeight() >> 1;
		} else if (text.equals("manageskillupdate")) {
			textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan("images/effect/effectText/update/manage_skill_update.png",
					"TW/effectText/update/manage_skill_update.png", "KO/effectText/update/manage_skill_update.png");
		} else if (text.equals("pre_income")) {
			textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan("images/effect/effectText/income/pre_income.png",
					"TW/effectText/income/pre_income.png", "KO/effectText/income/pre_income.png");
		} else if (text.equals("build_update")) {
			textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan("images/effect/effectText/update/build_update.png",
					"TW/effectText/update/build_update.png", "KO/effectText/update/build_update.png");
			mYoffset = IMGS[0].getIntrinsicHeight() >> 1;
		} else if (text.equals("shop_update")) {
			textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan("images/effect/effectText/update/shop_update.png",
					"TW/effectText/update/shop_update.png", "KO/effectText/update/shop_update.png");
			mYoffset = IMGS[0].getIntrinsicHeight() >> 1;
		}
		textmaxW = Utils.dip2px(Global.context, textDrable.getIntrinsicWidth()) >> 1;
		textmaxH = Utils.dip2px(Global.context, textDrable.getIntrinsicHeight()) >> 1;
		// create schedules playback, so setText must run after the text image is set and only once
		// per effect.
		create();
	}

	private void create() {
		mCurFrame = 0;
		mIsRunning = false;
		mX = 0;
		mY = 0;

		if (HALF_IMG_W == 0) {
			HALF_IMG_W = Utils.dip2px(Global.context, IMGS[0].getIntrinsicWidth()) >> 1;
			// Clamped to at least 1 so a zero-sized result is not taken as "not yet computed" and
			// recomputed on every call.
			HALF_IMG_W = HALF_IMG_W == 0 ? 1 : HALF_IMG_W;
		}

		if (HALF_IMG_H == 0) {
			HALF_IMG_H = Utils.dip2px(Global.context, IMGS[0].getIntrinsicHeight()) >> 1;
			HALF_IMG_H = HALF_IMG_H == 0 ? 1 : HALF_IMG_H;
		}

		// post defers playEffect to the view's message queue, so it runs on the UI thread after
		// the current work, centred on Global.screenWidth/2 and Global.screenHeight/2.
		post(new Runnable() {
			public void run() {
				playEffect(Global.screenWidth / 2, Global.screenHeight / 2);
			}
		});
	}

	public void playEffect(float x, float y) {
		// The mIsRunning guard stops a second call from registering the handler twice. Negative
		// coordinates are clamped to 0 before rounding.
		if (!mIsRunning) {
			mX = Math.round(x > 0 ? x : 0);
			mY = Math.round(y > 0 ? y : 0);
			mY += mYoffset;
			textY = mY;
			mIsRunning = true;
			Client.gTimerThread.addAniEffect(mHandler);
		}
		return;
	}

	protected void onDraw(Canvas canvas) {
		if (mIsRunning) {
			canvas.save();
			// The sprite frame is drawn first, at a fixed size around (mX, mY). The text is drawn
			// over it with half-extents textwidth and textheigh around textY, so it is invisible
			// until the first grow step.
			IMGS[mCurFrame].setBounds(mX - HALF_IMG_W, mY - HALF_IMG_H, mX + HALF_IMG_W, mY + HALF_IMG_H);
			textDrable.setBounds(mX - textwidth, textY - textheigh, mX + textwidth, textY + textheigh);
			IMGS[mCurFrame].draw(canvas);
			textDrable.draw(canvas);
			canvas.restore();
		}
	}
	
	
	

	private void destory() {
		if (textDrable != null) {
			textDrable.setCallback(null);
			textDrable = null;
		}
		// Clears the callbacks on every frame and then, once i passes the array end, unregisters
		// and drops the handler. The parent must be a ViewGroup for the removal cast.
		int i = 0;
		do {
			if (i >= IMGS.length) {
				Client.gTimerThread.removeAniEffect(mHandler);
				mHandler = null;
				// 如果正在运行中就删除UI（不正在运行。还没加进去）
				if (mIsRunning) {
					((ViewGroup) (getParent())).removeView(this);
				}
				return;
			}
			if (IMGS[i] != null) {
				IMGS[i].setCallback(null);
				IMGS[i] = null;
			}
			i++;
		} while (true);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				mCurFrame++;
				// Wraps the sprite frame so it loops: 0…11, 0, …
				if (mCurFrame >= IMGS.length) {
					mCurFrame = 0;
				}

				// 0-3缩放文字
				if (index < 4) {
					// Each grow step adds a quarter of the target with integer division. For
					// example, textmaxW 50 adds 12 per step, reaching 48, and the shrink steps
					// remove the same 12 four times, returning to 0.
					textwidth += textmaxW / 4;
					textheigh += textmaxH / 4;
					// 4-15在飘动
				} else if (index < 16) {
					if (direction == 1) {
						textY += 2;
						// When the limit is hit, direction flips, and the second if also runs in
						// the same tick. At mY 400, textY reaches 410 and drops straight back to
						// 408.
						if (textY >= offsetY + mY) {
							direction = -1;
						}
					}
					if (direction == -1) {
						textY -= 2;
						if (textY <= mY - offsetY) {
							direction = 1;
						}
					}
					// 16-19缩小文字
				} else if (index < 20) {

					// Snaps the text back to its centre line before it shrinks.
					textY = mY;
					textwidth -= textmaxW / 4;
					textheigh -= textmaxH / 4;
				} else {
					invalidate();
					destory();
					mIsRunning = false;
					// break skips index++ and the second invalidate, so the effect ends here with
					// the handler already unregistered.
					break;
				}
				index++;
				invalidate();
				break;
			}
			return;
		}
	};
}
