/*
 * Shows a window with a single tab holding a flowrate shop content. init sets up the base window,
 * initializes the content and adds it under a localized title, and setData passes the data to both
 * the base and that content.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

public class ShopFlowrateWindow extends BaseTabWindow {

    private ShopFlowrateContent content1 = new ShopFlowrateContent();

    @Override
    public void init(Context context, int w, int h) {
        super.init(context, w, h);
        content1.init(context);
        addTab(context.getString(R.string.lan_shop_type_tag_flowrateTitle), content1);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        content1.setData(data);
    }
}
