/*
 * Feeds HomeLED's gallery six card images, repeated three times over 18 positions. Each getView
 * call also redraws which card looks selected and sets HomeLED's intro text to match the gallery's
 * current selection. Each card has one ImageView built up front, and that view is handed back for
 * every position that maps to it.
 */
package com.lge.android.ref.us.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralrovex.android.smartref.us.mp2012.R;

final public class HomeGalleryAdapter extends BaseAdapter {

	final HomeLED homeLed;

	private int cardCount;
	/**
	 * Kept in step with selectedCardIcons: both arrays are indexed by the same card number, and
	 * cardCount is taken from the other array.
	 */
	private Integer[] cardIcons = { R.drawable.main_card_manager,
			R.drawable.main_card_recipe,
			R.drawable.main_card_grocery,
			R.drawable.main_card_refmanager,
			R.drawable.main_card_diagonosis,
			R.drawable.main_card_settings};
	private Integer[] selectedCardIcons = { R.drawable.main_card_s_manager,
			R.drawable.main_card_s_recipe,
			R.drawable.main_card_s_grocery,
			R.drawable.main_card_s_refmanager,
			R.drawable.main_card_s_diagonosis,
			R.drawable.main_card_s_settings};

	private ImageView[] cardViews;
	private Context context;

	public HomeGalleryAdapter(HomeLED homeLed, Context context) {
		super();
		this.homeLed = homeLed;

		this.context = context;
		this.cardCount = selectedCardIcons.length;
		cardViews = new ImageView[cardCount];
		for (int i = 0; i < cardCount; i++) {
			cardViews[i] = new ImageView(this.context);
			cardViews[i].setImageResource(selectedCardIcons[i]);
			cardViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
			// Both sizes go through convertDpToPixel, and 20 is taken off the converted height.
			cardViews[i].setLayoutParams(new Gallery.LayoutParams(homeLed.convertDpToPixel(264), homeLed.convertDpToPixel(437) - 20));
			cardViews[i].setBackgroundResource(R.color.argb_000_179_179_179);
		}

	}

	@Override
	public int getCount() {
		// Six cards times three gives 18 positions. getItem, getItemId and getView fold a position
		// back with modulo, so position 14 maps to card 2.
		return cardIcons.length * 3;
	}

	@Override
	public Object getItem(int position) {
		return cardIcons[position % cardIcons.length];
	}

	@Override
	public long getItemId(int position) {
		return position % cardIcons.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every card is redrawn on each call. The card at the selected position modulo 6 takes its
		// cardIcons drawable, and the rest take their selectedCardIcons drawable.
		for (int idx = 0; idx < cardCount; idx++) {
			if (idx == (homeLed.gallery.getSelectedItemPosition() % cardIcons.length)) {
				cardViews[idx].setImageResource(cardIcons[idx]);
			} else {
				cardViews[idx].setImageResource(selectedCardIcons[idx]);
			}
		}

		switch(homeLed.gallery.getSelectedItemPosition() % cardIcons.length) {
		case 0:
			homeLed.introText.setText(R.string.intro_food_manager_text);
			break;
		case 1:
			homeLed.introText.setText(R.string.intro_recipes_text);
			break;
		case 2:
			homeLed.introText.setText(R.string.intro_smart_shopping_text);
			break;
		case 3:
			homeLed.introText.setText(R.string.intro_ref_manager_text);
			break;
		case 4:
			homeLed.introText.setText(R.string.intro_smart_diagnosis_text);
			break;
		case 5:
			homeLed.introText.setText(R.string.intro_settings_text);
			break;
		}
		// convertView is not used. Positions 1, 7 and 13 all get back the same ImageView,
		// cardViews[1].
		return cardViews[position % cardIcons.length];
	}
}
