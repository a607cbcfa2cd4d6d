/*
 * Keeps the result screen in step with its tabs. When a tab is chosen, it shows the item whose tab
 * title matches the tab id. It then recolors every tab label, white for the selected tab and grey
 * for the rest.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class ResultTabChangeListener implements TabHost.OnTabChangeListener {
    final SmartDiagnosisResult result;
    private final int tabCount;

    ResultTabChangeListener(SmartDiagnosisResult result, int tabCount) {
        super();
        this.result = result;
        this.tabCount = tabCount;
    }

    @Override
    public final void onTabChanged(String tabId) {
        // Only indices 0 to tabCount-1 are checked; an id with no match shows nothing new, and if
        // several titles match, each calls showItem and the last one wins.
        for (int i = 0; tabCount > i; i++) {
            if (tabId.equals(SmartDiagnosisResult.tabTitle(i))) {
                result.showItem(i);
            }
        }

        int selectedTabId = result.tabHost.getCurrentTab();
        int imgId[] = { R.drawable.info_tab_01, R.drawable.info_tab_02,
                R.drawable.info_tab_03, R.drawable.info_tab_04 };

        for (int i = 0; i < result.tabHost.getTabWidget().getTabCount(); i++) {
            View v = result.tabHost.getTabWidget().getChildAt(i);

            // The cast requires every tab indicator to be a TextView; any other view type would
            // throw ClassCastException.
            if (selectedTabId == i) {
                ((TextView) v).setTextColor(Color.rgb(255, 255, 255));
            } else {
                ((TextView) v).setTextColor(Color.rgb(150, 150, 150));
            }
        }
    }

}
