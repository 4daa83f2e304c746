package com.obvotix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Una riga del menu laterale per ogni DrawerItem: icona e titolo.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem>
{
	public DrawerAdapter(Context context, List<DrawerItem> items)
	{
		super(context, R.layout.drawer_list_item, items);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		View rowView = view;
		if (rowView == null)
			rowView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
		ImageView icona = (ImageView) rowView.findViewById(R.id.drawer_icon);
		TextView titolo = (TextView) rowView.findViewById(R.id.drawer_title);
		DrawerItem item = getItem(position);
		icona.setImageResource(item.iconResId);
		titolo.setText(item.title);

		return rowView;
	}
}
