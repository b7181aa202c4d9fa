package com.renronex.imrich.net;

/**
 * Keeps the game key that every AMF call sends as the cookie "gamekey".
 */
public class HttpCookie {
	private static String _gameKey = "";

	public static void setGameKey(String gameKey) {
		_gameKey = (gameKey == null) ? "" : gameKey;
	}

	/**
	 * Value of the cookie "gamekey"; "" until a key is set.
	 */
	public static String getCookie() {
		return _gameKey;
	}
}
