/*
 * Runs a background service that regularly fetches push messages for a user from an AMF server and
 * cycles them through one status-bar notification. startMsgService packs the server URL, interval,
 * user id and a logout flag from Global into the start intent, and onStart copies them into fields
 * that the worker thread MsgThread reads. The thread fetches once per interval through
 * requestNetData and shows one message per tick through showNextInfo, sleeping between ticks.
 * onDestroy stops the thread and removes the notification.
 */
package com.renronex.imrich;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.net.HttpCookie;
import com.renronex.imrich.szfy.yxd80.hp.R;

import flex.messaging.io.amf.client.AMFConnection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageService extends Service
{	
	private String _serverUrl;
	private String _appName;
	private long _time;
	private boolean _isLogout;
	private NotificationManager _nm;
	private MsgThread _thread;
	private String _userId;
	/**
	 * Fetch interval in milliseconds, copied from _time on every start; it stays 0 until an intent
	 * with a "time" extra has arrived.
	 */
	private long REQUEST_DATA_TIME;
	
	public static void startMsgService(Context context, boolean isLogout)
	{
		Intent intent = new Intent(context, MessageService.class);
		intent.putExtra("isLogout", isLogout);
		intent.putExtra("serverUrl", Global.SERVERURL);
		intent.putExtra("time", Global.TIME);
		intent.putExtra("userId", Global.userId);
		context.startService(intent);
	}
	
	public static void stopMsgService(Context context) 
	{
		Intent intent = new Intent(context, MessageService.class);
		context.stopService(intent);
	}
	
	@Override
	public void onCreate()
	{
		_appName = getResources().getString(R.string.app_name);
		_nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// MsgThread copies REQUEST_DATA_TIME into its tick counter when constructed, and onStart
		// has not run yet here, so that value is still 0.
		_thread = new MsgThread();
		_thread.start();
		
		Log.e("ImRich", "onCreate 开启服务线程：" + _thread.getId());
	}
	
	@Override
	public void onStart(Intent intent, int startId) 
	{
		if(intent != null)
		{
			// getExtras() is not null-checked, so a non-null start intent must carry extras, as
			// startMsgService always supplies.
			_isLogout = intent.getExtras().getBoolean("isLogout");
			_serverUrl = intent.getExtras().getString("serverUrl");
			String time = intent.getExtras().getString("time");
			// The "time" extra is read as a string and must hold a decimal count of milliseconds. It
			// is null until the push-time reply (Global.TIME); then the interval is kept.
			if(time != null)
			{
				_time = Long.parseLong(time);
			}
			_userId = intent.getExtras().getString("userId");
			REQUEST_DATA_TIME = _time;
		}else
		{
			// A null intent keeps the previous URL, interval and user id and only makes later
			// notifications open the login screen.
			_isLogout = true;
		}
		Log.e("ImRich", "onStart   是否是退出游戏操作："+_isLogout);
	}
	
	@Override
	public void onDestroy()
	{
		Log.e("ImRich", "onDestroy 关闭服务线程：" + _thread.getId());
		// Interrupting wakes the loop from its sleep so it ends promptly.
		_thread.setIsRunning(false);
		_thread.interrupt();
		// Uses the same id as every notify call, so it removes the one notification this service
		// shows.
		_nm.cancel(R.string.app_name);
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	public class MsgThread extends Thread
	{
		private long SHOW_INFO_TIME = 1000;
		private long _timeSum;
		/**
		 * Volatile because onDestroy writes it on the main thread while run reads it on the worker
		 * thread.
		 */
		private volatile boolean _isRunning;
		/**
		 * Position in the reply's "body" array of the next message to show; reset to 0 after each
		 * fetch.
		 */
		private int _curIdx;
		private Map<String, String> _param;
		/**
		 * Last parsed server reply; a failed or skipped fetch leaves it unchanged, so the old
		 * messages keep cycling.
		 */
		private JSONObject _infos;
		
		public MsgThread()
		{
			_isRunning = true;
			_param = new HashMap<String, String>();
			_timeSum = REQUEST_DATA_TIME;
		}
		
		public void setIsRunning(boolean running)
		{
			_isRunning = running;
		}
		
		public void run()
		{
			while (_isRunning) 
			{
				try 
				{
					// _timeSum grows by one tick per pass and a fetch runs once it reaches the
					// interval; while REQUEST_DATA_TIME is 0 this holds on every pass.
					if(_timeSum >= REQUEST_DATA_TIME)
					{
						_timeSum = 0;
						_curIdx = 0;
						requestNetData("PlayerUI.getPushInfo");
					}
					
					showNextInfo();
					
					_timeSum += SHOW_INFO_TIME;
					sleep(SHOW_INFO_TIME);
				} catch (InterruptedException e)
				{
					// The loop then rechecks _isRunning, which onDestroy clears before
					// interrupting, so the thread leaves the loop.
					e.printStackTrace();
				}
			}
			_nm.cancel(R.string.app_name);
		}
		
		/**
		 * 显示下一条信息
		 */
		private void showNextInfo()
		{
			if(_infos != null)
			{
				JSONArray arr = _infos.optJSONArray("body");
				if(arr != null && arr.length() > 0)
				{
					// Spreads the messages over one interval, e.g. 60000 ms with 4 messages gives
					// 15000 ms each; with one message, or an interval of 0, the quotient equals
					// the interval and is halved (60000 becomes 30000), and a result of 0 falls
					// back to 1000 ms.
					SHOW_INFO_TIME = REQUEST_DATA_TIME / arr.length();
					SHOW_INFO_TIME = (SHOW_INFO_TIME == REQUEST_DATA_TIME) ? (SHOW_INFO_TIME >> 1) : SHOW_INFO_TIME;
					SHOW_INFO_TIME = (SHOW_INFO_TIME <= 0) ? 1000 : SHOW_INFO_TIME;
					JSONObject obj = arr.optJSONObject(_curIdx);
					// Wraps around, so 3 messages are shown in the order 0, 1, 2, 0, 1, ...
					_curIdx = (_curIdx + 1) % arr.length();
					if(obj != null)
					{
						String str = obj.optString("Content");
						if(str != null && str.length() > 0)
						{
							//判断是否进入游戏
							if(_isLogout)
							{
								showNotification1(str);
							}else
							{
								showNotification2(str);
							}
						}
					}
				}
			}
		}
		
		/**
		 * 获取服务器数据
		 */
		private void requestNetData(String callMethod)
		{
			try
			{
				// Without a URL nothing is fetched and _infos keeps its previous value.
				if(_serverUrl == null || _serverUrl.equals(""))
				{
					return ;
				}
				
				Object result;
				AMFConnection amfConnection = new AMFConnection();
				try
				{
					amfConnection.connect(_serverUrl);
					amfConnection.addHttpRequestHeader("Cookie", "gamekey=" + HttpCookie.getCookie());
					
					// The same map is reused, so UserId is simply overwritten on each call.
					_param.put("UserId", _userId);
					result = amfConnection.call(callMethod, _param);
				} finally
				{
					// Runs even when connect or call throws, so the connection is closed on every
					// path.
					amfConnection.close();
				}
				
				// The AMF result is turned into JSON text by Gson, keeping null fields, then
				// parsed; showNextInfo expects an object with a "body" array whose items hold
				// "Content".
				Gson gson = new GsonBuilder().serializeNulls().create();
				String callbackStr = gson.toJson(result);
				_infos = new JSONObject(callbackStr);
				
				Log.e("ImRich", callbackStr);
				Log.e("ImRich", String.valueOf(REQUEST_DATA_TIME));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public class LocalBinder extends Binder 
    {
		MessageService getService() 
        {
            return MessageService.this;
        }
    }
	
	private void showNotification1(String content)
	{
		Notification notification = new Notification(R.drawable.ico_launcher, _appName, System.currentTimeMillis());
		Intent intent = new Intent(this, LoginActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(this, _appName, content, contentIntent);
		// The fixed id R.string.app_name makes each new message replace the previous notification
		// instead of adding another.
		_nm.notify(R.string.app_name, notification);
	}

	private void showNotification2(String content)
	{
		Notification notification = new Notification(R.drawable.ico_launcher, _appName, System.currentTimeMillis());
		Intent intent = new Intent(this, MainActivity.class);
		// These flags bring an existing MainActivity forward rather than stacking a new one on
		// top.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(this, _appName, content, contentIntent);
		_nm.notify(R.string.app_name, notification);
	}
}
