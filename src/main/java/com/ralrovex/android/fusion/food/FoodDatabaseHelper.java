/*
 * Creates, seeds, migrates and opens a private SQLite grocery database by its file path,
 * overriding the open methods of SQLiteOpenHelper instead of using the superclass's open flow.
 * getWritableDatabase opens the file read-write, or creates it and runs onCreate, then compares
 * the stored version with DATABASE_VERSION inside one transaction, calls onUpgrade and caches the
 * connection in the database field. onCreate builds the tables and loads the fixed category and
 * food lists through insertFoodData, which onUpgrade also reuses when it clears and refills the
 * catalogue. getReadableDatabase opens a new read-only connection on each call and needs the file
 * to exist, so on a new install a writable open has to come first.
 */
package com.ralrovex.android.fusion.food;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Final, so the opening logic in the two overridden getters cannot be replaced by a subclass. The
 * superclass is given the same path and version, but both getters shown here open the file
 * themselves through databasePath and apply their own create and upgrade steps.
 */
public final class FoodDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Absolute path of the database file, built the same way as the name handed to the superclass.
	 * Both getters open this path directly, and nothing reassigns it after the constructor.
	 */
	private String databasePath = null;

	/**
	 * Cached writable connection, assigned only by getWritableDatabase after a successful open and
	 * upgrade. It is handed back as long as it is open and not read-only; otherwise the next call
	 * opens a new connection, closes this one and replaces it. getReadableDatabase neither reads
	 * nor sets it.
	 */
	private SQLiteDatabase database = null;
	
	/**
	 * Target schema version, copied from DATABASE_VERSION. getWritableDatabase compares the
	 * version stored in the file against it, passes it to onUpgrade as newVersion and writes it
	 * into the file once the upgrade commits.
	 */
	private int version;
	
	private boolean opening = false;

	/**
	 * Computes the file path once for the superclass and once for databasePath. Context.getDir
	 * creates the private directory if it is missing, so the file's parent exists before any open.
	 * No database is opened here; the file is first touched when one of the getters is called.
	 */
	public FoodDatabaseHelper(Context context) {
		// The superclass receives the full path as its name, a null cursor factory and the same
		// DATABASE_VERSION that the version field keeps.
		super(
				context, 
				context.getDir("lgefoodlist", Context.MODE_PRIVATE) + "/lgefoodlist.dat", 
				null, 
				DATABASE_VERSION);
		databasePath = 
				context
				.getDir("lgefoodlist", Context.MODE_PRIVATE)
				+ "/lgefoodlist.dat";
		version = DATABASE_VERSION;
	}
	
	private static void setJournalModeDelete(SQLiteDatabase db) {
		Cursor c = 
			db.rawQuery("PRAGMA journal_mode=DELETE", null);
		
		// The null check only guards the close, so a call that returns no cursor does not throw
		// here.
		if (c != null) 
			c.close();
	}

	/**
	 * Opens a new read-only connection on every call, straight from the file path. It does not
	 * reuse the cached database field, does not create a missing file and never runs onCreate or
	 * onUpgrade, so it sees whatever version and rows the file already holds. Nothing here keeps a
	 * reference to the returned connection, so the caller owns it and has to close it.
	 * synchronized only serializes callers on this helper instance.
	 */
	@Override
	public final synchronized SQLiteDatabase getReadableDatabase() {
		// With OPEN_READONLY the file is not created; if it cannot be opened, openDatabase throws
		// rather than returning, and that exception reaches the caller.
		SQLiteDatabase db = 
			SQLiteDatabase.openDatabase(
				databasePath,
				null,
				SQLiteDatabase.OPEN_READONLY);
		setJournalModeDelete(db);
		String message = "getReadableDatabase " + db.getVersion();
		return db;
	}

	/**
	 * Returns the cached connection while it is still usable. Otherwise it opens the file
	 * read-write, falling back to creating and seeding it through onCreate if that open throws,
	 * then brings the stored version up to DATABASE_VERSION inside a transaction via onUpgrade.
	 * Only when all of that completes is the new connection cached, with the earlier cached one
	 * closed; on failure the new connection is closed and the exception propagates. synchronized
	 * keeps two threads from opening and caching competing connections.
	 */
	@Override
	public final synchronized SQLiteDatabase getWritableDatabase() {
		// A cached connection that has been closed, or that is read-only, falls through and is
		// replaced further down instead of being returned.
		if (database != null && database.isOpen() && !database.isReadOnly())
			return database; // The database is already opened for business
			
		if (opening)
			throw new IllegalStateException(
					"getWritableDatabase called recursively");

		// success records whether open, upgrade and onOpen ran to the end; the finally block uses
		// it to decide whether db becomes the cached connection or is closed.
		boolean success = false;
		SQLiteDatabase db = null;
		try {
			try {
				// First attempt: open an existing file read-write. This open does not create the
				// file, so on a first run it throws and control moves to the catch.
				db = SQLiteDatabase.openDatabase(databasePath, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLException ex) {
				// The failure is printed and not rethrown. The retry uses CREATE_IF_NECESSARY,
				// which creates the file when it does not exist; a file made this way starts with
				// a stored version of 0.
				ex.printStackTrace();
				// The file could not be opened, so create it and fill it
				db = SQLiteDatabase.openDatabase(
						databasePath, null,
						SQLiteDatabase.CREATE_IF_NECESSARY);
				// onCreate runs only on this fallback path and before any transaction is begun, so
				// its CREATE TABLE statements take effect by themselves while its seed inserts use
				// onCreate's own transaction. Because a new file still reads version 0, it then
				// also passes through the version check below.
				if (db != null)
					onCreate(db);
			}
			// If db is null, no upgrade runs, success stays false and null is returned to the
			// caller.
			if (db != null) {
				// This local shadows the field: it holds the version stored in the file, while
				// this.version is the target. A brand-new file reads 0 here; a file already at the
				// current version reads 3.
				int version = db.getVersion();
				// Any difference triggers the upgrade path, a stored version above the target
				// included; equal versions skip the transaction and go straight to onOpen.
				if (version != this.version) {
					// One transaction wraps onUpgrade and setVersion, so the data changes and the
					// new version number are committed together or rolled back together. An
					// exception before setTransactionSuccessful leaves the file at its old
					// version, so the next open attempts the same upgrade again.
					db.beginTransaction();
					try {
						// Worked cases with a target of 3: a new file calls onUpgrade(db, 0, 3); a
						// version-2 file calls onUpgrade(db, 2, 3), which remaps references and
						// removes the duplicate cheese row. onUpgrade acts only on the exact pairs
						// it tests; for any other pair it changes no rows, and the version is
						// still set on the next line.
						onUpgrade(db, version, this.version);
						// Writing the target version inside the same transaction means that, once
						// it commits, later opens read 3 and do not repeat the upgrade.
						db.setVersion(this.version);
						db.setTransactionSuccessful();
					} finally {
						// endTransaction commits only if setTransactionSuccessful was reached;
						// otherwise it rolls back, and the exception from onUpgrade or setVersion
						// continues into the outer finally, which closes db.
						db.endTransaction();
					}
				}
				// onOpen is the SQLiteOpenHelper hook, not overridden in this class, so the
				// inherited implementation runs. It is called after any upgrade has committed, so
				// it sees the current schema version.
				onOpen(db);
				success = true;
				setJournalModeDelete(db);
			}
			return db;
		} finally {
			opening = false;
			// On success, a previous cached connection reaches this point only if it was closed or
			// read-only, since an open writable one is returned at the top. It is closed and
			// replaced by db.
			if (success) {
				if (database != null) {
					try {
						// Failures while closing the old connection are swallowed so they cannot
						// stop db from being cached or replace the value being returned.
						database.close();
					} catch (Exception e) {
					}
				}
				// From here on db is what the shortcut at the top returns, until it is closed or
				// is found to be read-only.
				database = db;
			} else {
				// On failure the partly opened connection is closed so no file handle is left
				// open; the original exception continues to the caller, and the cached field keeps
				// its earlier value.
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * Builds the schema on a newly created file and seeds the catalogue; getWritableDatabase calls
	 * it only on the CREATE_IF_NECESSARY fallback. Every table uses _id INTEGER PRIMARY KEY, so a
	 * row inserted without an _id is given one by SQLite, one above the largest in the table. No
	 * table declares foreign keys or unique constraints, so duplicate rows and food_id values that
	 * match no food row are accepted.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// food_category holds the category names. insertFoodData writes their _id values
		// explicitly, 1 through 14, and food.category refers to them by number.
		db.execSQL("CREATE TABLE food_category("
				+ "_id INTEGER PRIMARY KEY, "
				+ "name TEXT)");
		// food links to a category by number and carries a per-category food_no. The seed inserts
		// fill only food_no, category, name and food_guide, so frequency, shopping_list_freq and
		// day start as NULL on every seeded row. _id is assigned by SQLite in insert order, which
		// is where the fixed ids 495 and 496 used by the upgrade come from.
		db.execSQL("CREATE TABLE food("
				+ "_id INTEGER PRIMARY KEY, "
				+ "category INTEGER, "
				+ "food_no INTEGER, "
				+ "name TEXT, "	
				+ "frequency INTEGER, "
				+ "shopping_list_freq INTEGER, "
				+ "food_guide INTEGER, "
				+ "day INTEGER)");
		// ref_food points at food rows through food_id, with location, count, start and end dates
		// and scan fields. It starts empty; no statement here inserts into it. DATE is not a
		// native SQLite type, so these columns get NUMERIC affinity and the declared type does not
		// limit what is written.
		db
				.execSQL("CREATE TABLE ref_food("
						+ "_id INTEGER PRIMARY KEY, "
						+ "food_id INTEGER, "
						+ "loc INTEGER, "
						+ "count INTEGER, "
						+ "start_date DATE, "
						+ "end_date DATE, "
						+ "scan_name TEXT, "
						+ "scan_code TEXT)");
		// shopping_list points at food rows through food_id, with a start date and a checked
		// value; it starts empty.
		db.execSQL("CREATE TABLE shopping_list("
				+ "_id INTEGER PRIMARY KEY, "
				+ "food_id INTEGER, "
				+ "start_date DATE, "
				+ "checked INTEGER)");
		// recipe_list holds only a food_id per row and starts empty. ref_food, shopping_list and
		// recipe_list are the three tables the 2 to 3 upgrade rewrites when it moves references
		// off food 496.
		db.execSQL("CREATE TABLE recipe_list("
				+ "_id INTEGER PRIMARY KEY, "
				+ "food_id INTEGER)");
		
		// The _demo tables repeat the column layouts of ref_food, shopping_list and recipe_list as
		// separate tables. They start empty, and neither onUpgrade branch clears or remaps them.
		db
				.execSQL("CREATE TABLE ref_food_demo("
						+ "_id INTEGER PRIMARY KEY, "
						+ "food_id INTEGER, "
						+ "loc INTEGER, "
						+ "count INTEGER, "
						+ "start_date DATE, "
						+ "end_date DATE, "
						+ "scan_name TEXT, "
						+ "scan_code TEXT)");
		// shopping_list_demo matches shopping_list column for column.
		db.execSQL("CREATE TABLE shopping_list_demo("
				+ "_id INTEGER PRIMARY KEY, "
				+ "food_id INTEGER, "
				+ "start_date DATE, "
				+ "checked INTEGER)");
		// recipe_list_demo matches recipe_list. All eight CREATE TABLE statements run outside any
		// transaction, so the tables remain even if the seed step below fails.
		db.execSQL("CREATE TABLE recipe_list_demo("
				+ "_id INTEGER PRIMARY KEY, "
				+ "food_id INTEGER)");

		// The seed inserts run in one transaction, so several hundred execSQL calls commit
		// together instead of each committing on its own, and a failure leaves no partial
		// catalogue behind.
		try {
			db.beginTransaction();
			// An SQLException from any insert is caught and not rethrown. setTransactionSuccessful
			// is then skipped, so endTransaction rolls back every insert and onCreate returns
			// normally with all tables present but empty.
			insertFoodData(db);
			// Reached only when every insert succeeded; without this mark endTransaction would
			// roll the inserts back.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
		} finally {
			// In finally, endTransaction commits or rolls back depending on the success mark and
			// always ends the transaction, so the connection is not left inside one when onCreate
			// returns.
			db.endTransaction();
		}
	}

	/**
	 * Applies data migrations keyed on exact version pairs rather than ranges: reaching 2 from a
	 * lower version re-seeds the catalogue, and 2 to 3 merges a duplicate food row.
	 * getWritableDatabase calls it inside its own transaction and sets the version afterwards, so
	 * this method does not write a version. A pair that matches neither branch returns without
	 * touching any table, so a new DATABASE_VERSION value changes data only once a branch here
	 * tests for it.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String message = "onUpgrade old: " + oldVersion + " new: " + newVersion;
		
		// Taken when oldVersion is 0 or 1 and newVersion is exactly 2; with a newVersion of 3 this
		// test is false even when oldVersion is 0.
		if (oldVersion < 2 && newVersion == 2) {
			
			// A delete with a null where clause empties the table. food_category must be empty
			// before reseeding because its ids are written explicitly and would collide with
			// existing primary keys; food must be empty so its assigned ids restart at 1 and match
			// the numbering of a new file.
			db.delete("food_category", null, null);
			db.delete("food", null, null);
			// ref_food, shopping_list and recipe_list are emptied as well, so none of their
			// food_id values is left pointing at the renumbered food rows; the _demo tables are
			// not touched.
			db.delete("ref_food", null, null);
			db.delete("shopping_list", null, null);
			db.delete("recipe_list", null, null);

			// Refills the catalogue with the same statements onCreate uses, inside the caller's
			// transaction, so a failing insert throws out of onUpgrade and the deletes above are
			// rolled back along with it.
			insertFoodData(db);
		} else if (oldVersion == 2 && newVersion == 3){
			/* Upgrade 2 -> 3 */
			/* Point references to food 496 in ref_food, shopping_list and recipe_list at food 495 */
			/* Delete the duplicate Queso Blanco Cheese */
			db.beginTransaction();
			
			// The transaction begun just above nests inside the one opened by getWritableDatabase.
			// With Android nested transactions, nothing commits until the outer transaction ends,
			// and an inner one ended without its success mark makes the whole outer transaction
			// roll back.
			ContentValues contentValues = new ContentValues();
			// 495 is the _id the first Queso Blanco insert gets when the catalogue is seeded into
			// empty tables: 494 food rows come before it, so the identical row after it gets 496.
			// Setting food_id to 495 moves each reference onto the row that is kept.
			contentValues.put("food_id", 495);
			
			// These where clauses match on food_id alone, with no name check, so every row
			// pointing at 496 in these three tables is moved to 495.
			db.update("ref_food", contentValues, "food_id=496", null);
			db.update("shopping_list", contentValues, "food_id=496", null);
			db.update("recipe_list", contentValues, "food_id=496", null);
			// The delete, unlike the updates, requires both the id and the name, so it removes row
			// 496 only when that row is the duplicate cheese. References are moved first, so none
			// is left pointing at the deleted row.
			db.delete("food", "_id=496 AND name='Queso Blanco Cheese'", null);
			
			// Marks the nested transaction successful so the outer one can still commit; the
			// changes are written when getWritableDatabase ends its own transaction.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Seeds food_category with 14 rows and food with 623 rows, then deletes the one duplicate,
	 * leaving 622 food rows. onCreate and the upgrade to version 2 both call it on empty tables,
	 * so the food ids come out the same each time: 1 for the first vegetable up to 623 for the
	 * last bakery item. It starts no transaction and catches nothing, so any failing statement
	 * throws to the caller, which decides what rolls back. Every statement is a fixed literal with
	 * no parameters.
	 */
	private static void insertFoodData(SQLiteDatabase db) {
		// Category ids are written explicitly, unlike food ids, so the category numbers in the
		// food rows below match these rows: for example 13 is Vegetable and 10 is Cheese.
		db.execSQL("INSERT INTO food_category VALUES(1,'Grain')");
		db.execSQL("INSERT INTO food_category VALUES(2,'Dairy')");
		db.execSQL("INSERT INTO food_category VALUES(3,'Fruit')");
		db.execSQL("INSERT INTO food_category VALUES(4,'Meat')");
		db.execSQL("INSERT INTO food_category VALUES(5,'Frozen Food')");
		db.execSQL("INSERT INTO food_category VALUES(6,'Seafood')");
		db.execSQL("INSERT INTO food_category VALUES(7,'Beverage')");
		db.execSQL("INSERT INTO food_category VALUES(8,'Condiments')");
		db.execSQL("INSERT INTO food_category VALUES(9,'Bakery')");
		db.execSQL("INSERT INTO food_category VALUES(10,'Cheese')");
		db.execSQL("INSERT INTO food_category VALUES(11,'Nuts / Beans')");
		db.execSQL("INSERT INTO food_category VALUES(12,'Poultry')");
		db.execSQL("INSERT INTO food_category VALUES(13,'Vegetable')");
		// Category 14 gets no seeded foods; no food insert below uses it.
		db.execSQL("INSERT INTO food_category VALUES(14,'User')");
		// Vegetables, category 13, come first, so on empty tables their 128 rows receive _id 1 to
		// 128. Each insert lists its columns as food_no, category, name, food_guide, and the
		// VALUES tuple follows that order rather than the table's declared order. food_guide is 0
		// or 1 on each row.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,13,'Zucchini',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,13,'Yam',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,13,'Turnip Greens',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,13,'Corn',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,13,'Butternut Squash',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,13,'Water Chestnut',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,13,'Swiss Chard',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,13,'Sweet Potato',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,13,'Beet',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,13,'Squash',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,13,'Spinach',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,13,'Sorrel',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,13,'Shallot',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,13,'Seaweed',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,13,'Scallion',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,13,'Salsify',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,13,'Romaine Lettuce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,13,'Rhubarb',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,13,'Radish',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(20,13,'Pumpkin',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(21,13,'Potato',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(22,13,'Parsnip',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(23,13,'Onion',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(24,13,'Mustard Greens',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(25,13,'Shiitake Mushroom',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(26,13,'Cremini Mushroom',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(27,13,'Mushroom',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(28,13,'Lettuce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(29,13,'Leek',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(30,13,'Kohlrabi',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(31,13,'Kale',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(32,13,'Jerusalem Artichoke',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(33,13,'Garlic',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(34,13,'Fennel',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(35,13,'Endive',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(36,13,'Eggplant',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(37,13,'Dandelion Greens',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(38,13,'Cress',0)");
		// food_no is not consecutive within a category: here 38 is followed by 40. The table puts
		// no constraint on food_no, so gaps and repeats are both accepted.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(40,13,'Chayote',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(41,13,'Chard',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(42,13,'Celery',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(43,13,'Celeriac',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(44,13,'Cauliflower',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(45,13,'Cassava',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(46,13,'Carrot',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(47,13,'Cabbage',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(48,13,'Brussels Sprouts',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(49,13,'Broccoli',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(51,13,'Asparagus',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(52,13,'Artichoke',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(53,13,'Yucca',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(54,13,'Truffle',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(55,13,'Artichoke Heart',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(56,13,'Arugula',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(57,13,'Baby Lettuce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(58,13,'Baby Zucchini',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(60,13,'Baby Corn',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(61,13,'Butter Lettuce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(63,13,'Coleslaw',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(64,13,'Coleslaw Mix',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(65,13,'Fennel Bulb',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(66,13,'Green Onion',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(67,13,'Iceberg',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(68,13,'Italian Parsley',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(69,13,'Lettuce Blend',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(70,13,'Mesclun Mix',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(71,13,'Mint Sprig',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(72,13,'Mixed Green',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(73,13,'Napa Cabbage',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(74,13,'Pumpkin Puree',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(75,13,'Radicchio',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(76,13,'Red Cabbage',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(77,13,'Red Onion',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(78,13,'Salad',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(79,13,'Sprig Cilantro',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(80,13,'Sweet Onion',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(81,13,'Tarragon',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(82,13,'Thyme',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(83,13,'Vidalia Onion',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(84,13,'White Onion',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(85,13,'Yellow Onion',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(86,13,'Yellow Squash',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(87,13,'Bok Choy',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(88,13,'Spring Onion',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(89,13,'Bay Leaf',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(90,13,'Portobello Mushroom',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(91,13,'Sugarcane',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(92,13,'Sage',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(93,13,'Rosemary',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(94,13,'Peppermint',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(95,13,'Parsley',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(96,13,'Oregano',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(97,13,'Mint',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(98,13,'Marjoram',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(99,13,'Ginger',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(101,13,'Cilantro',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(102,13,'Chive',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(103,13,'Chicory',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(104,13,'Chervil',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(105,13,'Basil',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(106,13,'Tomato',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(107,13,'Tomatillo',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(108,13,'Bell Pepper',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(109,13,'Chili Pepper',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(111,13,'Cucumber',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(113,13,'Cherry Tomato',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(114,13,'English Cucumber',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(115,13,'Grape Tomato',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(116,13,'Green Bell Pepper',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(117,13,'Green Chili',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(118,13,'Green Tomato',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(119,13,'Heirloom Tomato',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(120,13,'Italian Tomato',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(121,13,'Jalapeno',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(122,13,'Plum Tomato',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(123,13,'Red Bell Pepper',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(124,13,'Roma Tomato',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(125,13,'Serrano Chili',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(126,13,'Serrano Pepper',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(127,13,'Snow Pea',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(128,13,'Green Bean',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(129,13,'Pea',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(130,13,'Bean Sprout',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(131,13,'Sugar Snap Peas',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(132,13,'Potato Red',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(133,13,'Squash Acorn',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(134,13,'Pepper',1)");
		// Last vegetable row; food_no 135 while its _id is 128, since skipped food_no values do
		// not skip ids.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(135,13,'Collard Green',1)");
		
		
		// Seafood, category 6, starts food_no at 1 again; the same food_no values appear under
		// many category numbers. These 61 rows take _id 129 to 189.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,6,'Scallop',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,6,'Sardines',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,6,'Salmon',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,6,'Prawn',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,6,'Pike',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,6,'Perch',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,6,'Oyster',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,6,'Orange Roughy',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,6,'Octopus',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,6,'Mussel',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,6,'Mackerel',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,6,'Lobster',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,6,'Herring',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,6,'Halibut',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,6,'Haddock',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,6,'Eel',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,6,'Crayfish',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,6,'Crab',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,6,'Conch',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(20,6,'Cod',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(21,6,'Cockle',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(22,6,'Clams',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(23,6,'Char',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(24,6,'Caviar',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(25,6,'Catfish',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(26,6,'Carp',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(27,6,'Bass',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(28,6,'Anchovy',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(29,6,'Abalone',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(30,6,'Tuna',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(31,6,'Trout',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(32,6,'Tilapia',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(33,6,'Swordfish',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(34,6,'Sturgeon',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(35,6,'Squid',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(36,6,'Shrimp',0)");
        // food_no 37 is absent in this category; the assigned _id has no gap, so _id and food_no
        // drift further apart.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(38,6,'Red Snapper',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(39,6,'Sole',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(40,6,'Whitefish',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(41,6,'Anchovy Fillet',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(42,6,'Back fin',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(43,6,'Red Salmon',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(44,6,'Salmon Fillet',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(45,6,'Tilapia Fillet',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(46,6,'Tuna Steak',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(47,6,'Whole Baby Clam',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(48,6,'Smoked Salmon',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(49,6,'Fish',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(50,6,'Grouper',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(51,6,'Shark',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(52,6,'Fish Roe',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(54,6,'Tobiko',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(55,6,'Masago',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(56,6,'Uni',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(57,6,'Sea Urchin',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(58,6,'Chilean Seabass',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(59,6,'Flounder',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(60,6,'Mahi Mahi',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(61,6,'Skate',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(62,6,'Monkfish',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(63,6,'Fish Stick',0)");
        
        
        // Poultry, category 12: 23 rows taking _id 190 to 212.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,12,'Turkey Breast',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,12,'Turkey Bacon',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,12,'Turkey',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,12,'Ground Turkey',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,12,'Duck Breast',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,12,'Duck',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,12,'Chicken Drumstick',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,12,'Chicken Breast',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,12,'Chicken',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,12,'Chicken Wing',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,12,'Rotisserie Chicken',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,12,'Honey Roasted Turkey',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,12,'Smoked Chicken',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,12,'Smoked Turkey Breast',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,12,'Whole Chicken',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,12,'Chicken Tenders',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,12,'Fried Chicken',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,12,'Chicken Finger',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,12,'Chicken Wings',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(20,12,'Quail',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(21,12,'Cornish Game Hen',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(22,12,'Chicken Thigh',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(23,12,'Chicken Nugget',0)");
		
		
		
		// Nuts / Beans, category 11: 19 rows taking _id 213 to 231.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,11,'Walnut',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,11,'Soybean',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,11,'Pecan',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,11,'Peanut',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,11,'Lentil',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,11,'Chickpea',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,11,'Bean',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,11,'Black Bean',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,11,'Black Eyed Pea',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,11,'Edamame',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,11,'Pine Nut',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,11,'Tofu',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,11,'Cannellini Bean',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,11,'Garbanzo Bean',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,11,'Kidney Bean',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,11,'Pinto Bean',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,11,'White Bean',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,11,'Coffee Bean',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,11,'Coffee Ground',0)");
	
		// Meat, category 4: 45 rows taking _id 232 to 276.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,4,'Top Round Steak',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,4,'Sirloin Steak',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,4,'Sausage',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,4,'Rib Eye Steak',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,4,'Rack of Lamb',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,4,'Pork',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,4,'Pancetta',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,4,'Leg of Lamb',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,4,'Lamb Shank',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,4,'Beef Filet',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,4,'Prosciutto',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,4,'Cube Steak',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,4,'Buffalo',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,4,'Brisket',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,4,'Bison',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,4,'Skirt Steak',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,4,'Bacon Bits',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,4,'Bacon',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,4,'Black Forest Ham',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(20,4,'Pulled Pork',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(21,4,'Chuck Roast',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(22,4,'Beef Short Rib',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(23,4,'Beef Tenderloin',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(24,4,'Bratwurst',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(25,4,'Canadian Bacon',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(26,4,'Chorizo Sausage',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(27,4,'Corned Beef',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(28,4,'Country Ham',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(29,4,'Ground Beef',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(30,4,'Ground Pork',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(31,4,'Ham',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(32,4,'Ham Hock',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(33,4,'Italian Sausage',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(34,4,'Meatball',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(35,4,'Meatloaf',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(36,4,'Mexican Chorizo',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(37,4,'Pepperoni',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(38,4,'Pork Chop',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(39,4,'Salami',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(40,4,'Roast Beef',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(41,4,'Stew Meat',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(42,4,'Strip Steak',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(43,4,'Polish Sausage',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(44,4,'Hot Dog',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(45,4,'Hamburger',0)");

		// Grain, category 1: 17 rows taking _id 277 to 293.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,1,'Wild rice',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,1,'White Rice',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,1,'Quinoa',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,1,'Oatmeal',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,1,'Flaxseed',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,1,'Couscous',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,1,'Bulgur',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,1,'Brown Rice',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,1,'Arborio Rice',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,1,'Cake Flour',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,1,'Flour',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,1,'Pasta',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,1,'Polenta',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,1,'Rice',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,1,'Spaghetti',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,1,'Wheat Germ',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,1,'Egg Noodle',0)");

		// Fruit, category 3, begins at food_no 5 rather than 1. Its 63 rows take _id 294 to 356;
		// the stored category is the number in each row, whatever the food is.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,3,'Okra',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,3,'Watermelon',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,3,'Strawberry',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,3,'Raspberry',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,3,'Raisin',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,3,'Quince',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,3,'Prune',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,3,'Pomegranate',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,3,'Plum',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,3,'Pineapple',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,3,'Persimmon',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,3,'Pear',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,3,'Peach',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,3,'Passionfruit',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(20,3,'Papaya',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(21,3,'Orange',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(22,3,'Mulberry',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(23,3,'Melon',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(24,3,'Mango',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(25,3,'Lychee',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(26,3,'Lime',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(27,3,'Lemon',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(28,3,'Kumquat',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(29,3,'Kiwi',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(30,3,'Guava',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(31,3,'Grapefruit',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(32,3,'Grape',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(33,3,'Fig',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(34,3,'Durian',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(35,3,'Currant',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(36,3,'Cranberry',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(37,3,'Cherry',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(38,3,'Cherimoya',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(39,3,'Cantaloupe',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(40,3,'Blueberry',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(41,3,'Blackberry',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(42,3,'Banana',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(43,3,'Avocado',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(44,3,'Apricot',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(45,3,'Apple',1)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(46,3,'Prickly Pear',1)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(47,3,'Sapodilla',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(48,3,'Date',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(50,3,'Berry',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(52,3,'Clementine',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(53,3,'Coconut',1)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(54,3,'Bing Cherry',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(55,3,'Dried Cranberry',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(56,3,'Dried Fruit',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(58,3,'Sweetened Coconut',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(59,3,'Golden Raisin',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(60,3,'Granny Smith Apple',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(62,3,'Green Apple',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(69,3,'Mandarin Orange',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(71,3,'Red Apple',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(73,3,'Ruby Red Grapefruit',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(78,3,'Sour Cherry',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(79,3,'Sweet Cherry',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(80,3,'Carambola',1)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(81,3,'Nectarine',1)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(82,3,'Plantain',1)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(83,3,'Tangerine',1)");
        
        // Still category 3 despite the blank line before it; this is the fruit block's last row,
        // _id 356.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(84,3,'Atemoya',1)");

        // Frozen Food, category 5: 13 rows taking _id 357 to 369.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,5,'Veggie Burger',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,5,'Pizza',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,5,'French Fry',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,5,'Ice Cream',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,5,'Frozen Vegetables',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,5,'Frozen Dinner',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,5,'Frozen Corn',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,5,'Ice',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,5,'Popsicle',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,5,'Sherbet',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,5,'Frozen Peas',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,5,'Sorbet',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,5,'Waffles',0)");

		// Dairy, category 2: 18 rows taking _id 370 to 387.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,2,'Yogurt',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,2,'Milk',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,2,'Egg',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,2,'Egg White',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,2,'Butter',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,2,'Whipped Cream',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,2,'Condensed Milk',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,2,'Heavy Cream',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,2,'Sour Cream',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,2,'Cr\u00e9me Fraiche',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,2,'Buttermilk',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,2,'Cream',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,2,'Egg Yolk',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,2,'Half and Half',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,2,'Whipping Cream',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,2,'Soy Milk',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,2,'Chocolate Milk',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,2,'Coconut Milk',0)");

		// Condiments, category 8: 102 rows taking _id 388 to 489, the largest block after the
		// vegetables.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,8,'Wasabi',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,8,'Tamarind',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,8,'Soy Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,8,'Saffron',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,8,'Peppercorn',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,8,'Jelly',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,8,'Mustard',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,8,'Mayonnaise',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,8,'Maple Syrup',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,8,'Lard',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,8,'Horseradish',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,8,'Honey',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,8,'Curry',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,8,'Ketchup',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,8,'Hot Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,8,'Relish',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,8,'Pickle',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,8,'Steak Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,8,'Sriracha',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(20,8,'Salad Dressing',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(21,8,'Hot Fudge',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(22,8,'Caramel',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(23,8,'Lemon Juice',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(24,8,'Salsa',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(25,8,'Cheese Dip',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(26,8,'Preserves',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(27,8,'Worcestershire Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(28,8,'Barbeque Sauce',0)");
		// Names sit inline inside single quotes, so an ampersand needs nothing special, but a name
		// containing an apostrophe would have to be written with the quote doubled to keep the
		// statement valid.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(29,8,'Sweet & Sour Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(30,8,'Chicken Broth',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(31,8,'Miso',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(32,8,'Fish Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(33,8,'Oyster Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(34,8,'Plum Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(35,8,'Pasta Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(36,8,'Hoisin Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(37,8,'Pudding',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(38,8,'Baking Soda',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(39,8,'Medicine',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(40,8,'Anchovy Paste',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(41,8,'Apple Sauce',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(42,8,'Jam',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(43,8,'Balsamic Vinegar',0)");
        // food_no 44 is absent in category 8.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(45,8,'Beef Broth',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(46,8,'Beef Stock',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(47,8,'Broth',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(48,8,'Brown Mustard',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(49,8,'Caesar Dressing',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(50,8,'Caper',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(51,8,'Caramel Dessert Topping',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(52,8,'Chicken Stock',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(53,8,'Chili Paste',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(54,8,'Chocolate Frosting',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(55,8,'Chocolate Mousse',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(56,8,'Chocolate Sauce',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(57,8,'Corn Syrup',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(58,8,'Curry Sauce',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(59,8,'Dijon Mustard',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(60,8,'Fish Stock',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(61,8,'Gelatin',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(62,8,'Gravy',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(63,8,'Horseradish Sauce',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(64,8,'Icing',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(65,8,'Italian Dressing',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(66,8,'Olive Oil',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(67,8,'Peanut Butter',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(68,8,'Peanut Sauce',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(69,8,'Pesto',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(70,8,'Pico De Gallo',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(71,8,'Pizza Sauce',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(72,8,'Pure Maple Syrup',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(73,8,'Ranch Dressing',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(74,8,'Salsa Verde',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(75,8,'Strawberry Syrup',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(76,8,'Sweet Chili Sauce',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(77,8,'Syrup',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(78,8,'Tamari',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(79,8,'Thousand Island Dressing',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(80,8,'Tomatillo Salsa',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(81,8,'Tomato Paste',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(82,8,'Tomato Sauce',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(83,8,'Vanilla Extract',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(84,8,'Vegetable Broth',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(85,8,'Vinaigrette',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(86,8,'Yellow Mustard',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(87,8,'Teriyaki Sauce',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(88,8,'Whipped Topping',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(89,8,'Olive',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(90,8,'Black Olive',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(91,8,'Pickles',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(92,8,'Cornichon',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(93,8,'Maraschino Cherry',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(94,8,'Nicoise Olive Dressing',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(95,8,'Orange Marmalade',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(96,8,'Pesto Sauce',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(97,8,'Pickle Relish',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(98,8,'Sauerkraut',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(99,8,'Sesame Paste',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(100,8,'French Dressing',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(101,8,'Balsamic Vinaigrette',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(102,8,'Marshmallow Creme',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(103,8,'Cream Cheese Frosting',0)");

        // Cheese, category 10: 45 rows counting the duplicate below, taking _id 490 to 534 before
        // the final delete removes one of them.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,10,'Teleme Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,10,'Swiss Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,10,'Scamorza Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,10,'Romano Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,10,'Ricotta Cheese',0)");
		// 494 food inserts come before this one, so on empty tables it gets _id 495; the 2 to 3
		// upgrade points existing references at this id.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,10,'Queso Blanco Cheese',0)");
		// Exact repeat of the row above, same food_no 6 and name. No constraint stops it, so it is
		// inserted as _id 496 and removed by the DELETE that ends this method.
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,10,'Queso Blanco Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,10,'Provolone Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,10,'Port du Salut Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,10,'Pepper Jack Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,10,'Pepato Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,10,'Parmesan Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,10,'Muenster Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,10,'Mozzarella Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,10,'Monterey Jack Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,10,'Mascarpone Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,10,'Limburger Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,10,'Kasseri Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,10,'Havarti Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,10,'Gouda Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(20,10,'Fontina Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(21,10,'Feta Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(22,10,'Edam Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(23,10,'Dry Jack Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(24,10,'Cottage Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(25,10,'Colby Jack Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(26,10,'Colby Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(27,10,'Cheddar Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(28,10,'Camembert Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(29,10,'Brie Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(30,10,'Brick Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(31,10,'Blue Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(32,10,'Asiago Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(33,10,'American Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(34,10,'Cream Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(35,10,'String Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(36,10,'Blue Cheese Dressing',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(37,10,'Cheddar Jack Cheese',0)");
		db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(38,10,'Goat Cheese',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(39,10,'Gruyere Cheese',0)");
        // food_no 40 is absent in category 10.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(41,10,'Mexican Blend Shredded Cheese',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(42,10,'Parmesan',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(43,10,'Roquefort Cheese',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(44,10,'White Cheddar Cheese',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(45,10,'Farmer Cheese',0)");

        // Beverage, category 7: 47 rows in two runs with food_no 24 absent, taking _id 535 to 581.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,7,'Beer',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,7,'Soda',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,7,'Water',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,7,'Orange Juice',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,7,'Wine',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,7,'Soju',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,7,'Apple Juice',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,7,'Juice',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,7,'Tea',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,7,'Lemonade',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,7,'Sports Drink',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,7,'Liquor',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,7,'Bottled Water',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,7,'Juice Box',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,7,'Energy Drink',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,7,'Enhanced Water',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,7,'Tomato Juice',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,7,'Vegetable Juice',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,7,'Apple Cider',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(20,7,'Bourbon',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(21,7,'Brandy',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(22,7,'Coffee',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(23,7,'Champagne',0)");

        // Numbering resumes at food_no 25 in the same category; the blank line does not start a
        // new group.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(25,7,'Clam Juice',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(26,7,'Coffee Liqueur',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(27,7,'Cognac',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(28,7,'Cranberry Juice',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(29,7,'Grand Marnier',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(30,7,'Lemon Soda',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(31,7,'Lime Soda',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(32,7,'Orange Liqueur',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(33,7,'Pomegranate Juice',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(34,7,'Red Wine',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(35,7,'Rum',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(36,7,'Sambuca',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(37,7,'Sherry',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(38,7,'Tequila',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(39,7,'Triple Sec',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(40,7,'Vodka',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(41,7,'White Wine',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(42,7,'Sparkling Water',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(43,7,'Orange Soda',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(44,7,'Cola',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(45,7,'Lemon-Lime Soda',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(46,7,'Sparkling Wine',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(47,7,'Hard Cider',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(48,7,'Iced Tea',0)");
        
        // Bakery, category 9: 42 rows taking _id 582 to 623; food_no 32 is absent.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(1,9,'Tortilla',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(2,9,'White Bread',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(3,9,'Doughnut',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(4,9,'Cookie',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(5,9,'Cake',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(6,9,'Baguette',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(7,9,'Bun',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(8,9,'Biscuit',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(9,9,'Bread',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(10,9,'Bread Crumb',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(11,9,'Corn Bread',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(12,9,'Chocolate Cake',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(13,9,'Cupcake',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(14,9,'Ciabatta',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(15,9,'Corn Tortilla',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(16,9,'Focaccia Bread',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(17,9,'French Bread',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(18,9,'Naan',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(19,9,'Italian Bread',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(20,9,'Kaiser Roll',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(21,9,'Muffin',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(22,9,'Pie Crust',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(23,9,'Pie Dough',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(24,9,'Pizza Crust',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(25,9,'Pizza Dough',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(26,9,'Potsticker Wrapper',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(27,9,'Pound Cake',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(28,9,'Sandwich Roll',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(29,9,'Sourdough Bread',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(30,9,'Sugar Cookie Dough',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(31,9,'Texas Toast',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(33,9,'Wheat Bread',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(34,9,'Bread Dough',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(35,9,'Whole Grain Bread',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(36,9,'Hamburger Bun',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(37,9,'Hot Dog Bun',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(38,9,'Cookie Dough',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(39,9,'Pita',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(40,9,'Cheesecake',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(41,9,'Phyllo Dough',0)");
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(42,9,'Potato Roll',0)");
        // Last food insert; on empty tables it gets _id 623.
        db.execSQL("INSERT INTO food(food_no, category, name, food_guide) VALUES(43,9,'Roll',0)");

        // Removes the duplicate cheese inserted above, matching both _id 496 and the name, so a
        // different row at 496 would be left alone. It runs in the caller's transaction like the
        // inserts. Deleting does not renumber, so the food ids run 1 to 495 and 497 to 623, 622
        // rows in all. onUpgrade applies the same id-and-name delete to version-2 files.
        db.execSQL("DELETE FROM food WHERE _id=496 AND name='Queso Blanco Cheese'");
	}
	
	/**
	 * Schema version that getWritableDatabase writes into the file and compares with the stored
	 * one on each open that does not use the cached connection; it feeds both the superclass and
	 * the version field. onUpgrade acts only on the exact pairs it tests, so when this number is
	 * raised without a matching branch there, existing files are just given the new version with
	 * no data change.
	 */
	private static final int DATABASE_VERSION = 3;
}
