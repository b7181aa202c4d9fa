// Stand-in for the repackaged Gson (com.google.myjson.GsonBuilder): a thin wrapper over the real Gson 2.1.
package com.google.myjson;

public class GsonBuilder {
	private final com.google.gson.GsonBuilder _builder = new com.google.gson.GsonBuilder();

	public GsonBuilder serializeNulls() {
		_builder.serializeNulls();
		return this;
	}

	public Gson create() {
		return new Gson(_builder.create());
	}
}
