/*
 * decode parses the reply's body and turns each JSON object in it into a Department. It keeps
 * array order for an array body, and sorts the keys as strings for an object body. getDepartments
 * returns the array built by the latest decode, and it is null before the first call.
 */
package com.renronex.imrich.info.company;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The company's departments (262). decode reads the raw reply; its body is an array of
 * departments or an object of them keyed by position.
 */
public class CompanyDepartmentListInfo {
	private Department[] _departments;

	public void decode(String raw) {
		ArrayList<Department> list = new ArrayList<Department>();
		try {
			Object body = new JSONObject(raw).opt("body");
			if (body instanceof JSONArray) {
				JSONArray arr = (JSONArray) body;
				for (int i = 0; i < arr.length(); i++) {
					JSONObject item = arr.optJSONObject(i);
					// Entries that are not JSON objects are skipped, so they do not abort the
					// list.
					if (item != null) {
						list.add(new Department(item));
					}
				}
			} else if (body instanceof JSONObject) {
				JSONObject obj = (JSONObject) body;
				ArrayList<String> keys = new ArrayList<String>();
				Iterator<?> it = obj.keys();
				while (it.hasNext()) {
					keys.add(it.next().toString());
				}
				String[] sorted = keys.toArray(new String[keys.size()]);
				// Keys sort as text: with keys "1", "2" and "10" the order is 1, 10, 2.
				Arrays.sort(sorted);
				for (String key : sorted) {
					JSONObject item = obj.optJSONObject(key);
					if (item != null) {
						list.add(new Department(item));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This always runs, so after decode the array is never null; it is empty when body is
		// missing or is neither an array nor an object.
		_departments = list.toArray(new Department[list.size()]);
	}

	public Department[] getDepartments() {
		return _departments;
	}

	public static class Department {
		/** "1".."5". */
		public String DepartmentType;
		public String DepartmentId;
		public String DepartmentLevel;

		/**
		 * optString yields an empty string for a missing key, so these fields are never null.
		 */
		public Department(JSONObject obj) {
			DepartmentType = obj.optString("DepartmentType");
			DepartmentId = obj.optString("DepartmentId");
			DepartmentLevel = obj.optString("DepartmentLevel");
		}
	}
}
