/*
 * Wraps one writable SQLite database that holds a shared food catalogue, a category table, and two
 * per-mode tables for stored foods and a shopping list. It offers inserts, updates, deletes,
 * counts and sorted cursors over these tables. Each query and write method first calls ensureOpen,
 * which rebuilds the handle through FoodDatabaseHelper when it is null or closed, so the object
 * stays usable after close(). Names of the stored-food and shopping tables pass through tableName,
 * so demo mode works on separate tables while food and food_category stay shared. Adding a stored
 * food or a shopping item also raises a counter in food, and queryFrequentFood and the shopping
 * bookmark flag later sort by these counters.
 */
package com.ralrovex.android.fusion.food;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lge.android.ref.us.RefConfig;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

public final class FoodDatabase {

  /**
   * Kept so that ensureOpen can build a new helper whenever the handle has to be reopened.
   */
  private Context context;
  /**
   * Null until an open succeeds and again after close(); it also stays null when both open
   * attempts in the constructor fail, and ensureOpen then retries on the next call.
   */
  private SQLiteDatabase database;
  
  /**
   * Opens the database at once; on SQLiteException it waits 100 ms and tries once more, and a
   * second failure is only printed, leaving database null instead of letting the exception escape.
   */
  public FoodDatabase(Context paramContext) {
    this.context = null;
    this.database = null;
    this.context = paramContext;
  
    SQLiteOpenHelper localSQLiteOpenHelper = new FoodDatabaseHelper(paramContext); 
    try {
      this.database = localSQLiteOpenHelper.getWritableDatabase();
    } catch (SQLiteException localSQLException1) {
      try {
        Thread.sleep(100L);
        this.database = localSQLiteOpenHelper.getWritableDatabase();
      }
      catch (InterruptedException localInterruptedException) {
        localInterruptedException.printStackTrace();
      }
      catch (SQLiteException localSQLException2) {
        localSQLException2.printStackTrace();
      }
    }
   }
  
  /**
   * Reopens when the handle is null or closed, with the same pattern of one retry after 100 ms
   * that the constructor uses; if both attempts fail, the error is printed and the field keeps its
   * old value.
   */
  private void ensureOpen() {
    if (this.database == null) {
      SQLiteOpenHelper localSQLiteOpenHelper = new FoodDatabaseHelper(this.context);
      try {
        this.database = localSQLiteOpenHelper.getWritableDatabase();
      } catch (SQLiteException localSQLiteException1) {
        try {
          Thread.sleep(100L);
          this.database = localSQLiteOpenHelper.getWritableDatabase();
        }
        catch (InterruptedException localInterruptedException) {
          localInterruptedException.printStackTrace();
        }
        catch (SQLiteException localSQLiteException2) {
          localSQLiteException2.printStackTrace();
        }
      }
    } else if (!(this.database.isOpen())) {
    	SQLiteOpenHelper localSQLiteOpenHelper = new FoodDatabaseHelper(this.context);
      try {
        this.database = localSQLiteOpenHelper.getWritableDatabase();
      }
      catch (SQLiteException localSQLiteException1) {
        try {
          Thread.sleep(100L);
          this.database = localSQLiteOpenHelper.getWritableDatabase();
        }
        catch (InterruptedException localInterruptedException) {
          localInterruptedException.printStackTrace();
        }
        catch (SQLiteException localSQLiteException2) {
          localSQLiteException2.printStackTrace();
        }
      }
    }
  }
  
  /**
   * For example, "ref_food" becomes "ref_food_demo" when RefConfig.isDemoMode() is true, and
   * stays "ref_food" otherwise.
   */
  private static String tableName(String paramString) {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramString).append(RefConfig.isDemoMode() ? "_demo" : "");
    return localStringBuilder.toString();
  }
  
  /**
   * Sets the checked flag of one shopping row chosen by _id; returns the number of rows updated,
   * which is 0 when no row has that id.
   */
  public final int setShoppingChecked(int paramLong, boolean paramBoolean) {
    int i = 0;
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("checked", Boolean.valueOf(paramBoolean));
    ensureOpen();
    i = this.database.update(tableName("shopping_list"), localContentValues, "_id" + "=?", 
        new String[] { Integer.toString(paramLong) });
    return i;
  }
  
  /**
   * Writes count, loc and start_date back to the stored-food row keyed by the entry's ref id, so
   * getStartDate must be non-null. Dates are stored as java.sql.Date text in yyyy-mm-dd form,
   * which makes string comparison in the sorted queries follow date order.
   */
  public final int updateRefFood(RefFoodEntry entry) {
    int i = 0;
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("count", Integer.valueOf(entry.getCount()));
    localContentValues.put("loc", Integer.valueOf(entry.getLoc()));
    localContentValues.put("start_date", entry.getStartDate().toString());
    Date localDate = entry.getEndDate();
    // end_date is written only when it is non-null, so a null end date leaves the column as it was
    // instead of clearing it.
    if (localDate != null) {
      localContentValues.put("end_date", localDate.toString());
    }
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("_id").append("=?");
    ensureOpen();
    i = this.database.update(tableName("ref_food"), localContentValues, localStringBuffer.toString(), 
        new String[] { Integer.toString(entry.getRefId()) });
    return i;
  }

  
  /**
   * A null where clause updates every row of the current mode's shopping table; returns how many
   * rows changed.
   */
  public final int setAllShoppingChecked(boolean paramBoolean) {
    int i = 0;
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("checked", Boolean.valueOf(paramBoolean));
    ensureOpen();
    i = this.database.update(tableName("shopping_list"), localContentValues, null, null);
    return i;
  }
  
  
  // insert into ref_food (food_id, loc, count, start_date)  values (?, ?, ?, ?)
  public final long insertRefFood(int paramInt1, int dayOffset)
  {
    // Adds one stored row with count 1 and today's start_date, and raises the food's frequency on
    // the way. The dayOffset argument is what goes into the loc column.
    int j=0, k=0;
    Date localDate1 = new Date(System.currentTimeMillis());
    ensureOpen();
    // COUNT(_id) yields one row, so j is the number of stored foods; with 500 rows the method
    // returns -500 and writes nothing to either table.
    Cursor localCursor = this.database.query(tableName("ref_food"), new String[] {"COUNT(_id)"}, null, null, null, null, null);
    if (localCursor != null ) {
      j = 0;
      if (localCursor.getCount() != 0) {
        localCursor.moveToFirst();
        j = localCursor.getInt(0);
      }
      localCursor.close();
      if (j >= 500) {
        return -500L;
      }
    }
    long l = 0;
    // Reads the usage counter and the shelf-life days of the food. If no food row matches,
    // frequency is left alone and k stays 0, so the new row gets no end_date, but the insert still
    // happens.
    localCursor = this.database.query("food", new String[] { "frequency", "day" }, "_id" + "=?", new String[] { Integer.toString(paramInt1) }, null, null, null);
    if (localCursor != null ) {
      if (localCursor.moveToFirst()) {
      	j = localCursor.getInt(localCursor.getColumnIndex("frequency")) + 1;
      	k = localCursor.getInt(localCursor.getColumnIndex("day"));
        ContentValues localContentValues1 = new ContentValues();
        localContentValues1.put("frequency", Integer.valueOf(j));
        
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("insertFoodToRef").append(" foodId: ").append(paramInt1);
        String str = "_id" + "=?";
        l = this.database.update("food", localContentValues1, str,
            new String[] { Integer.toString(paramInt1) });
        localStringBuilder.append(" rc: ").append(l);
      }
      localCursor.close();
    }
    ContentValues localContentValues2 = new ContentValues();
    localContentValues2.put("food_id", Integer.valueOf(paramInt1));
    localContentValues2.put("loc", Integer.valueOf(dayOffset));
    localContentValues2.put("count", Integer.valueOf(1));
    localContentValues2.put("start_date", localDate1.toString());
    // Example: k = 3 puts end_date three calendar days after today; Calendar.add on DAY_OF_YEAR
    // rolls over month and year ends.
    if (k != 0) {
      Calendar localCalendar = Calendar.getInstance();
      localCalendar.setTimeInMillis(localDate1.getTime());
      localCalendar.add(Calendar.DAY_OF_YEAR, k);
      Date localDate2 = new Date(localCalendar.getTimeInMillis());
      localContentValues2.put("end_date", localDate2.toString());
    }
    ensureOpen();
    // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
    l = this.database.insert(tableName("ref_food"), null, localContentValues2);
    return l;
  }

  // update food set food_no = ? where _id = ? and category = 14
  public final int updateFoodNo(int foodId, int foodNo) {
    // Because of the category = 14 filter, only rows of category 14, the category that insertFood
    // creates, can change here; any other id updates 0 rows.
    int rc = 0;
    ensureOpen();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("food_no", Integer.valueOf(foodNo));
    rc = this.database.update("food", localContentValues, "_id" + "=? AND " + "category" + "=14"
        , new String[] { Integer.toString(foodId) });
    return rc;
  }
  
  // insert into food (category, food_no, name, frequency) values (14, 0, ?, 0)
  public final long insertFood(String foodName) {
    // New foods always get category 14, food_no 0 and frequency 0. Nothing checks for an existing
    // name, so the same name can be added twice unless a table constraint rejects it. Returns the
    // row id, or -1 on failure.
    long l = 0;
    @SuppressWarnings("unused")
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("category").append("=").append(14);
    ensureOpen();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("category", Integer.valueOf(14));
    localContentValues.put("food_no", Integer.valueOf(0));
    localContentValues.put("name", foodName);
    localContentValues.put("frequency", Integer.valueOf(0));
    l = this.database.insert("food", null, localContentValues);
    return l;
  }
  
  // select food_id from shopping_list where food_id = ?
  // update food set shopping_list_freq = ? where _id = ?
  public final long insertShoppingItem(int foodId) {
    // Returns -1 without any change when the food is already on the current shopping list, so this
    // path adds each food at most once. Otherwise it raises food.shopping_list_freq, which
    // queryShoppingList uses to pick bookmarks, and inserts a row with today's start_date; checked
    // is not set here.
    long l1 = 0;
    Date localDate = new Date(System.currentTimeMillis());
    ensureOpen();
    Cursor localCursor = this.database.query(tableName("shopping_list"), new String[] { "food_id" },
        "food_id" + "=?", new String[] { Integer.toString(foodId) }, null, null, null);
    if (localCursor != null) {
      int i = localCursor.getCount();
      localCursor.close();
      if (i != 0) {
        return -1L;
      }
    }
    localCursor = this.database.query("food", new String[] { "shopping_list_freq" }, "_id" + "=?",
        new String[] { Integer.toString(foodId) }, null, null, null);
    if (localCursor != null) {
      if (localCursor.moveToFirst()) {
        int j = localCursor.getInt(localCursor.getColumnIndex("shopping_list_freq")) + 1;
        ContentValues localContentValues1 = new ContentValues();
        localContentValues1.put("shopping_list_freq", Integer.valueOf(j));
        this.database.update("food", localContentValues1, "_id" + "=?", new String[] { Integer.toString(foodId) });
      }
      localCursor.close();
    }
    ContentValues localContentValues2 = new ContentValues();
    localContentValues2.put("food_id", Integer.valueOf(foodId));
    localContentValues2.put("start_date", localDate.toString());
    l1 = this.database.insert(tableName("shopping_list"), null, localContentValues2);
    return l1;
  }
  
  
  // select food_id from shopping_list where _id = ?
  public final Integer getShoppingFoodId(int paramInt) {
    // Returns null unless exactly one shopping row has the given _id.
    Integer localInteger = null;
    ensureOpen();
    Cursor localCursor = this.database.query(tableName("shopping_list"), new String[] { "food_id" }, "_id=?", 
        new String[] { Integer.toString(paramInt) }, null, null, null);
    if ((localCursor != null) && (localCursor.getCount() == 1) ) {
        localCursor.moveToFirst();
        int i = localCursor.getColumnIndex("food_id");
        localInteger = Integer.valueOf(localCursor.getInt(i));
      }
    return localInteger; 
  }
  
  
  /**
   * Counts stored foods in one loc whose sort date comes before paramString. sort_date is end_date
   * when set and date(start_date) otherwise, and the comparison is textual, so paramString must
   * use the same yyyy-mm-dd form.
   */
  public final int countExpiredRefFood(int paramInt, String paramString)
  {
    ensureOpen();
    String tabName = tableName("ref_food");
    String[] columns = {"_id", "(CASE WHEN end_date IS NULL THEN date(start_date) ELSE end_date END) AS sort_date"};
    String whereClause = "loc"+"=?" + " AND " + "sort_date" + " < ?";
    Cursor localCursor = this.database.query(tabName, columns, whereClause, 
        new String[] { Integer.toString(paramInt), paramString }, null, null, null);
    int i = 0;
    if (localCursor != null) {
      i = localCursor.getCount();
      localCursor.close();
    }
    return i;
  }

  
  /**
   * Gets the count by fetching the _id of every matching row and taking the size of the cursor.
   */
  public final int countRefFoodInLoc(int paramInt) {
    ensureOpen();
    Cursor localCursor = this.database.query(tableName("ref_food"), new String[] { "_id" },
      "loc" + "=?", new String[] { Integer.toString(paramInt) }, null, null, null);
    int i = 0;
    if (localCursor != null) {
      i = localCursor.getCount();
      localCursor.close();
    }
    return i;
  }
  
  /**
   * Does nothing when database is null and, unlike the query methods, does not reopen it first;
   * each call must be matched by endTransaction.
   */
  public final void beginTransaction() {
    if (this.database != null) {
        this.database.beginTransaction();
      }
  }
  

  /**
   * Passing true marks the transaction successful, so endTransaction commits it; passing false
   * leaves it unmarked, so the work done since beginTransaction is rolled back.
   */
  public final void endTransaction(boolean paramBoolean) {
    if (this.database != null) {
      if (paramBoolean) {
        this.database.setTransactionSuccessful();
      }
      this.database.endTransaction();
    }
  }
  
  
  /**
   * Closes the handle and sets it to null; a failed close is retried once after 100 ms, and a
   * second failure is only printed. Later method calls reopen the database through ensureOpen.
   */
  public final void close() {
    try {
      if (this.database != null) {
        this.database.close();
        this.database = null;
      }
    } catch (SQLException localSQLException1) {
      try {
        Thread.sleep(100L);
        if (this.database != null) {
          this.database.close();
          this.database = null;
        }
      }
      catch (InterruptedException localInterruptedException) {
        localInterruptedException.printStackTrace();
      }
      catch (SQLException localSQLException2) {
        localSQLException2.printStackTrace();
      }
    }
  }

  // delete from ref_food where _id = ?
  public final int deleteRefFood(int paramInt) {
    // Returns the number of rows deleted, which is 0 for an unknown id.
    int i = 0;
    ensureOpen();
    i = this.database.delete(tableName("ref_food"), "_id=?", new String[] { Integer.toString(paramInt) });
    return i;
  }
  
  // delete from shopping_list where _id = ?
  public final int deleteShoppingItem(int id) {
    // Deletes from the current mode's shopping table only; returns the row count, 0 when the id is
    // absent.
    int ret = 0;
    StringBuffer sBuf = new StringBuffer();
    sBuf.append("_id").append("=?");
    ensureOpen();
    ret = this.database.delete(tableName("shopping_list"), sBuf.toString(), new String[] { Integer.toString(id) });
    return ret;
  }
  
  
  /**
   * Joins food with the stored-food table and matches names that contain a roughly singularised
   * keyword. The cursor returns the stored row's _id, category, food_no, name and loc, and the
   * caller must close it.
   */
  public final Cursor searchRefFood(String keyword)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    String columns[] = new String[5];
    columns[0] = tableName("ref_food") + "._id";
    columns[1] = "category";
    columns[2] = "food_no";
    columns[3] = "name";
    columns[4] = "loc";
    localStringBuffer.append("food._id");
    localStringBuffer.append("=").append(tableName("ref_food"));
    localStringBuffer.append(".").append("food_id");
    localStringBuffer.append(" AND ");
    localStringBuffer.append("name").append(" LIKE ? ");
    
    StringBuilder logBuilder = new StringBuilder();
    
    logBuilder.append("keyword: ").append(keyword);
    // Cuts a plural ending: 'ies' or 'ves' loses three letters, otherwise 'es' loses two and 's'
    // loses one, e.g. 'berries' becomes 'berr' and 'tomatoes' becomes 'tomato'. If this empties
    // the word, as with 's' or 'es' alone, the lowercased input is used instead.
    String lowerKeyword = keyword.toLowerCase();
    if (lowerKeyword.endsWith("ies") || lowerKeyword.endsWith("ves"))
      lowerKeyword = lowerKeyword.substring(0, lowerKeyword.length() - 3);
    else if (lowerKeyword.endsWith("es"))
      lowerKeyword = lowerKeyword.substring(0, lowerKeyword.length() - 2);
    else if (lowerKeyword.endsWith("s"))
      lowerKeyword = lowerKeyword.substring(0, lowerKeyword.length() - 1);
    if (lowerKeyword.length() == 0)
      lowerKeyword = keyword.toLowerCase();
    
    logBuilder.setLength(0);
    logBuilder.append("new keyword: ").append(lowerKeyword);
    ensureOpen();
    // The % on both sides makes this a substring match; SQLite LIKE ignores ASCII case by default.
    Cursor localCursor = this.database.query("food," + tableName("ref_food"), columns,
        localStringBuffer.toString(), new String[] { "%" + lowerKeyword + "%" }, null, null,
        null, null);
    return localCursor;
  }
  
  public final Cursor searchFoodByKeyword(String key)
  {
    // Builds a list with exact name matches first, followed by names that contain the singularised
    // keyword. When no exact match exists, a placeholder row with _id -1, category 14, food_no 0
    // and the raw key takes the first place instead.
    String keyword = key;
    String columns[] = new String[4]; 
    columns[0] = "_id";
    columns[1] = "category";
    columns[2] = "food_no";
    columns[3] = "name";
    boolean matched = true;
    
    String escapeKeyword = keyword;
    
    StringBuilder logBuilder = new StringBuilder();
    logBuilder.append("keyword: ").append(keyword);
    boolean isEscape = false;
    // A literal % or _ in the input is escaped with a backslash, and isEscape then adds the ESCAPE
    // clause to the query.
    if (keyword.contains("%")) {
    	isEscape = true;
    	escapeKeyword = keyword.replace("%", "\\%");
    }
    if (escapeKeyword.contains("_")) {
    	isEscape = true;
    	escapeKeyword = escapeKeyword.replace("_", "\\_");
    }
    logBuilder.setLength(0);
    logBuilder.append("escapeKeyword: ").append(escapeKeyword);
    
    ensureOpen();
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("name").append(isEscape ? " LIKE ? ESCAPE '\\'" : " LIKE ?");
    // This pattern has no wildcards of its own, so it matches the whole name, ignoring ASCII case.
    Cursor localCursor = this.database.query("food", columns,
        isEscape ? "name LIKE ? ESCAPE '\\'" : "name LIKE ?",  new String[] { escapeKeyword }, null, null, null);
    if ((localCursor == null) || (localCursor.getCount() == 0)){
      matched = false;
    }

    // Uses the same suffix-stripping rules as searchRefFood, but applies them to the escaped
    // keyword.
    String lowerKeyword = escapeKeyword.toLowerCase();
    if (lowerKeyword.endsWith("ies") || lowerKeyword.endsWith("ves"))
      lowerKeyword = lowerKeyword.substring(0, lowerKeyword.length() - 3);
    else if (lowerKeyword.endsWith("es"))
      lowerKeyword = lowerKeyword.substring(0, lowerKeyword.length() - 2);
    else if (lowerKeyword.endsWith("s"))
      lowerKeyword = lowerKeyword.substring(0, lowerKeyword.length() - 1);
    if (lowerKeyword.length() == 0)
      lowerKeyword = escapeKeyword.toLowerCase();
    
    logBuilder.setLength(0);
    logBuilder.append("new keyword: ").append(lowerKeyword);
    localStringBuffer.setLength(0);
    localStringBuffer.append("name").append(isEscape ? " LIKE ? AND NOT " + "name" + " LIKE ? ESCAPE '\\'" : " LIKE ? AND NOT " + "name" + " LIKE ?");
    logBuilder.setLength(0);
    logBuilder.append("lowerKeyword == newKeyword ").append(localStringBuffer.toString());
    // Matches names that contain the stem and excludes the exact-match name, so rows from the
    // first query are not repeated. For example, key 'apples' gives stem 'appl': 'apple' and
    // 'pineapple' match, while 'apples' itself is left out.
    Cursor localCursor2 = this.database.query("food", columns, isEscape ? "name LIKE ? AND NOT name LIKE ? ESCAPE '\\'" : "name LIKE ? AND NOT name LIKE ?", 
        new String[] { "%" + lowerKeyword + "%", escapeKeyword.toLowerCase() }, null, null, null, null);
    logBuilder.setLength(0);
    logBuilder.append("exist: ").append(matched);
    // MergeCursor joins its cursors in order, so the placeholder row or the exact matches come
    // before the substring matches.
    if (!matched) {
      MatrixCursor localMatrixCursor = new MatrixCursor(columns);
      localMatrixCursor.addRow(new Object[] { Integer.valueOf(-1), Integer.valueOf(14), Integer.valueOf(0), key });
      localCursor = new MergeCursor(new Cursor[] { localMatrixCursor, localCursor2 });
    } else {
      localCursor = new MergeCursor(new Cursor[] { localCursor, localCursor2 });
    }
    return localCursor;
  }
  
  
  /**
   * Matches on name with =, with no wildcard or stemming; the cursor is returned open and the
   * caller closes it.
   */
  public final Cursor queryFoodByName(String paramString) {
    String tabName = "food";
    String[] columns = {"_id", "category", "food_no", "name"};
    String whereClause = "name" + "=?";
    ensureOpen();
    Cursor localCursor = this.database.query(tabName, columns, whereClause, 
        new String[] { paramString }, null, null, null);
    return localCursor;
  }
  
  
  /**
   * COLLATE NOCASE sorts the category's foods by name, ignoring ASCII case.
   */
  public final Cursor queryFoodByCategory(int paramString) {
    String tabName = "food";
    String[] columns = {"_id", "category", "food_no", "name"};
    String whereClause = "category"+"=?";
    String orderBy = "name" + " COLLATE NOCASE";
    ensureOpen();
    Cursor localCursor = this.database.query(tabName, columns, whereClause, 
        new String[] { Integer.toString(paramString) }, null, null, orderBy);
    return localCursor;
  }
  
  
  /**
   * Lists the stored foods in one loc, joined to their food rows. The order uses four keys: rows
   * whose sort_date lies before today come first, then rows started today, then rows by sort_date,
   * then by name ignoring case.
   */
  public final Cursor queryRefFoodByLoc(int loc) {
    Date currentDate = new Date(System.currentTimeMillis()); // 오늘 날자가 필요할 수 있음.
    StringBuffer localStringBuffer1 = new StringBuffer();
    String tableRef = tableName("ref_food");
    String tableFood = "food";
    String columns[] = new String[7];
    columns[0] = tableRef + "._id";
    columns[1] = "category";
    columns[2] = "food_no";
    columns[3] = "name";
    columns[4] = "start_date";
    columns[5] = "end_date";
    
    StringBuffer typeSortClause = new StringBuffer();
    StringBuffer dateSortClause = new StringBuffer();
    StringBuffer nameSortClause = new StringBuffer();
    
    localStringBuffer1.append("loc").append("=?");
    localStringBuffer1.append(" AND ").append(tableFood).append("._id=").append(tableRef);
    localStringBuffer1.append(".").append("food_id");
    // id를 묶어주고 loc에 따라 filtering함. food 와 ref_food table 에서.

    // list 화면에 정렬함, 오늘 날자 여부에 따라 분리해서.
    typeSortClause.setLength(0);
    StringBuilder sortCompareDateExpr = new StringBuilder();
    // Date.toString gives yyyy-mm-dd, so comparing it as text with sort_date follows date order.
    sortCompareDateExpr.append("sort_date").append("<'").append(currentDate.toString()).append("'");
    
    typeSortClause.append("(CASE WHEN ").append(sortCompareDateExpr).append(" THEN ").append(0);
    typeSortClause.append(" ELSE ").append(1).append(" END),");
    
    // sort_date is end_date when set and the date part of start_date otherwise; ORDER BY can refer
    // to this alias because the select list defines it.
    columns[6] = "(CASE WHEN end_date IS NULL THEN date(start_date) ELSE end_date END) AS sort_date";
    
    dateSortClause.setLength(0);
    sortCompareDateExpr.setLength(0);
    sortCompareDateExpr.append("start_date='").append(currentDate.toString()).append("'");
    dateSortClause.append("(CASE WHEN ").append(sortCompareDateExpr).append(" THEN ").append(0);
    dateSortClause.append(" ELSE ").append(1).append(" END),");
    
    nameSortClause.setLength(0);
    nameSortClause.append("name COLLATE NOCASE");
    StringBuilder orderByExpr = new StringBuilder(); 
    orderByExpr.append(typeSortClause)
               .append(dateSortClause)
               .append(" sort_date").append(", ")
               .append(nameSortClause);
    
    ensureOpen();
    // The first column is the stored row's _id, qualified because both tables have _id; the caller
    // closes the cursor.
    Cursor localCursor = this.database.query(tableFood + "," + tableRef, columns, localStringBuffer1.toString(), new String[] {Integer.toString(loc)},
        null, null, orderByExpr.toString());
    return localCursor;
  }
  
  
  /**
   * Uses the same columns, join and four-key order as queryRefFoodByLoc, but across every loc.
   */
  public final Cursor queryAllRefFood() {
    Date currentDate = new Date(System.currentTimeMillis()); // 오늘 날자가 필요할 수 있음.
    
    StringBuffer localStringBuffer1 = new StringBuffer();
    String tableRef = tableName("ref_food");
    String tableFood = "food";
    String columns[] = new String[7];
    columns[0] = tableRef +"._id";
    columns[1] = "category";
    columns[2] = "food_no";
    columns[3] = "name";
    columns[4] = "start_date";
    columns[5] = "end_date";
    
    localStringBuffer1.append(tableFood).append("._id=").append(tableRef);
    localStringBuffer1.append(".").append("food_id");
    
    // list 화면에 정렬함, 오늘 날자 여부에 따라 분리해서.
    StringBuffer typeSortClause = new StringBuffer(); 
    StringBuffer dateSortClause = new StringBuffer();
    StringBuffer nameSortClause = new StringBuffer();
    typeSortClause.setLength(0);
    StringBuilder sortCompareDateExpr = new StringBuilder();
    sortCompareDateExpr.append("sort_date").append("<'").append(currentDate.toString()).append("'");
    typeSortClause.append("(CASE WHEN ").append(sortCompareDateExpr).append(" THEN ").append(0);
    typeSortClause.append(" ELSE ").append(1).append(" END),");
    
    columns[6] = "(CASE WHEN end_date IS NULL THEN date(start_date) ELSE end_date END) AS sort_date";
    
    dateSortClause.setLength(0);
    sortCompareDateExpr.setLength(0);
    sortCompareDateExpr.append("start_date='").append(currentDate.toString()).append("'");
    dateSortClause.append("(CASE WHEN ").append(sortCompareDateExpr).append(" THEN ").append(0);
    dateSortClause.append(" ELSE ").append(1).append(" END),");
    
    nameSortClause.setLength(0);
    nameSortClause.append("name COLLATE NOCASE");
    StringBuilder orderByExpr = new StringBuilder(); 
    orderByExpr.append(typeSortClause)
               .append(dateSortClause)
               .append(" sort_date").append(", ")
               .append(nameSortClause);
    ensureOpen();
    Cursor localCursor = this.database.query(tableFood + "," + tableRef, columns, localStringBuffer1.toString(), null, null, null,
        orderByExpr.toString());
    return localCursor;
  }  
  
  /**
   * Returns the _id and name of every category row, with no ORDER BY.
   */
  public final Cursor queryCategories()
  {
    String[] arrayOfString = new String[2];
    arrayOfString[0] = "_id";
    arrayOfString[1] = "name";
    ensureOpen();
    Cursor localCursor = this.database.query("food_category", arrayOfString, null, null, null, null, null);
    return localCursor;
  }
  
  /**
   * Returns at most 20 foods, with the highest frequency from insertRefFood first.
   */
  public final Cursor queryFrequentFood() {
    String tabName = "food";
    String[] columns = {"_id", "category", "food_no", "name"};
    String whereClause = null;
    ensureOpen();
    String sortClause = "frequency DESC";
    Cursor localCursor = this.database.query(tabName, columns, whereClause, 
        null, null, null, sortClause, "20");
    return localCursor;
  }
  
  
  public final Cursor queryShoppingList() {
    Date currentDate = new Date(System.currentTimeMillis()); // 오늘 날자가 필요할 수 있음.
    String tableShop = tableName("shopping_list");
    String tableFood = "food";

    String columns[] = new String[8];

    // the 20 foods most often put on the shopping list are flagged as bookmarks
    ArrayList<Integer> idList = new ArrayList<Integer>();
    Cursor idCursor;
    ensureOpen();
    // Only foods with a nonzero shopping_list_freq qualify, and the limit keeps the 20 with the
    // highest counts.
    idCursor = this.database.query(tableFood, new String[]{"_id"} , "shopping_list_freq"+"<> 0", 
        null, null, null, "shopping_list_freq DESC", "20");
    if (idCursor != null) {
      while (idCursor.moveToNext()) {
        int id = idCursor.getInt(idCursor.getColumnIndex("_id"));
        idList.add(id);
      }
      idCursor.close();
    }
    StringBuffer fromClause = new StringBuffer();
    fromClause.append(tableShop).append(",").append(tableFood);
    // ArrayList.toString gives '[3, 7]', and removing the brackets leaves '3, 7' for the IN list.
    // With no qualifying foods the list is empty, IN () matches nothing, and every bookmark is 0.
    String inCondition = idList.toString();
    inCondition = inCondition.substring(1, inCondition.length() - 1);
    StringBuilder bQuery = new StringBuilder();
    bQuery.append("CASE WHEN ").append(tableShop).append(".").append("food_id").append(" IN (")
      .append(inCondition).append(") THEN 1 ELSE 0 END AS bookmark"); 
      
    // _id and start_date are taken from the shopping table and aliased, so the cursor shows the
    // shopping row's values under plain names even though food also has an _id.
    columns[0] = tableShop + "._id AS _id";
    columns[1] = "category";
    columns[2] = "food_no";
    columns[3] = "name";
    columns[4] = "food_id";
    columns[5] = bQuery.toString();
    columns[6] = tableShop + ".start_date AS start_date";
    columns[7] = "checked";

    StringBuffer whereClause = new StringBuffer();
    whereClause.append(tableShop).append(".").append("food_id").append("=").append(tableFood)
    .append(".").append("_id");
    
    // Items added today come first and the rest follow, each group ordered by name ignoring case.
    StringBuffer orderByExp = new StringBuffer();
    StringBuilder orderCompareExprBuilder = new StringBuilder();
    orderCompareExprBuilder.append("start_date").append("='")
      .append(currentDate.toString()).append("'");
    orderByExp.append("(CASE WHEN ").append(orderCompareExprBuilder).append(" THEN ").append(0);
    orderByExp.append(" ELSE ").append(1).append(" END)");
    orderByExp.append(", ").append("name COLLATE NOCASE");
    ensureOpen();
    Cursor localCursor = this.database.query(fromClause.toString(), columns,
        whereClause.toString(), null, null, null, orderByExp.toString());
    return localCursor;
  }
  
  
  /**
   * Returns null when no category has the given id.
   */
  public final String getCategoryName(int category_id)
  {
    int i = 0;
    String str = null;
    String[] arrayOfString = new String[1];
    arrayOfString[0] = "name";
    ensureOpen();
    Cursor localCursor = this.database.query("food_category", arrayOfString, "_id" + "=?", 
            new String[] { Integer.toString(category_id) }, null, null, null);
    if (localCursor != null)
    {
      if (localCursor.moveToFirst()) {
        i = localCursor.getColumnIndex("name");
        str = localCursor.getString(i);
      }
      localCursor.close();
    }
    return str;
  }
  
  /**
   * Loads one stored row and its food's shelf-life day from the join, then fills category, food_no
   * and name with a second query on food. Returns null when the join finds no row, e.g. for an
   * unknown id or a missing food row.
   */
  public final RefFoodEntry getRefFood(int ref_id)
  {
    RefFoodEntry localRefFoodEntry = null;
    StringBuffer localStringBuffer1 = new StringBuffer();
    localStringBuffer1.append(tableName("ref_food")).append(".").append("_id").append("=?")
      .append(" AND ")
      .append(tableName("ref_food")).append(".").append("food_id").append("=food._id");
    
    ensureOpen();
    Cursor tmpCursor = this.database.query(tableName("ref_food") + ",food", 
        new String[] { "food_id", "loc", "count", "start_date", "end_date", "day" }, localStringBuffer1
        .toString(), new String[] { Integer.toString(ref_id) }, null, null, null);
    if (tmpCursor != null)
    {
      if (tmpCursor.moveToFirst())
      {
        int i = tmpCursor.getColumnIndex("food_id");
        int j = tmpCursor.getColumnIndex("loc");
        int k = tmpCursor.getColumnIndex("count");
        int m = tmpCursor.getColumnIndex("start_date");
        int n = tmpCursor.getColumnIndex("end_date");
        int i1 = tmpCursor.getColumnIndex("day");
        localRefFoodEntry = new RefFoodEntry(this);
        localRefFoodEntry.setRefId(ref_id);
        localRefFoodEntry.setFoodId(tmpCursor.getInt(i));
        localRefFoodEntry.setLoc(tmpCursor.getInt(j));
        localRefFoodEntry.setCount(tmpCursor.getInt(k));
        // Date.valueOf needs yyyy-mm-dd text and throws IllegalArgumentException for anything
        // else; the start_date values written by this class have that form.
        Date localDate1 = Date.valueOf(tmpCursor.getString(m));
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("getFoodDetailInfoInRef").append(" date: ").append(localDate1.toString());
        localRefFoodEntry.setStartDate(localDate1);
        String str = tmpCursor.getString(n);
        // A missing end_date is reported as the start date, so a loaded entry always has a
        // non-null end date, and saving it with updateRefFood would store that date as end_date.
        if (str == null) {
          localRefFoodEntry.setEndDate(localDate1);
        } else
          localRefFoodEntry.setEndDate(Date.valueOf(str));
        localRefFoodEntry.setDay(tmpCursor.getInt(i1));
      }
      tmpCursor.close();
      if (localRefFoodEntry != null)
      {
        String[] arrayOfString = { "category", "food_no", "name" };
        String str1 = "_id" + "=?";
        Cursor localCursor3 = this.database.query("food", arrayOfString, str1, 
        		new String[] { Integer.toString(localRefFoodEntry.getFoodId()) }, null, null, null);
        if (localCursor3 != null)
        {
          if (localCursor3.moveToFirst()) {
            localRefFoodEntry.setCategory(localCursor3.getInt(localCursor3.getColumnIndex("category")));
            localRefFoodEntry.setFoodNo(localCursor3.getInt(localCursor3.getColumnIndex("food_no")));
            localRefFoodEntry.setFoodName(localCursor3.getString(localCursor3.getColumnIndex("name")));
          }
          localCursor3.close();
        }
      }
    }
    return localRefFoodEntry;
  }
  
  
  /**
   * True when any stored-food row in the current mode refers to the food id, whatever its loc.
   */
  public final boolean isInRef(int paramInt) {
        boolean localObject = false;
        ensureOpen();
        Cursor localCursor = this.database.query(
        		tableName("ref_food"),
            new String[] { "food_id", "loc" }, "food_id"+"=?",
            new String[] { Integer.toString(paramInt) }, null, null, null);
        if (localCursor != null) {
          localObject = localCursor.getCount() != 0;
          localCursor.close();
        }
        return localObject;
    }
  
}
