/*
 * Backs a single-choice grid of skills. Each row is an Object[] with the skill id as a Double at
 * [1], the level at [2] and, for getCurSelCost, a Double cost at [3]. setArrData drops rows whose
 * id is in the constructor's filter list, setGreyItem marks ids drawn in the disabled style that
 * ignore clicks, and _curSel holds the one chosen row. Clicks, setCurSelById and getView itself
 * update _curSel and report the chosen row through ItemSelectCallback; when nothing is chosen,
 * getView promotes the first non-grey row it draws.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

public class StaffSkillChangeGVAadapter extends BaseAdapter{

	/**
	 * Rows are the selected, default and disabled styles, picked by changeStyle states 0, 1 and 2;
	 * column 0 is the cell background and column 1 the icon frame.
	 */
	public static final int[][] ITEM_STYLE = 
		{{R.drawable.pub_list_cell_bg_sel,R.drawable.trade_cargo_periphery_selected},
		 {R.drawable.pub_list_cell_bg_def,R.drawable.trade_cargo_periphery_defualt},
		 {R.drawable.pub_list_cell_bg_disable,R.drawable.trade_cargo_periphery_disable}};
	/**
	 * Icon paths are this prefix plus the skill id and ".jpg", or "_b.jpg" for grey rows; LAN_TAG
	 * plus the id is the key of the skill name.
	 */
	public static final String BIG_ICON = "images/staff/learn_skill/";
	public static final String LAN_TAG = "lan_employee_type_tag_skillid";
	
	public static interface ItemSelectCallback{
		void onSelect(Object[] has);
	}
	
	/**
	 * Text colours: [0] for selectable rows, [1] for grey rows.
	 */
	private int[] _col;
	private Context _context;
	/**
	 * The chosen row array; rows are matched to it by skill id, not by position.
	 */
	private Object[] _curSel;
	private int[] _filterId;
	private ArrayList<Object[]> _data;
	private ArrayList<Double> _greyIds;
	private ItemSelectCallback _callback;
	
	public StaffSkillChangeGVAadapter(Context context, int[] filterId, ItemSelectCallback callback){
		_context = context;
		_filterId = filterId;
		_callback = callback;
		_curSel = null;
		_col = new int[2];
		_col[0] = _context.getResources().getColor(R.color.public_green);
		_col[1] = _context.getResources().getColor(R.color.avt_txt_unenable);
	}
	
	private void setAlData(ArrayList<Object[]> list){
		if(_data != null){
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}
	
	/**
	 * E.g. with filter {3}, rows with ids 3 and 5 plus a null entry give a list holding only the
	 * id 5 row.
	 */
	public void setArrData(Object[][] FDTresult){
		if(FDTresult != null){
			ArrayList<Object[]> AlData = new ArrayList<Object[]>(FDTresult.length);;
			for(int i=0; i<FDTresult.length; i++){
				if(FDTresult[i] != null && !isInfilter(FDTresult[i])){
					AlData.add(FDTresult[i]);
				}
			}
			
			setAlData(AlData);
		}else{
			setAlData(null);
		}
	}
	
	private boolean isInfilter(Object[] obj){
		
		// Rows shorter than three entries are never filtered out.
		if(_filterId != null && obj != null && obj.length >= 3){
			int skillid = ((Double)obj[1]).intValue();
			for(int i=0; i<_filterId.length; i++){
				if(_filterId[i] == skillid){
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	@Override
	public int getCount() {
		return (_data != null) ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position){
		Object item = null;
		try{
			item = (_data == null) ? null : _data.get(position);
		}catch(Exception e){
			item = null;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if(convertView == null){
			holder = new DefaultHolder();
			RelativeLayout ll = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.staff_skill_tip2, null, false);
			
			holder.contentRL = (RelativeLayout) ll.findViewById(R.id.contentRL);
			holder.tempRL1 = (RelativeLayout) ll.findViewById(R.id.tempRL1);
			holder.tempImgV1 = (ImageView) ll.findViewById(R.id.tempImgV1);
			holder.tempTV1 = (TextView) ll.findViewById(R.id.tempTV1);
			holder.tempTV2 = (TextView) ll.findViewById(R.id.tempTV2);
			
			convertView = ll;
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder) convertView.getTag();
			
		}
		// Reset first because a recycled cell may still carry the selected or disabled background.
		changeStyle(holder, 1);
		convertView.setOnClickListener(new View.OnClickListener() {
			private int idx = index;
			@Override
			public void onClick(View v) {
				Object[] d = _data.get(idx);
				// Grey or short rows ignore the click; otherwise the choice is replaced, cells
				// redraw and the listener gets the row.
				if(d != null && d.length >= 3 && !isInGrey(d)){
					clearCurSel();
					_curSel = d;
					notifyDataSetChanged();
					if(_callback != null){
						_callback.onSelect(d);
					}
				}
			}
		});
		
		Object[] data = _data.get(index);
		if(data != null && data.length >= 3){
			ResMgr mgr = ResMgr.getInstance();
			boolean inGray;
			int skillid = ((Double)data[1]).intValue();
			int level = Integer.parseInt(data[2].toString());
			inGray = isInGrey(data);
			if(inGray){
				holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON + skillid + "_b.jpg"));
				holder.tempTV1.setTextColor(_col[1]);
				holder.tempTV1.setText(Integer.toString(level));
				holder.tempTV2.setTextColor(_col[1]);
				holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + skillid, null, null));
				changeStyle(holder, 2);
			}else{
				holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON + skillid + ".jpg"));
				holder.tempTV1.setTextColor(_col[0]);
				holder.tempTV1.setText(Integer.toString(level));
				holder.tempTV2.setTextColor(_col[0]);
				holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + skillid, null, null));
			}
			// The chosen row is drawn as selected and reported again on every draw.
			if(_curSel != null && ((Double)_curSel[1]).intValue() == skillid){
				changeStyle(holder, 0);
				_callback.onSelect(data);
			}else if(_curSel == null && !inGray){
				changeStyle(holder, 0);
				_curSel = data;
				notifyDataSetChanged();
				if(_callback != null){
					_callback.onSelect(data);
				}
			}
		}
		
		return convertView;
	}
	
	private void changeStyle(DefaultHolder ho, int state){
		if(ho != null){
			ResMgr mgr = ResMgr.getInstance();
			if(state == 0){
				ho.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[0][0],0,0));
				ho.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[0][1],0,0));
			}else if(state == 1){
				ho.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][0],0,0));
				ho.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][1],0,0));
			}else{
				ho.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][0],0,0));
				ho.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][1],0,0));
			}
		}
	}
	
	private boolean isInGrey(Object[] obj){
		if(_greyIds != null && obj != null && obj.length >= 3){
			int skillid = ((Double)obj[1]).intValue();
			for(int i=0; i<_greyIds.size(); i++){
				if(_greyIds.get(i).intValue() == skillid){
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Null or empty lists are ignored, so the grey set can be replaced but not cleared here.
	 */
	public void setGreyItem(ArrayList<Double> ids){
		if(ids != null && ids.size()!= 0){
			_greyIds = ids;
			notifyDataSetChanged();
		}
	}
	
	public void setCurSelById(int id){
		// Does nothing for id 0 or with no data. On a match it selects that row, redraws and
		// reports it; when no row has the id, the listener gets null and _curSel keeps its old
		// value.
		if(_data != null && id != 0){
			for(Object[] obj : _data){
				if(((Double)obj[1]).intValue() == id){
					_curSel = obj;
					notifyDataSetChanged();
					if(_callback != null){
						_callback.onSelect(obj);
						return;
					}
					break;
				}
			}
			_callback.onSelect(null);
		}
	}
	
	/**
	 * Reads the cost as a Double at index 3; 0 when nothing is chosen.
	 */
	public int getCurSelCost(){
		if(_curSel == null){
			return 0;
		}else{
			return ((Double)_curSel[3]).intValue();
		}
	}
	
	/**
	 * Does not redraw; if nothing is chosen by the next redraw, getView promotes the first
	 * non-grey row.
	 */
	public void clearCurSel(){
		_curSel = null;
	}
	
	/**
	 * Empties the current list in place without a redraw.
	 */
	public void clear(){
		_curSel = null;
		if(_data != null){
			_data.clear();
		}
	}
	

	public Object[] get_curSel() {
		return _curSel;
	}
	
	private class DefaultHolder{
		public RelativeLayout contentRL;
		public RelativeLayout tempRL1;
		public ImageView tempImgV1;
		public TextView tempTV1;
		public TextView tempTV2;
	}

}
