/*
 * Fills each row of a share chooser list from an array of ResolveInfo items. getView reuses the
 * recycled row or inflates the layout passed to the constructor, then sets the app's icon and
 * label through the package manager. Every item must be a ResolveInfo, or the cast in getView
 * fails.
 */
package com.pelvevan.gp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the share chooser: each ResolveInfo's app icon and label; getItem gives the ResolveInfo
 * back.
 */
public class ShareIntentListAdapter extends ArrayAdapter<Object>
{
	/**
	 * The row layout, inflated whenever no recycled row is given. It must hold views with the ids
	 * logo and text1.
	 */
	int layoutId;
	
	public ShareIntentListAdapter(Context context, int layoutResourceId, Object[] items)
	{
		super(context, layoutResourceId, items);
		layoutId = layoutResourceId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		
		ResolveInfo info = (ResolveInfo) getItem(position);
		PackageManager pm = getContext().getPackageManager();
		((ImageView) row.findViewById(R.id.logo)).setImageDrawable(info.loadIcon(pm));
		((TextView) row.findViewById(R.id.text1)).setText(info.loadLabel(pm));
		return row;
	}
}
