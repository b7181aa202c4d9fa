package com.renronex.imrich.ui.guide;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * The story-drama dialog of the guide, a view the main screen adds over its frame. A drama is a
 * string array of lines, each "speaker|text"; a tap shows the next line. It posts to the handler
 * given to init: 0 show the next icon (a line is shown), 1 hide, 2 the drama ended (obj = drama id).
 */
public class GuideDialog extends FrameLayout {
	private static GuideDialog _instance;
	/**
	 * The dramas: {id, its string array}. 999 is the new-town drama; the others are played when
	 * the mission of that id comes next.
	 */
	private static final int[][] DRAMAS = { { 999, R.array.guide_drama_999 }, { 1001, R.array.guide_drama_1001 },
			{ 1002, R.array.guide_drama_1002 } };
	private Handler _handler;
	private TextView _speakerTV;
	private TextView _textTV;
	private View _nextImgV;
	private String[] _lines;
	private int _line;
	private int _dramaId;

	/**
	 * Built on Global.context, the current activity.
	 */
	public static GuideDialog getInstance() {
		if (_instance == null) {
			_instance = new GuideDialog(Global.context);
		}
		return _instance;
	}

	private GuideDialog(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.guide_dialog, this, true);
		_speakerTV = (TextView) findViewById(R.id.guideSpeakerTV);
		_textTV = (TextView) findViewById(R.id.guideTextTV);
		_nextImgV = findViewById(R.id.guideNextImgV);
		// The whole screen takes the taps while a drama plays.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_lines != null) {
					showLine(_line + 1);
				}
			}
		});
	}

	public void init(Handler handler) {
		_handler = handler;
	}

	public void showNextIco() {
		_nextImgV.setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Whether a drama with this id exists.
	 */
	public boolean containId(int id) {
		return dramaRes(id) != 0;
	}

	public void play(int id) {
		_dramaId = id;
		_lines = getResources().getStringArray(dramaRes(id));
		setVisibility(View.VISIBLE);
		showLine(0);
	}

	private void showLine(int line) {
		_line = line;
		if (line >= _lines.length) {
			_lines = null;
			_handler.obtainMessage(1).sendToTarget();
			_handler.obtainMessage(2, _dramaId).sendToTarget();
			return;
		}
		String[] parts = _lines[line].split("\\|", 2);
		_speakerTV.setText(parts[0]);
		_textTV.setText(parts.length > 1 ? parts[1] : "");
		_nextImgV.setVisibility(View.INVISIBLE);
		_handler.obtainMessage(0).sendToTarget();
	}

	private static int dramaRes(int id) {
		for (int[] drama : DRAMAS) {
			if (drama[0] == id) {
				return drama[1];
			}
		}
		return 0;
	}

	/**
	 * The next getInstance builds a new dialog on the activity of that time.
	 */
	public void destroy() {
		_handler = null;
		_instance = null;
	}
}
