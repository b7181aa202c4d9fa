/*
 * Shows the secretary window's sections in one layout, switching between a list, a reading pane
 * and a writing form. Checking a radio tab runs showTab, which clears the rows and requests that
 * section's list. handleEvent fills the list through showRows only when the reply matches the tab
 * still shown. Clicking a row keeps it in _reading and _readingPos and, except for sent mail,
 * requests its content. The show reply fills the pane through showReading, and for an unread item
 * readOne lowers the counts and unmarks the row. Deleting reloads the current tab, and sending
 * switches to sent mail. The view observes Client between show and close.
 */
package com.renronex.imrich.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ServiceID;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.SuggestionInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Secretary window, popup 12 VK_SCRETARY_VIEW, opened from main screen button 13 and the mail
 * icon with no data: received and sent mail, writing mail, notices (SuggestionInfo) and city news.
 * Reading an unread mail or notice lowers Client's InteractiveInfo and notifies 983040, which
 * stops the main screen's mail icon once nothing is unread.
 */
public class SecretaryView extends IPopupView implements IObserver {
	private View _view;
	private TextView _tipTV;
	private ListView _listLV;
	private View _readRL;
	private TextView _senderTV;
	private TextView _dateTV;
	private TextView _contentTV;
	private View _delBtn;
	private View _replyBtn;
	private View _writeLL;
	private EditText _receiverET;
	private EditText _titleET;
	private EditText _contentET;

	/** The radio button of the section shown. */
	private int _tab;
	/** The rows of the list shown: JSONObject for mail and news, SuggestionInfo for notices. */
	private List<Object> _rows = new ArrayList<Object>();
	/**
	 * The row opened last, read by the reply and delete buttons and by the mail and notice show
	 * replies.
	 */
	private Object _reading;
	/**
	 * Index of the opened row in _adapter, used by readOne to replace its title.
	 */
	private int _readingPos;
	/**
	 * Rebuilt by each showRows; its titles line up by index with _rows.
	 */
	private ArrayAdapter<String> _adapter;
	/** Notices read in this window; SuggestionInfo keeps the state it was listed with. */
	private List<String> _readNotices = new ArrayList<String>();

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.secretary_view, null);
		_tipTV = (TextView) _view.findViewById(R.id.chatWithSecretaryTV);
		_listLV = (ListView) _view.findViewById(R.id.mailBoxMailListLVFS);
		_readRL = _view.findViewById(R.id.mailReadMailRL);
		_senderTV = (TextView) _view.findViewById(R.id.mailReadSenderInfoTV);
		_dateTV = (TextView) _view.findViewById(R.id.mailReadDateInfoTV);
		_contentTV = (TextView) _view.findViewById(R.id.mailReadContentInfoTV);
		_delBtn = _view.findViewById(R.id.mailReadDelBtn);
		_replyBtn = _view.findViewById(R.id.mailReadReplyBtn);
		_writeLL = _view.findViewById(R.id.mailWriteMailLL);
		_receiverET = (EditText) _view.findViewById(R.id.mailWriteReceiverET);
		_titleET = (EditText) _view.findViewById(R.id.mailWriteTitleET);
		_contentET = (EditText) _view.findViewById(R.id.mailWriteContentET);

		((RadioGroup) _view.findViewById(R.id.mailInnerTabRG)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// RadioGroup.check tells its listener twice
				if (checkedId != _tab) {
					showTab(checkedId);
				}
			}
		});
		_listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// showRows adds a row and its title in the same order, so position indexes both
				// _rows and the adapter.
				_readingPos = position;
				openRow(_rows.get(position));
			}
		});
		_view.findViewById(R.id.mailReadBackBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showList();
			}
		});
		_delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteReading();
			}
		});
		_replyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking the write tab runs showTab through the listener, which shows the form;
				// the receiver is filled afterwards.
				String sender = ((JSONObject) _reading).optString("SendName");
				((RadioGroup) _view.findViewById(R.id.mailInnerTabRG)).check(R.id.mailWriteTabBtn);
				_receiverET.setText(sender);
			}
		});
		_view.findViewById(R.id.mailWriteSubmitBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMail();
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Registered before the tab is checked, so the list reply that the tab requests reaches
		// handleEvent.
		showCounts();
		((RadioGroup) _view.findViewById(R.id.mailInnerTabRG)).check(R.id.mailBoxTabBtn);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	private void showTab(int tab) {
		_tab = tab;
		// Emptying the rows and the adapter keeps old rows from being clicked while the new list
		// loads.
		_rows.clear();
		_listLV.setAdapter(null);
		// The write tab only swaps in the form and sends no request.
		if (tab == R.id.mailWriteTabBtn) {
			_listLV.setVisibility(View.GONE);
			_readRL.setVisibility(View.GONE);
			_writeLL.setVisibility(View.VISIBLE);
			return;
		}
		showList();
		if (tab == R.id.mailBoxTabBtn) {
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETMAILBOX, ServiceID.Interactive_GetEmailBox);
		} else if (tab == R.id.mailReplyTabBtn) {
			Client.getInstance().sendRequest(KEYS.KEY_NET_SENDMAILBOX, ServiceID.Interactive_SendEmailBox);
		} else if (tab == R.id.suggestTabBtn) {
			Client.getInstance().sendRequest(KEYS.KEY_NET_TIPLIST, ServiceID.Interactive_SuggestionList);
		} else if (tab == R.id.newsTabBtn) {
			Client.getInstance().sendRequest(KEYS.KEY_NET_NEWSLIST, ServiceID.Interactive_NewsList);
		}
	}

	private void showList() {
		_writeLL.setVisibility(View.GONE);
		_readRL.setVisibility(View.GONE);
		_listLV.setVisibility(View.VISIBLE);
	}

	private void showCounts() {
		InteractiveInfo info = Client.getInstance().getInteractiveInfo();
		// With no InteractiveInfo both unread counts show as 0.
		_tipTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.secretary_unread,
				new Object[] { info == null ? 0 : info.getMess(), info == null ? 0 : info.getSugg() }));
	}

	/** Opens a row: a sent mail is shown from the list, the others are fetched (marking them read). */
	private void openRow(Object row) {
		_reading = row;
		if (row instanceof SuggestionInfo) {
			SuggestionInfo s = (SuggestionInfo) row;
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("SuggestionId", s.getSuggestionid());
			Client.getInstance().sendRequest(KEYS.KEY_NET_TIPSHOW, ServiceID.Interactive_SuggestionShow, param);
			return;
		}
		JSONObject mail = (JSONObject) row;
		// Sent mail is shown straight from its list row; received mail and news go through a show
		// request.
		if (_tab == R.id.mailReplyTabBtn) {
			// a sent mail carries its content in the list
			showReading(mail.optString("ReceiveName"), mail.optString("Time"), mail.optString("Content"));
		} else if (_tab == R.id.newsTabBtn) {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("NewsId", mail.optInt("NewsId"));
			Client.getInstance().sendRequest(KEYS.KEY_NET_NEWSSHOW, ServiceID.Interactive_NewsShow, param);
		} else {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("MessId", mail.optInt("MessId"));
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETMAILSHOW, ServiceID.Interactive_GetEmailShow, param);
		}
	}

	private void showReading(String who, String time, CharSequence content) {
		_listLV.setVisibility(View.GONE);
		_readRL.setVisibility(View.VISIBLE);
		_senderTV.setText(who);
		_dateTV.setText(time);
		_contentTV.setText(content);
		// News cannot be deleted and only received mail can be answered, so the buttons follow the
		// tab.
		_delBtn.setVisibility(_tab == R.id.newsTabBtn ? View.GONE : View.VISIBLE);
		_replyBtn.setVisibility(_tab == R.id.mailBoxTabBtn ? View.VISIBLE : View.GONE);
	}

	private void deleteReading() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The request is chosen by row type first, then by tab; received mail takes the last
		// branch.
		if (_reading instanceof SuggestionInfo) {
			param.put("SuggestionId", ((SuggestionInfo) _reading).getSuggestionid());
			Client.getInstance().sendRequest(KEYS.KEY_NET_DELSUGGESTION, ServiceID.Interactive_DelSuggestion, param);
		} else if (_tab == R.id.mailReplyTabBtn) {
			param.put("MessId", ((JSONObject) _reading).optInt("MessId"));
			Client.getInstance().sendRequest(KEYS.KEY_NET_DELREPLYMAIL, ServiceID.Interactive_DelSendEmail, param);
		} else {
			param.put("MessId", ((JSONObject) _reading).optInt("MessId"));
			Client.getInstance().sendRequest(KEYS.KEY_NET_DELMAIL, ServiceID.Interactive_DelEmail, param);
		}
	}

	private void sendMail() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		// Receiver and title are trimmed; the content is sent exactly as typed.
		param.put("ReceiveName", _receiverET.getText().toString().trim());
		param.put("Title", _titleET.getText().toString().trim());
		param.put("Content", _contentET.getText().toString());
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SENDMAIL, ServiceID.Interactive_SendEmail, param);
	}

	/** Lowers the unread mail (mail true) or notice count by one and tells the main screen. */
	private void readOne(boolean mail) {
		InteractiveInfo info = Client.getInstance().getInteractiveInfo();
		if (info != null) {
			if (mail) {
				// Math.max keeps the count at 0 or above, e.g. 0 stays 0 rather than -1.
				info.setMess(Math.max(0, info.getMess() - 1));
			} else {
				info.setSugg(Math.max(0, info.getSugg() - 1));
			}
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_NOREADNUM_CHANGE, 0, null);
		}
		showCounts();
		// the row loses its unread mark
		String title = _adapter.getItem(_readingPos);
		_adapter.remove(title);
		_adapter.insert(title.replaceFirst("^● ", ""), _readingPos);
	}

	private void showRows(JSONArray list, String titleKey) {
		_rows.clear();
		List<String> titles = new ArrayList<String>();
		// A null list gives an empty list rather than an error.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject row = list.optJSONObject(i);
			if (titleKey == null) {
				// a notice: its title and content come from its language keys
				SuggestionInfo s = Utils.getObjFromeJSONObject(row, SuggestionInfo.class);
				s.dressSelf(null);
				_rows.add(s);
				// State 0 marks an unread notice with "● ".
				titles.add((s.getState() == 0 ? "● " : "") + s.getTitle());
			} else {
				_rows.add(row);
				String who = row.optString(_tab == R.id.mailReplyTabBtn ? "ReceiveName" : "SendName");
				// IsRead defaults to 1, so a row without it counts as read; an empty name drops
				// the "name: " part, e.g. giving "Title  Time".
				titles.add((row.optInt("IsRead", 1) == 0 ? "● " : "") + (who.length() > 0 ? who + ": " : "")
						+ row.optString(titleKey) + "  " + row.optString("Time"));
			}
		}
		_adapter = new ArrayAdapter<String>(_view.getContext(), R.layout.secretary_mail_reply_listcell,
				R.id.receiverAndTitleTV, titles);
		_listLV.setAdapter(_adapter);
		showList();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_GETMAILBOX:
			// Drops a list reply for a tab the user has already left.
			if (_tab == R.id.mailBoxTabBtn) {
				showRows(((JSONObject) aData).optJSONArray("MessList"), "Title");
			}
			break;
		case KEYS.KEY_NET_SENDMAILBOX:
			if (_tab == R.id.mailReplyTabBtn) {
				showRows(((JSONObject) aData).optJSONArray("MessList"), "Title");
			}
			break;
		case KEYS.KEY_NET_TIPLIST:
			if (_tab == R.id.suggestTabBtn) {
				showRows(((JSONObject) aData).optJSONArray("SuggList"), null);
			}
			break;
		case KEYS.KEY_NET_NEWSLIST:
			if (_tab == R.id.newsTabBtn) {
				showRows(((JSONObject) aData).optJSONArray("NewsList"), "Title");
			}
			break;
		case KEYS.KEY_NET_GETMAILSHOW: {
			// Only received mail is fetched this way; other tabs ignore the reply.
			if (_tab != R.id.mailBoxTabBtn) {
				break;
			}
			JSONObject mail = (JSONObject) aData;
			showReading(mail.optString("SendName"), mail.optString("Time"), mail.optString("Content"));
			// The listed row is marked read, so opening it again does not lower the count twice; a
			// failing put is ignored.
			JSONObject row = (JSONObject) _reading;
			if (row.optInt("IsRead", 1) == 0) {
				try {
					row.put("IsRead", 1);
				} catch (Exception e) {
				}
				readOne(true);
			}
			break;
		}
		case KEYS.KEY_NET_TIPSHOW:
			if (_reading instanceof SuggestionInfo) {
				SuggestionInfo shown = Utils.getObjFromeJSONObject((JSONObject) aData, SuggestionInfo.class);
				shown.dressSelf(null);
				// Notice content is rendered as HTML.
				showReading(shown.getTitle(), "", Html.fromHtml(shown.getContent()));
				SuggestionInfo s = (SuggestionInfo) _reading;
				// Each unread notice lowers the count once while this view lives, even when the
				// list is loaded again.
				if (s.getState() == 0 && !_readNotices.contains(s.getSuggestionid())) {
					_readNotices.add(s.getSuggestionid());
					readOne(false);
				}
			}
			break;
		case KEYS.KEY_NET_NEWSSHOW: {
			JSONObject news = (JSONObject) aData;
			if (_tab == R.id.newsTabBtn) {
				showReading(news.optString("Title"), news.optString("Time"), news.optString("Content"));
			}
			break;
		}
		case KEYS.KEY_NET_DELMAIL:
		case KEYS.KEY_NET_DELREPLYMAIL:
		case KEYS.KEY_NET_DELSUGGESTION:
			// Reloading the current tab also returns from the reading pane to the list.
			showTab(_tab);
			break;
		case KEYS.KEY_NET_SENDMAIL:
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.secretary_mail_sent, null), 2);
			_receiverET.setText("");
			_titleET.setText("");
			_contentET.setText("");
			((RadioGroup) _view.findViewById(R.id.mailInnerTabRG)).check(R.id.mailReplyTabBtn);
			break;
		default:
			break;
		}
	}
}
