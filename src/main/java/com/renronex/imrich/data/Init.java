package com.renronex.imrich.data;

public class Init {
	public static final String PRIVATEKEY = "PRIVATE_KEY_PLACEHOLDER";
	public static final int PLATFORMID = 35;
	public static final int FROMID = 0;
	public static final int IS_GOOGLE_PLAY = 0;

	/**
	 * Not final, so it can be replaced at runtime. The setting imrich.managerUrl points it elsewhere.
	 */
	public static String MANAGERURL = System.getProperty("imrich.managerUrl",
			"http://manager.game.example/interface/plugins/amfphp/gateway.php");
	public static final String VER = "1180";
	/**
	 * Mutable at runtime, unlike the constant LAN.
	 */
	public static int LANGUAGE = 1;
	public static final int LAN = 1;

	public static final int PLATFORMPAYID = 4401;
}
