/*
 * Shows the records of price raises (type 3) or price cuts (type 4), taken as an Integer from
 * getData(). Selected records can be deleted, or their users adjusted at the current price. show()
 * sets the labels for the type and requests the records (948). handleEvent fills the list, the
 * remaining adjustment count and the price. Delete (950) or adjust (946) success shows a message
 * and reloads the records. close() sends a 947 request with the type mapped to 1 or 2 before
 * unregistering.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.RecordInfo;
import com.renronex.imrich.info.association.InstituteAdjustmentBeInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.RecordAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上调 / 下调 记录
 */
public class InstituteRecordView extends IPopupView implements IObserver
{

    private int type;
    /**
     * Adjustments the user may still make, from the last 948 response; the adjust button refuses
     * more distinct users than this.
     */
    private int lastCount = 0;
    /**
     * Price sent with an adjustment: MaxPrice for raises, MinPrice for cuts.
     */
    private String range;

    private TabHost _host;
    private Button btnDel, btnAdjust;
    private ListViewStyle recordList;
    private RecordAdapter recordAdapter;
    private Resources _res;
    private String[] listTitles;
    private TextView tabTitle;

    @Override
    public View getView()
    {
        return _host;
    }

    @Override
    public void init(Context context, int w, int h)
    {
        _res = context.getResources();
        listTitles = _res.getStringArray(R.array.record_lvfs_title_names);
        View _view = LayoutInflater.from(context).inflate(R.layout.institute_record_view, null);
        btnDel = (Button) _view.findViewById(R.id.record_btn_delete);
        btnAdjust = (Button) _view.findViewById(R.id.record_btn_adjust);
        recordList = (ListViewStyle) _view.findViewById(R.id.record_lvs_list);

        btnDel.setOnClickListener(recordBtnClickListener);
        btnAdjust.setOnClickListener(recordBtnClickListener);
        // Titles take a click listener; only the fifth column (listTitles[4]) reacts, toggling all
        // selections.
        recordList.setTitle(_res.getIntArray(R.array.city_memberslist_lvfs_title_allot), listTitles ,new recordListTitleClickListener());
        recordAdapter = new RecordAdapter(context);
        recordList.getContentListView().setAdapter(recordAdapter);
        recordList.getContentListView().setOnItemClickListener(recordItemClicked);

        setTab(context, _view);
    }

    private void setTab(Context context, View view)
    {
        _host = new TabHostFixedStyle(context);
        _host.setup();

        _host.getTabContentView().addView(view);

        String tabContent = _res.getString(R.string.institute_up_regulation);

        _host.addTab(_host.newTabSpec(tabContent).setIndicator(TabHostFixedStyle.createTabBtn(context, tabContent)).setContent(R.id.tab_record));

        // 获取标签上的文本
        tabTitle = (TextView) ((ViewGroup)_host.getCurrentTabView()).getChildAt(0);
    }

    @Override
    public void show()
    {
        Client.getInstance().registerObserver(this);
        // Labels are set only for types 3 and 4; any other value keeps the previous texts but is
        // still sent as Type.
        type = (Integer) getData();
        if (type == 3)
        {
            tabTitle.setText(R.string.institute_up_regulation);
            btnAdjust.setText(R.string.institute_price_up);
        }
        else if (type == 4)
        {
            tabTitle.setText(R.string.institute_down_regulation);
            btnAdjust.setText(R.string.institute_price_down);
        }
        HashMap<String, Object> argRecord = new HashMap<String, Object>();
        argRecord.put("Type", type);
        Client.getInstance().sendRequestWithWaiting(948, "AssociationUI.AdjustmentRecordUI", argRecord);
    }

    @Override
    public void close()
    {
        HashMap<String, Object> argAL = new HashMap<String, Object>();
        // Maps the record type to the 947 request's Type: 3 to 1, 4 to 2. Any other type sends an
        // empty map.
        if (type == 3)
        {
            argAL.put("Type", 1);
        }
        else if (type == 4)
        {
            argAL.put("Type", 2);
        }
        Client.getInstance().sendRequest(947, "AssociationUI.AdjustmentBeUI", argAL);
        Client.getInstance().unRegisterObserver(this);
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData)
    {
        switch (iEvent)
        {
            // After a delete or adjust, reloads the records without the waiting variant.
            case 950:
            case 946:
                PopupViewMgr.getInstance().showMessage(_res.getString(R.string.lan_msg_S420017001), 1);
                HashMap<String, Object> argRecord = new HashMap<String, Object>();
                argRecord.put("Type", type);
                Client.getInstance().sendRequest(948, "AssociationUI.AdjustmentRecordUI", argRecord);
                break;

            case 948:
                InstituteAdjustmentBeInfo iri = (InstituteAdjustmentBeInfo) aData;
                // A null payload leaves the list and counters as they were. A null UserInfo gives
                // an empty list, which clears the rows.
                if (iri != null)
                {
                    lastCount = iri.LastCount;
                    if (type == 3)
                        range = iri.MaxPrice;
                    else if (type == 4)
                        range = iri.MinPrice;

                    ArrayList<RecordInfo> data = new ArrayList<RecordInfo>();
                    RecordInfo ri = null;
                    if (iri.UserInfo != null)
                        for (int i = 0; i < iri.UserInfo.length; i++)
                        {
                            ri = new RecordInfo();
                            ri.setImgPath(iri.UserInfo[i].Photo);
                            ri.setName(iri.UserInfo[i].CompanyName);
                            ri.setLevel(iri.UserInfo[i].CompanyLevel);
                            ri.setClub(iri.UserInfo[i].ClubName);
                            ri.setRange(iri.UserInfo[i].PriceNum);
                            ri.setUserId(iri.UserInfo[i].UserId);
                            ri.setVipLevel(iri.UserInfo[i].VipLevel);
                            ri.setItemId(iri.UserInfo[i].PriceId);
                            data.add(ri);
                        }

                    recordAdapter.setData(data);
                }
                break;
        }
    }

    // 列表项点击监听
    private AdapterView.OnItemClickListener recordItemClicked = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            RecordInfo itemInfo = recordAdapter.getData().get(position);
            // Rows toggle independently; many records can be selected at once.
            itemInfo.setFlag(!itemInfo.isFlag());
            recordAdapter.notifyDataSetChanged();
        }
    };

    // 按钮点击监听
    private View.OnClickListener recordBtnClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            ArrayList<RecordInfo> data = recordAdapter.getData();

            if (v.equals(btnDel))
            {
                // Collects the item ids of every selected record; with none selected the request
                // is sent with an empty list.
                ArrayList<String> param = new ArrayList<String>();
                for (int i = 0, size = data.size(); i < size; i++)
                {
                    if (data.get(i).isFlag())
                        param.add(data.get(i).getItemId());
                }
                HashMap<String, Object> argDel = new HashMap<String, Object>();
                argDel.put("Record", param);
                Client.getInstance().sendRequestWithWaiting(950, "AssociationUI.DelAdjRecordEXE", argDel);
            }
            else if (v.equals(btnAdjust))
            {
                // Collects each selected record's user only once. Example: three selected records
                // from two users give two ids, allowed when lastCount is 2 or more.
                ArrayList<String> userIDs = new ArrayList<String>();
                for (int i = 0, size = data.size(); i < size; i++)
                {
                    if (data.get(i).isFlag())
                    {
                        if(!userIDs.contains(data.get(i).getUserId()))
                        {
                            userIDs.add(data.get(i).getUserId());
                        }
                    }
                }

                if (userIDs.size() > lastCount)
                {
                    PopupViewMgr.getInstance().showMessage(_res.getString(R.string.institute_excess_remain_count), 2);
                    return;
                }

                HashMap<String, Object> argAdj = new HashMap<String, Object>();
                argAdj.put("Price", range);
                argAdj.put("UserId", userIDs);
                Client.getInstance().sendRequestWithWaiting(946, "AssociationUI.AdjustmentEXE", argAdj);
            }
        }

    };
    
    class recordListTitleClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // If every row is already selected, all are cleared; otherwise all are selected. With
            // an empty list allSelected stays true and the loop changes nothing.
            if (listTitles[4].equals(v.getTag()))
            {
                ArrayList<RecordInfo> data = recordAdapter.getData();

                boolean allSelected = true;

                for (int i = 0, size = data.size(); i < size; i++)
                {
                    if (!data.get(i).isFlag())
                    {
                        allSelected = false;
                        break;
                    }
                }

                for (int i = 0, size = data.size(); i < size; i++)
                {
                    data.get(i).setFlag(! allSelected);
                }

                recordAdapter.notifyDataSetChanged();
            }
        
            
        }
        
    }
}
