/*
 * Holds a raw list of PhotoItem objects, which setItems replaces wholesale. It builds or reuses
 * one cell per item and sizes each from the home screen's screenWidth and screenHeight.
 */
package com.bravebex.boothcore.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravebex.common.ResourceIds;
import com.bravebex.boothcore.model.PhotoItem;

import java.util.ArrayList;

/**
 * Fills the home grid: the originals in the left column, each beside its rendered version.
 */
final class PhotoGalleryAdapter extends BaseAdapter
{
	final HomeActivity activity;
	private final LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	PhotoGalleryAdapter(HomeActivity activity, Context context)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	final void setItems(ArrayList items)
	{
		this.items = items;
		// Tells the grid to redraw with the new list; without this call the old count and cells
		// stay.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Ids are positions, so they change whenever setItems replaces the list.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View cell = convertView != null ? convertView : inflater.inflate(ResourceIds.layoutId("photos_list_item"), parent, false);
		ImageView original = (ImageView) cell.findViewById(ResourceIds.viewId("original"));
		ImageView rendered = (ImageView) cell.findViewById(ResourceIds.viewId("rendered"));
		// Even positions show the cell's original view and odd ones its rendered view. The other
		// view is cleared and set to gone, so a reused cell keeps no earlier picture.
		ImageView shown = position % 2 == 0 ? original : rendered;
		ImageView hidden = position % 2 == 0 ? rendered : original;

		// Two cells a row, each of the screen's proportions
		int width = activity.screenWidth / 2;
		shown.getLayoutParams().width = width;
		// Multiplying before dividing makes integer division lose less. A 1080 by 1920 screen
		// gives cells 540 wide and 540 * 1920 / 1080 = 960 high.
		shown.getLayoutParams().height = width * activity.screenHeight / activity.screenWidth;
		shown.setImageBitmap(((PhotoItem) items.get(position)).getBitmap());
		shown.setVisibility(View.VISIBLE);
		hidden.setImageBitmap(null);
		hidden.setVisibility(View.GONE);
		return cell;
	}
}
