/*
 * Drives a two-stage character creation screen: the player first picks a secretary from a
 * four-image gallery, then a sex, one of five statuses from a role gallery and a nickname. One
 * gallery and one selection listener serve both stages; isRoleSelecting tells the listener which
 * stage is showing, and it stores 1-based positions in selectSec or selectStatus. Requests go
 * through the Client singleton and replies come back to handleEvent by request id: 12544 fills in
 * a suggested nickname and 12545 completes creation. On completion the activity unregisters itself
 * and finishes with RESULT_OK and the extra "suc" set to "1".
 */
package com.renronex.imrich;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.CreateRoleInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.SlowGallery;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class RegActivity extends BaseActivity implements IObserver
{
	private SlowGallery mGallery;
	private ImageAdapter imageAdapter;
	private RelativeLayout rLayout;
	private LinearLayout reg_role_title;
	private LinearLayout linearLayoutRoleOpt;
	private LinearLayout linearLayoutInfoBg;
	private Button reg_btn_select_secty;
	private Button reg_btn_select_role;
	private EditText etRoleName;
	private TextView textViewRoleType;
	private TextView reg_textViewName;
	private TextView reg_textViewAge;
	private TextView reg_textViewMeasure;
	private String[] roleTypeNameArr;
	private String[] sectyInfoArr;
	/**
	 * False while the secretary gallery is shown, true once initShowRole has switched to the role
	 * gallery.
	 */
	private Boolean isRoleSelecting = false;
	/**
	 * 0 means no sex chosen yet; SetRoleGallery sets 1 for the male role images and 2 for the
	 * female ones.
	 */
	private int selectSex=0;
	/**
	 * 1-based gallery positions; the defaults of 1 match the first image of each gallery.
	 */
	private int selectSec=1;
	private int selectStatus=1;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActiveView(R.layout.activity_reg);

		rLayout = (RelativeLayout) findViewById(R.id.reg_relativeLayoutId);
		linearLayoutInfoBg = (LinearLayout) findViewById(R.id.reg_linearLayoutInfoBg);
		reg_btn_select_secty = (Button) findViewById(R.id.reg_btn_select_secty);
		reg_btn_select_role = (Button) findViewById(R.id.reg_btn_select_role);

		mGallery = (SlowGallery) findViewById(R.id.reg_secretaryGallery);
		// The selection callback fires only after a fling stops, so the info text updates once per
		// fling.
		mGallery.setCallbackDuringFling(false);
		mGallery.setOnItemSelectedListener(listen);
		// 255 is fully opaque, so unselected images are not dimmed.
		mGallery.setUnselectedAlpha(255);

		reg_role_title = (LinearLayout) findViewById(R.id.reg_role_title);
		linearLayoutRoleOpt = (LinearLayout) findViewById(R.id.linearLayoutRoleOpt);
		etRoleName = (EditText) findViewById(R.id.etRoleName);
		textViewRoleType = (TextView) findViewById(R.id.textViewRoleType);
		reg_textViewName = (TextView) findViewById(R.id.reg_textViewName);
		reg_textViewAge = (TextView) findViewById(R.id.reg_textViewAge);
		reg_textViewMeasure = (TextView) findViewById(R.id.reg_textViewMeasure);
		
		//角色选择button 大小
		findViewById(R.id.linearLayoutRoleType).setLayoutParams(new LinearLayout.LayoutParams(246,136));
		findViewById(R.id.buttonSexMale).setLayoutParams(new LinearLayout.LayoutParams(120,90));
		findViewById(R.id.buttonSexFemale).setLayoutParams(new LinearLayout.LayoutParams(120,90));
		
		findViewById(R.id.linearLayoutRoleType).setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets("images/reg/reg_role_title_left.jpg"));
		
		// Order matches the images Role_x_1 to Role_x_5, since the listener indexes this array by
		// gallery position.
		roleTypeNameArr=new String[]{getResources().getString(R.string.reg_status_name1),getResources().getString(R.string.reg_status_name2),getResources().getString(R.string.reg_status_name3),getResources().getString(R.string.reg_status_name4),getResources().getString(R.string.reg_status_name5)};
		// Each entry is "name|age|measurements" in the order of Secretary1 to Secretary4; the
		// listener splits it on "|".
		sectyInfoArr=new String[]{getResources().getString(R.string.reg_secty_1)+"|23|92 63 95",getResources().getString(R.string.reg_secty_2)+"|24|88 61 90",getResources().getString(R.string.reg_secty_3)+"|19|83 58 88",getResources().getString(R.string.reg_secty_4)+"|26|95 66 94"};
		
		ResMgr.getInstance().init(this, true);
		PopupViewMgr.getInstance().init(this, false);
		
		initShowSecretary();
		
		// Lets handleEvent receive the replies to requests 12544 and 12545; backToLogin undoes it.
		Client.getInstance().registerObserver(this);
	}
	
	private void initShowSecretary(){
		isRoleSelecting = false;
		linearLayoutInfoBg.setVisibility(View.VISIBLE);
		reg_btn_select_secty.setVisibility(View.VISIBLE);
		reg_btn_select_role.setVisibility(View.INVISIBLE);
		reg_role_title.setVisibility(View.INVISIBLE);
		linearLayoutRoleOpt.setVisibility(View.INVISIBLE);
		
		rLayout.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets("images/reg/SecretaryBg.jpg"));
		linearLayoutInfoBg.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets("images/reg/SecretaryInfoBg.jpg"));

		Bitmap[] drawableImage = {
				ResMgr.getInstance().getBitmapFromAssets("images/reg/Secretary1.png"),
				ResMgr.getInstance().getBitmapFromAssets("images/reg/Secretary2.png"),
				ResMgr.getInstance().getBitmapFromAssets("images/reg/Secretary3.png"),
				ResMgr.getInstance().getBitmapFromAssets("images/reg/Secretary4.png") };

		imageAdapter = new ImageAdapter(this);
		imageAdapter.setImgs(drawableImage);
		mGallery.setAdapter(imageAdapter);
		
		// Asks the server for a suggested nickname as soon as the first stage is shown.
		getNickName();
	}
	
	private void SetRoleGallery(int sex)
	{
		// Picking the sex already chosen does nothing and keeps the current status; the first call
		// always passes because selectSex starts at 0.
		if(selectSex!=0&&selectSex==sex)
			return;
		selectSex=sex;
		// The new gallery starts at its first image, so the status goes back to 1.
		selectStatus=1;
		if(sex==1){
			Bitmap[] drawableImage = {
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_1_1.png"),
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_1_2.png"),
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_1_3.png"),
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_1_4.png"),
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_1_5.png") };
			imageAdapter = new ImageAdapter(this);
			imageAdapter.setImgs(drawableImage);
			mGallery.setAdapter(imageAdapter);
			
			// The asset whose name ends in _ed goes on the chosen button and the plain one on the
			// other; each call passes one path per asset folder.
			findViewById(R.id.buttonSexMale).setBackgroundDrawable(DrawableUtils.DrawablegetDrawableFromAssetByLan("images/reg/reg_role_male_ed.jpg","TW/reg/reg_role_male_ed.jpg","KO/reg/reg_role_male_ed.jpg"));
			findViewById(R.id.buttonSexFemale).setBackgroundDrawable(DrawableUtils.DrawablegetDrawableFromAssetByLan("images/reg/reg_role_female.jpg","TW/reg/reg_role_female.jpg","KO/reg/reg_role_female.jpg"));
		}else{
			Bitmap[] drawableImage = {
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_2_1.png"),
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_2_2.png"),
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_2_3.png"),
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_2_4.png"),
					ResMgr.getInstance().getBitmapFromAssets("images/reg/Role_2_5.png") };
			imageAdapter = new ImageAdapter(this);
			imageAdapter.setImgs(drawableImage);
			mGallery.setAdapter(imageAdapter);	
			
			findViewById(R.id.buttonSexMale).setBackgroundDrawable(DrawableUtils.DrawablegetDrawableFromAssetByLan("images/reg/reg_role_male.jpg","TW/reg/reg_role_male.jpg","KO/reg/reg_role_male.jpg"));
			findViewById(R.id.buttonSexFemale).setBackgroundDrawable(DrawableUtils.DrawablegetDrawableFromAssetByLan("images/reg/reg_role_female_ed.jpg","TW/reg/reg_role_female_ed.jpg","KO/reg/reg_role_female_ed.jpg"));
		}
	}
	
	private void initShowRole(){
		isRoleSelecting = true;
		rLayout.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets("images/reg/RoleBg.jpg"));

		linearLayoutInfoBg.setVisibility(View.INVISIBLE);
		reg_btn_select_secty.setVisibility(View.INVISIBLE);
		reg_role_title.setVisibility(View.VISIBLE);
		linearLayoutRoleOpt.setVisibility(View.VISIBLE);
		reg_btn_select_role.setVisibility(View.VISIBLE);

		// The role stage opens with the male gallery.
		SetRoleGallery(1);
	}
	
	public void BtnSelectSectyOnClick(View view)
	{
		initShowRole();
		HashMap<String,Object> param = VersionInfo.getLoginRegParam();
		param.put("sign", "secDone");
		// Id -1 has no case in handleEvent, so no action follows the reply; unlike the other
		// requests this one goes to Init.MANAGERURL.
		Client.getInstance().sendRequest(-1, "AndroidGameUI.androidStepLog", param, Init.MANAGERURL);
	}

	public void ButtonSexMaleClick(View view)
	{
		SetRoleGallery(1);
	}
	
	public void ButtonSexFemaleClick(View view)
	{
		SetRoleGallery(2);
	}
	
	public void BtnRefNameClick(View view)
	{
		getNickName();
	}
	
	private void getNickName()
	{
		// Id 12544 routes the reply to handleEvent, which writes the nickname into etRoleName; no
		// parameters are sent.
		Client.getInstance().sendRequest(12544, "CreatUserUI.GetNickName", null);
	}
	
	public void ButtonRegClick(View view)
	{
		String nickname = etRoleName.getText().toString();
		
		HashMap<String,Object> param = VersionInfo.getLoginRegParam();
		param.put("NickName", nickname);
		// Selections are sent as decimal strings, e.g. sex 2 becomes "2".
		param.put("Sex", ""+selectSex);
		param.put("Sec", ""+selectSec);
		param.put("Status", ""+selectStatus);
		param.put("UserFrom", "35");
		param.put("UserSecFrom", "0");
		// Reply id 12545 leads handleEvent to log the step and leave the screen.
		Client.getInstance().sendRequestWithWaiting(12545, "CreatUserUI.CreatUser", param);
	}
	
	private void backToLogin()
	{
		Client.getInstance().unRegisterObserver(this);
		
		// Returns the intent that started this activity as the result, with "suc" added.
		Intent intent = getIntent();
		intent.putExtra("suc", "1");
		setResult(Activity.RESULT_OK, intent);
		RegActivity.this.finish();
	}
	

	private class ImageAdapter extends BaseAdapter
	{
		private Context mContext;
		private Bitmap[] mImage;

		public ImageAdapter(Context context)
		{
			mContext = context;
		}
		
		/**
		 * Must be called before the adapter is given to the gallery, because getCount reads
		 * mImage.length.
		 */
		public void setImgs(Bitmap[] img)
		{
			mImage = img;
		}

		@Override
		public int getCount()
		{
			return mImage.length;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Builds a fresh ImageView on every call, sized to fill the gallery cell and scaled to
			// fit inside it.
			ImageView imageView = new ImageView(mContext);

			imageView.setImageBitmap(mImage[position]);
			imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			return imageView;
		}
	}

	private AdapterView.OnItemSelectedListener listen = new AdapterView.OnItemSelectedListener()
	{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// position is a valid index because each gallery has as many images as its array has
			// entries: 5 role names, 4 secretary entries.
			if(isRoleSelecting){
				textViewRoleType.setText(roleTypeNameArr[position]);
				selectStatus = position+1;
			}else{
				selectSec = position+1;
				String infoStr = sectyInfoArr[position];
				System.out.println(infoStr);
				// split takes a regular expression, so "|" is escaped; "X|23|92 63 95" becomes
				// name "X", age "23" and measurements "92 63 95".
				String[] temp = infoStr.split("\\|");
				reg_textViewName.setText(getResources().getString(R.string.reg_secty_info_name)+temp[0]);
				reg_textViewAge.setText(getResources().getString(R.string.reg_secty_info_age)+temp[1]);
				reg_textViewMeasure.setText(getResources().getString(R.string.reg_secty_info_measure)+temp[2]);
			}
		}

		public void onNothingSelected(AdapterView<?> arg0)
		{
		}
	};

	@Override
	public int[] getViewIds()
	{
		return new int[] { R.layout.activity_reg };
	}

	@Override
	public void onViewCreated(int viewId, View view)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		int repeatCount = event.getRepeatCount();
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			// The first back press is consumed so it does not leave the screen; the superclass
			// handler is never called.
			if (repeatCount == 0) 
			{
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch(iEvent)
		{
		case 12544:
		{
			// The reply data is cast to JSONObject and mapped onto CreateRoleInfo.
			JSONObject jsData = (JSONObject)aData;
			CreateRoleInfo createRoleInfo = Utils.getObjFromeJSONObject(jsData, CreateRoleInfo.class);
			etRoleName.setText(createRoleInfo.getNickName());
			// Puts the cursor after the last character of the suggested name.
			etRoleName.setSelection(createRoleInfo.getNickName().length());
		}
		break;
		
		case 12545:
		{
			HashMap<String,Object> param = VersionInfo.getLoginRegParam();
			param.put("sign", "roleDone");
			Client.getInstance().sendRequest(-1, "AndroidGameUI.androidStepLog", param, Init.MANAGERURL);
			// The "roleDone" step log is sent first; neither case reads iResultCode.
			backToLogin();
		}
		break;
		}
	}
}
