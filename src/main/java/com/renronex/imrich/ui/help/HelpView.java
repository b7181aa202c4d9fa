package com.renronex.imrich.ui.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Help page, popup 2451 VK_HELP_VIEW, opened from a window's tool button. Data is the help topic
 * as a String ("13", "51", ...): the secretary shows that topic's part of the help page,
 * Global.HELPURL + "#" + topic.
 */
public class HelpView extends IPopupView {
	private View _view;
	private WebView _webView;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.public_help_view, null);
		_webView = (WebView) _view.findViewById(R.id.public_help_secretary_content);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		_webView.loadUrl(Global.HELPURL + "#" + getData());
	}

	@Override
	public void close() {
		_webView.stopLoading();
	}
}
