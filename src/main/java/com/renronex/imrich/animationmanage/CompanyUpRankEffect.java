/*
 * Draws a caption picture and a row of digit pictures for a rank at the centre of the screen, one
 * step for each message 100 from the shared timer Client.gTimerThread. setText builds the digits,
 * and its posted runnable registers mHandler. Each tick updates scale or alpha and invalidates,
 * and onDraw lays everything out from those two fields. After the last fade tick, destory
 * unregisters the handler and detaches the view, so the view must still have a ViewGroup parent
 * when the effect ends.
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

/**
 * Screen-centred notice that the company rose in the ranking: the caption picture with the new
 * rank in digit pictures below it grows for 4 ticks, stays for 16, fades for 8, then the view
 * removes itself.
 */
public class CompanyUpRankEffect extends View {
	private static final int GROW_END = 4;
	private static final int STAY_END = 20;
	private static final int FADE_END = 28;

	private Drawable textDrable;
	private Drawable[] numDrables = new Drawable[0];
	private int index = 0;
	private float scale = 0;
	private int alpha = 255;
	private boolean mIsRunning = false;

	public CompanyUpRankEffect(Context context) {
		super(context);
		textDrable = DrawableUtils.DrawablegetDrawableFromAssetByLan(
				"images/effect/effectText/rank/company_uprank.png",
				"TW/effectText/rank/company_uprank.png",
				"KO/effectText/rank/company_uprank.png");
	}

	/**
	 * The new rank, shown in the rising digit style; starts the effect.
	 */
	public void setText(int rank) {
		String digits = String.valueOf(Math.abs(rank));
		numDrables = new Drawable[digits.length()];
		for (int i = 0; i < digits.length(); i++) {
			// Each character minus '0' gives the digit row (0 to 9), and column 0 picks the style.
			// A rank of -305 gives the images for 3, 0 and 5.
			numDrables[i] = ImRichJumpNum.NUM_IMGS[digits.charAt(i) - '0'][0];
		}
		post(new Runnable() {
			public void run() {
				// The flag stops a second setText from registering the handler twice; a second
				// call only swaps the digits.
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
				if (index <= GROW_END) {
					// Tick 2 gives scale 0.5. Ticks 5 to 20 change nothing, so the full size
					// holds.
					scale = index / (float) GROW_END;
				} else if (index > STAY_END && index <= FADE_END) {
					// This is integer maths: tick 24 gives 255*4/8 = 127, and tick 28 gives 0.
					alpha = 255 * (FADE_END - index) / (FADE_END - STAY_END);
				} else if (index > FADE_END) {
					destory();
					return;
				}
				invalidate();
				break;
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing shows before the first tick, while scale is still 0.
		if (!mIsRunning || scale <= 0) {
			return;
		}
		int cx = Global.screenWidth / 2;
		int cy = Global.screenHeight / 2;
		int textH = 0;
		if (textDrable != null) {
			int halfW = Math.round(textDrable.getIntrinsicWidth() * scale / 2);
			textH = Math.round(textDrable.getIntrinsicHeight() * scale);
			textDrable.setAlpha(alpha);
			textDrable.setBounds(cx - halfW, cy - textH, cx + halfW, cy);
			textDrable.draw(canvas);
			textDrable.setAlpha(255);
		}
		// The digits in a row, centred under the caption.
		int totalW = 0;
		for (int i = 0; i < numDrables.length; i++) {
			if (numDrables[i] != null) {
				totalW += Math.round(numDrables[i].getIntrinsicWidth() * scale);
			}
		}
		int x = cx - totalW / 2;
		for (int i = 0; i < numDrables.length; i++) {
			Drawable d = numDrables[i];
			if (d == null) {
				continue;
			}
			int w = Math.round(d.getIntrinsicWidth() * scale);
			int h = Math.round(d.getIntrinsicHeight() * scale);
			d.setAlpha(alpha);
			d.setBounds(x, cy, x + w, cy + h);
			d.draw(canvas);
			// Alpha is put back to 255 because the digit drawables come from the shared table
			// NUM_IMGS.
			d.setAlpha(255);
			x += w;
		}
	}

	private void destory() {
		Client.gTimerThread.removeAniEffect(mHandler);
		mHandler = null;
		textDrable = null;
		numDrables = new Drawable[0];
		if (mIsRunning) {
			mIsRunning = false;
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
