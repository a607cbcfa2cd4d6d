package com.ralrovex.android.fusion.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.food.FoodItemTag;
import com.ralrovex.android.fusion.util.ListUtils;
import com.ralrovex.android.fusion.view.CheckToggleListener;
import com.ralrovex.android.fusion.view.FusionCheckBox;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.ArrayList;
import java.util.List;

/**
	A cursor adapter for lists which have checkboxes attached to them.  Use
	{@link #getCheckedIds} to get the check states.
*/
public class SelectableGridAdapter extends GridCursorAdapter
{
	/** Image view ids for up to 3 items */
	protected static final int[] imageIds = 
			new int[]{R.id.item_image1, R.id.item_image2, R.id.item_image3};
	/** Viewholder ids for up to 3 labels */
	protected static final int[] nameIds = 
			new int[]{R.id.item_name1, R.id.item_name2, R.id.item_name3};
	/** Viewholder ids for up to 3 checks */
	protected static final int[] checkIds = 
			new int[]{R.id.item_check1, R.id.item_check2, R.id.item_check3};
	/** Background views for up to 3 items */
	protected static final int[] backgroundIds = 
			new int[]{R.id.item_bg1, R.id.item_bg2, R.id.item_bg3};
	
	/**
	 * These fields are set in setCursor, which runs inside the super constructor. They have no
	 * initializers, so those values are not overwritten afterwards. A column missing from the
	 * cursor gives -1.
	 */
	protected int idColumn, categoryColumn, foodNoColumn, nameColumn;

	/** Check states keyed by item id. */
	SparseBooleanArray checkedStates;
	
	private TextView marqueeView = null;
	protected boolean checkable = true;
	
	protected List selectedItems = new ArrayList();
	protected SelectionCountListener countListener = null;
	
	protected AssetManager assets;
	
	public SelectableGridAdapter(Context context, Cursor c) 
	{
		super(context, c);
		selectedItems.clear();
	}

	/**
	 * Tries each checkbox id in order, first inside the view and then inside its parent. Returns
	 * the first match, or null when neither holds one.
	 */
	public static FusionCheckBox findCheckBox(View view)
	{
		View parent = (View)view.getParent();
		FusionCheckBox box = null;
		for (int id : checkIds) 
		{
			box = (FusionCheckBox)view.findViewById(id);
			if (box != null) break;
			if (parent != null)
			{
				box = (FusionCheckBox)parent.findViewById(id);
				if (box != null) break;
			}
		}
		return box;
	}
	
	/** Binds one item and sets its check state.  The check box is tagged
		with the item id, enabling resolution of check states in the
		Adapter. */
	@Override
	protected Object bindItem(View view, int index, Cursor cursor) 
	{
		super.bindItem(view, index, cursor);
		View rowView = view.findViewById(itemIds[index]);
		TextView nameView = (TextView)view.findViewById(nameIds[index]);
		// The id is both the check-state key and the box tag that the toggle listeners read back.
		int id = cursor.getInt(idColumn);
		FoodItemTag item = new FoodItemTag(id, id, 
				cursor.getInt(categoryColumn), cursor.getInt(foodNoColumn));
		rowView.setTag(item);
		View background = rowView.findViewById(backgroundIds[index]);
		if (background != null)
		{
			background.setTag(item);
		}
		if (nameView != null)
		{
			nameView.setText(cursor.getString(nameColumn));
			// Clears any marquee selection left on a recycled row. setMarqueeTarget selects the
			// label again on check.
			nameView.setSelected(false);
			nameView.setVisibility(View.VISIBLE);
		}
		FusionCheckBox box = (FusionCheckBox)view.findViewById(checkIds[index]);
		if (box != null)
		{
			// When not checkable, the box becomes invisible rather than gone, so the row keeps its
			// layout.
			if (checkable)
			{
				box.setTag(id);
				// Listeners read the label back through view.getTag(view.getId()). This works
				// because the box was found by checkIds[index], so that is its id.
				box.setTag(checkIds[index], nameView);
				// Ids that were never toggled read as unchecked.
				box.setChecked(checkedStates.get(id));
				box.setCheckListener(getCheckListener());
				box.setVisibility(View.VISIBLE);
			}
			else box.setVisibility(View.INVISIBLE);
		}
		rowView.setVisibility(View.VISIBLE);
		return item;
	}

	@Override
	protected void setCursor(Context context, Cursor c)
	{
		assets = context.getAssets();
		super.setCursor(context, c);
		// super.setCursor has already run updateCount, so rowCount is current. During construction
		// countListener is still null, so no event fires.
		if (cursor != null)
		{
			// Any earlier check states are dropped.
			checkedStates = new SparseBooleanArray(rowCount);			
			idColumn = cursor.getColumnIndex(BaseColumns._ID);
			categoryColumn = cursor.getColumnIndex("category");
			foodNoColumn = cursor.getColumnIndex("food_no");
			nameColumn = cursor.getColumnIndex("name");
		}
	}
	
	/** Sets up clicklisteners for the row, taking into account any applied
		background views.
	*/
	@Override
	protected final void bindClickListeners(View view, int index) 
	{
		if (view == null) return;
		View itemView = view.findViewById(itemIds[index]);
		if (itemView == null) return;
		// Listeners go on the background view when the layout has one, and otherwise on the item
		// container.
		View background = itemView.findViewById(backgroundIds[index]);
		if (background == null) background = itemView;
		if (clickListeners != null && clickListeners[index] != null)
		{
			background.setOnClickListener(clickListeners[index]);
		}
		if (longClickListeners != null && longClickListeners[index] != null)
		{
			background.setOnLongClickListener(longClickListeners[index]);
		}
	}
	
	/**
	 * The adapter must be built on a thread with a Looper, since new Handler() binds to it. Posted
	 * marquee restarts run on that thread.
	 */
	Handler handler = new Handler();
	
	/**
		Clears the existing marquee, or, if there is none, starts the marquee
		on the specified view again after 1 ms, and sets up the marquee on the
		specified view.
	*/
	final void setMarqueeTarget(TextView view)
	{
		// Only one label scrolls at a time. A previous target is stopped and ellipsized at the
		// end. With no previous target, a MarqueeStarter also reapplies the marquee after 1 ms. A
		// null view only stops the current marquee.
		if (marqueeView != null)
		{
			marqueeView.setSelected(false);
			marqueeView.setEllipsize(TextUtils.TruncateAt.END);
		}
		else handler.postDelayed(new MarqueeStarter(this, view), 1);
		if (view != null)
		{
			view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			view.setSelected(true);
			view.setMarqueeRepeatLimit(1);
		}
		marqueeView = view;
	}
	
	/**
		Sets the countListener and fires it with the total count and no
		selection.
	*/
	public final void setCountListener(SelectionCountListener listener)
	{
		countListener = listener;
		// Listener and cursor must both be non-null. Reports zero selected even when checks
		// already exist.
		listener.onCountChanged(cursor.getCount(), 0);
	}
	
	/**
		Releases and removes the first half of the selected items list.
	*/
	public final void trimSelectedHalf()
	{
		// Odd sizes keep the extra item: 5 items remove 2, leaving 3. The oldest entries are
		// released first, then removed one at a time from the front.
		int count = selectedItems.size()/2;
		ListUtils.release(selectedItems.subList(0, count));
		for (int i = 0; i < count; i++)
		{
			selectedItems.remove(0);
		}
		
	}
	
	/** Overriden to ensure the item views become invisible */
	@Override
	protected void hideItem(View view, int index)
	{
		super.hideItem(view, index);
		// INVISIBLE keeps the slot's space, so a short last row stays aligned.
		view.findViewById(itemIds[index]).setVisibility(View.INVISIBLE);
	}
	
	/**
		Releases the selected items.
	*/
	public final void releaseSelected()
	{
		ListUtils.release(selectedItems);
	}
		
	/** Resets the check array when the cursor is changed */
	@Override
	public void changeCursor(Cursor c)
	{
		// A null cursor keeps the old states. The new array is sized to the item count, not the
		// row count.
		if (c != null) checkedStates = new SparseBooleanArray(c.getCount());
		super.changeCursor(c);
	}
	
	/** Fires count changed events */
	@Override
	protected void updateCount() 
	{
		super.updateCount();
		// Fires after every rowCount recompute, including each notifyDataSetChanged.
		notifyCountListener();
	}

	/** Responsible for building and firing the count listener interface */
	public void notifyCountListener() 
	{
		if (countListener == null) return;
		int selected = 0;
		// Entries can hold false after unchecking, so only true values are counted.
		for (int i = 0; i < checkedStates.size(); i++) 
		{
			if (checkedStates.get(checkedStates.keyAt(i))) ++selected;
		}
		// Requires a non-null cursor.
		countListener.onCountChanged(cursor.getCount(), selected);
	}
	
	/** Returns an int array of selected ids */
	public int[] getCheckedIds()
	{
		int[] ids = null;
		Integer[] idCandidates = getCheckedIdObjects();
		if (idCandidates == null) return null;
		int len = idCandidates.length;
		// Returns null, never an empty array, when nothing is checked.
		if (len == 0) return null;
		ids = new int[len];
		for (int i = 0; i < len; i++)
		{
			ids[i] = idCandidates[i].intValue();
		}
		return ids;
	}

	/** Returns an Integer array of selected ids */
	public Integer[] getCheckedIdObjects()
	{
		if (checkedStates == null) return null;
		int len = checkedStates.size();
		ArrayList ids = new ArrayList();
		// SparseBooleanArray keeps its keys ascending, so the ids come out sorted.
		for (int i = 0; i < len; i++)
		{
			int key = checkedStates.keyAt(i);
			if (checkedStates.get(key)) ids.add(key); 
		}
		return (Integer[])ids.toArray(new Integer[ids.size()]);
	}
	
	public void clearChecked() 
	{
		checkedStates.clear();
		// Rebinds the visible rows so their boxes read the cleared states.
		notifyDataSetChanged();
		if (countListener != null)
		{
			countListener.onCountChanged(cursor.getCount(), 0);
		}
		
	}

	protected com.ralrovex.android.fusion.view.CheckToggleListener getCheckListener()
	{
		return checkListener;
	}
	
	/**
	 * Assigned after the super constructor, so getCheckListener returns null until construction
	 * finishes.
	 */
	private CheckToggleListener checkListener = new SelectionChangeListener(this);
	
	/**
	 * Enables all list items to show check boxes.
	 */
	public void enableCheckBoxes()
	{
		// Rebinds only when the flag actually changes.
		if (!checkable)
		{
			checkable = true;
			notifyDataSetChanged();
		}
	}
	
	/** Selects all items in the list */
	public void checkAll()
	{
		int count = cursor.getCount();
		for (int i = 0; i < count; i++)
		{
			// Moves the shared cursor; getView repositions it for each row before binding.
			cursor.moveToPosition(i);
			Integer id = cursor.getInt(idColumn);
			checkedStates.put(id, true);
		}
		notifyDataSetChanged();
		if (countListener != null)
		{
			// Every item is checked, so total and selected are equal.
			countListener.onCountChanged(count, count);
		}
	}

}
