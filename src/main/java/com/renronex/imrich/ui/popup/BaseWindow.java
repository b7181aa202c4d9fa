package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * The window around a popup view: a frame of the given size with an optional title bar and, at
 * its top right, the tool bar, the back button and the close button over the content. This class
 * draws no frame itself; the subclasses pick the frame art. PopupViewMgr builds it with init, sets
 * the three listeners, pushes the popup's view and shows it.
 */
public class BaseWindow extends PopupWindow {
	private static final float TITLE_TEXT_SP = 18;

	protected Context _context;
	private FrameLayout _rootView;
	private LinearLayout _frameView;
	private TextView _titleView;
	private FrameLayout _contentLayer;
	private LinearLayout _btnBar;
	private View _toolBar;
	private OnClickListener _backBtnListener;
	private OnClickListener _closeBtnListener;
	private OnClickListener _toolBtnListener;

	public BaseWindow(Context context) {
		super(context);
		_context = context;
		// Focusable so that the edit fields of the windows get the keyboard.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touches outside the window are swallowed, so the window below stays untouched and this
		// one is never dismissed behind PopupViewMgr's back.
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				return event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight();
			}
		});
	}

	/**
	 * Builds the frame. toolBtnLayoutId is a layout holding the tool buttons, or 0/-1 for none.
	 * The title bar shows only when title is not empty.
	 */
	public void init(String title, int w, int h, int toolBtnLayoutId, boolean backBtn, boolean closeBtn) {
		_rootView = new FrameLayout(_context) {
			@Override
			public boolean dispatchKeyEventPreIme(KeyEvent event) {
				// The back key goes to the back listener (PopupViewMgr closes the top window)
				// instead of letting the PopupWindow dismiss itself.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && _backBtnListener != null) {
					if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
						_backBtnListener.onClick(this);
					}
					return true;
				}
				return super.dispatchKeyEventPreIme(event);
			}
		};
		_rootView.setFocusableInTouchMode(true);

		_frameView = new LinearLayout(_context);
		_frameView.setOrientation(LinearLayout.VERTICAL);
		if (getFrameResource() > 0) {
			_frameView.setBackgroundResource(getFrameResource());
		}

		_titleView = new TextView(_context);
		_titleView.setGravity(Gravity.CENTER);
		_titleView.setTextColor(Color.WHITE);
		_titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SP);
		_titleView.setSingleLine();
		if (getTitleResource() > 0) {
			_titleView.setBackgroundResource(getTitleResource());
		}
		_frameView.addView(_titleView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setTitle(title);

		// The content fills the body; the buttons lie over its top right corner.
		FrameLayout body = new FrameLayout(_context);
		_contentLayer = new FrameLayout(_context);
		body.addView(_contentLayer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		_btnBar = new LinearLayout(_context);
		_btnBar.setOrientation(LinearLayout.HORIZONTAL);
		_btnBar.setGravity(Gravity.CENTER_VERTICAL);
		body.addView(_btnBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		_frameView.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		if (toolBtnLayoutId > 0) {
			_toolBar = LayoutInflater.from(_context).inflate(toolBtnLayoutId, _btnBar, false);
			// Each child of the tool layout is a button; the clicked one goes to the tool listener.
			if (_toolBar instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) _toolBar;
				for (int i = 0; i < group.getChildCount(); i++) {
					group.getChildAt(i).setOnClickListener(_toolClick);
				}
			} else {
				_toolBar.setOnClickListener(_toolClick);
			}
			_btnBar.addView(_toolBar);
		}
		if (backBtn) {
			_btnBar.addView(createButton(getBackBtnResource(), new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (_backBtnListener != null) {
						_backBtnListener.onClick(v);
					}
				}
			}));
		}
		if (closeBtn) {
			_btnBar.addView(createButton(getCloseBtnResource(), new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (_closeBtnListener != null) {
						_closeBtnListener.onClick(v);
					}
				}
			}));
		}

		_rootView.addView(_frameView, new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
		setContentView(_rootView);
		setWindowSize(w, h);
	}

	private OnClickListener _toolClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (_toolBtnListener != null) {
				_toolBtnListener.onClick(v);
			}
		}
	};

	private ImageView createButton(int resId, OnClickListener listener) {
		ImageView btn = new ImageView(_context);
		btn.setImageResource(resId);
		btn.setClickable(true);
		btn.setOnClickListener(listener);
		return btn;
	}

	/**
	 * Frame background drawable, 0 for none.
	 */
	protected int getFrameResource() {
		return 0;
	}

	/**
	 * Title bar background drawable, 0 for none.
	 */
	protected int getTitleResource() {
		return 0;
	}

	protected int getBackBtnResource() {
		return R.drawable.outside_window_back;
	}

	protected int getCloseBtnResource() {
		return R.drawable.outside_window_close;
	}

	/**
	 * The size of the window itself; by default that of the frame.
	 */
	protected void setWindowSize(int w, int h) {
		setWidth(w);
		setHeight(h);
	}

	protected void setTitle(String title) {
		_titleView.setText(title);
		_titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	protected void resize(int w, int h) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) _frameView.getLayoutParams();
		lp.width = w;
		lp.height = h;
		_frameView.setLayoutParams(lp);
		setWindowSize(w, h);
		if (isShowing()) {
			update(getWidth(), getHeight());
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Keeps the key focus inside the window so the back key reaches the root view.
		_rootView.requestFocus();
	}

	/**
	 * Puts the popup's view in the frame; a view without layout params fills it.
	 */
	public void pushContentView(View view) {
		_contentLayer.removeAllViews();
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		if (view.getLayoutParams() == null) {
			_contentLayer.addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			_contentLayer.addView(view);
		}
	}

	/**
	 * Hides the whole window while another window lies over it.
	 */
	public void hideContentView() {
		_rootView.setVisibility(View.INVISIBLE);
	}

	public void showContentView() {
		_rootView.setVisibility(View.VISIBLE);
	}

	public void showToolsBtn() {
		if (_toolBar != null) {
			_toolBar.setVisibility(View.VISIBLE);
		}
	}

	public void setOnBackBtnClickListener(OnClickListener listener) {
		_backBtnListener = listener;
	}

	public void setOnCloseBtnClickListener(OnClickListener listener) {
		_closeBtnListener = listener;
	}

	/**
	 * The listener gets the clicked tool button; its id is the button id.
	 */
	public void setOnToolBtnClickListener(OnClickListener listener) {
		_toolBtnListener = listener;
	}
}
