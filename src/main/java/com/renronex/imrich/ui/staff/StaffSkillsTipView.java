/*
 * Builds a single-tab popup that previews a staff member's skills in ten production slots and five
 * shop slots from the staff_skills_tip_view layout. init caches each slot's child views in a
 * DefaultHolder and paints every slot as unlearned. show reads the Skill map from the staff record
 * passed as data, resets all slots, then switches each owned skill to the learned style with its
 * level. changeStyle does all painting, and getHolderById maps a skill id to its slot.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.StaffSkillChangeGVAadapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.Iterator;
import java.util.Map;

/**
 * 员工所有技能预览
 *
 */

public class StaffSkillsTipView extends IPopupView
{

	private Context _context;
	
    private TabHost _mainHost;
    
    /**
     * Text colours set in init: index 0 for learned skills and index 1 for unlearned ones.
     * changeStyle reads this array, so init must run before any painting.
     */
    private int[] _col;
    
    /**
     * Skill ids painted into the production slots in order. initData pairs element i with
     * _proItems[i], so this array must be no longer than the ten holders.
     */
    public final int[] PRO_SKILLS=StaffSkillChangeView.PRO_SKILLS;

    public final int[] SHOP_SKILLS=StaffSkillChangeView.SHOP_SKILLS;

    
    //大图标的路径
    public final String BIG_ICON="images/staff/learn_skill/";
    //多国语tag
    public final String LAN_TAG="lan_employee_type_tag_skillid";
    
    /**
     * Background resource pairs: row 1 is used for learned slots and row 2 for unlearned ones.
     * Column 0 is for contentRL and column 1 is for tempRL1.
     */
    public final int[][]ITEM_STYLE=StaffSkillChangeGVAadapter.ITEM_STYLE;
    
    private DefaultHolder[] _proItems;
    private DefaultHolder[] _shopItems;
    
    /**
     * 技能图标携带的数据
     *
     */
    private class DefaultHolder
    {
    	 RelativeLayout tempRL1;
    	 ImageView tempImgV1;
    	 TextView tempTV1;
    	 TextView tempTV2;
    	 RelativeLayout contentRL;
    }
    
    
    @Override
    public View getView() 
    {
        return _mainHost;
    }

    @Override
    public void init(Context context, int mwidth, int mheight) 
    {
        this._context = context;
        _mainHost = new TabHostFixedStyle(_context);
        // setup() binds the tab widget and content frame of a TabHost created in code, and addTab
        // below needs them.
        _mainHost.setup();

        // 添加并且实例化子界面
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_skills_tip_view, null, false);
        _mainHost.getTabContentView().addView(rl);
        
        String tabName = context.getResources().getString(R.string.lan_employee_type_title_skilltiptab);
        _mainHost.addTab(_mainHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.staffSkillsTipTab));
        
        _col=new int[2];
        _col[0]=_context.getResources().getColor(R.color.public_green);
        _col[1]=_context.getResources().getColor(R.color.avt_txt_unenable);
        
        int[]proItemUIIds={R.id.proSkillItem0,R.id.proSkillItem1,R.id.proSkillItem2,
        		R.id.proSkillItem3,R.id.proSkillItem4,R.id.proSkillItem5,R.id.proSkillItem6,
        		R.id.proSkillItem7,R.id.proSkillItem8,R.id.proSkillItem9};
     
        int[]shopItemUIIds={R.id.shopSkillItem0,R.id.shopSkillItem1,R.id.shopSkillItem2,
        		R.id.shopSkillItem3,R.id.shopSkillItem4};
        
        // The holder arrays are sized by the id lists, giving ten and five entries, which are the
        // index ranges getHolderById relies on.
        _proItems=new DefaultHolder[proItemUIIds.length];
        _shopItems=new DefaultHolder[shopItemUIIds.length];
        
        initUIItems(_proItems, proItemUIIds, rl);
        initUIItems(_shopItems, shopItemUIIds, rl);

        initData(_proItems, PRO_SKILLS);
        initData(_shopItems, SHOP_SKILLS);
        
    }
    
    private void initUIItems(DefaultHolder[] uiArr,int[]uiids,RelativeLayout rl)
    {
    	RelativeLayout itemRL=null;
    	// Each uiids[i] names one slot container. Its child views are looked up inside that
    	// container because every slot reuses the same child ids, such as R.id.contentRL.
    	for(int i=0;i<uiids.length;i++)
    	{
    		itemRL=(RelativeLayout)rl.findViewById(uiids[i]);
    		uiArr[i]=new DefaultHolder();
    		uiArr[i].contentRL=(RelativeLayout)itemRL.findViewById(R.id.contentRL);
     		uiArr[i].tempRL1=(RelativeLayout)itemRL.findViewById(R.id.tempRL1);
	     	uiArr[i].tempImgV1=(ImageView)itemRL.findViewById(R.id.tempImgV1);
	     	uiArr[i].tempTV1=(TextView)itemRL.findViewById(R.id.tempTV1);		
	     	uiArr[i].tempTV2=(TextView)itemRL.findViewById(R.id.tempTV2);	     	
    	}
    }
    
    private void initData(DefaultHolder[] uiArr,int[]skillids)
    {
    	// Any state other than 1 gives the unlearned style, so every slot shows its _b icon and
    	// the level text 0.
    	for(int i=0;i<skillids.length;i++)
    	{
    		changeStyle(uiArr[i], skillids[i], 2,0);
    	}

    }
    
    /**
     * 根据状态切换技能图标的样式,1为已学会,其他为未学会
     */
    private void changeStyle(DefaultHolder holder,int skillid,int state,int level)
    {
    	// A null holder is ignored. Example: skill 12 learned at level 3 loads
    	// images/staff/learn_skill/12.jpg, shows 3 and the text for key
    	// lan_employee_type_tag_skillid12 in _col[0], and uses the ITEM_STYLE[1] backgrounds.
    	// Unlearned, the same skill loads 12_b.jpg, uses _col[1] and takes the ITEM_STYLE[2]
    	// backgrounds.
    	if(holder!=null)
    	{
    		ResMgr mgr=ResMgr.getInstance();
    		if(state==1)
    		{
    			holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON+skillid+".jpg"));
    	     	holder.tempTV1.setTextColor(_col[0]);
    	     	holder.tempTV1.setText(Integer.toString(level));
    	     	holder.tempTV2.setTextColor(_col[0]);
    	     	holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG+skillid, null, null)); 
       	     	holder.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][0], 0, 0));
   	     		holder.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][1], 0, 0));
    		}
    		else
    		{
    			holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON+skillid+"_b"+".jpg"));
    	     	holder.tempTV1.setTextColor(_col[1]);
    	     	holder.tempTV1.setText(Integer.toString(level));
    	     	holder.tempTV2.setTextColor(_col[1]);
    	     	holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG+skillid, null, null));     	     		
       	     	holder.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][0], 0, 0));
   	     		holder.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][1], 0, 0));
    		}
    	}
    }
    
    
    /**
     * Ids 1–10 map to pro slots 0–9 and ids 11–15 to shop slots 0–4, e.g. 12 gives _shopItems[1].
     * Ids above 15 or below 1 return null, and show() skips them.
     */
    public DefaultHolder getHolderById(int skillId)
    {
    	if(skillId>=1&&skillId<=10)
    	{
    		return _proItems[skillId-1];
    	}
    	else if(skillId>=11&&skillId<=15)
    	{
    		return _shopItems[skillId-11];
    	}
    	
    	return null;
    }
    
    
    @Override
    public void show() 
    {
        Map<String, String[]> skills = null;
        // Both accepted record types carry a Skill map from a skill id string to a value array.
        // Any other data leaves skills null, so nothing is repainted.
        if(this.getData() instanceof StaffInfos.tagStaffBaseInfo)
        {
        	StaffInfos.tagStaffBaseInfo data = (StaffInfos.tagStaffBaseInfo) this.getData();
        	skills = data.Skill;
        }
        else if(this.getData() instanceof StaffListInfo.tagStaffData)
        {
        	StaffListInfo.tagStaffData data = (StaffListInfo.tagStaffData) this.getData();
        	skills = data.Skill;
        }
       
        if (skills != null)
        {
        	// All slots are reset first so that a skill shown as learned for an earlier staff
        	// member doesn't stay highlighted.
        	initData(_proItems, PRO_SKILLS);
            initData(_shopItems, SHOP_SKILLS);
            
            DefaultHolder holder=null;
        	Map.Entry<String, String[]> entry = null;
            Iterator<Map.Entry<String, String[]>> iter = skills.entrySet()
                .iterator();
            while (iter.hasNext())
            {
                entry = iter.next();
                // Keys must be decimal integers, because parseInt throws otherwise. Element 1 of
                // each non-null value is parsed as the level, so the value needs at least two
                // elements.
                int skillId = Integer.parseInt(entry.getKey());
                String[] val = entry.getValue();
                
                //得到对应ID的holder
                holder=getHolderById(skillId);
                if(holder!=null&&val!=null)
                {
                	changeStyle(holder, skillId, 1, Integer.parseInt(val[1]));
                }

            }
        }
    }

    @Override
    public void close() {
    }
}
