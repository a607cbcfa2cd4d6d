package com.ralrovex.android.fusion.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.ralrovex.android.smartref.us.mp2012.R;

/**
	Binds cursors to grids.  Allows up to three items per row, but
	subclasses must not provide their own bindView implementations.  Use
	<code>bindItem</code> and <code>hideItem</code> instead.  Subclasses must
	override <code>newView</code> to create empty views of the correct layout.
*/
public class GridCursorAdapter extends CursorAdapter 
{
	
	/**
	 * Item container ids. Index i of every id array is the i-th item of a row, so itemsPerRow must
	 * not exceed 3.
	 */
	protected static final int[] itemIds = 
			new int[]{R.id.item1, R.id.item2, R.id.item3};
	protected int rowCount, columnCount;
	protected Context context;
	
	/**
	 * Kept alongside CursorAdapter's own cursor; changeCursor updates both.
	 */
	protected Cursor cursor = null;
	
	protected View.OnClickListener[] clickListeners = null;
	protected View.OnLongClickListener[] longClickListeners = null;
	
	RowObserver observer = null;
	
	/**
		Creates an adapter for a cursor.
		@param context the context
		@param c the cursor
	*/
	public GridCursorAdapter(Context context, Cursor c) 
	{
		super(context, c);
		// This calls an overridable method from the constructor. Subclass overrides run before the
		// subclass field initializers, so any fields they set must have no initializer.
		setCursor(context, c);
	}

	/** Returns the number of columns in the grid. */
	protected int itemsPerRow() 
	{
		// Read once in setCursor, so it must not depend on subclass fields.
		return 3;
	}
	
	/**
		Binds a cursor position to a given item index within a grid row.
		<b/>
		Do not implement your own bindView; binding is done in getView.
	*/
	protected Object bindItem(View view, int index, Cursor cursor) 
	{
		return null;
	}
	
	/** Resets the number of rows computed after a change in cursor */
	protected void setCursor(Context context, Cursor c) 
	{
		this.context = context;
		columnCount = itemsPerRow();
		cursor = c;
		updateCount();
	}

	/** 
		Applies the clickListeners to a given grid row.  Override this method
		if you have background images.
	*/
	protected void bindClickListeners(View view, int index) {
		if (view == null) return;
		View backgroundView = view.findViewById(itemIds[index]);
		if (backgroundView == null) return;
		if (clickListeners != null && clickListeners[index] != null)
		{
			backgroundView.setOnClickListener(clickListeners[index]);
		}
		if (longClickListeners != null && longClickListeners[index] != null)
		{
			backgroundView.setOnLongClickListener(longClickListeners[index]);
		}
	}

	/** Sets the click listeners, one per item index */
	public final void setClickListeners(View.OnClickListener[] clickListener) 
	{
		this.clickListeners = clickListener;
	}
	
	/** Called for item indexes with no cursor row behind them */
	protected void hideItem(View view, int index) { }
	
	/** Updates the rowCount variable to keep track of the # of rows in the
		grid.
	*/
	protected void updateCount() 
	{
		if (cursor == null) rowCount = 0;
		else
		{
			int count = cursor.getCount();
			if (count == 0) rowCount = 0;
			else
			{
				// Rounds up: 7 items at 3 per row give 3 rows, the last holding one item.
				rowCount = count/columnCount;
				if (count%columnCount != 0) ++rowCount;
			}
		}
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) 
	{
		//binding done in getView
	}

	/** Updates the count and the view based on the current cursor value */
	@Override
	public void changeCursor(Cursor c) 
	{
		// The base class closes the old cursor.
		super.changeCursor(c);
		cursor = c;
		// This also recomputes rowCount, through the notifyDataSetChanged override.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		// Counts grid rows, not cursor items.
		return rowCount;
	}

	/**
		Refreshes the row view based on the existing cursor and the row
		position.
	 */
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) 
	{
		boolean hasFood;
		View rowView, view;
		if (convertView == null)
		{
			rowView = newView(context, cursor, parent);
		}
		else rowView = convertView;
		rowView.setVisibility(View.INVISIBLE); //hide until items are bound
		// The row itself takes no clicks; only item views get listeners.
		rowView.setEnabled(false);
		rowView.setClickable(false);
		rowView.setOnClickListener(null);
		// The first item of the row: row 2 at 3 per row starts at cursor position 6.
		int rowFirst = pos * columnCount;
		hasFood = cursor.moveToPosition(rowFirst);
		for (int i = 0; i < columnCount; i++)
		{
			if (hasFood)
			{
				bindItem(rowView, i, cursor);
				bindClickListeners(rowView, i);
			}
			else hideItem(rowView, i);
			// After the last item, moveToNext fails, so the remaining slots are hidden.
			hasFood = cursor.moveToNext();
		}
		rowView.setVisibility(View.VISIBLE); //now fully rendered
		return rowView;
	}

	/** Returns the number of rows in the cursor.  Cursor must not be null.
	 @return the cursor count */
	public final int cursorCount() 
	{
		return cursor.getCount();
	}

	/** Subclasses override this to create the row views.
	 * @return null - subclasses should override this
	 */
	@Override public View newView(Context context, Cursor cursor, ViewGroup parent) 
	{
		return null;
	}
	
	/** Recomputes the row count after a data change */
	@Override
	public void notifyDataSetChanged() 
	{
		super.notifyDataSetChanged();
		// rowCount follows the cursor's current count after every data change.
		updateCount();
	}
}
