/*
 * Backs a two-level side menu in which each group is a header JSONObject and its children are the
 * MenuLeft entries the map keeps under that same header object. A child row takes its text, icon,
 * tab type and id from the entry's JSON value. The id comes from "event" for MORE entries and from
 * "id" for the other handled types, and DOWNLOAD entries can also carry a counter badge. Group
 * rows show the header title and icon, and touching a header tints it only while the MenuLeftSide
 * reports that it is enabled.
 */
package com.quanorex.mcg.mcguitarmusic.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.MenuLeftSide;
import com.quanorex.mcg.mcguitarmusic.model.MenuLeft;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private int _expand_child;
	private Context _context;
	private List<JSONObject> _listDataHeader; // header titles
	private int mSelectedPosition = -1;
	private MenuLeftSide mMenuLeftSide;
	// child data keyed by header
	private HashMap<JSONObject, List<MenuLeft>> _listDataChild;

	public ExpandableListAdapter(Context context, List<JSONObject> listDataHeader,
			HashMap<JSONObject, List<MenuLeft>> listChildData, MenuLeftSide menuLeftSide) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.mMenuLeftSide = menuLeftSide;
	}

	
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		TextView txtId, txtCategoryId;
		// Every value starts empty, so a type that is not handled, or a JSON read that fails part
		// way, still binds a row; values read before the failing key are kept.
		String childText = "";
		String childTextId ="";
		String childTextIcon ="";
		String childTextTabType ="";
		String childTextCategoryId= "";
		String childTextItemCounter= "";
		
		MenuLeft mMenuleft = (MenuLeft) getChild(groupPosition, childPosition);
		// Each branch reads title, icon and tab_type; MORE differs only by taking its id from the
		// integer "event" key instead of "id".
		if(mMenuleft.getmMenuType().equals(MenuLeft.MenuType.MORE)){
			JSONObject value = mMenuleft.getmValuObj();
	    	try {
	    		childText = value.getString("title");
	    		childTextIcon = value.getString("icon");
	    		childTextTabType = value.getString("tab_type");
	    		childTextId = String.valueOf(value.getInt("event"));
			
			} catch (Exception e) {
			}
		}else if(mMenuleft.getmMenuType().equals(MenuLeft.MenuType.DOWNLOAD)){
			JSONObject value = mMenuleft.getmValuObj();
	    	try {
	    		childText = value.getString("title");
	    		childTextIcon = value.getString("icon");
	    		childTextTabType = value.getString("tab_type");
	    		childTextId = String.valueOf(value.getInt("id"));
	    		
				// A counter of zero leaves childTextItemCounter at the empty literal, which later
				// hides the badge; for example, an item_counter of 3 shows "3".
				if (value.getInt("item_counter") != 0) {
					childTextItemCounter = String.valueOf(value.getInt("item_counter"));
	    		}
			} catch (Exception e) {
			}
		}else if(mMenuleft.getmMenuType().equals(MenuLeft.MenuType.CATEGORY)){
			JSONObject value = mMenuleft.getmValuObj();
	    	try {
	    		childText = value.getString("title");
	    		childTextIcon = value.getString("icon");
	    		childTextTabType = value.getString("tab_type");
	    		childTextId = String.valueOf(value.getInt("id"));
			
			} catch (Exception e) {
			}
		}else if(mMenuleft.getmMenuType().equals(MenuLeft.MenuType.FAROVITE)){
			JSONObject value = mMenuleft.getmValuObj();
	    	try {
	    		childText = value.getString("title");
	    		childTextIcon = value.getString("icon");
	    		childTextTabType = value.getString("tab_type");
	    		childTextId = String.valueOf(value.getInt("id"));
			
			} catch (Exception e) {
			}
		}else if(mMenuleft.getmMenuType().equals(MenuLeft.MenuType.SELL_PRODUCTS)){
			JSONObject value = mMenuleft.getmValuObj();
	    	try {
	    		childText = value.getString("title");
	    		childTextIcon = value.getString("icon");
	    		childTextTabType = value.getString("tab_type");
	    		childTextId = String.valueOf(value.getInt("id"));
			
			} catch (Exception e) {
			}
		}
		
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}
		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.lblListItem);
		txtListChild.setText(childText);
		
		txtCategoryId = (TextView) convertView.findViewById(R.id.textCategoryId);
		txtCategoryId.setText(childTextCategoryId);
		 
		txtId= (TextView) convertView.findViewById(R.id.textId);
		txtId.setText(childTextId);
		 
		TextView txtIcon= (TextView) convertView.findViewById(R.id.textIcon);
		txtIcon.setText(childTextIcon);
		
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgItemIcon);
		// The icon string is used as a drawable resource id, so it must hold a decimal integer.
		imgIcon.setImageResource(Integer.parseInt(childTextIcon));
		
		TextView textItemCounter= (TextView) convertView.findViewById(R.id.textItemCounter);
		// A reference comparison that holds only while the variable still points at the initial
		// empty literal, which is the case where no nonzero counter was read.
		if(childTextItemCounter ==""){
			textItemCounter.setVisibility(View.GONE);
		}else{
			textItemCounter.setVisibility(View.VISIBLE);
			textItemCounter.setText(childTextItemCounter);
		}
		
		TextView txtTapType = (TextView) convertView.findViewById(R.id.textTabType);
		txtTapType.setText(childTextTabType);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		// Stays 0 when the header has no entry in the map or the position is out of range, because
		// any exception is swallowed.
		try {
			size = this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.size();
		} catch (Exception e) {
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		JSONObject itemObject = (JSONObject) getGroup(groupPosition);
		String headerTitle = "";
		int icon = -1 ;
		// The same two reads repeat once per key in the object, and the last successful read wins;
		// a missing icon key leaves icon at -1 and a missing title leaves it empty.
		if(itemObject != null ){
			for (int i = 0; i < itemObject.length(); i++) {
				try {
					headerTitle = itemObject.getString("title");
					icon = itemObject.getInt("icon");
				} catch (Exception e) {
					
				}
			}
		}
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgMenuIcon);
		if(icon != -1){
			imgIcon.setImageResource(icon);
		}
		
		// Set on every bind, which resets a click tint left on a reused view from an earlier
		// touch.
		convertView.setBackgroundColor(_context.getResources().getColor(R.color.color_bg_header_title_3));
		
		// Each bind installs a new listener in place of the previous one. Returning false leaves
		// the event unconsumed, so normal handling continues and the list can still treat it as a
		// click on the group.
		convertView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				 Log.d("test","sdf");
				boolean status = mMenuLeftSide.getEnableStatus();
				
				if(status){
					v.setBackgroundColor(_context.getResources().getColor(R.color.color_bg_header_list_click));
				}
				
				return false;
			}
		});
		
		
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions rather than tied to items, so they are declared unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child can be clicked.
		return true;
	}

	
	
	
	
}
