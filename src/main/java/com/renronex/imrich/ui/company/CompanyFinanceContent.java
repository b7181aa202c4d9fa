/*
 * Builds the finance tab from an inflated layout with two text views. The report view is filled on
 * every show through onRefresh; the account view is filled only after one of the two buttons asks
 * for a detail list. All three replies arrive through handleEvent, which reads the parsed data
 * from the Client's fields rather than from aData. onShow registers as observer and onHide
 * unregisters, so replies are only shown while the tab is visible.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyFinanceDetailIncomeInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailOutgoInfo;
import com.renronex.imrich.info.company.CompanyFinanceInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The company finance tab: the report of CompanyUI.GetFinance (264; yesterday's income, the
 * expected daily income, income items In and spending items Out by their company_tag_labIn_n /
 * labOut_n names) and the account detail of CompanyUI.GetFinanceList, income (265, Type 1) or
 * spending (266, Type 2), one "time  item  amount" line a record.
 */
public class CompanyFinanceContent extends BaseInformationContent implements IObserver {
	private Context _context;
	private View _view;
	private TextView _reportTextView;
	private TextView _accountTextView;

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.company_finance_content, null);
		_reportTextView = (TextView) _view.findViewById(R.id.textView1);
		_accountTextView = (TextView) _view.findViewById(R.id.textView2);
		// The income and spending buttons use the same list request, told apart by reply id and
		// Type. Both fill the one account view, so the last reply to arrive is what shows.
		_view.findViewById(com.eefn.library.R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestList(265, "1");
			}
		});
		_view.findViewById(com.eefn.library.R.id.button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestList(266, "2");
			}
		});
	}

	/**
	 * event is the reply id that handleEvent waits for; type goes into the request parameters as a
	 * string.
	 */
	private void requestList(int event, String type) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("Type", type);
		Client.getInstance().sendRequestWithWaiting(event, "CompanyUI.GetFinanceList", param);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onHide() {
		super.onHide();
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		Client.getInstance().sendRequest(264, "CompanyUI.GetFinance");
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 264: {
			CompanyFinanceInfo info = Client.getInstance().financeInfo;
			// With no report yet, the view keeps its old text.
			if (info != null && info.body != null) {
				StringBuilder text = new StringBuilder();
				text.append(_context.getString(R.string.company_tag_yesterdayincome))
						.append(Utils.moneyFormat(info.body.optDouble("YesterdayIncome"))).append("\n")
						.append(_context.getString(R.string.company_tag_predictdayincome))
						.append(Utils.moneyFormat(info.body.optDouble("PredictDayIncome")));
				// appendItems puts the newline before each item, so the report ends without one
				// and needs no trim.
				appendItems(text, info.body.optJSONObject("In"), "company_tag_labIn_");
				appendItems(text, info.body.optJSONObject("Out"), "company_tag_labOut_");
				_reportTextView.setText(text.toString());
			}
			break;
		}
		case 265: {
			CompanyFinanceDetailIncomeInfo info = Client.getInstance().financeIncomeInfo;
			// A missing reply clears the account view: showList turns a null body into an empty
			// text.
			showList(info == null ? null : info.body);
			break;
		}
		case 266: {
			CompanyFinanceDetailOutgoInfo info = Client.getInstance().financeOutgoInfo;
			showList(info == null ? null : info.body);
			break;
		}
		default:
			break;
		}
	}

	/** One "name value" line for each item n of items, named by prefix + n. */
	private void appendItems(StringBuilder text, JSONObject items, String prefix) {
		// Only keys "1" to "9" are read, in that order, and absent keys are skipped. For example,
		// {"2": 500} with the In prefix gives one line named by the string resource
		// company_tag_labIn_2. A null object adds nothing.
		for (int n = 1; items != null && n <= 9; n++) {
			if (items.has(String.valueOf(n))) {
				// The resource id is looked up by name through ResMgr, so each numbered key needs
				// a matching string resource.
				text.append("\n").append(_context.getString(ResMgr.getInstance().buildStringResId(prefix + n)))
						.append(Utils.moneyFormat(items.optDouble(String.valueOf(n))));
			}
		}
	}

	private void showList(JSONObject body) {
		StringBuilder text = new StringBuilder();
		// Each list record becomes time, name and formatted amount, two spaces apart; trim then
		// drops the last newline.
		JSONArray list = body == null ? null : body.optJSONArray("List");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			text.append(item.optString("Time")).append("  ").append(item.optString("Name")).append("  ")
					.append(Utils.moneyFormat(item.optDouble("Amount"))).append("\n");
		}
		_accountTextView.setText(text.toString().trim());
	}
}
