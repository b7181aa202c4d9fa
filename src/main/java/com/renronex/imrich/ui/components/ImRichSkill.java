package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * 打斗游戏里的技能
 * 
 */
public class ImRichSkill extends View {
	/**
	 * 技能背景图和数字颜色配对
	 */
	private final static int[][] BG_IDS_COLS = {
			{R.drawable.pub_ico_skill_bg_null, R.color.public_main_tab_unselected},// state=1,未学
			{R.drawable.pub_ico_skill_bg_def, R.color.public_green},// state=2,正常
			{R.drawable.pub_ico_skill_bg_unreach, R.color.pub_text_red},// state=3, 不够人数
			{R.drawable.pub_ico_level_bg_def, R.color.public_green},// state=4,黄体
                       		};
  
	/**
	 * 非职业技能的文字颜色
	 */
	private static int SHOP_SKILL_TXT_COLOR = Color.rgb(255, 0, 255);
	
	/**
	 * Instance field, so the null check in create always passes and every new view rewrites the
	 * static sizes shared by all instances.
	 */
	private Drawable SKILL_BG=null;
	
	private static int ICON_PADING = 4;
	private static int TEXT_SIZE = 18;
	private static int W = 30;
	private static int H = 42;
	private static int _ico_H=0;
	private static int _txt_H=0;
	
	
	protected static int _fy=0;
	private static int _fontH;

	public ImRichSkill(Context context) {
		super(context);
		create(context);
	}

	public ImRichSkill(Context context, AttributeSet attrs) {
		super(context, attrs);
		create(context);
	}

	public ImRichSkill(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		create(context);
	}

	private void create(Context context){
	
		if(SKILL_BG==null)
		{
			
			SKILL_BG=context.getResources().getDrawable(BG_IDS_COLS[0][0]);
		
			W = SKILL_BG.getIntrinsicWidth();
			H = SKILL_BG.getIntrinsicHeight();
			// The top 26/48 of the height holds the icon, the rest the level text: height 48 gives
			// 26 and 22.
			_ico_H= Math.round(H * 26f/48f);
			_txt_H=H-_ico_H;
		
			// Subtraction binds before the shift: width 48, icon height 26 gives (48 − 19) >> 1 =
			// 14.
			ICON_PADING= W- Math.round(_ico_H * 35f/48f)>>1;
		
			
		}
		
		if(_txtPaint==null)
		{
		
			_txtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			TEXT_SIZE=context.getResources().getDimensionPixelSize(R.dimen.skill_level);
			_txtPaint.setTextSize(TEXT_SIZE);
			Paint.FontMetrics fm = _txtPaint.getFontMetrics();
			_fontH= (int) (fm.descent - fm.ascent);
			
			// Centres the font in the text strip with 2px spare, never above its top: strip 22,
			// font 16 gives dy 4 and _fy 28.
			int dy=_txt_H - _fontH-2;
			if(dy < 0)dy=0;
			_fy=_ico_H+ (dy>>1);
			
		}
		
		// Every view starts in state 1 with no icon.
		setSkillState(null,1);}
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
		

		// Fixed size from the static W/H, whatever the parent's specs.
		setMeasuredDimension(W,H);
	}

	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	if(SKILL_BG!=null)
	 {
		SKILL_BG.setBounds(0, 0, this.getWidth(), this.getHeight());
		canvas.save();
		SKILL_BG.draw(canvas);
		canvas.restore();
	 }
		if(_icon!=null)
		{
			canvas.save();
			this._icon.setBounds(ICON_PADING,ICON_PADING,this.getWidth()-ICON_PADING,_ico_H);
			this._icon.draw(canvas);
			canvas.restore();
		}
		
		if (_label != null && _label.length() > 0) {
			canvas.save();
			_txtPaint.setColor(_labelColor);
			tmpfontsize=(int) _txtPaint.measureText(_label);
			tmpfx=(this.getWidth() - tmpfontsize) >> 1;
			// Text is centred horizontally, with its baseline 15px below _fy.
			canvas.translate(tmpfx, _fy+15);
			canvas.drawText(_label, 0, 0, _txtPaint);
			canvas.restore();
		}
	}
	private int tmpfontsize,tmpfx;
	private Drawable _icon;
	/** 技能lv */
	private String _label;
	/** 文字的颜色，默认绿色 */
	private int _labelColor= 0xFF00FF00;

	public Drawable get_icon() {
		return _icon;
	}

	private void set_icon(Drawable _icon) {
		this._icon = _icon;
	}

	public String getText() {
		return _label;
	}

	public void setText(String label) {
		this._label = label;
		
		invalidate();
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
	
	private void setSkillState(Drawable icon,int state)
	{
		setSkillState(icon,state,true);
	}
	
    /**
     * 技能的升级等级
     * 
     * @param icon 技能图标
     * @param state 状态 1-4，对应 BG_IDS_COLS
     * @param isProSkill 是否职业技能
     * @return none
     */
	public void setSkillState(Drawable icon,int state,boolean isProSkill)
	{
		set_icon(icon);
		// States outside 1..4 keep the old background and color and request no redraw, though the
		// icon is still replaced.
		if( state>0&& state<=4)
		 {
			
			//设置背景颜色
			SKILL_BG=getContext().getResources().getDrawable(BG_IDS_COLS[state-1][0]);
			
			//设置技能等级颜色
			//职业技能文字颜色与此对应，其他技能使用 SHOP_SKILL_TXT_COLOR
			if(isProSkill)
			{
			// Row state-1 of BG_IDS_COLS; the second column is a color resource id resolved here.
			_labelColor =getContext().getResources().getColor(BG_IDS_COLS[state-1][1]);
			}
			else{
				 _labelColor = SHOP_SKILL_TXT_COLOR;
			}
			invalidate();
		 }

	}
}
