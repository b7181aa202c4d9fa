// Stand-in for the repackaged Gson (com.google.myjson.Gson): a thin wrapper over the real Gson 2.1.
package com.google.myjson;

import java.lang.reflect.Type;

public class Gson {
	private final com.google.gson.Gson _gson;

	public Gson() {
		this(new com.google.gson.Gson());
	}

	Gson(com.google.gson.Gson gson) {
		_gson = gson;
	}

	public <T> T fromJson(String json, Class<T> classOfT) {
		return _gson.fromJson(json, classOfT);
	}

	public <T> T fromJson(String json, Type typeOfT) {
		return _gson.<T>fromJson(json, typeOfT);
	}

	public String toJson(Object src) {
		return _gson.toJson(src);
	}
}
