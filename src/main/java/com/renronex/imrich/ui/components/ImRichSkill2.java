package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

/**
 * 打斗游戏里的技能
 */
public class ImRichSkill2 extends View {
	/**
	 * 技能背景图和数字颜色配对
	 */
	private final static int[][] BG_IDS_COLS = {
			{R.drawable.club_fight_head, R.color.pub_text_red},// state=1,未学
			{R.drawable.pub_ico_skill_bg_def2, R.color.public_green},// state=2,正常
			{R.drawable.pub_ico_skill_bg_unreach2, R.color.pub_text_red},// state=3, 不够人数
			{R.drawable.pub_ico_level_bg_def, R.color.public_green},// state=4,黄体
			{R.drawable.club_fight_head, R.color.public_green},//state=5 boss级
                       		};
  
	/**
	 * 非职业技能的文字颜色
	 */
	private static int SHOP_SKILL_TXT_COLOR = Color.rgb(255, 0, 255);
	
	private Drawable SKILL_BG = null;
	private Drawable SKILL_TXT_BG = null;
	
	private int ICON_PADING = 4;
	private static int TEXT_SIZE = 18;
	private int W = 30;
	private int H = 42;
	private int _ico_H = 0;
	private int _txt_H = 0;
	
	protected int _fy = 0;
	private static int _fontH;

	public ImRichSkill2(Context context) {
		super(context);
	}

	public ImRichSkill2(Context context,AttributeSet attrs){
		super(context, attrs);
	}

	public ImRichSkill2(Context context,AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	/**
	 * Not called by the constructors; call it once layout params are set, since W and H are read
	 * from them.
	 */
	public void create(Context context) {
		// SKILL_BG is per instance, so each view's first create() sets this view's own sizes.
		if(SKILL_BG == null) {
			SKILL_BG = context.getResources().getDrawable(BG_IDS_COLS[0][0]);
			W = getLayoutParams().width;
			H = getLayoutParams().height;
			_ico_H = Math.round(H * 26f/48f);
			_txt_H = H-_ico_H;
		
			// Width 98 gives padding 8.
			ICON_PADING=Math.round(W * 8f/98f);
		}
		
		if(SKILL_TXT_BG == null) {
			SKILL_TXT_BG = context.getResources().getDrawable(R.drawable.pub_num_bg);
		}
		
		if(_txtPaint == null) {
			_txtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.skill_level);
			_txtPaint.setTextSize(TEXT_SIZE);
			_txtPaint.setShadowLayer(0.1f, 1, 1,0xFF333333);
			Paint.FontMetrics fm = _txtPaint.getFontMetrics();
			_fontH = (int) (fm.descent - fm.ascent);
			
			int dy=_txt_H - _fontH-2;
			if(dy < 0) {
				dy = 0;
			}
			
			// Height 48 gives icon 26 and text 22; a 16px font gives dy 4 and _fy 28.
			_fy = _ico_H+(dy>>1);
		}
		
		if(_staffnameTxt == null) {
			_staffnameTxt = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.public_text_info);
			_staffnameTxt.setTextSize(TEXT_SIZE);
		}
		
		// Resets to state 1, which stops the animation, and an empty label, which hides the level
		// badge.
		setSkillState(null,1);
		setText("");
	}
	
	/**
	 * Measure the view and its content to determine the measured width and the
	 * measured height. This method is invoked by {@link #measure(int, int)} and
	 * should be overriden by subclasses to provide accurate and efficient
	 * measurement of their contents.
	 * 
	 * <strong>CONTRACT:</strong> When overriding this method, you <em>must</em>
	 * call {@link #setMeasuredDimension(int, int)} to store the measured width
	 * and height of this view. Failure to do so will trigger an
	 * <code>IllegalStateException</code>, thrown by {@link #measure(int, int)}.
	 * Calling the superclass' {@link #onMeasure(int, int)} is a valid use.
	 * 
	 * The base class implementation of measure defaults to the background size,
	 * unless a larger size is allowed by the MeasureSpec. Subclasses should
	 * override
	 * {@link #onMeasure(int, int)} to provide better measurements of their
	 * content.
	 * 
	 * If this method is overridden, it is the subclass's responsibility to make
	 * sure the measured height and width are at least the view's minimum height
	 * and width ({@link #getSuggestedMinimumHeight()} and
	 * {@link #getSuggestedMinimumWidth()}).
	 * 
	 * @param widthMeasureSpec
	 *            horizontal space requirements as imposed by the parent. The
	 *            requirements are encoded with
	 *            {@link android.view.View.MeasureSpec}.
	 * @param heightMeasureSpec
	 *            vertical space requirements as imposed by the parent. The
	 *            requirements are encoded with
	 *            {@link android.view.View.MeasureSpec}.
	 * 
	 * @see #getMeasuredWidth()
	 * @see #getMeasuredHeight()
	 * @see #setMeasuredDimension(int, int)
	 * @see #getSuggestedMinimumHeight()
	 * @see #getSuggestedMinimumWidth()
	 * @see android.view.View.MeasureSpec#getMode(int)
	 * @see android.view.View.MeasureSpec#getSize(int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fixed size from this view's W/H taken from layout params.
		setMeasuredDimension(W,H);
	}

	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(SKILL_BG != null)
		 {
			// Background and icon fill a square of the view's width; the staff name is drawn below
			// it.
			SKILL_BG.setBounds(0, 0, this.getWidth(), this.getWidth());
			canvas.save();
			SKILL_BG.draw(canvas);
			canvas.restore();
		 }
		
		if(_icon != null)
		{
			canvas.save();
			this._icon.setBounds(ICON_PADING,ICON_PADING,this.getWidth()-ICON_PADING,this.getWidth()-ICON_PADING);
			this._icon.draw(canvas);
			canvas.restore();
		}
		
		if(SKILL_TXT_BG != null && _label != null && _label.length() > 0) {
			//绘制大师衔接背景
			canvas.save();
			
			// par 0 pins the badge at its intrinsic width to the right padding; any other value
			// stretches it between both paddings.
			SKILL_TXT_BG.setBounds(getPar()==0?(this.getWidth()-SKILL_TXT_BG.getIntrinsicWidth()-ICON_PADING):ICON_PADING,
					this.getWidth()-SKILL_TXT_BG.getIntrinsicHeight(),
					this.getWidth()-ICON_PADING, this.getWidth()-ICON_PADING);
			SKILL_TXT_BG.draw(canvas);			
			_txtPaint.setColor(_labelColor);
			tmpfontsize = (int) _txtPaint.measureText(_label);
			// par 1 centres the text across the view; otherwise it is centred on a badge-wide area
			// ending at the right padding: width 98, padding 8, badge 40, text 20 gives 98 − 8 −
			// 30 = 60.
			tmpfx=getPar()==1?(this.getWidth()-tmpfontsize) >> 1:(this.getWidth()-ICON_PADING-(SKILL_TXT_BG.getIntrinsicWidth()+tmpfontsize>>1));
			canvas.translate(tmpfx, _fy-5);
			canvas.drawText(_label, 0, 0, _txtPaint);
			canvas.restore();

		}
		
		// The name is drawn only when an icon is set.
		if(_icon != null && _staffname != null && _staffname.length() > 0) {
			//绘制员工名字
			canvas.save();			
			_staffnameTxt.setColor(_nameColor);
			tmpfontsize = (int) _staffnameTxt.measureText(_staffname);
			canvas.translate((this.getWidth()-tmpfontsize) >> 1, _fy+15+5);
			canvas.drawText(_staffname, 0, 0, _staffnameTxt);
			canvas.restore();
		}
		
		if(mIsLoop == true) {
			Drawable tempD = mAniDrawable.get(mIndex);
			// The effect overhangs the view: width 120 gives bounds (−24, −20, 150, 156).
			tempD.setBounds(-(this.getWidth()*24/120),-(this.getWidth()*20/120),this.getWidth()*150/120,this.getWidth()*156/120);
			canvas.save();
			tempD.draw(canvas);			
			canvas.restore();
		}
	}
	
	private void iconEffect(boolean needAni) {
		mIsLoop = needAni;
		if(needAni == true) {
			// Frames load and the handler registers only when no list exists; removeAniHandler
			// drops the list so the next start reloads.
			if(mAniDrawable == null) {
				mAniDrawable = new ArrayList<Drawable>();
				// Odd-numbered frames 1 to 21, so 11 frames.
				for(int i = 1; i <= 21; i+=2) {
					mAniDrawable.add(ResMgr.getInstance().getDrawableFromAssets("images/headhunting/eff/" + i + ".png"));
				}
				
				mFrameCount = mAniDrawable.size();
				Client.gTimerThread.addAniEffect(mHandler);
			}
		} else {
			removeAniHandler();
		}
	}
	
	public void removeAniHandler() {
		this.mIsLoop = false;
		if(this.mAniDrawable != null) {
			this.mAniDrawable.clear();
			this.mAniDrawable = null;
		}
		
		Client.gTimerThread.removeAniEffect(mHandler);
	}
	
	/**
	 * Uses the looper of the thread that constructs the view; message 100 advances one frame and
	 * redraws.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 100: // 动画刷新
				mIndex += 1;
				if(mIndex >= mFrameCount) {
					mIndex = 0;
				}
				
				ImRichSkill2.this.postInvalidate();
				break;
			default:
				break;
			}
		}
	};
	
	private boolean mIsLoop = false;							//是否需要循环播放
	private int mIndex = 0;										//当前播放的动画编号
	private int mFrameCount = 0;								//总帧数
	private ArrayList<Drawable> mAniDrawable = null;			//动画组
	
	private Drawable _icon;
	
	/** 技能lv */
	private String _label;
	/** 员工名字 */
	private String _staffname;
	
	/** 文字的颜色，默认绿色 */
	private int _labelColor= 0xFF00FF00;
	/** 员工名字的颜色 */
	private int _nameColor = getResources().getColor(R.color.public_text_info);

	private int par;
	
	/**
	 * onDraw reads 0 and 1 to choose the badge and text layout.
	 */
	public void setPar(int par) {
		this.par = par;
	}
	
	public int getPar() {
		return par;
	}
	
	public Drawable get_icon() {
		return _icon;
	}

	private void set_icon(Drawable _icon) {
		this._icon = _icon;
	}

	public String getNameText() {
		return _staffname;
	}
	
	public void setStaffName(String Staffname) {
		this._staffname = Staffname;
	}
	
	public String getText() {
		return _label;
	}

	/**
	 * No redraw is requested; the new text shows on the next draw.
	 */
	public void setText(String label) {
		this._label = label;
	}
	
	/**
	 * 技能等级文字的颜色
	 * 
	 * @return 颜色值
	 */
	public int getTextColor() {
		return _labelColor;
	}
	
	private TextPaint _txtPaint;
	// width of the text being drawn, and the x it is drawn at
	private int tmpfontsize;
	private int tmpfx;
	private TextPaint _staffnameTxt;
	
	private void setSkillState(Drawable icon,int state) {
		setSkillState(icon,state,true);
	}
	
    /**
     * 技能的升级等级
     * 
     * @param icon 技能图标
     * @param state 状态 1-5，对应 BG_IDS_COLS；为3时播放动画
     * @param isProSkill 是否职业技能
     * @return none
     */
	public void setSkillState(Drawable icon,int state,boolean isProSkill) {
		set_icon(icon);
		// States outside 1..5 keep the old background, color and animation, though the icon is
		// still replaced.
		if(state>0&& state<=5)
		 {	
			//设置背景颜色
			SKILL_BG=getContext().getResources().getDrawable(BG_IDS_COLS[state-1][0]);
			
			//设置技能等级颜色
			//职业技能文字颜色与此对应，其他技能使用 SHOP_SKILL_TXT_COLOR
			if(isProSkill == true) {
				_labelColor = getContext().getResources().getColor(BG_IDS_COLS[state-1][1]);
			} else {
				 _labelColor = SHOP_SKILL_TXT_COLOR;
			}
			
			// Only state 3 runs the frame animation; any other valid state stops it.
			iconEffect(state == 3 ? true : false);
			invalidate();
		 }
	}
}
