/*
 * Lists recipes one per row with a thumbnail, a name and a check box. Each row is either an oven
 * recipe or a plain one, according to its "isOven" column, and its thumbnail comes from the
 * matching asset folder. Unlike the other recipe adapters, checkedItems here is keyed by cursor
 * position: OvenCheckListener writes positions, and getCheckedIdObjects and getSelectedIsOven map
 * checked positions back to the _id or isOven value by moving the cursor. The cursor's row order
 * must therefore stay the same between checking and reading. setCursor and changeCursor replace
 * the checked set, so a new cursor starts with nothing checked.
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

public final class RecipeOvenListAdapter extends SelectableGridAdapter {
    /**
     * Index of the "isOven" column. bindItem reads it to choose the thumbnail, and
     * getSelectedIsOven reads it to report each checked row's flag.
     */
    private int ovenColumnIndex;

    /**
     * Keys are cursor positions, not _id values. False entries remain after a box is unchecked.
     */
    SparseBooleanArray checkedItems;


    private boolean selectionEnabled = true;
    
    private CheckToggleListener checkListener2 = new OvenCheckListener(this);

    public RecipeOvenListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }
    
    /**
     * Returns null when the asset is missing, leaving the image view without a background. For
     * example, "Crema de maíz" becomes "recipe_oven/thumbnail/Crema_de_maiz_thumbnail.png".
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
    
    /**
     * Uses the name unchanged in the path, so a plain recipe "Pasta" maps to
     * "recipe/recipe_thumbnail/Pasta.png". A failed open gives null.
     */
    private static Drawable loadThumbnail(Context context, String name) {
        AssetManager    assets  = context.getAssets();
        StringBuffer    buffer  = new StringBuffer();
        Drawable        image   = null;
        InputStream     is      = null;

        buffer.append("recipe/recipe_thumbnail/");
        buffer.append(name);
        buffer.append(".png");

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
        int                 id  = c.getInt(idColumn);
        // Only the value 1 marks an oven recipe; 0, 2 or any other value selects the plain
        // thumbnail.
        Boolean             isOven = c.getInt(ovenColumnIndex) == 1 ? true : false;
        
        // The row view's own tag holds this flag, replaced on every bind.
        v.setTag(isOven);
        
        View                imageView   = v.findViewById(R.id.item_image1);        
        TextView            nameView    = (TextView) v.findViewById(R.id.item_name1);        
        FusionCheckBoxBig   checkBox    = (FusionCheckBoxBig) v.findViewById(R.id.item_check1);        

        String      recipeName  = c.getString(c.getColumnIndex("RecipeName"));

        nameView.setText(recipeName);
        nameView.setVisibility(View.VISIBLE);

        if(isOven)
        {
        	String  name      = c.getString(c.getColumnIndex("RecipeName"));
        	imageView.setBackgroundDrawable(loadOvenThumbnail(context, name));
        }else
        {
        	imageView.setBackgroundDrawable(loadThumbnail(context, recipeName));
        }


        if (checkBox != null) {
            if (selectionEnabled) {
                // The tag is the cursor position, for example 4 for the fifth row, and
                // OvenCheckListener stores it as the key. The _id read above plays no part in
                // checking.
                checkBox.setTag(Integer.valueOf(c.getPosition()));
                checkBox.setTag(R.id.item_check1, nameView);

                checkBox.setChecked(checkedItems.get(c.getPosition()));
                checkBox.setCheckListener(checkListener2);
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
        assets = context.getAssets();
        // Column indexes and the checked set are prepared from the incoming cursor before the base
        // call. The set's capacity therefore uses rowCount as it stands before that call.
        if (cursor != null) {
            ovenColumnIndex = cursor.getColumnIndex("isOven");
            checkedItems = new SparseBooleanArray(this.rowCount);
            idColumn = cursor.getColumnIndex("_id");
        }

        super.setCursor(context, cursor);
    }

    @Override
    protected final void hideItem(View v, int index) {
        super.hideItem(v, index);
        
        // Also hides the item container, so a slot past the cursor's end stays blank.
        v.findViewById(itemIds[index]).setVisibility(View.INVISIBLE);
    }
    
    @Override
    public final void changeCursor(Cursor cursor) {
        if (cursor != null) {
            // Resetting matters here because the same positions would point at different recipes
            // in the new cursor.
            checkedItems = new SparseBooleanArray(cursor.getCount());
        }

        super.changeCursor(cursor);
    }

    @Override
    protected final void updateCount() {
        super.updateCount();

        // Pushes the checked count whenever the base recounts rows.
        notifyCountListener();
    }

    @Override
    public final void notifyCountListener() {
        if (countListener != null) {
            int count = 0;

            // Counts only true entries. Positions 0 and 2 checked, then 0 unchecked, gives size()
            // 2 but a count of 1.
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

        // Returns null, not an empty array, when nothing is checked.
        if (count == 0) {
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
            ArrayList<Integer> al = new ArrayList<Integer>();

            for (int i = 0; i < size; i++) {
                int key = checkedItems.keyAt(i);

                if (checkedItems.get(key)) {
                    al.add(Integer.valueOf(key));
                }
            }

            // Positions come out in ascending order, so the ids are returned in list order.
            toReturn = al.toArray(new Integer[al.size()]);

            final int count = toReturn.length;

            // Checked keys are cursor positions; map them to row ids
            for (int i = 0; i < count; i++) {
                // Moves the shared cursor and leaves it on the last checked row. For example,
                // checked positions 0 and 3 become the _id values stored in rows 0 and 3.
                cursor.moveToPosition(toReturn[i]);
                toReturn[i] = cursor.getInt(idColumn);
            }
        }

        return toReturn;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Cursor    c       = this.cursor;
        final Context   ctx     = this.context;
        // For example, position 2 with columnCount 1 moves the cursor to row 2.
        final int       rowSkip = position * columnCount;
        View            v       = convertView;

        if (v == null) {
            v = newView(ctx, cursor, parent);
        }

        v.setVisibility(View.INVISIBLE);

        boolean movedToPosition = c.moveToPosition(rowSkip);

        // Binds columnCount consecutive cursor rows into this view and hides the slots left over
        // once the cursor passes its last row.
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
            countListener.onCountChanged(cursor.getCount(), 0);
        }
    }

    @Override
    public final void checkAll() {
        final int count = cursor.getCount();
        // Marks positions 0 to count minus 1 directly without moving the cursor, since the keys
        // are positions.
        for (int i = 0; i < count; i++) {
            checkedItems.put(i, true);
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
        // Only a real change of state triggers a refresh.
        if (!selectionEnabled) {
            selectionEnabled = true;
            notifyDataSetChanged();
        }
    }
    
    

    /**
     * Returns the isOven values of the checked rows in position order, in step with
     * getCheckedIdObjects while the checked set is unchanged. For example, checked positions 1 and
     * 2 whose isOven values are 1 and 0 give [1, 0]. The result is an empty array when nothing is
     * checked, and null only when checkedItems is null.
     */
    public final Integer[] getSelectedIsOven() {
        Integer[] toReturn = null;

        if (checkedItems != null) {
            final int size = checkedItems.size();
            ArrayList<Integer> al = new ArrayList<Integer>();

            for (int i = 0; i < size; i++) {
                int key = checkedItems.keyAt(i);

                if (checkedItems.get(key)) {
                    al.add(Integer.valueOf(key));
                }
            }

            toReturn = al.toArray(new Integer[al.size()]);

            final int count = toReturn.length;

            for (int i = 0; i < count; i++) {
                // Moves the shared cursor and leaves it on the last checked row.
                cursor.moveToPosition(toReturn[i]);
                toReturn[i] = cursor.getInt(ovenColumnIndex);
            }
        }

        return toReturn;
    }

    @Override
    public final View newView(Context ctx, Cursor c, ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(R.layout.recipe_right_list, null);
    }
}
