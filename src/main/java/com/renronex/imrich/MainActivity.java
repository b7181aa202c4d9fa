/*
 * Hosts the main game screen after login. Startup sets heap hints, initializes the resource,
 * socket, popup, sound and guide managers, replaces the shared timer thread, shows the main button
 * layer, and finally registers with Client as an observer. Pause and resume toggle popups, music
 * and the message service in opposite directions. Observer events either tear everything down
 * through killMainActivity and go back to login or the account screen, or show a message and
 * finish. The back key asks for confirmation before ending the process.
 */
package com.renronex.imrich;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.MainBtnLayerView;
import com.renronex.imrich.ui.components.TouchEffectThread;
import com.renronex.imrich.ui.guide.GuideDialog;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.setting.MusicEffects;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.sdk8849game.EEFN;

import dalvik.system.VMRuntime;

public class MainActivity extends BaseActivity implements IObserver {

	/** 等待对话框 */
	private ProgressDialog waitingDialog;

	/**
	 * Passed to VMRuntime in init: a 6 MiB minimum heap and a 0.8 target utilization.
	 */
	private static final float TARGET_HEAP_UTILIZATION = 0.8f;
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
	private IPopupView _mainBtnLayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Observer registration comes last, after the managers are initialized and the button layer is
	 * shown.
	 */
	public void init() {
		// 设置虚拟机的最小堆为6 * 1024 * 1024
		// 设置堆内存的利用率 0.8
		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
		this.setActiveView(R.layout.activity_main);
		
		// 初始化资源加载器和网络通讯器
		ResMgr.getInstance().init(this, true);
		SocketMgr.getInstance().init(this);
		PopupViewMgr.getInstance().init(this, true);

		// 初始化声音系统
		SoundEffects.getInstance().init(this);
		MusicEffects.getInstance().init(this);

		GuideMgrEx.getInstance().init(this);


		// App开始就先打开定时器
		// 先启动定时器
		Client.gTimerThread = new TouchEffectThread();

		if (!Client.gTimerThread.isRunning()) {
			Client.gTimerThread.setDaemon(true);
			Client.gTimerThread.start();
		}

		_mainBtnLayer = new MainBtnLayerView(this);
		_mainBtnLayer.show();
		
		Client.getInstance().registerObserver(this);
	}

	@Override
	public int[] getViewIds() {
		final int[] ids = { R.layout.activity_main };
		return ids;
	}

	@Override
	public void onViewCreated(int iResID, View rootView) {
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause closes every popup and starts the message service with false; onResume reverses
		// these steps and stops the service.
		PopupViewMgr.getInstance().closeAllWindow();
		PopupViewMgr.getInstance().setIsActivity(false);
		MusicEffects.getInstance().pause();
		MessageService.startMsgService(this,false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PopupViewMgr.getInstance().setIsActivity(true);
		MusicEffects.getInstance().play();
		MessageService.stopMsgService(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 处理关闭
		boolean res = false;
		// Back is always consumed here. Every button closes the top window, but only the one whose
		// tag equals the confirm text starts the message service with true, finishes and kills the
		// process.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final String btnSure = getResources().getString(R.string.common_confirm);
			// 回调函数
			View.OnClickListener exitListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupViewMgr.getInstance().closeTopWindow();
					if (v.getTag().equals(btnSure)) {
						MessageService.startMsgService(MainActivity.this,true);
						finish();
						android.os.Process
						.killProcess(android.os.Process.myPid());
					}
				}
			};

			// Each row gives a button's text and "0"; the listener matches the confirm button by
			// that text.
			String[][] btns = { { btnSure, "0" },
					{
							getResources().getString(R.string.common_cancel),
							"0" } };
			PopupViewMgr
					.getInstance()
					.messageBox(
							getResources().getString(R.string.language_type_tag_tip),
							2,
							getText(R.string.main_exit_warning), 0, 0,
							btns, exitListener);
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}

		return res;

	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// 65537 leads to the reload path (what 1) and 65539 to the logout path (what 2); both go
		// through destroyAll.
		case 65537:
			destroyAll(1);
			break;
		case 65538:
			showMsgAndFinish(ResMgr.getInstance().getString(R.string.nmgc_login_on_different_devices));
			break;
		case 65539:
			destroyAll(2);
			break;

		default:
			break;
		}
	}

	/**
	 * 重新加载游戏
	 */
	private void reloadGame() {
		// CLEAR_TOP with NEW_TASK starts the login screen again, and this activity then finishes.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, LoginActivity.class);
		this.startActivity(intent);
		finish();
	}

	/**
	 * 注销账户并跳到api页面
	 */
	private void logoutAndStartApi() {
		// The game is logged out with the app id and secret held on UserLoginActivity before that
		// screen opens.
		EEFN eefn = new EEFN(MainActivity.this, UserLoginActivity.appId, UserLoginActivity.appSec);
		eefn.gameLogout();
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, UserLoginActivity.class);
		this.startActivity(intent);
		finish();
	}

	/**
	 * Runs on the main thread after destroyAll queues it. It tears down the socket, timer, guides,
	 * popups, player data and Client resources in that order, and only then navigates by msg.what.
	 */
	Handler killMainActivity = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 关闭网络
			SocketMgr.getInstance().destroy();
			// 停止定时器
			if (Client.gTimerThread != null) {
				Client.gTimerThread.clearHandle();
				try {
					// The join can return because destroyAll has already cleared the thread's
					// running flag.
					Client.gTimerThread.join();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				Client.gTimerThread.destoryed();
			}
			// 结束新手引导
			GuideMgrEx.getInstance().destory();
			
			GuideDialog.getInstance().destroy();
			
			// 清除用户数据
			Client.getInstance().setPlayerinfo(null);
			// 销毁弹窗管理器
			PopupViewMgr.getInstance().destory();
			Client.getInstance().notifyObservers(37157,
					0, true);
			// 清除内存资源
			Client.getInstance().release();
			System.gc();
			// 等待观察者状态变为2
			while (Client.obs_state != 2) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// 关闭对话框
			if (waitingDialog != null)
				waitingDialog.dismiss();

			switch (msg.what) {
			case 1:
				// 重新加载游戏
				reloadGame();
				break;
			case 2:
				// 注销账户并跳到api页面
				logoutAndStartApi();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 重新加载和账户错误 都需要清理掉所有资源
	 * 
	 * @param what
	 */
	private void destroyAll(int what) {
		// Unregisters first so no further events arrive during teardown, then shows a waiting
		// dialog that can't be cancelled.
		Client.getInstance().unRegisterObserver(this);
		if (Client.gTimerThread != null) {
			Client.gTimerThread.setmRuning(false);
		}

		// 显示消息对话框
		waitingDialog = ProgressDialog.show(Global.context, "",
				ResMgr.getInstance().getString(R.string.operate_execute), true);
		waitingDialog.setCancelable(false);
		waitingDialog.show();

		killMainActivity.sendEmptyMessage(what);

	}

	/**
	 * 跳转大地图中小地图中的小城
	 * 
	 * @param view
	 */
	public void jumpmapHandle(View view) {
		// The tag reads "area_row_col": "3_5_7" gives area 3, row 5 and col 7. Fewer than three
		// parts or a non-numeric part throws.
		if(view.getTag() != null){
			String tag = (String) view.getTag();
			String[] tem = tag.split("_");
			int area = Integer.parseInt(tem[0]);
			int row = Integer.parseInt(tem[1]);
			int col = Integer.parseInt(tem[2]);
			MapConfig.setenterArea(area);
			MapConfig.currentRow = row;
			MapConfig.currentCol = col;
			PopupViewMgr.getInstance().closeAllWindow();
			// Sent after all windows are closed, once MapConfig holds the new position.
			Client.getInstance().notifyObservers(37122,0, true);
		}
	
	}
	
	/**
	 * Confirming the dialog only finishes this activity.
	 */
	private void showMsgAndFinish(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Global.context);
		builder.setMessage(msg);
		builder.setPositiveButton(
				ResMgr.getInstance().getString(R.string.common_confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		builder.create().show();
	}

}
