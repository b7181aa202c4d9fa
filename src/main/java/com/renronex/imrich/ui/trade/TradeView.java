/*
 * The window asks the server for data through Client requests tagged with an event number, and
 * each reply comes back through handleEvent, which switches on that number to fill a tab's list
 * and texts or to show a message. show registers the window as an observer before its first
 * request and close unregisters it, so replies are handled only while the window is open. The
 * selected goods and contract ids are kept in fields that the list rows read to mark the selection
 * and that the request parameter builders read as the ids to send. After a completed deal the same
 * tab's data is requested again, so the lists show the new state.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.sharing.TradeResidueAdd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Trade window, popup 48 VK_TRADE_VIEW, opened from main screen button 6 with Integer -1. Tab one
 * is the trade centre (800): the goods (801 details, 802 buy), the fleet's expedition (806) and
 * delivery (807, 808) and its crew (52 TradeFleetsConstitute). Tab two is the futures market
 * (544): a contract's price line (545) and count that can be bought (549), buy (548) and sell
 * (547); a full holding (550) offers the count raise (12550 TradeResidueAdd), the push 546
 * reloads the list.
 */
public class TradeView extends IPopupView implements IObserver {
	/**
	 * Tab index 0 is the trade centre and index 1 the futures market; the tab-change listener and
	 * the price push both test for index 1.
	 */
	private TabHost _host;
	private Context _context;

	private TextView _shipTxt; // 船队状态
	private ArrayAdapter<TradeMainInfo.Goods> _goodsAdapter;
	private TextView _detailTxt; // 商品详情
	/**
	 * Stays null until a goods row is clicked; the buy button refuses to send while it is null.
	 */
	private String _goodsId; // 选中的商品

	private ArrayAdapter<FuturesListInfo.Futures> _futuresAdapter;
	private TradeFuturesView _chart; // 行情图
	private TextView _avgTxt;
	private TextView _countTxt; // 持有合约数/上限
	private TextView _buyNumTxt; // 可买数量
	/**
	 * Stays null until a contract row is clicked; futuresDeal refuses buy and sell while it is
	 * null.
	 */
	private String _futuresId; // 选中的合约

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		// A TabHost that is not hosted by a TabActivity must be set up before tabs are added.
		_host.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.trade_view, null, false);
		// The layout is placed inside the tab content view so that setContent can find the two tab
		// bodies by id among its children.
		_host.getTabContentView().addView(rl);
		String centre = ResMgr.getInstance().getString(R.string.trade_centre_title);
		_host.addTab(_host.newTabSpec(centre).setIndicator(TabHostFixedStyle.createTabBtn(context, centre))
				.setContent(R.id.tradeCentreTab));
		String futures = ResMgr.getInstance().getString(R.string.trade_futures_title);
		_host.addTab(_host.newTabSpec(futures).setIndicator(TabHostFixedStyle.createTabBtn(context, futures))
				.setContent(R.id.tradeFuturesTab));

		_shipTxt = (TextView) rl.findViewById(R.id.trade_ship_txt);
		_detailTxt = (TextView) rl.findViewById(R.id.trade_detail_txt);
		// getView is replaced and builds rows through row, so the adapter needs no layout id.
		_goodsAdapter = new ArrayAdapter<TradeMainInfo.Goods>(context, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TradeMainInfo.Goods item = getItem(position);
				// The row is marked when its id equals the selection; while _goodsId is null,
				// equals returns false and no row is marked.
				return row(convertView, parent, item.Name, item.Price, item.Num, item.GoodsId.equals(_goodsId));
			}
		};
		_futuresAdapter = new ArrayAdapter<FuturesListInfo.Futures>(context, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				FuturesListInfo.Futures item = getItem(position);
				String name = ResMgr.getInstance().getString(
						ResMgr.getInstance().buildStringResId("lan_futures_type_tag_type" + item.Type));
				return row(convertView, parent, name, item.Price, item.Hold, item.FuturesId.equals(_futuresId));
			}
		};
		_chart = (TradeFuturesView) rl.findViewById(R.id.trade_futures_chart);
		_avgTxt = (TextView) rl.findViewById(R.id.trade_futures_avg_txt);
		_countTxt = (TextView) rl.findViewById(R.id.trade_futures_count_txt);
		_buyNumTxt = (TextView) rl.findViewById(R.id.trade_futures_buynum_txt);
		// This runs last because the listeners attach the two adapters, which must already exist,
		// to their list views.
		setEventListener(rl);
	}

	/** A goods or contract row: name, price, held; the selected one is marked. */
	private View row(View convertView, ViewGroup parent, String name, int price, int num, boolean selected) {
		// A recycled row is reused; only a new row is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.trade_goods_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.trade_item_name)).setText(name);
		((TextView) convertView.findViewById(R.id.trade_item_price)).setText(String.valueOf(price));
		((TextView) convertView.findViewById(R.id.trade_item_num)).setText(String.valueOf(num));
		// The selected state drives the row's highlighted look.
		convertView.setSelected(selected);
		return convertView;
	}

	private void setEventListener(View parent) {
		ListView goods = (ListView) parent.findViewById(R.id.trade_goods_list);
		goods.setAdapter(_goodsAdapter);
		goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				_goodsId = _goodsAdapter.getItem(position).GoodsId;
				// The list is redrawn so the mark moves to the new row before the detail request
				// is sent; reply 801 fills the detail text.
				_goodsAdapter.notifyDataSetChanged();
				Client.getInstance().sendRequestWithWaiting(801, "TradeUI.TradeGoods", goodsParams());
			}
		});
		parent.findViewById(R.id.trade_buy_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (_goodsId == null) {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.trade_select_first), 2);
					return;
				}
				HashMap<String, String> params = goodsParams();
				// Each press buys one unit.
				params.put("Num", "1");
				Client.getInstance().sendRequestWithWaiting(802, "TradeUI.BuyGoods", params);
			}
		});
		parent.findViewById(R.id.trade_start_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No parameters are sent, so the request concerns the fleet as a whole.
				Client.getInstance().sendRequestWithWaiting(806, "TradeUI.TradeStart", null);
			}
		});
		parent.findViewById(R.id.trade_deliver_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Client.getInstance().sendRequestWithWaiting(807, "TradeUI.DeliverInfo", null);
			}
		});
		parent.findViewById(R.id.btn_fleets_constitute).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When this crew window closes, it asks for event 800, which refreshes this
				// window's trade centre tab.
				PopupViewMgr.getInstance().popupView(52, TradeFleetsConstitute.class, null, Global.panelWidth, Global.panelHeight,
						R.layout.help_tool_btn, true, true, false);
			}
		});

		ListView futures = (ListView) parent.findViewById(R.id.trade_futures_list);
		futures.setAdapter(_futuresAdapter);
		futures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				_futuresId = _futuresAdapter.getItem(position).FuturesId;
				_futuresAdapter.notifyDataSetChanged();
				// Two separate requests are sent; replies 545 and 549 are handled independently,
				// so their order of arrival does not matter.
				Client.getInstance().sendRequestWithWaiting(545, "FuturesUI.getFuturesLine", futuresParams());
				Client.getInstance().sendRequestWithWaiting(549, "FuturesUI.buyFuturesNum", futuresParams());
			}
		});
		parent.findViewById(R.id.trade_futures_buy_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				futuresDeal(548, "FuturesUI.BuyFutures");
			}
		});
		parent.findViewById(R.id.trade_futures_sell_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				futuresDeal(547, "FuturesUI.SellFutures");
			}
		});
		parent.findViewById(R.id.trade_futures_add_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openResidueAdd();
			}
		});
		_host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// The futures list is fetched each time the futures tab is shown, not at init.
				if (_host.getCurrentTab() == 1) {
					Client.getInstance().sendRequestWithWaiting(544, "FuturesUI.getFuturesCfg", null);
				}
			}
		});
	}

	/**
	 * A new map is built on every call, so the buy button can add "Num" without affecting any
	 * other request.
	 */
	private HashMap<String, String> goodsParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("GoodsId", _goodsId);
		return params;
	}

	private HashMap<String, String> futuresParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("FuturesId", _futuresId);
		return params;
	}

	/**
	 * The event number also selects the case in handleEvent that handles the reply: 548 for buy,
	 * 547 for sell.
	 */
	private void futuresDeal(int event, String service) {
		if (_futuresId == null) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.trade_select_first), 2);
			return;
		}
		Client.getInstance().sendRequestWithWaiting(event, service, futuresParams());
	}

	/** The count raise: [addNum, coin] from the futures list. */
	private void openResidueAdd() {
		// The count raise offer is built from the last futures list received; if none has arrived
		// yet, nothing opens.
		FuturesListInfo info = Client.getInstance().futuresListInfo;
		if (info == null) {
			return;
		}
		ArrayList<String> data = new ArrayList<String>();
		data.add(info.AddNum);
		data.add(info.AddCoin);
		PopupViewMgr.getInstance().popupView(12550, TradeResidueAdd.class, data, Global.panelWidth, Global.panelHeight, 0,
				true, true, false);
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		// Registering before the request ensures that reply 800 is not lost.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(800, "TradeUI.TradeInfo", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Events that match no case here are ignored.
		switch (iEvent) {
		case 800: // 交易中心主界面, also asked by the crew window on close
			// The reply is read from the data Client keeps, not from aData.
			showTradeInfo(Client.getInstance().tradeMainInfo);
			break;
		case 801: // 商品详情
			// Here aData is treated as a JSONObject; a missing "Desc" key leaves the text empty.
			_detailTxt.setText(((JSONObject) aData).optString("Desc"));
			break;
		case 802: // 购买商品
			tradeDone(R.string.trade_buy_success);
			break;
		case 806: // 发起探险
			tradeDone(R.string.trade_start_success);
			break;
		case 807: // 货运条件: confirm, then deliver
			String content = LanguageXmlMgr.getXmlTextValue(R.string.trade_deliver_confirm, new Object[] {
					((JSONObject) aData).optString("Goods"), ((JSONObject) aData).optString("Reward") });
			final String btnYes = ResMgr.getInstance().getString(R.string.language_type_tag_okbtn);
			String[][] btns = { { btnYes, String.valueOf(R.drawable.pub_ico_accept) },
					{ ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn), String.valueOf(R.drawable.pub_ico_reject) } };
			// The confirmation text shows the goods and reward taken from the 807 reply.
			PopupViewMgr.getInstance().messageBox(ResMgr.getInstance().getString(R.string.trade_deliver_title), 2, content, 0, 0,
					btns, new View.OnClickListener() {
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeTopWindow();
							// The dialog closes whichever button is tapped; delivery is sent only
							// when the tapped view's tag equals the OK label.
							if (btnYes.equals(v.getTag())) {
								Client.getInstance().sendRequestWithWaiting(808, "TradeUI.DeliverGoods", null);
							}
						}
					});
			break;
		case 808: // 货运
			tradeDone(R.string.trade_deliver_success);
			break;
		case 544: // 分区合约列表, also after a count raise
			showFutures(Client.getInstance().futuresListInfo);
			break;
		case 546: // socket push: prices changed
			if (_host.getCurrentTab() == 1) {
				// The list is reloaded only while the futures tab is showing; otherwise the next
				// switch to that tab fetches it.
				Client.getInstance().sendRequest(544, "FuturesUI.getFuturesCfg", null);
			}
			break;
		case 545: // 合约行情图
			// Without line data, both the chart and the average text keep their old values.
			if (Client.getInstance().futuresLineInfo != null) {
				_chart.setData(Client.getInstance().futuresLineInfo.Line, Client.getInstance().futuresLineInfo.MaxPrice,
						Client.getInstance().futuresLineInfo.MinPrice, Client.getInstance().futuresLineInfo.AvgPrice);
				_avgTxt.setText(LanguageXmlMgr.getXmlTextValue(R.string.trade_futures_avg,
						new Object[] { String.valueOf(Client.getInstance().futuresLineInfo.AvgPrice) }));
			}
			break;
		case 549: // 可买合约数量
			if (Client.getInstance().futuresBuyCountInfo != null) {
				_buyNumTxt.setText(LanguageXmlMgr.getXmlTextValue(R.string.trade_futures_buynum,
						new Object[] { String.valueOf(Client.getInstance().futuresBuyCountInfo.BuyNum) }));
			}
			break;
		case 548: // 买入
			if (Client.getInstance().futuresDealInfo != null) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_futures_type_tag_buysuccess,
						new Object[] { String.valueOf(Client.getInstance().futuresDealInfo.Price) }), 2);
			}
			// The list is reloaded even when no deal info arrived, so the held count stays
			// current.
			Client.getInstance().sendRequestWithWaiting(544, "FuturesUI.getFuturesCfg", null);
			break;
		case 547: // 卖出: a gain or a loss
			if (Client.getInstance().futuresDealInfo != null) {
				int profit = Client.getInstance().futuresDealInfo.Profit;
				// A Profit of zero or more selects the gain text; a negative one selects the loss
				// text with the amount made positive, so a Profit of -30 shows 30.
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(profit >= 0
						? R.string.lan_futures_type_tag_sellsuccess1 : R.string.lan_futures_type_tag_sellsuccess2, new Object[] {
						String.valueOf(Client.getInstance().futuresDealInfo.Price), String.valueOf(Math.abs(profit)) }), 2);
			}
			Client.getInstance().sendRequestWithWaiting(544, "FuturesUI.getFuturesCfg", null);
			break;
		case 550: // 买入失败: the holding is full, so the count raise is offered
			// For this event, aData is the failure message as a String.
			PopupViewMgr.getInstance().showMessage((String) aData, 2);
			openResidueAdd();
			break;
		case 551: // 可买数量失败 (FailedHandler passes the reply)
			List<String> msgs = LanguageXmlMgr.msg_out((JSONObject) aData, 549);
			// Only the first message is shown; an empty result clears the text.
			_buyNumTxt.setText(msgs.size() > 0 ? msgs.get(0) : "");
			break;
		}
	}

	/**
	 * Shared by goods purchase, expedition and delivery: shows the success text, then reloads the
	 * trade centre.
	 */
	private void tradeDone(int msgId) {
		PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(msgId), 2);
		Client.getInstance().sendRequestWithWaiting(800, "TradeUI.TradeInfo", null);
	}

	private void showTradeInfo(TradeMainInfo info) {
		// The list is cleared before the null check, so a missing reply leaves it empty.
		_goodsAdapter.clear();
		if (info == null) {
			return;
		}
		// The ship text resource is built from ShipState, for example ShipState 2 reads
		// "trade_ship_state2", with LeftTime filled into it.
		_shipTxt.setText(LanguageXmlMgr.getXmlTextValue(ResMgr.getInstance().buildStringResId("trade_ship_state" + info.ShipState),
				new Object[] { String.valueOf(info.LeftTime) }));
		if (info.GoodsList != null) {
			_goodsAdapter.addAll(info.GoodsList);
		}
	}

	private void showFutures(FuturesListInfo info) {
		_futuresAdapter.clear();
		if (info == null) {
			return;
		}
		// The text is filled with the held count and the maximum, in that order.
		_countTxt.setText(LanguageXmlMgr.getXmlTextValue(R.string.trade_futures_count,
				new Object[] { String.valueOf(info.Count), String.valueOf(info.MaxCount) }));
		if (info.FuturesList != null) {
			_futuresAdapter.addAll(info.FuturesList);
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// The tool button opens help page "10" at full screen size.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "10", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
