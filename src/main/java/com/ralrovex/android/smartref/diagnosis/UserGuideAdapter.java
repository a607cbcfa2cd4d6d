/*
 * Supplies rows for the guide list from two string arrays read once in the constructor, titles and
 * their numbers, with one row per title. Each row is inflated fresh from user_guide_row and shows
 * the title in item_text and the number in item_number.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class UserGuideAdapter extends BaseAdapter {
    final SmartDiagnosisUserGuide guide;
    String numbers[];
    String titles[];

    public UserGuideAdapter(SmartDiagnosisUserGuide guide) {
        super();
        this.guide = guide;
        titles = guide.getResources().getStringArray(
                R.array.smart_diagnosis_user_guide);
        numbers = guide.getResources().getStringArray(
                R.array.smart_diagnosis_user_guide_number);
    }

    @Override
    public final int getCount() {
        // The count comes from titles alone, so numbers must be at least as long, or getView
        // throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    @Override
    public final Object getItem(int position) {
        return titles[position];
    }

    @Override
    public final long getItemId(int position) {
        // Ids are simply positions, so they change whenever the arrays do.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so each call inflates a new row.
        View v = View.inflate(guide.getBaseContext(), R.layout.user_guide_row,
                null);

        TextView textTitle = (TextView) v.findViewById(R.id.item_text);
        textTitle.setText(getItem(position).toString());

        TextView textNumber = (TextView) v.findViewById(R.id.item_number);
        textNumber.setText(numbers[position].toString());

        return v;
    }

}
