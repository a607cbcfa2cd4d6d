/*
 * Lists recipes one per row with an oven-style thumbnail, the name from the "Recipe" column and a
 * check box, and tracks which recipes are checked. Checked state lives in checkedItems, keyed by
 * row _id: bindItem restores each box from it, RecipeCheckListener writes to it, and checkAll,
 * notifyCountListener and getCheckedIdObjects fill or read it. setCursor and changeCursor each
 * replace the set, so a new cursor starts with nothing checked. Every change reports both the
 * cursor's row count and the checked count to the count listener.
 */
package com.ralrovex.android.smartref.recipe.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectableGridAdapter;
import com.ralrovex.android.fusion.view.CheckToggleListener;
import com.ralrovex.android.fusion.view.FusionCheckBoxBig;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class RecipeListAdapter extends SelectableGridAdapter {
    /**
     * Keys are row _id values, not positions. A key whose value is false belongs to a box that was
     * checked and then unchecked.
     */
    SparseBooleanArray checkedItems;



    private boolean selectionEnabled = true;
    
    private CheckToggleListener checkListener4 = new RecipeCheckListener(this);

    public RecipeListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }
    
    /**
     * Returns null when the asset cannot be opened, which leaves the image view with no
     * background. For example, "Pollo al limón" becomes
     * "recipe_oven/thumbnail/Pollo_al_limon_thumbnail.png". Letters outside the replaced set are
     * kept unchanged.
     */
    private static Drawable loadOvenThumbnail(Context context, String name) {
        AssetManager    assets  = context.getAssets();
        StringBuffer    buffer  = new StringBuffer();
        Drawable        image   = null;
        InputStream     is      = null;

        // Oven thumbnails are named after the recipe with spaces and accented letters replaced
        buffer.append("recipe_oven/thumbnail/");
        buffer.append(name.replace(" ","_").replace("ó", "o").replace("é", "e").replace("í", "i").replace("ç", "c").replace("ï", "i").replace("ñ", "n")
        		+"_thumbnail.png");

        try {
            is      = assets.open(buffer.toString());
            image   = Drawable.createFromStream(is, buffer.toString());
        }
        catch (IOException ie) {
            ie.printStackTrace();
        }

        return image;
    }
    

    @Override
    protected final int itemsPerRow() {
        return 1;
    }
    
    @Override
    protected final Object bindItem(View v, int index, Cursor c) {
        // This _id becomes both the check box tag and the key into checkedItems.
        int                 id  = c.getInt(idColumn);
                
        View                imageView   = v.findViewById(R.id.item_image1);        
        TextView            nameView    = (TextView) v.findViewById(R.id.item_name1);        
        FusionCheckBoxBig   checkBox    = (FusionCheckBoxBig) v.findViewById(R.id.item_check1);        

        String      recipeName  = c.getString(c.getColumnIndex("Recipe"));

        nameView.setText(recipeName);
        nameView.setVisibility(View.VISIBLE);

        imageView.setBackgroundDrawable(loadOvenThumbnail(context, recipeName));


        if (checkBox != null) {
            if (selectionEnabled) {
                checkBox.setTag(Integer.valueOf(id));
                // A second tag, keyed by the box's own id, carries the name view. It sits
                // alongside the plain id tag that the listener reads.
                checkBox.setTag(R.id.item_check1, nameView);

                // An id that was never toggled reads as false, so new rows start unchecked.
                checkBox.setChecked(checkedItems.get(id));
                checkBox.setCheckListener(checkListener4);
                checkBox.setVisibility(View.VISIBLE);
            }
            else {
                checkBox.setVisibility(View.INVISIBLE);
            }
        }

        return c;
    }

    @Override
    protected final void setCursor(Context context, Cursor cursor) {
        // The checked set is rebuilt only when the base call leaves a cursor, and its initial
        // capacity comes from rowCount after that call.
        assets = context.getAssets();
        super.setCursor(context, cursor);
        
        if (this.cursor != null) {
            
            checkedItems = new SparseBooleanArray(this.rowCount);
            idColumn = cursor.getColumnIndex("_id");
        }
    }

    @Override
    protected final void hideItem(View v, int index) {
        super.hideItem(v, index);
        
        // Besides the base's hiding, the item's own container is made invisible, so a slot past
        // the cursor's end shows nothing.
        v.findViewById(itemIds[index]).setVisibility(View.INVISIBLE);
    }
    
    @Override
    public final void changeCursor(Cursor cursor) {
        if (cursor != null) {
            // Replaced before the base swaps cursors, so checks made under the old cursor never
            // carry over to ids in the new one.
            checkedItems = new SparseBooleanArray(cursor.getCount());
        }

        super.changeCursor(cursor);
    }

    @Override
    protected final void updateCount() {
        super.updateCount();

        // Keeps the checked count in step whenever the base recounts rows.
        notifyCountListener();
    }

    @Override
    public final void notifyCountListener() {
        if (countListener != null) {
            int count = 0;

            // Counts only true values, because unchecked boxes leave false entries behind. After
            // checking ids 4 and 9 and then unchecking 4, size() is 2 but the count is 1.
            for (int i = 0; i < checkedItems.size(); i++) {
                if (checkedItems.get((Integer) checkedItems.keyAt(i))) {
                    count++;
                }
            }

            countListener.onCountChanged(cursor.getCount(), count);
        }
    }

    @Override
    public final int[] getCheckedIds() {
        Integer[]   ids     = getCheckedIdObjects();
        int         count   = ids.length;

        if (count == 0) {
            // When no rows are checked this returns null rather than an empty array, so callers
            // must test for null.
            return null;
        }

        int[]       idInts  = new int[count];

        for (int i = 0; i < count; i++) {
            idInts[i] = ids[i].intValue();
        }

        return idInts;
    }

    @Override
    public final Integer[] getCheckedIdObjects() {
        Integer[] toReturn = null;

        if (checkedItems != null) {
            final int size = checkedItems.size();
            // SparseBooleanArray yields keys in ascending order, so the result is sorted by id,
            // not by list position.
            ArrayList<Integer> al = new ArrayList<Integer>();

            for (int i = 0; i < size; i++) {
                int key = checkedItems.keyAt(i);

                if (checkedItems.get(key)) {
                    al.add(Integer.valueOf(key));
                }
            }

            // Checked keys are already row ids
            toReturn = al.toArray(new Integer[al.size()]);
        }

        return toReturn;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Cursor    c       = this.cursor;
        final Context   ctx     = this.context;
        // Each list row starts at cursor row position times columnCount. For example, position 3
        // with columnCount 1 starts at cursor row 3.
        final int       rowSkip = position * columnCount;
        View            v       = convertView;

        if (v == null) {
            v = newView(ctx, cursor, parent);
        }

        v.setVisibility(View.INVISIBLE);

        boolean movedToPosition = c.moveToPosition(rowSkip);

        // Binds columnCount consecutive cursor rows into this one view. Once the cursor runs past
        // its last row, the remaining slots are hidden instead of bound.
        for (int i = 0; i < columnCount; ++i) {
            if (movedToPosition) {
                bindItem(v, i, c);
                bindClickListeners(v, i);
            }
            else {
                hideItem(v, i);
            }

            movedToPosition = c.moveToNext();
        }

        v.setVisibility(View.VISIBLE);

        return v;
    }

    @Override
    public final void clearChecked() {
        checkedItems.clear();
        // Update list
        notifyDataSetChanged();
        // Update count text
        if (countListener != null) {
            // After clearing, the checked count is known to be 0, so no recount is needed.
            countListener.onCountChanged(cursor.getCount(), 0);
        }
    }

    @Override
    public final void checkAll() {
        final int count = cursor.getCount();
        for (int position = 0; position < count; position++) {

            // Walks every row to collect its _id and leaves the cursor on the last row. getView
            // repositions the cursor before it binds.
            cursor.moveToPosition(position);
            Integer id = cursor.getInt(idColumn);

            checkedItems.put(id, true);
        }

        // Update list.
        notifyDataSetChanged();
        // Update count text
        if (countListener != null) {
            countListener.onCountChanged(count, count);
        }
    }

    @Override
    public final void enableCheckBoxes() {
        // Refreshes the list only when the state actually changes.
        if (!selectionEnabled) {
            selectionEnabled = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public final View newView(Context ctx, Cursor c, ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(R.layout.recipe_right_list, null);
    }
}
