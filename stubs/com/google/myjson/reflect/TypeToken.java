// Stand-in for the repackaged Gson (com.google.myjson.reflect.TypeToken), used with the real Gson 2.1.
package com.google.myjson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Used as an anonymous subclass, new TypeToken&lt;List&lt;String&gt;&gt;() {}, whose generic superclass
 * keeps the type argument at runtime.
 */
public class TypeToken<T> {
	private final Type _type;

	protected TypeToken() {
		Type superclass = getClass().getGenericSuperclass();
		if (!(superclass instanceof ParameterizedType)) {
			throw new RuntimeException("Missing type parameter.");
		}
		_type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
	}

	public final Type getType() {
		return _type;
	}
}
