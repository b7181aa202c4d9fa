package com.renronex.imrich.animationmanage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.base.Client;

/**
 * An icon on the effect layer, centred on a point and bobbing up and down by a few pixels on
 * each timer tick. It follows a dragged picture: modifyPosition moves it by an offset from the
 * point saved by setLoc or setOriPosition.
 */
public class MoveEffect extends View {
	/** Bob height in pixels, each way. */
	private static final int BOB = 4;

	private Drawable bgDrable;
	private float mX, mY;
	private float oriX, oriY;
	private int bobOffset = 0;
	private int direction = 1;
	private boolean mIsRunning = false;

	public MoveEffect(Context context) {
		super(context);
	}

	/**
	 * The icon; null draws nothing.
	 */
	public void setBgDrable(Drawable drawable) {
		bgDrable = drawable;
		invalidate();
	}

	/**
	 * Centres the icon on (x, y), in effect layer coordinates, and starts the bobbing.
	 */
	public void setLoc(float x, float y) {
		mX = x;
		mY = y;
		oriX = x;
		oriY = y;
		if (!mIsRunning && mHandler != null) {
			mIsRunning = true;
			Client.gTimerThread.addAniEffect(mHandler);
		}
		invalidate();
	}

	public void modifyPosition(float offsetx, float offsety) {
		mX = oriX + offsetx;
		mY = oriY + offsety;
		invalidate();
	}

	public void setOriPosition() {
		oriX = mX;
		oriY = mY;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				bobOffset += direction;
				if (bobOffset >= BOB || bobOffset <= -BOB) {
					direction = -direction;
				}
				invalidate();
				break;
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		if (bgDrable == null) {
			return;
		}
		int halfW = bgDrable.getIntrinsicWidth() >> 1;
		int halfH = bgDrable.getIntrinsicHeight() >> 1;
		int x = Math.round(mX);
		int y = Math.round(mY) + bobOffset;
		bgDrable.setBounds(x - halfW, y - halfH, x + halfW, y + halfH);
		bgDrable.draw(canvas);
	}

	/**
	 * Stops the bobbing and takes the icon off its parent.
	 */
	public void destory() {
		if (mHandler != null) {
			if (Client.gTimerThread != null) {
				Client.gTimerThread.removeAniEffect(mHandler);
			}
			mHandler = null;
		}
		mIsRunning = false;
		bgDrable = null;
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
