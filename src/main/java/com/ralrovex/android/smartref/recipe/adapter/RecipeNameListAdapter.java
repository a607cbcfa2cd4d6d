/*
 * Lists recipes one per row with a plain thumbnail, the name from the "RecipeName" column and a
 * check box. Checked state is kept in checkedItems, keyed by row _id: bindItem reads it,
 * RecipeNameCheckListener writes it, checkAll fills it and clearChecked empties it. getView binds
 * one view per list row, records each returned view weakly in the base's selectedItems, and
 * retries the whole bind after running out of memory. setCursor and changeCursor replace the
 * checked set, so a new cursor starts with nothing checked.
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RecipeNameListAdapter extends SelectableGridAdapter {
    /**
     * A missing key reads as unchecked. Keys whose box was unchecked stay in the array with the
     * value false.
     */
    SparseBooleanArray checkedItems;



    private boolean selectionEnabled = true;

    private CheckToggleListener checkListener3 = new RecipeNameCheckListener(this);

    public RecipeNameListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * Uses the recipe name unchanged in the path, so "Pasta" maps to
     * "recipe/recipe_thumbnail/Pasta.png". An asset that cannot be opened gives null, and the
     * image view loses its background.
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
        // This _id is the value the check listener reads back from the tag, and the key into
        // checkedItems.
        int                 id  = c.getInt(idColumn);

        View                imageView   = v.findViewById(R.id.item_image1);
        TextView            nameView    = (TextView) v.findViewById(R.id.item_name1);
        FusionCheckBoxBig   checkBox    = (FusionCheckBoxBig) v.findViewById(R.id.item_check1);

        String      recipeName  = c.getString(c.getColumnIndex("RecipeName"));

        nameView.setText(recipeName);
        nameView.setVisibility(View.VISIBLE);


        // The image is decoded from assets on every bind, including when a recycled row is
        // rebound.
        imageView.setBackgroundDrawable(loadThumbnail(context, recipeName));


        if (checkBox != null) {
            if (selectionEnabled) {
                checkBox.setTag(Integer.valueOf(id));
                // The name view is attached under the check box's own id, separate from the plain
                // id tag that the listener reads.
                checkBox.setTag(R.id.item_check1, nameView);

                checkBox.setChecked(checkedItems.get(id));
                checkBox.setCheckListener(checkListener3);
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
        super.setCursor(context, cursor);

        // The set is rebuilt only when the base call leaves a cursor, with its capacity taken from
        // rowCount after that call.
        if (this.cursor != null) {

            checkedItems = new SparseBooleanArray(this.rowCount);
            idColumn = cursor.getColumnIndex("_id");
        }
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
            // Replaced before the base swap so old checks cannot match ids in the new cursor.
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

            // Counts only true entries. With ids 2, 5 and 7 checked and then 5 unchecked, size()
            // is 3 but the count is 2.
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

        // Callers get null, not an empty array, when nothing is checked.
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

            // Keys come out in ascending id order, so the result is sorted by id.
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
        // Retry after freeing cached views when binding runs out of memory
        while (true) {
            try {
                final Cursor    c       = this.cursor;
                final Context   ctx     = this.context;
                // For example, position 5 with columnCount 1 moves the cursor to row 5.
                final int       rowSkip = position * columnCount;
                View            v       = convertView;

                if (v == null) {
                    v = newView(ctx, cursor, parent);
                }

                // Hidden while its slots are rebound, and shown again once binding is done.
                v.setVisibility(View.INVISIBLE);

                boolean movedToPosition = c.moveToPosition(rowSkip);

                // Binds columnCount consecutive cursor rows into this view and hides the slots
                // left over once the cursor passes its last row.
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

                // Held weakly so this list does not keep discarded rows alive. A view reused for
                // several positions is added once per call.
                selectedItems.add(new WeakReference<View>(v));

                return v;
            }
            catch(OutOfMemoryError er) {
                er.printStackTrace();
                // After trimming and requesting a collection, the loop rebinds from the start,
                // since the failure may have left the view half bound.
                trimSelectedHalf();
                System.gc();
            }
        }
    }

    @Override
    public final void clearChecked() {
        checkedItems.clear();
        // Update list
        notifyDataSetChanged();
        // Update count text
        if (countListener != null) {
            // The checked count is known to be 0 after clearing.
            countListener.onCountChanged(cursor.getCount(), 0);
        }
    }

    @Override
    public final void checkAll() {
        final int count = cursor.getCount();
        for (int position = 0; position < count; position++) {

            // Visits each row for its _id and leaves the cursor on the last row.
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
        // Only a real change of state triggers a refresh.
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
