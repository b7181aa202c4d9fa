package com.renronex.imrich.ui.sharing;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Binding page of a share type, popup 12549 VK_SHARING_BINDING, opened by SharingMainView with
 * the page's address from 30508. The server's push 91300 (MainBtnLayerView) closes it once the
 * binding is done.
 */
public class SharingBinding extends IPopupView {
	private WebView _webView;

	@Override
	public void init(Context context, int w, int h) {
		_webView = new WebView(context);
		// the binding page's links open in the page itself
		_webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public View getView() {
		return _webView;
	}

	@Override
	public void show() {
		_webView.loadUrl((String) getData());
	}

	@Override
	public void close() {
		_webView.stopLoading();
	}
}
