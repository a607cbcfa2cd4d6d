/*
 * Fills each list row from a WifiNetwork: the SSID goes in the title, the security label in the
 * summary, and the icon shows signal level and whether the network is open or locked. Android
 * passes back old rows for reuse, so each call must set every view again, including the icon's
 * visibility.
 */
package com.lge.android.ref.us.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.android.ref.us.usage.WifiNetwork;
import com.lge.android.ref.us.usage.SecurityType;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.ArrayList;

/**
 * Renders one WifiNetwork per row. Items are cast to WifiNetwork, so the backing list must hold
 * only that type.
 */
final class AccessPointInfoAdapter extends ArrayAdapter {

    /**
     * The context is kept because getView needs it to reach the layout inflater. The row layout
     * given to the superclass is the same one that getView inflates.
     */
    public AccessPointInfoAdapter(APListView aplistview, Context context, ArrayList arraylist) {
        super(context, R.layout.us_view_access_point_info_row, arraylist);
        listView = aplistview;
        this.context = context;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        // A row is inflated only when Android has none to reuse. The service name is the value of
        // Context.LAYOUT_INFLATER_SERVICE.
        if(view1 == null)
            view1 = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.us_view_access_point_info_row, null);
        WifiNetwork accessPoint = (WifiNetwork)getItem(i);
        TextView textview = (TextView)view1.findViewById(R.id.title);
        TextView textview1 = (TextView)view1.findViewById(R.id.summary);
        ImageView imageview = (ImageView)view1.findViewById(R.id.image);
        textview.setText(accessPoint.getSsid());
        textview1.setText(accessPoint.getSecurityLabel());
        // An out-of-range network hides the icon with INVISIBLE rather than GONE, so the row keeps
        // its layout. A reused row's icon is made visible again in the else branch.
        if(accessPoint.isOutOfRange()) {
            imageview.setVisibility(View.INVISIBLE);
        } else {
            imageview.setVisibility(View.VISIBLE);
            // ImageView keeps this level and applies it to the drawable set on the next line, so
            // the open or lock icon still shows the signal level.
            imageview.setImageLevel(accessPoint.getSignal().getRssiThreshold());
            if(accessPoint.getSecurity() == SecurityType.SECURITY_NONE)
                imageview.setImageResource(R.drawable.ap_signal_open);
            else
                imageview.setImageResource(R.drawable.ap_signal_lock);
        }
        return view1;
    }

    final APListView listView;
    private Context context;
}
