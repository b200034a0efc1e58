/*
 * Stand-in for the APICloud engine's page web view. The engine is the host program that loads the
 * modules and is not served by any registry; this keeps only what the modules and the page need.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;

/**
 * The page's web view. The Activity that shows it hands its activity results here, and they go on
 * to the module that asked for them.
 */
public class UZWebView extends WebView {
	private final SparseArray<UZModule> waitingModules = new SparseArray<UZModule>();

	public UZWebView(Context context) {
		super(context);
		UZResourcesIDFinder.init(context);
	}

	public void waitForResult(UZModule module, int requestCode) {
		waitingModules.put(requestCode, module);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UZModule module = waitingModules.get(requestCode);
		if (module != null) {
			waitingModules.remove(requestCode);
			module.onActivityResult(requestCode, resultCode, data);
		}
	}
}
