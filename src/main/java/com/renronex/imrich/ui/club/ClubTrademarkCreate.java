/*
 * Popup for creating a club trademark. It puts an inflated layout inside a single-tab
 * TabHostFixedStyle. On show it registers as an observer and sends request 1829; when event 1829
 * arrives it reads Client.brandCreateInfo to set the name hint, cap the name length and fill the
 * combo box, preselecting the entry whose type matches the Integer passed through getData.
 * Selecting an entry updates the detail views and _brandType, and either button sends request 1832
 * with the typed name and that type. Event 1832 plays a centre-screen text effect, and close
 * unregisters and clears the cached info.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建商标
 *
 */
public class ClubTrademarkCreate extends IPopupView  implements IObserver{
	private TabHostFixedStyle _TabHost;
	private View view;
	
	private ComboBox 	_comboBox;
	private ImageView	_img;
	private TextView	_tv1;
	private TextView	_tv2;
	private TextView	_tv3;
	private TextView	_brandN;
	private EditText	_ed1;
	private Button		_btn1;
	private Button		_btn2;
	private int			defaultType;//默认的商标类型
	private int			selectedType;//传入的商标类型
	/**
	 * Type sent with the create request; only setDate assigns it, so it stays 0 until an entry has
	 * been selected or preselected.
	 */
	private int			_brandType;
	private String		_brandName;
	/**
	 * Nothing in this class assigns this field, so the first button sends the int default 0 as
	 * BrandLogo.
	 */
	private int			_brandLogo;
	private BrandCreateInfo brandCreate;

	@Override
	public View getView() {
		// The tab host, not the inflated layout, is returned as the root view, so the layout is
		// shown inside the tab.
		return _TabHost;
	}

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		_TabHost = new TabHostFixedStyle(context);
		// setup must run before tabs are added, because addTab relies on the widget and content
		// container that setup finds.
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.club_create_trademark, null);
		// The layout is attached to the tab content first, so setContent(R.id.rl) below can find
		// that id inside it.
		_TabHost.getTabContentView().addView(view);
		String tabName1 = ResMgr.getInstance().getString(
				R.string.club_create_trademark);
		_TabHost.addTab(_TabHost
				.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.rl));



		_comboBox = (ComboBox)view.findViewById(R.id.brand_spinner);
		_img = (ImageView)view.findViewById(R.id.img1);
		_tv1 = (TextView) view.findViewById(com.eefn.library.R.id.tv1);
		_tv2 = (TextView) view.findViewById(com.eefn.library.R.id.tv2);
		_tv3 = (TextView) view.findViewById(R.id.tv3);
		_brandN = (TextView) view.findViewById(R.id.brandN);
		_ed1 = (EditText) view.findViewById(R.id.ed1);
		_btn1 = (Button)view.findViewById(R.id.btn1);
		_btn2= (Button)view.findViewById(R.id.btn2);
		this.setEventListener();

	}
	private void setEventListener(){
		_btn1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The name is read before the emptiness check; an empty field shows the error
				// message and no request is sent.
				_brandName = _ed1.getText().toString();
				
				if(TextUtils.isEmpty(_ed1.getText())){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_bNameError),2);
				} else {
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						obj.put("BrandName", _brandName);
						obj.put("BrandLogo", _brandLogo);
						// This button sends CoinType 2 and the stored logo, while the second
						// button sends CoinType 1 and logo 1; both use request id 1832, whose
						// reply handleEvent receives.
						obj.put("CoinType", 2);
						obj.put("BrandType", _brandType);
					}
					Client.getInstance().sendRequest(
							1832,
							"BrandUI.DoCreateBrand", obj);
					_ed1.setText("");
				}
			}

		});

		_btn2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(_ed1.getText())){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_bNameError),2);
				} else {
					_brandName = _ed1.getText().toString();
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("BrandName", _brandName);
					obj.put("BrandLogo", 1);
					obj.put("CoinType", 1);
					obj.put("BrandType", _brandType);
					Client.getInstance().sendRequest(
							1832,
							"BrandUI.DoCreateBrand", obj);
				}
				// Unlike the first button, this clears the field on both the error path and the
				// send path.
				_ed1.setText("");

			}
		});

	}
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// getData must hold an Integer brand type, since a null would fail on unboxing; it seeds
		// defaultType, which is used to preselect an entry once event 1829 arrives.
		selectedType =(Integer) getData();
		defaultType = selectedType;
		Client.getInstance().sendRequest(1829,"BrandUI.GetCreateBrand", null);
	}

	@Override
	public void close() {
		PopupViewMgr.getInstance().removeCachePopupViewById(
				376);
		Client.getInstance().unRegisterObserver(this);
		_ed1.setText("");
		// Both the local and the shared creation info are dropped, so the next show works only
		// from fresh 1829 data.
		brandCreate = null;
		Client.getInstance().brandCreateInfo = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1829: {
				brandCreate = Client.getInstance().brandCreateInfo;
				// The hint receives NameLenght[0], NameLenght[1] and each of them halved with
				// integer division; for example {4, 12} gives 4, 12, 2 and 6. Only index 1 caps
				// the input length below.
				_ed1.setHint(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_rename_tip, new String[]{String.valueOf(brandCreate.NameLenght[0]),String.valueOf(brandCreate.NameLenght[1]),String.valueOf(brandCreate.NameLenght[0]/2),String.valueOf(brandCreate.NameLenght[1]/2)}));
				_ed1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						brandCreate.NameLenght[1]) });
				setDateComboBox();
		}
		break;
		case 1832:
			AnimationController.getInstance().textEffectInScreenCenter(
					"createbrand");
			break;
		default:
			break;
		}

	}


	private void setDateComboBox() {
		_comboBox.setData(brandCreate.getCanCreatList(), 0);
		// Each entry is a string array whose index 3 holds the type as a decimal string. The loop
		// stops at the first match; if no entry matches, nothing is preselected and _brandType
		// keeps its previous value.
		for (int i = 0, len = brandCreate.getCanCreatList().length; i < len; i++) {
			if (defaultType == Integer.parseInt(_comboBox.getArrData(i)[3])) {
				_comboBox.setDefaultItem(i);
				this.setDate(i);
				break;
			}
		}
		_comboBox.setDir(0);
		_comboBox.setListViewOnClickListener(new ComboBoxClick());
	}
	/**
	 * Forwards combo selections to setDate, so the detail views and _brandType follow the chosen
	 * entry.
	 */
	class ComboBoxClick implements	ComboBox.ListViewItemClickListener{

		@Override
		public void onItemClick(int position) {
			ClubTrademarkCreate.this.setDate(position);

		}

	}
	/**
	 * Fills the views from entry position: index 2 goes to _tv1, index 1 to _tv3, and index 3 is
	 * parsed into _brandType. That type then keys the language entries and the image path; for
	 * example, type 3 loads images/brand/B3.
	 */
	private void setDate(int position) {
		_tv1.setText(_comboBox.getArrData(position)[2]);
		_tv3.setText(_comboBox.getArrData(position)[1]);
		_brandType=Integer.parseInt(_comboBox.getArrData(position)[3]);
		_tv2.setText(LanguageXmlMgr.getContent("lan_brand_type_tag_BrandDes_"+_brandType, null, new String[]{ResMgr.getInstance().getString(R.string.lan_brand_type_tag_BrandDes_Create)}));
		_brandN.setText(LanguageXmlMgr.getContent("lan_brand_type_tag_BrandType_"+_brandType, null, null));
		String imagepath = "images/brand/B" + _brandType;
		DrawableUtils.setImageViewBackground(_img,imagepath,1);
	}

}
