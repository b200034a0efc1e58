/*
 * Stand-in for the APICloud engine's call context (the engine is a host program and is not served
 * by any registry): the parameters of one page call and the page's callback for it.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {
	/** The page's JavaScript callback of the call. */
	public interface Callback {
		void onResult(JSONObject json);
	}

	private final JSONObject params;
	private final Callback callback;

	public UZModuleContext(JSONObject params, Callback callback) {
		this.params = params;
		this.callback = callback;
	}

	/** null when the page gave no such parameter. */
	public String optString(String name) {
		return params.isNull(name) ? null : params.optString(name);
	}

	public int optInt(String name) {
		return params.optInt(name);
	}

	public long optLong(String name) {
		return params.optLong(name);
	}

	public double optDouble(String name) {
		return params.optDouble(name);
	}

	public boolean optBoolean(String name) {
		return params.optBoolean(name);
	}

	public JSONObject optJSONObject(String name) {
		return params.optJSONObject(name);
	}

	public JSONArray optJSONArray(String name) {
		return params.optJSONArray(name);
	}

	/** Hands the JSON to the page's callback; every call reaches it. */
	public void success(JSONObject json, boolean keepCallback) {
		callback.onResult(json);
	}
}
