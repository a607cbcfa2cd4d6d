/*
 * Edits one stored food entry: its end date, count, location and, for category 14, its icon.
 * onCreate loads the entry named by the "foodmanager.sub.intent.ref.id" extra into food and copies
 * its dates into the startDate and endDate calendars. decreaseEndDate, increaseEndDate and
 * onClickReset change the end date in food, and showLoadingDialog then redraws the date labels and
 * the expiry bar. Nothing reaches the database until OK, which saves the entry and writes the icon
 * number only if it was changed.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.food.FoodIcons;
import com.ralrovex.android.fusion.food.FoodTable;
import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.fusion.dialog.SelectDialog;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.FusionFoodExpireDateBar;
import com.ralrovex.android.fusion.view.FusionRepeatButton;
import com.ralrovex.android.fusion.view.FusionRepeatImageButton;
import com.ralrovex.android.fusion.view.RepeatImageListener;
import com.ralrovex.android.fusion.view.RepeatListener;
import com.ralrovex.android.smartref.foodmanager.dialog.DatePickerDialog;
import com.ralrovex.android.smartref.foodmanager.dialog.FoodGuideDialog;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.sql.Date;
import java.util.Calendar;

public class FoodDetail extends BaseActivity {

    /**
     * Set only when ChangeFoodIcon returns an icon; onClickOk then also writes the food number.
     */
    private boolean iconChanged = false;
    /**
     * Indexed by Calendar.MONTH, which counts from 0, so January maps to "Jan".
     */
    private final String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    RefFoodEntry food = null;
    /**
     * loadDates overwrites both calendars from food before every change, so food's dates are the
     * values that count.
     */
    private Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    
    private RepeatImageListener countMinusListener = new QuantityMinusListener(this);
    private RepeatImageListener countPlusListener = new QuantityPlusListener(this);
    private RepeatListener minusRepeatListener = new FoodDetailActionOneListener(this);
    private RepeatListener plusRepeatListener = new FoodDetailActionTwoListener(this);
    private DialogCallback dateListener = new DateSelectDialogListener(this);
    private View.OnClickListener helpListener = new GuideClickListener(this);
    
    /**
     * Copies food's start date into startDate and its end date into endDate, using the current
     * time when the entry has no end date. It writes into whatever Calendar endDate refers to at
     * that moment, which may be a clone set by onClickReset or decreaseEndDate.
     */
    private void loadDates(RefFoodEntry fe) {
        startDate.setTimeInMillis(fe.getStartDate().getTime());
        
        Date ed = fe.getEndDate();
        String s = ed == null ? "null" : ed.toGMTString();
        
        endDate.setTimeInMillis(ed == null ?
                System.currentTimeMillis() :
                ed.getTime());
    }
    
    final void updateLocation() {
        ((Button) findViewById(R.id.location_change)).setText(
                ApplianceStrings.getLocationName(getApplicationContext(),
                        food.getLoc()));
    }
    
    final void updateCount() {
        if (food != null) {
            ((TextView) findViewById(R.id.count)).setText(food.countText());
        }
    }
    
    /**
     * Redraws the start and end labels and the expiry bar. Each date is cut to midnight of its day
     * through a cleared Calendar, so the time of day does not affect the whole-day counts.
     * Example: start Mar 1, end Mar 10 and today Mar 4 give 9 days in total, 3 elapsed and 6 left,
     * shown in green as days left. Today Mar 12 gives -2, shown in red as 2 days passed with the
     * end date grey. Today Mar 10 gives 0 and the till-today text.
     */
    final void showLoadingDialog() {
        ((TextView) findViewById(R.id.start_date_month)).setText(monthNames[startDate.get(Calendar.MONTH)]);
        ((TextView) findViewById(R.id.start_date_day)).setText(Integer.toString(startDate.get(Calendar.DAY_OF_MONTH)));
        ((TextView) findViewById(R.id.end_date_month)).setText(monthNames[endDate.get(Calendar.MONTH)]);
        ((TextView) findViewById(R.id.end_date_day)).setText(Integer.toString(endDate.get(Calendar.DAY_OF_MONTH)));
        
        Calendar endC = Calendar.getInstance();
        endC.clear();
        endC.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long end = endC.getTimeInMillis();
        
        endC.clear();
        endC.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long start = endC.getTimeInMillis();
        
        endC.clear();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        endC.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long today = endC.getTimeInMillis();
        
        FusionFoodExpireDateBar pb = (FusionFoodExpireDateBar) findViewById(R.id.progress);
        pb.reset();
        
        String s = "today: " + today + " start: " + start + " end: " + end;
        
        // Whole days from the start day to the end day, given to the bar as its day count.
        int max = (int) ((end - start) / (1000 * 60 * 60 * 24));
        pb.setDayCount(max);
        
        // Absolute value, so a start day later than today still gives a positive elapsed count.
        int progress = (int) Math.abs((start - today) / (1000 * 60 * 60 * 24));
        pb.setElapsedDays(progress);
        
        
        TextView tv1 = (TextView) findViewById(R.id.progress_text);
        TextView tv2 = (TextView) findViewById(R.id.end_date_month);
        TextView tv3 = (TextView) findViewById(R.id.end_date_day);
        
        // Days from today to the end day; the sign picks one of the three displays below.
        int temp = (int) ((end - today) / (1000 * 60 * 60 * 24));
        
        if (temp < 0) {
            int v = (-1) * temp;
            
            tv1.setTextColor(Color.argb(255, 242, 32, 4));
            tv1.setText(ApplianceStrings.getStringForCount(getApplicationContext(), v, R.string.day_passed, R.string.days_passed, v));
            tv2.setTextColor(Color.argb(255, 128, 128, 128));
            tv3.setTextColor(Color.argb(255, 128, 128, 128));
        } else if (temp > 0) {
            tv1.setTextColor(Color.argb(255, 0, 0, 0));
            tv1.setText(ApplianceStrings.getStringForCount(getApplicationContext(), temp, R.string.day_left, R.string.days_left, temp));
            tv2.setTextColor(Color.argb(255, 92, 152, 5));
            tv3.setTextColor(Color.argb(255, 92, 152, 5));
        } else {
            tv1.setTextColor(Color.argb(255, 0, 0, 0));
            tv1.setText(R.string.till_today);
            tv2.setTextColor(Color.argb(255, 128, 128, 128));
            tv3.setTextColor(Color.argb(255, 128, 128, 128));
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 1000 is the request code used by onClickEditIcon; a missing icon extra gives food
            // number 0.
            if (requestCode == 1000) {
                int id = data.getIntExtra("intent.food.icon.id", 0);
                food.setFoodNo(id);
                iconChanged = true;
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void onClickCalendar(View v) {
        // The calendar view is made unclickable before the picker opens, so further taps on it
        // start no second picker.
        v.setClickable(false);
        
        DatePickerDialog dialog = new DatePickerDialog(this);
        // The picker is given endDate as its tag, startDate as its minimum date and endDate as its
        // initial date, and it reports the choice through dateListener.
        dialog.setTag(endDate);
        dialog.setCallback(dateListener);
        dialog.show();
        dialog.setMinDate(startDate);
        dialog.setDate(endDate);
    }
    
    public void onClickCancel(View v) {
        // Leaves without saving. No result is set, so the caller sees RESULT_CANCELED.
        finish();
    }
    
    public void onClickEditIcon(View v) {
        Intent i = new Intent(this, ChangeFoodIcon.class);
        startActivityForResult(i, 1000);
    }

    public void onClickFoodGuide(View v) {
        new FoodGuideDialog(this, food.getFoodNo(), food.getCategory()).show();
    }
    
    public void onClickLocationChange(View v) {
        int[] buttons = { R.string.refrigerator, R.string.freezer };
        
        // Index 1 is refrigerator and 2 is freezer. Any other text from getLocationName, including
        // other translations of these names, leaves index 0.
        int index = 0;
        String s = ApplianceStrings.getLocationName(getApplicationContext(), food.getLoc());
        if (s.equals("Refrigerator")) {
            index = 1;
        } else if (s.equals("Freezer")) {
            index = 2;
        }
        
        SelectDialog dialog = new SelectDialog(this, R.drawable.popup_title_txt_location, (byte) 0);
        dialog.show();
        dialog.addItemsWithSelection(buttons, new View.OnClickListener[] {
            new RefrigeratorLocationListener(this),
            new FreezerLocationListener(this) }, index);
    }
    
    public void onClickOk(View v) {
        // updateRefFood writes food, and the food number goes through a separate updateFoodNo call
        // only when an icon was chosen on this screen.
        FoodDatabase fdb = new FoodDatabase(getApplicationContext());
        fdb.updateRefFood(food);
        
        if (iconChanged) {
            fdb.updateFoodNo(food.getFoodId(), food.getFoodNo());
        }
        
        fdb.close();
        setResult(RESULT_OK);
        finish();
    }
    
    public void onClickReset(View v) {
        if (food != null) {
            // Reloads the stored start date first and then makes the end date a copy of it, so the
            // period becomes zero days.
            loadDates(food);
            endDate = (Calendar) startDate.clone();
            food.setEndDate(new Date(endDate.getTimeInMillis()));
            showLoadingDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.food_detail);
        super.onCreate(savedInstanceState);
        setButton2Gone(true);
        setTopRightButton(R.drawable.title_btn_questionmark, helpListener);
        
        Intent i = getIntent();
        if (i != null) {
            int id = i.getIntExtra("foodmanager.sub.intent.ref.id", -1);
            
            FoodDatabase fdb = new FoodDatabase(getApplicationContext());
            RefFoodEntry fe = fdb.getRefFood(id);
            if (fe != null) {
                food = fe;
                
                // Only category 14 shows the icon background and the edit-icon control, matching
                // the category-14 icons that ChangeFoodIcon offers.
                if (fe.getCategory() == 14) {
                    View food_bg = findViewById(R.id.food_bg);
                    View edit_icon = findViewById(R.id.edit_icon);
                    if (food_bg != null) {
                        food_bg.setVisibility(View.VISIBLE);
                    }
                    if (edit_icon != null) {
                        edit_icon.setVisibility(View.VISIBLE);
                    }
                }
                
                // Dates must be loaded before showLoadingDialog, which reads startDate and
                // endDate.
                loadDates(fe);
                showLoadingDialog();
                updateLocation();
                // Button 2 is hidden when the food isn't found in FoodTable (index -1).
                if (FoodTable.indexOf(food.getFoodNo(), food.getCategory()) == -1) {
                    setButton2Gone(true);
                } else {
                    setButton2Gone(false);
                }
                
                ((FusionRepeatButton) findViewById(R.id.minus)).setRepeatListener(minusRepeatListener);
                ((FusionRepeatButton) findViewById(R.id.plus)).setRepeatListener(plusRepeatListener);
            }
            fdb.close();
        }
        
        // The count buttons get their listeners even when no entry was found.
        FusionRepeatImageButton cmb = (FusionRepeatImageButton) findViewById(R.id.food_count_minus);
        FusionRepeatImageButton cpb = (FusionRepeatImageButton) findViewById(R.id.food_count_plus);
        cmb.setRepeatListener(countMinusListener);
        cpb.setRepeatListener(countPlusListener);
    }
    
    @Override
    protected void onResume() {
        if (food != null) {
            ((TextView) findViewById(R.id.food_name)).setText(food.getFoodName());
            ImageView iv = (ImageView) findViewById(R.id.food_image);
            // The icon is redrawn from food on every resume. Because onActivityResult runs before
            // onResume, a food number chosen in ChangeFoodIcon shows as soon as this screen
            // returns.
            iv.setBackgroundDrawable(FoodIcons.getIconDrawable(
                    getApplicationContext(), food.getCategory(), food.getFoodNo()));
            updateCount();
            iv.requestFocus();
        }
        
        super.onResume();
    }

    final void decreaseEndDate() {
        if (food != null) {
            loadDates(food);
            
            // Keeps the unchanged end date so the step can be undone.
            Calendar c = (Calendar) endDate.clone();
            endDate.add(Calendar.DAY_OF_YEAR, -1);
            
            // Compares full times, including the time of day. Example: with start Mar 1 10:00, an
            // end of Mar 2 10:00 steps back to Mar 1 10:00 and is kept; one more step gives Feb 28
            // and is reverted.
            boolean before = endDate.getTimeInMillis() -
                    startDate.getTimeInMillis() < 0;
            
            // the end date never moves before the start date
            if (before) {
                endDate = c;
            }
            
            food.setEndDate(new Date(endDate.getTimeInMillis()));
            showLoadingDialog();
        }
    }
    
    final void increaseEndDate() {
        if (food != null) {
            loadDates(food);
            // No upper limit: each call moves the end date one day later.
            endDate.add(Calendar.DAY_OF_YEAR, +1);
            food.setEndDate(new Date(endDate.getTimeInMillis()));
            showLoadingDialog();
        }
    }
}
