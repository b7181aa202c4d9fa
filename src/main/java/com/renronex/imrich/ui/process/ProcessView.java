/*
 * Shows three department countdowns and ticks them down locally once a second between server
 * replies. show registers for events, asks for the processes (4352) and starts onTimer. Each 4352
 * reply or tick redraws through showProcess, and close stops the timer and unregisters. A tap on a
 * running row asks the server to finish it, and the 269 event that follows asks for the times
 * again.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.DepartmentProgressInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;

import java.util.Map;

/**
 * Process window, popup 64 VK_PROCESS_VIEW, opened from the main screen's process button with no
 * data: the running process of each department (1 administrative, 2 financial, 3 planning) as a
 * countdown bar; tapping a running one finishes it for gold.
 */
public class ProcessView extends IPopupView implements IObserver {
	private TabHostFixedStyle _host;
	/**
	 * Index i holds department i + 1; bars and texts are filled in the same order as the row ids
	 * in init.
	 */
	private ImRichProgressBar[] _bars = new ImRichProgressBar[3];
	private TextView[] _texts = new TextView[3];

	private Handler _handler;
	private Runnable onTimer = new Runnable() {
		@Override
		public void run() {
			// Lowers each department's time left by one second in the shared info, so the bars
			// move without a request every second. It then reposts itself, so it runs until close
			// removes it.
			for (int i = 0; i < _bars.length; i++) {
				Client.getInstance().gDepartmentProgressInfo.reduceNeedTimes(i + 1, 1);
			}
			showProcess();
			_handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void init(Context context, int w, int h) {
		_handler = new Handler();
		_host = new TabHostFixedStyle(context);
		_host.setup();
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.process_view, null, false);
		_host.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(R.string.process_title);
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.processViewTab));

		int[] rows = { R.id.administrativeLL, R.id.financialLL, R.id.planningLL };
		int[] bars = { R.id.administrativeProgressBar, R.id.financialProgressBar, R.id.planningProgressBar };
		int[] texts = { R.id.administrativeTV, R.id.financialTV, R.id.planningTV };
		for (int i = 0; i < rows.length; i++) {
			final int progressId = i + 1;
			_bars[i] = (ImRichProgressBar) view.findViewById(bars[i]);
			// A max of 0 makes the first showProcess take the first time left as the full bar.
			_bars[i].setMax(0);
			_texts[i] = (TextView) view.findViewById(texts[i]);
			view.findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Idle departments, with time left of 0 or less, send nothing when tapped.
					if (Client.getInstance().gDepartmentProgressInfo.getNeedTimes(progressId) > 0) {
						ProcessHandler.goldSpeedUp(progressId);
					}
				}
			});
		}
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		// Registered before the request so the 4352 reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(4352, "CompanyUI.DepartmentProcess", null);
		_handler.postDelayed(onTimer, 1000);
	}

	@Override
	public void close() {
		// Without this the runnable keeps reposting itself, changing the shared times and touching
		// the views after the window closes.
		_handler.removeCallbacks(onTimer);
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4352:
			showProcess();
			break;
		case 269: // 加速后刷新
			Client.getInstance().sendRequestWithWaiting(4352, "CompanyUI.DepartmentProcess", null);
			break;
		}
	}

	/** Each bar the time left (its first value is the full bar); beside it the time and the gold that ends it. */
	private void showProcess() {
		DepartmentProgressInfo info = Client.getInstance().gDepartmentProgressInfo;
		for (int i = 0; i < _bars.length; i++) {
			long left = info.getNeedTimes(i + 1);
			// The max resets when it is unset, when the process has ended, or when a longer one
			// starts. A first value of 600 gives max 600, and ticks then show 599, 598; a new 1200
			// resets it to 1200; a value of 0 sets max to 0, so the next process starts from a
			// full bar again.
			if (_bars[i].getMax() <= 0 || left <= 0 || left > _bars[i].getMax()) {
				_bars[i].setMax((int) left);
			}
			_bars[i].setProgress((int) left);
			if (left > 0) {
				// Splits the seconds left into hour, minute and second parts; the fourth argument
				// is the department's time rate.
				Map<String, String> t = TimeUtil.formatDate(left, true);
				_texts[i].setText(LanguageXmlMgr.getXmlTextValue(R.string.process_left_time, new String[] {
						t.get("hour"), t.get("minute"), t.get("second"), String.valueOf(info.getTimeRate(i + 1)) }));
			} else {
				_texts[i].setText(ResMgr.getInstance().getString(R.string.process_idle));
			}
		}
	}
}
