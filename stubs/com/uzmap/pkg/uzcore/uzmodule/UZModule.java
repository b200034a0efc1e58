/*
 * Stand-in for the APICloud engine's module base class (the engine is a host program and is not
 * served by any registry): only the members that the project's modules call.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

public class UZModule {
	/** The Activity that shows the page. */
	protected Activity mContext;
	private final UZWebView mWebView;

	public UZModule(UZWebView webView) {
		mWebView = webView;
		mContext = (Activity) webView.getContext();
	}

	public Activity activity() {
		return mContext;
	}

	public Context getContext() {
		return mContext;
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	/** The result comes back through the page to {@link #onActivityResult}. */
	public void startActivityForResult(Intent intent, int requestCode) {
		mWebView.waitForResult(this, requestCode);
		mContext.startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Puts a view over the page, in the page's window (the web view's parent layout). */
	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
		((ViewGroup) mWebView.getParent()).addView(view, params);
	}

	public void removeViewFromCurWindow(View view) {
		((ViewGroup) mWebView.getParent()).removeView(view);
	}

	/** fs:// is the app's file storage, widget:// the page package in it; other paths stay. */
	public String makeRealPath(String path) {
		if (path.startsWith("fs://")) {
			return new File(mContext.getFilesDir(), path.substring(5)).getPath();
		}
		if (path.startsWith("widget://")) {
			return new File(new File(mContext.getFilesDir(), "widget"), path.substring(9)).getPath();
		}
		return path;
	}
}
