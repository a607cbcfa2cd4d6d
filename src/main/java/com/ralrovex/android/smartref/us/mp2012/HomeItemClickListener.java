/*
 * Gallery click handler that maps a card position to one of the home button ids and opens that
 * feature through SmartRefHome.dispatchMenuButton.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.view.View;
import android.widget.AdapterView;

final class HomeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final SmartRefHome home;

	HomeItemClickListener(SmartRefHome smartrefhome)
    {
		home = smartrefhome;
    }

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
		 int j;
		 // Card 1 has no case and keeps this default; for example, position 7 gives 7 % 6 = 1 and
		 // opens recipes.
		 j = R.id.Bt_RecipesAct;
		switch(i % 6)
        {
		case 0:
			j = R.id.Bt_MonitoringAct;
			break;

		case 2:
			j = R.id.Bt_ShoppingListAct;
			break;

		case 3:
			j = R.id.Bt_TimerAct;
			break;

		case 4:
			j = R.id.Bt_DiagnosisAct;
			break;

		case 5:
			j = R.id.Bt_TransferAct;
			break;

		default:
			break;
        }
        // only a click on the currently selected card opens its screen
        int k = home.gallery.getSelectedItemPosition();
        if(k % 6 == i % 6)
        {
            int l1 = j;
            home.dispatchMenuButton(l1);
        }
    }

}
