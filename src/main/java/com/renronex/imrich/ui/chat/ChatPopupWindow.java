/*
 * Builds the chat popup and keeps it in step with ChatInfo's shared line lists. Five tab buttons
 * set _tabChannel, and refresh uses it to filter and render the lines. Three send buttons set
 * _sendChannel, and sendLine uses it to address outgoing packets. A 12292 tap on a name opens the
 * player menu, whose private link sets _toUserId and _toUserName and switches sending to private.
 * show registers with Client and close unregisters, so pushed events reach this window only while
 * it is open; init must run first because refresh and the handlers touch its views.
 */
package com.renronex.imrich.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat window, a dark popup whose id is R.layout.chat_layout, opened from the chat button, bar and
 * line of the main screen with no data. Shows ChatInfo's recent lines by channel tab, sends typed
 * lines over the chat socket as 90001 packets, refreshes on 12290 and shows the player menu of a
 * tapped name on 12292.
 */
public class ChatPopupWindow extends IPopupView implements IObserver {
	/**
	 * Parallel to TAB_CHANNELS: the button at index i shows the channel at the same index, and
	 * refresh relies on that pairing to mark the selected tab.
	 */
	private static final int[] TAB_IDS = { R.id.chat_button_01, R.id.chat_button_02, R.id.chat_button_03,
			R.id.chat_button_04, R.id.chat_button_05 };
	/** The channel each tab shows; 0 shows every line. */
	private static final int[] TAB_CHANNELS = { 0, ChatInfo.CHANNEL_WORLD, ChatInfo.CHANNEL_CLUB,
			ChatInfo.CHANNEL_PRIVATE, ChatInfo.CHANNEL_SYSTEM };
	/**
	 * Parallel to SEND_CHANNELS. Index 2 must stay the private channel, because init disables that
	 * button and showPersonMenu enables it by that index.
	 */
	private static final int[] SEND_IDS = { R.id.chat_select_channelbtn1, R.id.chat_select_channelbtn2,
			R.id.chat_select_channelbtn3 };
	private static final int[] SEND_CHANNELS = { ChatInfo.CHANNEL_WORLD, ChatInfo.CHANNEL_CLUB,
			ChatInfo.CHANNEL_PRIVATE };

	private LinearLayout _view;
	private Button[] _tabs = new Button[TAB_IDS.length];
	private Button[] _sendBtns = new Button[SEND_IDS.length];
	private ScrollView _scrollView;
	private EmojiTextView _contentTV;
	private LinearLayout _personMenuLL;
	private TextView _personMenuTV;
	private LinearLayout _channelLL;
	private Button _sendTypeBtn;
	private EditText _editText;

	/**
	 * Starts on 0, the tab that shows lines of every channel.
	 */
	private int _tabChannel = 0;
	/**
	 * Channel written into each outgoing packet as chat_type. It changes only through
	 * setSendChannel, so the send-type button label always matches it.
	 */
	private int _sendChannel = ChatInfo.CHANNEL_WORLD;
	/** The player private lines go to, chosen from the player menu. */
	private String _toUserId;
	/**
	 * Appended to the private channel name on the send-type button. It stays null until the player
	 * menu's private link sets it; until then the private send button is disabled.
	 */
	private String _toUserName;

	@Override
	public void init(Context context, int w, int h) {
		// Inflated with no parent; getView hands this root to the popup manager.
		_view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_layout, null, false);
		_scrollView = (ScrollView) _view.findViewById(R.id.chat_content_scrollView);
		_contentTV = (EmojiTextView) _view.findViewById(R.id.chat_content_tv);
		_personMenuLL = (LinearLayout) _view.findViewById(R.id.chat_person_menu_ll);
		// The menu text is a plain view made in code, and showPersonMenu replaces its link HTML
		// each time a name is tapped.
		_personMenuTV = new TextView(context);
		_personMenuTV.setTextColor(0xffffffff);
		_personMenuLL.addView(_personMenuTV);
		_channelLL = (LinearLayout) _view.findViewById(R.id.chat_menu_linear);
		_sendTypeBtn = (Button) _view.findViewById(R.id.chat_sendtype_btn);
		_editText = (EditText) _view.findViewById(R.id.chatEditText);

		for (int i = 0; i < TAB_IDS.length; i++) {
			// Copied into a final local so each listener keeps its own channel rather than reading
			// the loop variable.
			final int channel = TAB_CHANNELS[i];
			_tabs[i] = (Button) _view.findViewById(TAB_IDS[i]);
			_tabs[i].setText(ChatInfo.getChannelName(channel));
			_tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the filter changes here; refresh re-renders from ChatInfo's lists and
					// moves the selected state to this tab.
					_tabChannel = channel;
					refresh();
				}
			});
		}
		for (int i = 0; i < SEND_IDS.length; i++) {
			// Same final-capture pattern as the tabs, so each button passes its own send channel.
			final int channel = SEND_CHANNELS[i];
			_sendBtns[i] = (Button) _view.findViewById(SEND_IDS[i]);
			_sendBtns[i].setText(ChatInfo.getChannelName(channel));
			_sendBtns[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSendChannel(channel);
				}
			});
		}
		// Private lines need a player, chosen from the player menu first.
		_sendBtns[2].setEnabled(false);
		_sendTypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the channel chooser; setSendChannel hides it again once a channel is
				// picked.
				_channelLL.setVisibility(_channelLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		_view.findViewById(R.id.chat_button_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendLine();
			}
		});
		_view.findViewById(R.id.chat_button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(getId());
			}
		});
		// Sets the initial button label and hides the chooser, so the window opens sending on the
		// world channel.
		setSendChannel(ChatInfo.CHANNEL_WORLD);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		// Registering before refresh means a line pushed while the window opens still triggers a
		// redraw.
		Client.getInstance().registerObserver(this);
		refresh();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 12290: // a new line
			refresh();
			break;
		case 12292: // a tapped name: "userid^*^name"
			// The text is the id and name joined by ChatInfo.LINK_SPLIT, which showPersonMenu
			// splits.
			showPersonMenu(aData.toString());
			break;
		default:
			break;
		}
	}

	/** Shows the lines of the current tab, newest at the bottom. */
	private void refresh() {
		for (int i = 0; i < _tabs.length; i++) {
			_tabs[i].setSelected(TAB_CHANNELS[i] == _tabChannel);
		}
		StringBuilder html = new StringBuilder();
		// words and wordTypes are read as parallel lists, so the type at index i belongs to the
		// line at index i.
		for (int i = 0; i < ChatInfo.words.size(); i++) {
			int type = ChatInfo.wordTypes.get(i);
			// The system tab also picks up WORD_SYSTEM lines. For example, a WORD_SYSTEM line
			// shows under tab 0 and the system tab, but not under the world tab.
			boolean shown = _tabChannel == 0 || type == _tabChannel
					|| (_tabChannel == ChatInfo.CHANNEL_SYSTEM && type == ChatInfo.WORD_SYSTEM);
			if (shown) {
				// The break goes only between lines, so the first line has no empty row above it.
				if (html.length() > 0) {
					html.append("<br/>");
				}
				html.append(ChatInfo.words.get(i));
			}
		}
		_contentTV.setEmojiText(html.toString());
		// Posted so the scroll runs after the new text is laid out; scrolling at once would use
		// the old content height and stop short of the newest line.
		_scrollView.post(new Runnable() {
			@Override
			public void run() {
				_scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	private void setSendChannel(int channel) {
		_sendChannel = channel;
		String name = ChatInfo.getChannelName(channel);
		if (channel == ChatInfo.CHANNEL_PRIVATE) {
			// On the private channel the chosen player's name follows the channel name, so the
			// target is visible on the button.
			name += " " + _toUserName;
		}
		_sendTypeBtn.setText(name);
		// Any choice closes the chooser, including the initial call from init.
		_channelLL.setVisibility(View.GONE);
	}

	private void showPersonMenu(String body) {
		// Pattern.quote makes the split treat the separator literally, which matters because split
		// takes a regex. For example, "42^*^name" splits into ["42", "name"].
		String[] parts = body.split(java.util.regex.Pattern.quote(ChatInfo.LINK_SPLIT));
		final String userId = parts[0];
		// With no name part the menu falls back to showing the id.
		final String name = parts.length > 1 ? parts[1] : userId;
		// The name is HTML-encoded so characters such as < or & in it cannot break the menu
		// markup. Each href carries a colour before the action word, and the callback below
		// compares against the words "private" and "card".
		String html = "<b>" + android.text.TextUtils.htmlEncode(name) + "</b>&nbsp;&nbsp;<a href=\"#FFFFCC00:private\">"
				+ LanguageXmlMgr.getContent("lan_chat_menu_private", null, null)
				+ "</a>&nbsp;&nbsp;<a href=\"#FFFFCC00:card\">"
				+ LanguageXmlMgr.getContent("lan_chat_menu_card", null, null) + "</a>";
		LinkText.addHtmlLinkSupport(_personMenuTV, html, new LinkText.CallBack() {
			@Override
			public void onClick(String link) {
				// The menu hides on either link before the action runs.
				_personMenuLL.setVisibility(View.GONE);
				if (link.equals("private")) {
					_toUserId = userId;
					_toUserName = name;
					// Enabled only now, so the private send button can be used only once a target
					// player exists.
					_sendBtns[2].setEnabled(true);
					setSendChannel(ChatInfo.CHANNEL_PRIVATE);
				} else if (link.equals("card")) {
					// Opens the tapped player's name card, with the user id as its data.
					PopupViewMgr.getInstance().popupView(4096, OthersWindow.class, userId,
							Global.panelWidth, Global.panelHeight, 0, true, true, false);
				}
			}
		});
		_personMenuLL.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the typed line over the chat socket as a 90001 packet; the server hands it to the
	 * channel's players, this one included, so it comes back as a pushed line. A line that could
	 * not be sent stays in the box.
	 */
	private void sendLine() {
		// Trimmed, so a line of only spaces is dropped rather than sent.
		String text = _editText.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		// The sender id and nickname come from the logged-in player's own info.
		PlayerInfo.Player player = Client.getInstance().getPlayerinfo().playerinfo;
		try {
			JSONObject body = new JSONObject();
			body.put("chat_type", _sendChannel);
			body.put("chat_userid", String.valueOf(player.getUserid()));
			body.put("chat_nickname", player.getUsernickname());
			body.put("chat_content", text);
			if (_sendChannel == ChatInfo.CHANNEL_PRIVATE) {
				// Only private lines carry a target id; other channels omit the key.
				body.put("chat_touserid", _toUserId);
			}
			JSONObject packet = new JSONObject();
			packet.put("opt_id", 90001);
			packet.put("body", body);
			// send returns false when the line could not go out. The early return then skips the
			// clearing below, so the text can be retried.
			if (!SocketMgr.getInstance().send(packet.toString())) {
				// not sent: the line stays in the box to be sent again
				PopupViewMgr.getInstance().showMessage(_view.getContext().getString(R.string.lan_chat_send_failed), 2);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Cleared only after the send path finishes without the failure return.
		_editText.setText("");
	}
}
