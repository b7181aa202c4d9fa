/*
 * Runs a two-step login behind one button. The button starts the SDK login on the main looper. On
 * success, the SDK's uid, username and token go to the server, and the reply comes back as message
 * 8200. If that reply reports success, a second request sends the uid and a password derived from
 * it, and its reply comes back as message 8193. That reply closes this screen, may log out of the
 * SDK, and starts the game. The uid fields and the progress dialog are shared between the SDK
 * callback and the handler.
 */
package com.renronex.imrich;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.eefngame.multisdk.api.EEFN_Listener;
import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.net.HttpConnection;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.utils.Utils;
import com.sdk8849game.EEFN;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener{
	private Button mAccountLoginView;
    private ProgressDialog progress;
	private String username;
	private String token;
	private String uid;
	/**
	 * Built in onCreate with appId and appSec; later used for gameLogin and, on the second reply,
	 * for gameLogout.
	 */
	private EEFN eefn;
	public static String appId = "YOUR_APP_ID";

	public static String appSec = "YOUR_APP_SECRET";
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.userlogin);
    	mAccountLoginView = (Button) findViewById(R.id.gameLoginBtn);
    	mAccountLoginView.setOnClickListener(this);
    	eefn = new EEFN(this, appId, appSec);
    }


    /**
     * Both HTTP requests report back here, and msg.what tells the two steps apart: 8200 for the
     * first request, 8193 for the second.
     */
    private Handler loadingHandler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The activity is finished before the reply is parsed, so the screen closes even if
			// parsing then fails.
			if(msg.what == 8193){
				UserLoginActivity.this.finish();
				//登陆验证结构
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(msg.obj.toString());
					int flag = jsonObj.getInt("flag");
					// Only flag 1 makes body.same be read, and same 0 logs out of the SDK.
					// startGame runs for any flag, but not when the outer parse throws.
					if(flag == 1){
						int isSame;
						try {
							isSame = jsonObj.getJSONObject("body").getInt("same");
							if (isSame == 0) {
								eefn.gameLogout();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					startGame();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(msg.what == 8200){
				hideLoading();
				// sucess stays 0 unless flag is 1 and body.sucess is 1, so any parse error or
				// other flag ends at the failure toast below.
				int sucess = 0;
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(msg.obj.toString());
					int flag = jsonObj.getInt("flag");
					if(flag == 1){
						try {
							sucess = jsonObj.getJSONObject("body").getInt("sucess");
							if (sucess == 1) {
								getuserinfo();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (sucess != 1) {
					Toast.makeText(UserLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

	};

	/**
	 * With player info already present, observers get event 65537. Otherwise LoginActivity is
	 * opened and this screen finishes.
	 */
	private void startGame() {
		if (Client.getInstance().getPlayerinfo() != null) {
			Client.getInstance().notifyObservers(65537, 0, null);
		}else{
			Intent intent=new Intent(UserLoginActivity.this,com.renronex.imrich.LoginActivity.class);
			startActivity(intent);
			UserLoginActivity.this.finish();
		}
	}

	public void onClick(View v) {
		if(v == mAccountLoginView){
	   		accountLogin();
		}
	}

	private void accountLogin() {
		// The SDK login call is posted to the main looper instead of being made directly in the
		// click callback.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				UserLoginActivity.this.eefn.gameLogin(new EEFN_Listener() {

			        /**
			         * 登录成功的回调方法，可以获取用户信息
			         */
					
			        public void onSuccess(Bundle bundle) {

						// The dialog opened here is dismissed only in the 8200 branch of
						// loadingHandler.
						showLoading(UserLoginActivity.this, "获取用户信息", "正在处理数据,请稍候……");
						Map<String, Object> paramMap = VersionInfo.getCommonParam();
						UserLoginActivity.this.uid = bundle.getString("userid");
						UserLoginActivity.this.username = bundle.getString("username");
						UserLoginActivity.this.token = bundle.getString("token");
						paramMap.put("uid", UserLoginActivity.this.uid);
						paramMap.put("username", UserLoginActivity.this.username);
						paramMap.put("token", UserLoginActivity.this.token);
						paramMap.put("appid",appId);

						HttpConnection conn = new HttpConnection(
								loadingHandler, 8200);
						// The server's reply is delivered to loadingHandler as message 8200.
						conn.sendAndGetData("PlatformUI.GameDuo", paramMap,
								Init.MANAGERURL);

			        }

			        // No dialog has been shown on this path, so only the SDK message is toasted.
			        public void onFailture(int code, String message) {
			            Toast.makeText(UserLoginActivity.this, message, Toast.LENGTH_SHORT).show();
			        }
			    });

			}
		});
	}

	//加载环形条
	private void showLoading(Context context,String title,String content) {
			try{
				   progress = new ProgressDialog(context);
				   progress.setTitle(title);
				   progress.setMessage(content);
				   progress.setCancelable(false);//不能用“Back”键关闭
				   progress.show();
			  }catch(Exception e){

			  }
	}
	//停止加载
	private void hideLoading(){
		// Always makes the button visible. Setting progress to null makes a second call do nothing
		// to the dialog.
		mAccountLoginView.setVisibility(View.VISIBLE);
		try{
			if (progress != null) {
				progress.dismiss();
			}
				  progress = null;
			}catch(Exception e){

			}
    }


	/**
	 * Depends on uid set in the SDK success callback. The password is MD5 of (MD5 of uid plus a
	 * fixed suffix), and the reply arrives as message 8193.
	 */
	private void getuserinfo(){
		Map<String, Object> paramMap = VersionInfo.getCommonParam();
		paramMap.put("UserAccount", uid);
		paramMap.put("UserPasswd",
				Utils.MD5(Utils.MD5(uid)+"YOUR_PASSWORD_SALT"));
		HttpConnection conn = new HttpConnection(loadingHandler,8193);
		conn.sendAndGetData("AndroidGameUI.NdRegisterAndLogin", paramMap,Init.MANAGERURL);

	}



	@Override
	public int[] getViewIds() {
		// Declares only the userlogin layout, the same one set in onCreate.
		return new int[]{R.layout.userlogin};
	}



	@Override
	public void onViewCreated(int viewId, View view) {

	}
}
