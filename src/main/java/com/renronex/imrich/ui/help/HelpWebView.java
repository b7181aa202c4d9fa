package com.renronex.imrich.ui.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Help web page, a dark popup whose id is R.layout.help_view, opened from main screen button 15
 * with no data: shows Global.HELPURL (from the manager's config reply) and closes by its own
 * button, the dark popup having none.
 */
public class HelpWebView extends IPopupView {
	private View _view;
	private WebView _webView;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.help_view, null);
		_webView = (WebView) _view.findViewById(R.id.helpWebView);
		// links of the help page open in the page itself
		_webView.setWebViewClient(new WebViewClient());
		_view.findViewById(R.id.helpCloseBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(getId());
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		_webView.loadUrl(Global.HELPURL);
	}

	@Override
	public void close() {
		_webView.stopLoading();
	}
}
