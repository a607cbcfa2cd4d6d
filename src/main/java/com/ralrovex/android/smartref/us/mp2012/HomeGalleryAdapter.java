/*
 * Gallery adapter that presents six feature cards as three repeated copies, so SmartRefHome's
 * gallery can appear to wrap around. One ImageView per card is built up front and reused for every
 * copy of that card. Each getView call repaints all cards: the card at the gallery's selected
 * position gets its active icon and the rest get inactive icons. The same call sets the home intro
 * text to match the selection. The adapter reads home.screenHeight, home.gallery and
 * home.introText, so the home activity must set them before the adapter is built and views are
 * requested.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class HomeGalleryAdapter extends BaseAdapter {

	final SmartRefHome home;

	public HomeGalleryAdapter(SmartRefHome smartrefhome, Context context)
    {
		home = smartrefhome;
        activeIcons = (new Integer[] {
        Integer.valueOf(R.drawable.main_card_manager), Integer.valueOf(R.drawable.main_card_recipe), Integer.valueOf(R.drawable.main_card_grocery), Integer.valueOf(R.drawable.main_card_refmanager), Integer.valueOf(R.drawable.main_card_diagonosis), Integer.valueOf(R.drawable.main_card_photo_transfer)        });
        inactiveIcons = (new Integer[] {
        Integer.valueOf(R.drawable.main_card_s_manager), Integer.valueOf(R.drawable.main_card_s_recipe), Integer.valueOf(R.drawable.main_card_s_grocery), Integer.valueOf(R.drawable.main_card_s_refmanager), Integer.valueOf(R.drawable.main_card_s_diagonosis), Integer.valueOf(R.drawable.main_card_s_photo_transfer)        });
        this.context = context;
        // count is 6, the number of distinct cards; both icon arrays must keep the same length and
        // order.
        count = inactiveIcons.length;
        images = new ImageView[count];
        for(int i = 0; i < count; i++)
        {
        	// Each card is sized from home.screenHeight: at 1280 pixels the width is 1280/800*264
        	// = 422 and the height is 1280/800*437 - 20 = 679.
        	images[i] = new ImageView(this.context);
        	images[i].setImageResource(inactiveIcons[i].intValue());
        	images[i].setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        	// card size is scaled from an 800 pixel reference screen height
        	images[i].setLayoutParams(new Gallery.LayoutParams((int)((float)home.screenHeight / 800F * 264), (int)((float)home.screenHeight / 800F * 437) - 20));
        	images[i].setBackgroundResource(R.color.argb_000_179_179_179);
        }
        
    }

	public final int getCount()
    {
        // Three copies of the six cards give 18 positions; HomeItemSelectedListener keeps the
        // selection inside positions 6 to 11.
        return activeIcons.length * 3;
    }

	public final Object getItem(int i)
    {
        // Positions map back to a card by modulo 6; for example, position 14 is card 2.
        return activeIcons[i % activeIcons.length];
    }

	public final long getItemId(int i)
    {
        return i % activeIcons.length;
    }

	public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // The highlight is recomputed for every card on each call, because the same six ImageViews
        // are shared by all positions.
        for(int j = 0; j < count; j++)
        {
            if(j == home.gallery.getSelectedItemPosition() % activeIcons.length)
            {
            	images[j].setImageResource(activeIcons[j].intValue());
            } else
            {
            	images[j].setImageResource(inactiveIcons[j].intValue());
            }
        }

        switch(home.gallery.getSelectedItemPosition() % activeIcons.length)
        {
        case 0:
        	home.introText.setText(R.string.intro_food_manager_text);
            break;

        case 1:
        	home.introText.setText(R.string.intro_recipes_text);
            break;

        case 2:
        	home.introText.setText(R.string.intro_smart_shopping_text);
            break;

        case 3:
        	home.introText.setText(R.string.intro_ref_manager_text);
            break;

        case 4:
        	home.introText.setText(R.string.intro_smart_diagnosis_text);
            break;

        case 5:
        	home.introText.setText(R.string.intro_photo_transfer_text);
            break;
        }
        
        // The same ImageView instance is returned for every copy of a card, and the recycled view
        // argument is ignored.
        return images[i % activeIcons.length];
    }

    private ImageView images[];
    private int count;
    private Context context;
    private Integer activeIcons[];
    private Integer inactiveIcons[];

}
