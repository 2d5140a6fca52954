/*
 * Feeds a grid of dot images from a list of DotModel cells. Position i shows cell i, and getView
 * turns that cell's colour code into a drawable through GameUtil.getDot, reusing a recycled view
 * when the grid passes one in.
 */
package com.telbelio.zhuyue.colorwordproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telbelio.zhuyue.colorwordproject.model.DotModel;
import com.telbelio.zhuyue.colorwordproject.util.GameUtil;
import com.telbelio.zhuyue.tuilidotsss.R;

import java.util.List;

/**
 * Grid adapter for the game cells. Like LevelAdapter it keeps the caller's list, so each tap shows
 * after notifyDataSetChanged.
 */
public class DotAdapter extends BaseAdapter {
	public Context context;
	private List<DotModel> dotList;

	public DotAdapter(Context ct, List<DotModel> list)
	{
		context = ct;
		dotList = list;
	}

	@Override
	public int getCount()
	{
		return dotList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dotList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so an id names a slot in the grid, not a particular cell
		// object.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// The layout's root must be an ImageView, because the cast below relies on it;
			// attachToRoot is false because the grid attaches the returned view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_dot, parent, false);
		}
		((ImageView) convertView).setImageResource(GameUtil.getDot(dotList.get(position).getColor()));
		return convertView;
	}
}
