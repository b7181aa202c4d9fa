/*
 * Plays a centred earnings pop-up: a looping 12-frame flare, a caption image and a row of sign and
 * digit images. setText builds the images and calls create, which posts the start and registers
 * mHandler with Client.gTimerThread. Each message 100 moves index through fixed phases. Ticks 0–3
 * grow the caption and digits, 4–15 bob the caption, 16–19 shrink it, and the next delay ticks
 * fade the digits while moving them up and left. The tick after that calls destory, which releases
 * the drawables, unregisters the handler and removes the view. onDraw paints from the fields the
 * handler updates.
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
import com.renronex.imrich.ui.components.ImRichJumpNum;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

public class PreEarnEffect extends View {
	
	/**
	 * Static, so the flare's half-size is computed once from the first frame and shared by later
	 * instances; a zero result is raised to 1.
	 */
	private static int HALF_IMG_W = 0;
	private static int HALF_IMG_H = 0;
	private Drawable[] IMGS = new Drawable[12];
	private int textwidth = 0;
	private int textheigh = 0;
	private int textmaxW;
	private int textmaxH;
	
	private int numwidth = 0;
	private int numheigh = 0;
	private int nummaxW;
	private int nummaxH;
	
	
	private int index = 0;
	private int textY;
	private int offsetY = 10;
	private int direction = 1;
	private int offsetnumX = 0;
	private int offsetnumY = 10;
	
	private int mCurFrame;// 当前播第几帧
	private boolean mIsRunning;// 是否正在播放
	private int mX;// x中心坐标
	private int mY;// y中心坐标
	private Drawable textDrable;
	private Drawable[] NUMDrable;
	private int delay = 10;
	private int numX;
	private int numY;
	private int alpha = 255;
	private int numlen;

	public PreEarnEffect(Context context) {
		super(context);
		index = 0;
		direction = 1;
		// Upward step per tick for the digits during the fade; on an 800 px tall screen with delay
		// 10 it is 800/20 = 40 px.
		offsetnumY = Global.screenHeight / (delay * 2);
		for (int i = 1; i <= IMGS.length; i++) {
			IMGS[i - 1] = DrawableUtils
					.getDrawableFromAsset("images/effect/perfectaddeffect/" + i
							+ ".png");
		}
	}
	
	/**
	 * 设置文字
	 * 
	 * @param text
	 * @param flag
	 *            true 上+ false 下-
	 */
	public void setText(String text, Boolean flag) {
		
		int len = text.length();
		// Slot 0 holds the sign image and slot i+1 the image for character i, taken from column 0
		// when flag is true and from column 1 otherwise.
		NUMDrable = new Drawable[len + 1];
		if (flag) {
			NUMDrable[0] = ImRichJumpNum.NUM_IMGS[10][0];
		} else {
			NUMDrable[0] = ImRichJumpNum.NUM_IMGS[11][1];
		}
		nummaxW = NUMDrable[0].getIntrinsicWidth() >> 1 ;
		nummaxH = NUMDrable[0].getIntrinsicHeight() >> 1 ;
		for (int i = 0; i < len; i++) {
			char c = text.charAt(i);
			// A '-' leaves its slot null, which onDraw skips; any other character is mapped by c -
			// 48, so only '0'–'9' index the digit rows.
			if (c == '-') {
				continue;
			}
			if (flag) {
				NUMDrable[i + 1] = ImRichJumpNum.NUM_IMGS[c - 48][0];
			} else {
				NUMDrable[i + 1] = ImRichJumpNum.NUM_IMGS[c - 48][1];
			}
		}	
		numlen = NUMDrable.length;
		textDrable = DrawableUtils
				.DrawablegetDrawableFromAssetByLan(
						"images/effect/effectText/income/pre_income.png",
						"TW/effectText/income/pre_income.png",
						"KO/effectText/income/pre_income.png");
		textmaxW = Utils.dip2px(Global.context, textDrable.getIntrinsicWidth()) >> 1;
		textmaxH = Utils.dip2px(Global.context, textDrable.getIntrinsicHeight()) >> 1;
		create();
	}
	
	/**
	 * 初始化
	 */
	private void create() {
		mCurFrame = 0;
		mIsRunning = false;
		if (HALF_IMG_W == 0) {
			HALF_IMG_W = Utils.dip2px(Global.context, IMGS[0].getIntrinsicWidth()) >> 1;
			HALF_IMG_W = HALF_IMG_W == 0 ? 1 : HALF_IMG_W;
		}
		if (HALF_IMG_H == 0) {
			HALF_IMG_H = Utils.dip2px(Global.context, IMGS[0].getIntrinsicHeight()) >> 1;
			HALF_IMG_H = HALF_IMG_H == 0 ? 1 : HALF_IMG_H;
		}
		// Runs once the view is attached; while mIsRunning is true, a second create does not
		// register the handler again.
		post(new Runnable() {
			public void run() {
				if (!mIsRunning) {
					mIsRunning = true;
					mX = Global.screenWidth / 2;
					mY = Global.screenHeight / 2;
					textY = mY;
					numX = mX;
					numY = mY;
					Client.gTimerThread.addAniEffect(mHandler);
				}
			}
		});
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				mCurFrame++;
				if (mCurFrame >= IMGS.length) {
					mCurFrame = 0;
				}
				// Each of four ticks adds a quarter of the half-size; integer division means a
				// half-width of 30 grows by 7 per tick and ends at 28, not 30.
				if (index < 4) {
					numwidth = numwidth + nummaxW / 4;
					numheigh = numheigh + nummaxH / 4;
					
					textwidth = textwidth + textmaxW / 4;
					textheigh = textheigh + textmaxH / 4;
				} else if (index < 16) {
					if (direction == 1) {
						textY = textY + 2;
						numY = textY - (textheigh + numheigh);
						if (textY >= mY + offsetY) {
							direction = -1;
						}
					}
					if (direction == -1) {
						textY = textY - 2;
						numY = textY - (textheigh + numheigh);
						if (textY <= mY - offsetY) {
							direction = 1;
						}
					}
				} else if (index < 20) {
					textY = mY;
					textwidth = textwidth - textmaxW / 4;
					textheigh = textheigh - textmaxH / 4;
				} else if (index < 20 + delay) {
					alpha = alpha - 255/delay;
					alpha = alpha >= 0 ? alpha :0;
					numY = numY - offsetnumY;
					// Sideways step scaled by the screen aspect: on a 480x800 screen with
					// offsetnumY 40 it is round(0.6×40) = 24 px per tick. Once this is non-zero,
					// numX is no longer recentred, and onDraw stops drawing the flare and caption.
					offsetnumX = Math.round((float)Global.screenWidth/Global.screenHeight*offsetnumY);
					numwidth = numwidth - nummaxW / delay;
					numheigh = numheigh - nummaxH / delay;
				} else {
					invalidate();
					destory();
					mIsRunning = false;
					break;
				}
				index++;
				int allnumWidth = numwidth * numlen;
				if (offsetnumX > 0) {
					numX = numX - offsetnumX;
				} else {
					// Centres the row on mX, with the row's width taken as numwidth times the
					// number of slots.
					numX = mX - allnumWidth/2 + numwidth/2;
				}
				invalidate();
				break;
			}
		}
	};
	
	protected void onDraw(Canvas canvas) {
		if (mIsRunning) {
			canvas.save();
			if (offsetnumX == 0){
				IMGS[mCurFrame].setBounds(mX - HALF_IMG_W, mY - HALF_IMG_H,
						mX + HALF_IMG_W, mY + HALF_IMG_H);
				textDrable.setBounds(mX - textwidth, textY - textheigh, mX
						+ textwidth, textY + textheigh);
				IMGS[mCurFrame].draw(canvas);
				textDrable.draw(canvas);
			}

			
			for (int i = 0; i < NUMDrable.length; i++) {
				if (NUMDrable[i] != null) {
					NUMDrable[i].setAlpha(alpha);
					// Slot i spans from numX + numwidth·(i−1) + 5 to numX + numwidth·(i+1), so
					// neighbouring digits overlap by numwidth − 5.
					NUMDrable[i].setBounds(numX + numwidth * i - (numwidth) + 5, numY - numheigh, numX
							+ numwidth * i + numwidth, numY + numheigh);
					NUMDrable[i].draw(canvas);
				}
			}
			canvas.restore();
		}
	}
	
	private void destory() {
		for (int i = 1; i <= IMGS.length ; i++) {
			if (IMGS[i - 1] != null) {
				IMGS[i - 1].setCallback(null);
				IMGS[i - 1] = null;
			}
		}
		for (int i = 0; i < numlen ; i++) {
			if (NUMDrable[i] != null) {
				NUMDrable[i].setCallback(null);
				NUMDrable[i] = null;
			}
		}

		if (textDrable != null) {
			textDrable.setCallback(null);
			textDrable = null;
		}
		Client.gTimerThread.removeAniEffect(mHandler);
		mHandler = null;
		// The last tick calls this before clearing mIsRunning, so on that path the view removes
		// itself from its parent.
		if (mIsRunning) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
