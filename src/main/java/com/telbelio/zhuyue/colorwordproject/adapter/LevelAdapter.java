/*
 * Binds a list of LevelInfo to grid cells showing the level number, a background chosen by lock
 * state and a star rating. The list is held by reference, so a caller that refills it changes what
 * later getView calls show. Inflated cells are reused through a ViewHolder kept in each view's
 * tag.
 */
package com.telbelio.zhuyue.colorwordproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telbelio.zhuyue.colorwordproject.model.LevelInfo;
import com.telbelio.zhuyue.tuilidotsss.R;

import java.util.List;

public class LevelAdapter extends BaseAdapter{
	public final String Tag="LevelAdapter";
	public Context context;
	private List<LevelInfo> infoList;
	public LevelAdapter adapter;
	
	public LevelAdapter(Context ct,List<LevelInfo> list)
	{
		context= ct;
		infoList= list;
		adapter= this;
	}

	@Override
	public int getCount()
	{
		return infoList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is simply the position, since the list has no other stable key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder;
		// A null convertView means no recycled cell is available, so a new one is inflated and its
		// child views cached in the tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_level, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.adapter_level_name);
			viewHolder.starRating = (RatingBar) convertView.findViewById(R.id.adapter_level_star);
			viewHolder.levelLinear = (LinearLayout) convertView.findViewById(R.id.adapter_level_linear);
			convertView.setTag(viewHolder);
		} 
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.name.setText(infoList.get(position).level_id);
		// Type "0" marks a locked level. Both branches set the background and the star visibility,
		// so a recycled cell never keeps the previous level's state.
		if(infoList.get(position).type.equals("0"))
		{//lock
			viewHolder.levelLinear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.level_bg2));
			// INVISIBLE rather than GONE keeps the rating's space, so locked and unlocked cells
			// stay the same size.
			viewHolder.starRating.setVisibility(View.INVISIBLE);
		}
		else
		{
			viewHolder.levelLinear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.style_level));
			viewHolder.starRating.setVisibility(View.VISIBLE);
			
			// star must be numeric text, or parseFloat throws; HomeActivity supplies "0" or "3",
			// giving an empty or full rating.
			float num=Float.parseFloat(infoList.get(position).star);
			viewHolder.starRating.setRating(num);
		}
		
		return convertView;
	}
	
	/**
	 * Caches a cell's child views so getView avoids repeating findViewById on reused cells.
	 */
	public final static class ViewHolder 
	{
		LinearLayout levelLinear;
		TextView name;
		RatingBar starRating;
	}

}
