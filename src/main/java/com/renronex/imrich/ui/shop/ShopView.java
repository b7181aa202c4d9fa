/*
 * Runs a two-tab shop popup: one tab lists the player's shops and the other lists shops for
 * patrol. Every server call goes through Client.sendRequestWithWaiting with a numeric request
 * code. Replies come back as that code in handleEvent, which reads the parsed result from Client
 * and fills ShopAdapter or PatrolAdapter. show must run first because it registers this observer,
 * and close unregisters it and clears Client's stored lists. Most requests share the
 * sendRequestParams map, the scroll listener sets isUpload so the next reply is appended instead
 * of replacing the list, and listKey from the last shop-list reply decides whether the patrol tab
 * requests data.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.PatrolAdapter;
import com.renronex.imrich.ui.adapter.ShopAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopView extends IPopupView implements IObserver {
    /**
     * Root view returned by getView. Both tab contents sit inside it after init.
     */
    TabHost _host = null;
    ListViewFixedStyle patrol_listview;
    ListViewFixedStyle shop_listview;

    ShopAdapter adapter = null;
    PatrolAdapter patrolAdapter = null;
    //用来存放发送消息体的容器
    Map<String, String> sendRequestParams = new HashMap<String, String>();
    Map<String, Boolean> patrolMap1 = null;
    ComboBox comboBox = null;
    /**
     * Seven single-entry rows whose index matches the combo box position handled in setOnListener:
     * 0 is all shops, 1 to 5 are areas "0" to "4", and 6 is the player's own area.
     */
    String[][] spinner = {{ResMgr.getInstance().getString(R.string.language_type_tag_showall)},
            {ResMgr.getInstance().getString(R.string.language_type_title_district0)},
            {ResMgr.getInstance().getString(R.string.language_type_title_district1)},
            {ResMgr.getInstance().getString(R.string.language_type_title_district2)},
            {ResMgr.getInstance().getString(R.string.language_type_title_district3)},
            {ResMgr.getInstance().getString(R.string.language_type_title_district4)},
            {ResMgr.getInstance().getString(R.string.language_type_title_district100)},};

    /** 店铺信息的ListView ID的i集合*/
    ArrayList<Integer> listKey = null;

    //标签  我的店铺、清巡
    String myShop = null, patrol = null;
    //当前清巡的店铺数
    TextView shop_already_text = null;
    //当前清巡所需的金额
    TextView shop_money_text = null;
    //当前清巡所需的银币的价钱
    TextView shop_money_text1 = null;
    //店铺受保护时间
    TextView shop_time_text = null;
    //用来存放pater的数据
    PatrolInfo patrolInfo = null;
    Button shop_defray_gold = null;
    Button shop_defray_silver = null;
    //促销按钮，购买按钮，分配按钮
    Button promotion_bnt = null, purchase_bnt = null, allocate_bnt = null;

    StringBuffer sb = null;
    //用来记录当前所有的店铺是否为全选
    boolean shopSelectAllflag = false;
    //用来记录当前所有的店铺是否为项选
    boolean patrolFlag = false;
    //用来存放点击的店铺的数据
    ShopListInfo.ShopInfo shopInfo = null;

    /**
     * Set only when the scroll listener asks for a further page. handleEvent reads it to append
     * rather than replace, then resets it. Both lists share this one flag.
     */
    private boolean isUpload = false;
    /**
     * Shared by both list views. onScroll stores the visible window, and onScrollStateChanged uses
     * it to load the next page when the user drags at the bottom.
     */
    private AbsListView.OnScrollListener shopListScrollListener = new AbsListView.OnScrollListener() {
        private int firstItem, visibleItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // True when the last visible row is the last row, e.g. firstItem 10 + visibleItem 5 ==
            // count 15, and the user has just started a touch scroll.
            if (firstItem + visibleItem == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                int totalpage = 0;
                int currentPage = 0;
                int requestCode = 0;
                String serviceID = "";
                HashMap<String, Object> arg = new HashMap<String, Object>();
                // Tells the two lists apart by their inner ListView, which picks the paging
                // source, request code and service.
                if (view.equals(shop_listview.getContentListView())) {
                    ShopListInfo shopListInfo = Client.getInstance().getShopListInfo();
                    if (shopListInfo == null)
                        return;
                    // Page numbers arrive as strings, so parseInt throws if they are not numeric.
                    currentPage = Integer.parseInt(shopListInfo.currentPage);
                    totalpage = Integer.parseInt(shopListInfo.totalpage);
                    requestCode = 8487;
                    serviceID = "ShopUI.ShopList";
                    // Keeps the current area filter for the next page. With no Area entry the
                    // value put here is null.
                    arg.put("Area", sendRequestParams.get("Area"));
                } else if (view.equals(patrol_listview.getContentListView())) {
                    if (patrolInfo == null) return;
                    currentPage = Integer.parseInt(patrolInfo.PageCurrent);
                    totalpage = Integer.parseInt(patrolInfo.PageTotal);
                    requestCode = 8455;
                    serviceID = "interactUI.patrolShopList";
                }
                // Requests nothing for a single page or when already on the last page. E.g. page 2
                // of 3 asks for Page 3. For a view matching neither list both values stay 0, so no
                // request is sent.
                if (totalpage != 1 && currentPage != totalpage) {
                    isUpload = true;
                    arg.put("Page", currentPage + 1);
                    // Moves the selection up one row so the list leaves the bottom edge and a
                    // later drag can trigger again. At position 0 it stays at 0.
                    int springback = view.getFirstVisiblePosition() - 1;
                    springback = springback < 0 ? view.getFirstVisiblePosition() : springback;
                    view.setSelection(springback);
                    Client.getInstance().sendRequestWithWaiting(requestCode, serviceID, arg);
                }
            }
            if (firstItem == 0) {
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.visibleItem = visibleItemCount;
            this.firstItem = firstVisibleItem;
        }
    };

    @Override
    public View getView() {
        return this._host;
    }

    /**
     * Inflates one layout that holds both tab bodies, then wraps it in a TabHost whose tabs point
     * at the two body ids.
     */
    @Override
    public void init(Context context, int w, int h) {
        View _view = LayoutInflater.from(context).inflate(R.layout.shop_view, null);
        LinearLayout ll = (LinearLayout) _view.findViewById(R.id.myshop_ll);
        RelativeLayout ll_p = (RelativeLayout) _view.findViewById(R.id.shop_patrol_ll);
        shop_listview = (ListViewFixedStyle) ll.findViewById(R.id.shop_listview);
        comboBox = (ComboBox) ll.findViewById(R.id.shop_spinner);
        promotion_bnt = (Button) ll.findViewById(R.id.shop_promotion);
        purchase_bnt = (Button) ll.findViewById(R.id.shop_purchase);
        allocate_bnt = (Button) ll.findViewById(R.id.shop_allocate);

        comboBox.setData(spinner, 0);
        comboBox.setDir(1);

        patrol_listview = (ListViewFixedStyle) ll_p.findViewById(R.id.shop__patrol_list);

        _host = new TabHostFixedStyle(context);
        // A TabHost built in code must have setup() called before its content view is used or tabs
        // are added.
        _host.setup();
        _host.getTabContentView().addView(_view);

        //我的店铺
        myShop = context.getResources().getString(R.string.lan_shop_type_title_shoplist);
        // The tab tag is the localized title, and onTabChanged compares tabId with myShop and
        // patrol to choose what to load.
        _host.addTab(_host.newTabSpec(myShop).setIndicator(TabHostFixedStyle.createTabBtn(context, myShop)).setContent(R.id.myshop_ll));
        //清巡
        patrol = context.getResources().getString(R.string.shop_patrol);
        _host.addTab(_host.newTabSpec(patrol).setIndicator(TabHostFixedStyle.createTabBtn(context, patrol)).setContent(R.id.shop_patrol_ll));

        adapter = new ShopAdapter(context);
        patrolAdapter = new PatrolAdapter(context);

        shop_already_text = (TextView) ll_p.findViewById(R.id.shop_already_text);
        shop_money_text = (TextView) ll_p.findViewById(R.id.shop_money_text);
        shop_money_text1 = (TextView) ll_p.findViewById(R.id.shop_money_text1);
        shop_time_text = (TextView) ll_p.findViewById(R.id.shop_time_text);
        shop_defray_gold = (Button) ll_p.findViewById(R.id.shop_defray_gold);
        shop_defray_silver = (Button) ll_p.findViewById(R.id.shop_defray_silver);

        // Must come last, because the listeners and adapters it wires read every view and adapter
        // assigned above.
        setOnListener();
    }

    @Override
    public void show() {
        // Registered before the request below so its 8487 reply reaches handleEvent. The request
        // then uses whatever sendRequestParams currently holds.
        Client.getInstance().registerObserver(this);
        comboBox.setData(spinner, 0);
        _host.setCurrentTab(0);
        // Tab 0 is already current, so setCurrentTab fires no onTabChanged: load the list here.
        sendRequestWithWaiting(sendRequestParams);
    }

    @Override
    public void close() {
        // Clearing the stored shop list makes the scroll listener return early on the shop list
        // until a new reply arrives.
        Client.getInstance().unRegisterObserver(this);
        Client.getInstance().setShopListInfo(null);
        Client.getInstance().setPatrolInfo(null);
    }

    /**
     * All three shop buttons read the selected ids from ShopAdapter. An empty id string means
     * nothing is selected and shows the no-shop message instead.
     */
    class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shop_allocate:
                    Map<String, String> map = new HashMap<String, String>();
                    String ids = adapter.getShopIdList();
                    if (ids.length() > 0) {
                        map.put("shopids", ids);
                        PopupViewMgr.getInstance().popupView(4889, AllocateView.class, map, Global.screenWidth, Global.screenHeight, -1, true, true, false);
                    } else {
                        showSelShopInfo();
                    }
                    break;
                case R.id.shop_purchase:
                    String purchaseShopId = adapter.getShopIdList();
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("shopid", purchaseShopId);

                    if (purchaseShopId.length() > 0) {
                        PopupViewMgr.getInstance().popupView(4888, PurchaseView.class, map2, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
                    } else {
                        showSelShopInfo();
                    }
                    break;
                case R.id.shop_promotion:
                    String shopids = adapter.getShopIdList();
                    if (shopids.length() > 0) {
                        // The upgrade request reuses the shared map, so any Area or Page from the
                        // combo box goes along. The 8470 reply reloads the list with this same
                        // map, ShopIds included.
                        sendRequestParams.put("ShopIds", shopids);
                        Client.getInstance().sendRequestWithWaiting(8470, "ShopUI.UpAllShopLevel", sendRequestParams);
                        adapter.setItemMap();
                    } else {
                        showSelShopInfo();
                    }
                    break;
            }
        }
    }

    public void setOnListener() {
        //店铺监听事件
        MyClickListener clickListener = new MyClickListener();
        promotion_bnt.setOnClickListener(clickListener);
        allocate_bnt.setOnClickListener(clickListener);
        purchase_bnt.setOnClickListener(clickListener);


        shop_listview.getContentListView().setAdapter(adapter);
        shop_listview.getContentListView().setOnScrollListener(shopListScrollListener);
        // Header clicks carry the column index in the view tag. Index 4 toggles select-all, and 2
        // or 3 sort by that column and update its sort icon.
        shop_listview.setTitle(ResMgr.getInstance().getIntArray(R.array.myShop_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.myShop_lvfs_title_names), "CLCCC", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idx = (Integer) v.getTag();
                if (idx == 4) {//全选
                    // The flag is passed before it is flipped, so the first click passes false and
                    // the next passes true.
                    adapter.setFalg(shopSelectAllflag);
                    shopSelectAllflag = !shopSelectAllflag;
                } else if (idx == 2 || idx == 3) {
                    adapter.sortByTytleIdx(idx);
                    shop_listview.showSortIcon(idx, adapter.getOrderType());
                }
            }
        });
        shop_listview.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes adapter.getData() directly. shopid and type are parsed to
                // ints for the detail request.
                shopInfo = adapter.getData().get(position);
                ShopHandler.sendShopInfoRequest(Integer.parseInt(shopInfo.shopid), Integer.parseInt(shopInfo.type));
            }
        });

        //清巡的监听事件
        patrol_listview.getContentListView().setAdapter(patrolAdapter);
        patrol_listview.getContentListView().setOnScrollListener(shopListScrollListener);
        patrol_listview.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only rows the adapter reports as selectable change the selection. The new
                // selected count then refreshes the count and cost texts.
                if (patrolAdapter.getIfCanSelect(view)) {
                    patrolAdapter.setIndex(position);
                    int index = patrolAdapter.GetIndexFalg();
                    setText(index);
                    patrolMap1 = patrolAdapter.getPatrolMap();
                }
            }
        });
        //清巡数据的排序 及清巡按钮
        patrol_listview.setTitle(ResMgr.getInstance().getIntArray(R.array.myPatrol_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.myPatrol_lvfs_title_names), "CLCC", new View.OnClickListener() {
            // Flipped on every header click, including select-all, so the direction of the next
            // sort depends on all earlier clicks.
            private boolean sortUp = false;

            @Override
            public void onClick(View v) {
                sortUp = !sortUp;
                int index = (Integer) v.getTag();
                if (index == 1) {
                    if (!patrolAdapter.isEmpty()) {
                        patrolAdapter.setDataSort("Name", sortUp);
                    }
                    // The icon is updated even when the list is empty: "Desc" when sortUp is true
                    // and "Asc" otherwise.
                    patrol_listview.showSortIcon(index, sortUp ? "Desc" : "Asc");
                } else if (index == 2) {
                    if (!patrolAdapter.isEmpty()) {
                        patrolAdapter.setDataSort("PatrolTime", sortUp);
                    }
                    patrol_listview.showSortIcon(index, sortUp ? "Desc" : "Asc");
                } else if (index == 3) {//点击全选按钮的时候所要实现的功能
                    patrolSelectAll();
                }
            }
        });
        _host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Returning to the shop tab clears the params, dropping any area filter, and
                // reloads the full list.
                if (tabId.equals(myShop)) {
                    sendRequestParams.clear();
                    sendRequestWithWaiting(sendRequestParams);
                }
                if (tabId.equals(patrol)) {
                    sendPatrolData();
                }
            }
        });
        //掏金清巡按钮
        shop_defray_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coin type "1" pays with gold. The silver button below sends "2".
                sendPatrolRequest("1");
            }
        });
        //掏银清巡按钮
        shop_defray_silver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPatrolRequest("2");
            }
        });
        //店铺数据的实例化 用来控制 显示哪个区域的店铺列表
        comboBox.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each selection starts from an empty map. Position 0 sends only Page "1", while 1
                // to 6 send only an Area value.
                sendRequestParams.clear();
                switch (position) {
                    case 0://显示全部
                        sendRequestParams.put("Page", "1");
                        break;
                    case 1://0区
                        sendRequestParams.put("Area", "0");
                        break;
                    case 2://1区
                        sendRequestParams.put("Area", "1");
                        break;
                    case 3://2区
                        sendRequestParams.put("Area", "2");
                        break;
                    case 4://3区
                        sendRequestParams.put("Area", "3");
                        break;
                    case 5://4区
                        sendRequestParams.put("Area", "4");
                        break;
                    case 6:
                        sendRequestParams.put("Area", Client.getInstance().getPlayerinfo().playerinfo.getMyArea());
                        break;
                }
                sendRequestWithWaiting(sendRequestParams);
            }
        });

    }

    /**
     * 全选处理清巡数据
     */
    private void patrolSelectAll() {
        // The order matters: the adapter's selection state is changed first, so the count read
        // afterwards reflects the new state.
        patrolFlag = !patrolFlag;
        patrolAdapter.setIsEb();
        //修改状态
        patrolAdapter.setPatrolFalg(patrolFlag);
        //获取选中的店铺数量
        int index = patrolAdapter.GetIndexFalg();
        setText(index);
    }

    /**
     * 发送掏金掏银的请求
     */
    private void sendPatrolRequest(String coinType) {
        sendRequestParams.clear();
        // The id string is expected to end with one extra trailing character, which the substring
        // below removes. An empty string means no shop is selected.
        String patrolids = patrolAdapter.getShopIds();

        if (patrolids.equals("")) { //判断是否选择了店铺
            String str = LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_patrol_no_shop, null);
            PopupViewMgr.getInstance().showMessage(str, 2);
        } else {
            String shopIds = patrolids.substring(0, patrolids.length() - 1);
            sendRequestParams.put("CoinType", coinType);
            sendRequestParams.put("ShopIds", "" + shopIds);
            // Its 8456 reply makes handleEvent call sendPatrolData, which reloads the patrol list
            // from page 1.
            Client.getInstance().sendRequestWithWaiting(8456, "interactUI.patrol", sendRequestParams);
            patrolAdapter.setIn(0);
        }
    }

    @Override
    public void onToolBtnClick(int btnId) {//Help按钮
        // Opens help topic "13" on the shop tab and "19" on the patrol tab.
        if (_host.getCurrentTab() == 0) {
            PopupViewMgr.getInstance().popupView(2451, HelpView.class, "13", Global.screenWidth, Global.screenHeight, 0, true, true, false);
        } else {
            PopupViewMgr.getInstance().popupView(2451, HelpView.class, "19", Global.screenWidth, Global.screenHeight, 0, true, true, false);
        }
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        // Replies are keyed by the request code they were sent with. The data is read from
        // Client's stored info, not from aData.
        switch (iEvent) {
            case 8487://店铺列表数据返回
                ShopListInfo shopListInfo = Client.getInstance().getShopListInfo();
                if (shopListInfo != null) {
                    Map<Integer, ShopListInfo.ShopInfo> shoplist = shopListInfo.getShopList();
                    // A page loaded by scrolling is appended. A fresh load replaces the rows and
                    // scrolls back to the top.
                    if (isUpload) {
                        adapter.addData(shoplist);
                        isUpload = false;
                    } else {
                        adapter.setData(shoplist);
                        shop_listview.getContentListView().setSelection(0);
                    }
                    // Every loaded shop is selected after each reply, and listKey is refreshed for
                    // sendPatrolData.
                    adapter.selectAll();
                    listKey = adapter.getKeyList();
                }
                break;
            case 8456:
                sendPatrolData();
                break;
            case 8470:
                // After a successful upgrade, this notifies the other observers with event 36867,
                // plays a centered text effect and reloads the shop list with the shared params.
                Client.getInstance().notifyObservers(36867, 0, null);
                AnimationController.getInstance().textEffectInScreenCenter(
                        "shop_update");
                sendRequestWithWaiting(sendRequestParams);
                break;
            case 8455:
                patrolInfo = Client.getInstance().getPatrolInfo();
                if (patrolInfo != null) {
                    // The protection time is shown as the raw value followed by the hour unit.
                    shop_time_text.setText(new StringBuilder(String.valueOf(
                            patrolInfo.ProtectTime)).append(
                            ResMgr.getInstance().getString(R.string.common_unit_hour))
                            .toString());
                    Map<Integer, PatrolInfo.ShopList> patrolMap = patrolInfo.getShopList();
                    // The server's current time is parsed as a long, which throws if it is not
                    // numeric, and passed to the adapter before the rows are set.
                    patrolAdapter.setTime(Long.parseLong(patrolInfo.CurrentTime));
                    if (isUpload) {
                        patrolAdapter.addData(patrolMap);
                        isUpload = false;
                    } else {
                        patrolAdapter.setData(patrolMap);
                        patrol_listview.getContentListView().setSelection(0);
                    }
                }
                break;
        }
    }

    /**
     * Always the shop-list request (8487, "ShopUI.ShopList"). Its reply is handled in handleEvent.
     */
    public void sendRequestWithWaiting(Map<String, String> map) {
        Client.getInstance().sendRequestWithWaiting(8487, "ShopUI.ShopList", map);
    }

    /**
     * 更改相关的TextView数据
     *
     * @param index
     */
    public void setText(int index) {
        // The gold cost equals the selected count and the silver cost is twice it. E.g. 3 shops
        // shows "3", "3" and "OR 6".
        shop_already_text.setText(new StringBuilder(String.valueOf(index))
                .append(ResMgr.getInstance().getString(R.string.company_tag_unit_room)).toString());
        shop_money_text.setText(new StringBuilder(String.valueOf(index))
                .toString());
        shop_money_text1.setText("OR " + index * 2);
    }

    /**
     * 传送pater数据
     */
    public void sendPatrolData() {
        // Resets the count and cost fields before loading. Relies on listKey from a shop-list
        // response. With no shops, both pay buttons are hidden and the patrol list is emptied
        // without a request; with shops they are shown.
        setText(0);
        if (listKey == null || listKey.size() > 0) {
            // Shown again after an area without shops hid them.
            shop_defray_gold.setVisibility(View.VISIBLE);
            shop_defray_silver.setVisibility(View.VISIBLE);
            sendRequestParams.clear();
            sendRequestParams.put("Page", "1");//页数
            Client.getInstance().sendRequestWithWaiting(8455, "interactUI.patrolShopList", sendRequestParams);
        } else {
            shop_defray_gold.setVisibility(View.INVISIBLE);
            shop_defray_silver.setVisibility(View.INVISIBLE);
            ArrayList<PatrolInfo.ShopList> list = new ArrayList<PatrolInfo.ShopList>();
            patrolAdapter.setData(list);
        }
    }

    /**
     * 提示未选择店铺
     */
    private void showSelShopInfo() {
        // Uses the same message style (type 2) as the patrol no-shop warning.
        String str = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_noShop, null);
        PopupViewMgr.getInstance().showMessage(str, 2);
    }

}
