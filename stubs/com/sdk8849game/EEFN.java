// Stand-in for the EEFN sign-in/payment SDK (com.sdk8849game.EEFN): sign-in answers, payment answers unpaid.
package com.sdk8849game;

import android.content.Context;
import android.os.Bundle;

import com.eefngame.multisdk.api.EEFN_Listener;

/**
 * Sign-in answers at once with the user named by the Java system properties eefn.userid,
 * eefn.username and eefn.token (plain defaults when unset). Payment always answers unpaid.
 */
public class EEFN {
	/** The signed-in user, shared by every instance; null after gameLogout(). */
	private static Bundle _user = null;

	private Context _context;
	private String _appId;
	private String _appSec;

	public EEFN(Context context, String appId, String appSec) {
		_context = context;
		_appId = appId;
		_appSec = appSec;
	}

	public void gameLogin(EEFN_Listener listener) {
		Bundle bundle = new Bundle();
		bundle.putString("userid", System.getProperty("eefn.userid", "10001"));
		bundle.putString("username", System.getProperty("eefn.username", "player"));
		bundle.putString("token", System.getProperty("eefn.token", "token"));
		_user = bundle;
		listener.onSuccess(new Bundle(bundle));
	}

	public void gameLogout() {
		_user = null;
	}

	public void gamePay(int amount, String orderNum, String serverId, EEFN_Listener listener) {
		listener.onFailture(-1, "unpaid");
	}
}
