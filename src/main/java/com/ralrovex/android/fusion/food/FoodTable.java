/*
 * Turns a food id within the fruit category (3) or the vegetable category (13) into a row of
 * parallel text tables and wraps that row in a FoodEntry. indexOf maps fruits to rows 0 to 30 by
 * their place in firstCodes, and vegetables to rows 31 to 60 by their place in secondCodes plus
 * 31. getFood then uses that one row index in each of six local string arrays, so those arrays
 * must stay in the same order with 61 entries each. Any other category, or an unlisted id, gives
 * -1 from indexOf and null from getFood.
 */
package com.ralrovex.android.fusion.food;

/**
 * All six text tables are rebuilt inside getFood, so the class keeps only the two static id arrays
 * that fix row order.
 */
public final class FoodTable
{
	/**
	 * Fruit ids in row order: the id at position i selects row i, so 45 is Apple (row 0) and 83 is
	 * Tangerine (row 30). Its 31 entries fix where the vegetable rows start.
	 */
	private static final int firstCodes[] =
	{
		45,
		44,
		84,
		42,
		86,
		80,
		37,
		53,
		36,
		31,
		32,
		29,
		27,
		25,
		24,
		23,
		81,
		21,
		20,
		19,
		18,
		17,
		16,
		15,
		82,
		14,
		13,
		85,
		87,
		8,
		83
	};
	
	/**
	 * Vegetable ids in row order, offset by the 31 fruit rows: position 0 (id 52) is row 31,
	 * Artichoke, and position 29 (id 18) is row 60, Rhubarb. Several ids, such as 8, 18 and 44,
	 * also appear in firstCodes, so an id alone does not pick a food without its category.
	 */
	private static final int secondCodes[] =
	{
		52,
		51,
		128,
		9,
		35,
		49,
		48,
		47,
		46,
		44,
		42,
		4,
		111,
		36,
		33,
		99,
		135,
		93,
		27,
		22,
		23,
		134,
		21,
		20,
		19,
		130,
		10,
		8,
		106,
		18
	};
		
	/**
	 * Holds no state; an instance is needed only because getFood is an instance method and passes
	 * this table to each FoodEntry.
	 */
	public FoodTable()
	{
		
	}
	
	/**
	 * A linear search that returns the first match; no id repeats within either array, so the
	 * first match is the only one. The same id maps to different rows per category: id 44 with
	 * category 3 is firstCodes[1], row 1 (Apricot), while with category 13 it is secondCodes[9],
	 * row 40 (Cauliflower).
	 */
	public static int indexOf( int id, int category )
	{
		int i = 0;
		
		// fruit category
		if( category == 3 )
		{
			for( i = 0; i < firstCodes.length; ++i )
			{
				if( firstCodes[i] == id )
				{
					// The row is the match's position in firstCodes, so id 84 returns 2, Atemoya.
					return i;
				}
			}
		}
		// vegetable category, indexed after the fruits
		else if( category == 13 )
		{
			// Only reached when category is 13; a vegetable id looked up with category 3 searches
			// firstCodes instead, so 52 returns -1 and 44 returns a fruit row.
			for( i = 0; i < secondCodes.length; ++i )
			{
				if( secondCodes[i] == id )
				{
					// Adding firstCodes.length (31) moves vegetables past the fruit rows, so
					// secondCodes[0] is row 31. Inserting a fruit id shifts every vegetable row
					// and needs the same insertion in all six text arrays.
					return i + firstCodes.length;
				}
			}
		}
		
		// Reached for an id missing from the searched array and for every category other than 3
		// and 13.
		return -1;
	}
	
	/**
	 * Every call allocates the six lookup arrays afresh as locals, and only the row chosen by
	 * indexOf is read from them. Returns null when indexOf gives -1, so callers must check the
	 * result before reading its fields.
	 */
	public final FoodEntry getFood( int foodId, int category )
	{ 
		// Display names by row: 0 to 30 are the fruits in firstCodes order and 31 to 60 the
		// vegetables in secondCodes order; the trailing number comments mark row indexes.
		String szGenericName[] = 
		{
			"Apple",			// 0
			"Apricot",
			"Atemoya",
			"Banana",
			"Blueberry",		// 4
			"Carambola",
			"Cherry",
			"Coconut",
			"Cranberry",
			"Grapefruit",		// 9
			"Grape",
			"Kiwi",
			"Lemon",
			"Lychee",
			"Mango",			// 14
			"Melon",
			"Nectarine",		
			"Orange",
			"Papaya",
			"Passionfruit",		// 19
			"Peache",
			"Pear",
			"Persimmon",
			"Pineapple",
			"Plantain",			// 24
			"Plum",
			"Pomegranate",
			"Pricklypear",
			"Raspberry",
			"Strawberry",		// 29
			"Tangerine",
			"Artichoke",
			"Asparagus",		// 32
			"Green Beans",
			"Beet",
			"Endive",
			"Broccoli",
			"Brussels Sprouts",
			"Cabbage",			// 38
			"Carrot",
			"Cauliflower",
			"Celery",		
			"Corn",
			"Cucumber",			// 43
			"Eggplant",
			"Garlic",
			"Ginger",
			"Collard Green",
			"Rosemary",			// 48
			"Mushroom",
			"Parsnip",
			"Onion",
			"Pepper",
			"Potato",			// 53
			"Pumpkin",
			"Radish",
			"Bean Sprout",
			"Squash",
			"Sweet Potato",		// 58
			"Tomato",
			"Rhubarb",
		};
		
		// Ripening text per row, free form: often "No", "Until ripe" or a duration, with "\n"
		// starting a new line for each variety a row covers, as with apple's two seasons or
		// onion's three kinds.
		String szRipeningHint[] = 
		{
			// 0 apple
			"- August to January\n"
			+ "No\n"
			+ "- February to July\n"
			+ "No", 
			// 1 apricot			
			"Until ripe",		
			// 2 atemoya			
			"Until ripe",		
			// 3 banana
			"Until ripe",		
			// 4 blueberry
			"No",	
			// 5 carambola		
			"Until ripe",		
			// 6 cherry
			"No",	
			// 7 coconut
			"1 to 2 weeks",
			// 8 cranberry
			"No",	
			// 9 grapefruit
			"1 week\n"
			+ "store loosely in open or perforated plastic"
			+ "bag",	
			// 10 grape
			"No",	
			// 11 kiwi	
			"Until ripe",
			// 12 lemon
			"1 week \n"
			+ "store loosely in open or perforated plastic"
			+ "bag",	
			// 13 lychee
			"No",	
			// 14 mango
			"Until ripe",
			// 15 melon
			"-Melons\n"
			+ "(Cantaloupe,Casaba Honeydew,Crenshaw,Santa Claus,etc.) \n"
			+ "Until ripe \n"
			+ "-Watermelon\n"			
			+ "Few days ",
			// 16 nectarine
			"Until ripe",
			// 17 orange
			"1 week \n"
			+ "store loosely in"
			+ "open or perforated plastic"
			+ "bag",
			// 18 papaya
			"Until ripe",
			// 19 passionfruit
			"No",	
			// 20 peache
			"Until ripe",
			// 21 pear
			"Until ripe",
			// 22 persimmon
			"Until ripe",
			// 23 pineapple
			"No",	
			// 24 plantain
			"Until ripe",
			// 25 plum
			"Until ripe",
			// 26 pomegranate
			"No",	
			// 27 pricklypear
			"Until ripe",
			// 28 raspberry
			"No",	
			// 29 strawberry
			"No",	
			// 30 tangerine
			"1 week \n"
			+ "store loosely in "
			+ "open or perforated plastic"
			+ "bag",	
			// 31 artichoke
			"No",	
			// 32 asparagus
			"No",	
			// 33 green bean
			"-green & wax\n"
			+ "No",			
			// 34 beet
			"No",	
			// 35 endive
			"No",	
			// 36 broccoli
			"No",	
			// 37 brussels sprout
			"No",	
			// 38 cabbage
			"-green & red\n"
			+ "No\n"
			+ "-Chinese\n"
			+ "No",					
			// 39 carrot
			"-young\n"
			+ "No\n"
			+ "-mature\n"
			+ "No",					
			// 40 cauliflower
			"No",					
			// 41 celery
			"No",					
			// 42 corn
			"No",					
			// 43 cucumber
			"-field or greenhouse\n"
			+ "No",					
			// 44 eggplant
			"No",					
			// 45 garlic
			"Few weeks to several "
			+ "months in a dry, cool, dark well ventilated "
			+ "location",			
			// 46 ginger
			"No",					
			// 47 collard green
			"-lettuce varieties\n"
			+ "iceberg, romaine, Boston, Bibb, green"
			+ "& red leaf, spinach"
			+ "\nNo\n"
			+ "-other varieties\n"
			+ "collards, dandelion greens, kale, mustard  greens"
			+ ", Swiss chard, turnip greens\n"
			+ "No",
			// 48 rosemary
			"Basil, thyme, tarragon,"
			+ "chervil, oregano,cilantro, mint, etc.\n"
			+ "No",
			// 49 mushroom
			"White, crimini, oyster, enoki, shiitake, portabellos,"
			+ " morels,etc.\n"
			+ "No",
			// 50 parsnip
			"Parsnips\n"
			+ "No\n"
			+ "Peas\n"
			+ "-snow peas/sugar snap peas\n"
			+ "No",
			// 51 onion
			"- Green onion, leeks\n"
			+ "1 week\n"
			+ "- Cooking\n"
			+ "3 to 4 weeks in single layer, in mesh bag in a "
			+ "dry, cool, dark, well ventilated location\n"
			+ "- Sweet\n"
			+ "1 to 2 weeks in single layer, in mesh bag in a dry, "
			+ "cool, dark, well ventilated location",
			// 52 pepper
			"Sweet bell peppers \n"
			+ "No\n"
			+ "Hot peppers including jalapeno,"
			+ "Serrano, habanera, etc. \n"
			+ "No",
			// 53 potato
			"New \n"
			+ "No\n"
			+ "Mature\n"
			+ "1 to 2 weeks in paper bag, in a dry, cool, "
			+ "dark, well ventilated location",
			// 54 pumpkin
			"1 week, whole, uncovered"
			+ "in a dry, cool, dark, well ventilated location",
			// 55 radish
			"No",
			// 56 bean sprout
			"Bean, soybean and lentil, etc.\n"
			+ "No",
			// 57 squash
			"Summer/soft shelled including zucchini, "
			+ "yellow crookneck and straight neck, patty pan, etc. \n"
			+ "No\n"
			+ "Winter/hard shelled including spaghetti, "
			+ "Hubbard, butternut, buttercup, acorn and turban, etc\n"
			+ "1 week, whole, uncovered "
			+ "in a dry, cool, dark, well ventilated location",
			// 58 sweet potato
			"1 week, whole, uncovered "
			+ "in a dry, cool, dark, well ventilated location",
			// 59 tomato
			"3 to 4 days, uncovered, out of direct sunlight,"
			+ " until ripe; when ripe use in 1 to 2 days",
			// 60 rhubarb
			"No",
		};
		
		// Refrigerator storage text per row. Rows that cover several varieties put the first here
		// and continue in szRefrigeratorStorageTextAddition at the same index, as apple row 0 does
		// with its August to January and February to July seasons. The three arrays after this one
		// use null for nothing to add, and FoodEntry then keeps the other part alone. So apricot
		// row 1, with both caution parts null, ends up with null cautions.
		String szRefrigeratorStorageText[] = 
		{
			// 0
			"- August to January\n"
			+ "2 months",
			// 1
			"1 week (ripe),"
			+ "uncovered",
			// 2
			"3 to 5 days (ripe)",
			// 3
			"1 to 2 days, "
			+ "uncovered (ripe)",
			// 4
			"10 days, "
			+ "loosely covered",
			// 5
			"1 week (ripe)",
			// 6
			"3days",
			// 7
			"1 to 2 weeks, "
			+ "whole, uncovered",
			// 8
			"2 weeks",
			// 9
			"1 month",
			// 10
			"5 days",
			// 11
			"1 to 2 weeks (ripe)",
			// 12
			"1 month",
			// 13
			"1 to 2 weeks",
			// 14
			"3 days (ripe)",
			// 15
			"-Melons\n"
			+ "(Cantaloupe,Casaba Honeydew,Crenshaw,"
			+ "Santa Claus,etc.) \n"
			+ "3 days (ripe), whole, uncovered \n"
			+ "-Watermelon\n"			
			+ "1 week, whole, uncovered ",
			// 16
			"1 week (ripe)",
			// 17
			"1 month",
			// 18
			"1 week (ripe)",
			// 19
			"1 week (ripe)",
			// 20
			"1 week, "
			+ "store uncovered "
			+ "in a single layer",
			// 21
			"2 to 3 days, "
			+ "store uncovered "
			+ "in a single layer",
			// 22
			"3 days (ripe)",
			// 23
			"3 days, uncovered",
			// 24
			"2 to 3 weeks (ripe), "
			+ "uncovered",
			// 25
			"2 to 3 weeks (ripe), "
			+ "uncovered",
			// 26
			"3 to 4 weeks",
			// 27
			"1 to 2 days",
			// 28
			"1 to 2 days, "
			+ "loosely covered in shallow container",
			// 29
			"1 to 2 days, "
			+ "loosely covered in shallow container",
			// 30
			"1 month",
			// 31
			"1 week",
			// 32
			"4 days",
			// 33
			"-green & wax\n"
			+ "5 days",
			// 34
			"3 to 4 weeks",
			// 35
			"2 to 3 weeks",
			// 36
			"5 days, "
			+ "store in perforated plastic bag in vegetable crisper",
			// 37
			"5 days, "
			+ "store in perforated plastic bag in vegetable crisper",
			// 38
			"-green & red\n"
			+ "2 to 3 weeks",
			// 39
			"-young\n"
			+ "2 weeks, covered",
			// 40
			"1 week for whole head",
			// 41
			"2 weeks",
			// 42
			"In husks: 2 to 3 days",
			// 43
			"-field or greenhouse\n"
			+ "1 week",
			// 44
			"5 days",
			// 45
			"No",
			// 46
			"2 weeks",
			// 47
			"-lettuce varieties\n"
			+ "1 week for lettuce varieties, wash prior to storage",	
			// 48
			"4 to 7 days, put stems into water and cover with plastic bag",
			// 49
			"5 days in paper bag",
			// 50
			"Parsnips\n"
			+ "3 to 4 weeks",
			// 51
			"- Green onion, leeks\n"
			+ "No\n"
			+ "- Cooking\n"
			+ "No\n"
			+ "- Sweet\n"
			+ "1 month, uncovered",
			// 52
			"Sweet bell peppers \n"
			+ "1 week \n"
			+ "Hot peppers including jalapeno,Serrano, habanera, etc. \n"
			+ "1 to 2 weeks",
			// 53
			"New \n"
			+ "1 week \n"
			+ "Mature\n"
			+ "No",
			// 54
			"No",
			// 55
			"2 weeks",
			// 56
			"Bean, soybean and lentil, etc.\n"
			+ "3 to 4 days",
			// 57
			"Summer/soft shelled including zucchini, "
			+ "yellow crookneck and straight neck, patty pan, etc. \n"
			+ "1 week \n"
			+ "Winter/hard shelled including spaghetti, "
			+ "Hubbard, butternut, buttercup, acorn and turban, etc\n"
			+ "No",
			// 58
			"No",
			// 59
			"Stops ripening and affects flavor.",
			// 60
			"5 days",
		};
		
		/*
		***** Extra storage text appended to the refrigerator storage text, null where there is none *****
		 */
		String szRefrigeratorStorageTextAddition[] =
		{
			// 0
			"- February to July\n"
			+ "2 to 3 weeks in perforated plastic bag in crisper",
			null,
			null,
			// 3
			"If refrigerated, banana skin will darken "
			+ "\nbut it will remain fresh.",
			null,
			
			
			null,
			null,
			null,
			null,
			// 9
			"store loosely in open or perforated plastic"
			+ "bag",	
			
			// 10
			"store loosely in open or perforated plastic"
			+ "bag",	
			null,
			// 12
			"store loosely in open or perforated plastic"
			+ "bag",	
			null,
			null,
			
			null,
			null,
			// 17
			"store loosely in open or perforated plastic"
			+ "bag",	
			null,
			null,
			
			
			null,
			null,
			null,
			null,
			null,
			
			null,
			null,
			null,
			null,
			null,
			
			
			// 30
			"store loosely in open or perforated plastic"
			+ "bag",	
			null,
			null,
			null,
			null,
			
			null,
			null,
			null,
			// 38
			"-Chinese\n"
			+ "1 week, tightly wrapped with plastic wrap",
			// 39
			"-mature\n"
			+ "3-4 weeks, covered",
			
			
			null,
			null,
			// 42
			"Husked: 1 to 2 days, "
			+ "wrapped in damp towel",
			null,
			null,
			
			null,
			null,
			// 47
			"-other varieties\n"
			+ "2 to 4 days for other varieties,"
			+ "do not wash prior to storage ",
			null,
			null,
			
			
			// 50
			"Peas\n"
			+ "-snow peas/sugar snap peas\n"
			+ "1-3 days; store loosely in plastic bag",
			null,
			// 52
			null,
			// 53
			null,
			null,
			
			null,
			null,	
			null,
			null,
			null,
			
			// 60
			null,
		};
		/*
		***** Caution text for the refrigerator, null where there is none *****
		 */
		String szRefrigeratorTextCaution[] = 
		{
			// 0
			"Apples will absorb odors from potatoes, onions and other fragrant produce.\n"
			+ "They tend to"
			+ "soften 10 times faster at room temperature",
			// 1
			null,
			// 2
			"For best flavor, serve cold.",
			// 3
			"Unripe bananas.",
			// 4
			"Store in shallow container",
			// 5
			null,
			// 6
			"Sweet cherries will absorb odors from "
			+ "fragrant produce.\n"
			+ "Select cherries with stems since stems"
			+ " prolong shelf life.",
			// 7
			"Refrigerate grated coconut for 1 week.",
			// 8
			null,
			// 9
			"Grapefruit produce odors that are absorbed"
			+ " by meat, eggs and dairy products.",
			// 10
			"Grapes will absorb odors produced by leeks"
			+ " and green onions",
			// 11
			"Unripe kiwifruit.",
			// 12
			"Lemons and limes produce odors"
			+ "that are absorbed by meat, eggs and dairy products.",
			// 13
			"For best flavor, choose fruit that is full, heavy and not cracked",
			// 14
			null,
			// 15
			"Always refrigerate cut melon \n"
			+ "Cover well and store away from "
			+ "Other produce.\n"
			+ "Use cut melon within two days",
			// 16
			null,
			// 17
			"Oranges produce odors that are absorbed"
			+ " by meat, eggs and dairy products",
			// 18
			"Only store fully or half-ripened papaya "
			+ "in the refrigerator since cool temperatures "
			+ "shut down the ripening process.",
			// 19
			null,
			// 20
			null,
			// 21
			"Pears are ripe when flesh around stem gives to gentle pressure.",
			// 22
			null,
			// 23
			"Pineapples will absorb odors produced "
			+ "by avocados and green peppers",
			// 24
			"Plantains must be cooked before eating."
			+ " Do not refrigerate unless very ripe.",
			// 25
			null,
			// 26
			null,
			// 27
			null,
			// 28
			null,
			// 29
			"Wash in cool water with the cap attached."
			+ "\n"
			+ "For optimal flavor allow strawberries to "
			+ "reach room temperature before eating.",
			// 30
			"Tangerines produce odors that are absorbed "
			+ "by meat, eggs and dairy products.",
			// 31
			"Sprinkle with water before storing.",
			// 32
			"Wrap base of stalks in damp paper towel"
			+ " then place in plastic bag or store with stalks "
			+ "upright in water.",
			// 33
			"Beans are susceptible to chilling injury "
			+ " which results in surface pitting.",
			// 34
			"Remove tops before storing.",
			// 35
			"Keep dry and away from light.",
			// 36
			"Exposure to ethylene gas hastens "
			+ "yellowing of the broccoli buds.",
			// 37
			"Exposure to ethylene gas hastens "
			+ "yellowing and can cause leaf separation.",
			// 38
			"Exposure to ethylene gas hastens leaf"
			+ " separation and loss of green color."
			+ "\n"
			+ "Cabbage will absorb odors from apples and pears.",
			// 39
			"Remove tops before storing.\n"
			+ "Exposure to ethylene gas will make carrots taste bitter.\n"
			+ "Carrots absorb odors from apples and pears.",
			// 40
			null,
			// 41
			"Celery will absorb odors from apples, carrots, onions and pears.",
			// 42
			"Corn will absorb odors from green onions.\n"
			+ "It is best to use fresh corn on-the-cob"
			+ " as soon as possible because once they are "
			+ "picked the natural sugars turn to starch quickly.",
			// 43
			"Exposure to ethylene gas "
			+ "will turn cucumbers yellow.",
			// 44
			"Eggplant will absorb odors produced by ginger root.",
			// 45
			"Storage time varies with maturity.\n"
			+ "Refrigeration may cause sprouting.",
			// 46
			null,
			// 47
			"Exposure to ethylene gas increases "
			+ "\uff02russet\uff02 spotting.",
			// 48
			"Fresh basil is susceptible to cold, so keep at the front of the refrigerator and use as soon as possible.\n"
			+ "Hardier herbs such as oregano,rosemary and sage will last longer than more delicate herbs such as"
			+ "basil, dill, chives.",
			// 49
			"Mushrooms will absorb odors"
			+ " from green onions. Just before using,"
			+ " rinse in cool water (do not soak), "
			+ "or wipe with a damp cloth or soft vegetable brush.",
			// 50
			null,
			// 51
			"Tightly wrap any cut pieces of onion and store away from other produce.\n"
			+ "Use in 2 to 3 days.\n"
			+ "Cooking onions will absorb odors from "
			+ "apples and pears.\n"
			+ "Cooking onions draw moisture from "
			+ "vegetables they are stored with which may cause them to decay.\n"
			+ "Sweet onions have a greater water and sugar content than cooking onions.\n"
			+ "This makes them sweeter and milder tasting, but also reduces their shelf life.",
			// 52
			null,
			// 53
			"Potatoes will absorb odors produced by pears.\n"
			+ "Only new potatoes can be refrigerated.",
			// 54
			null,
			// 55
			"Remove tops before storing.",
			// 56
			"Just before using, wash and drain sprouts thoroughly.",
			// 57
			"Summer squash have a tender skin and need to be trimmed but not peeled before preparing and eating. The rind and seeds are edible.",
			// 58
			"Sweet potatoes and yams can be used "
			+ "interchangeably in recipes.",
			// 59
			"Refrigerate only when well ripened, "
			+ "but will affect flavor",
			// 60
			"Rhubarb will absorb odors produced by avocados and green onions.",
		};
		/*
		***** Extra caution text appended to the caution text, null where there is none *****
		 */
		String szRefrigeratorTextCautionAddition[] = 
		{
			null,
			null,
			null,
			// banana
			"Ripe bananas.",
			null,
			
			
			null,
			null,
			null,
			null,
			null,
			
			null,
			// kiwi
			"Ripe kiwifruit.",
			null,	
			null,
			null,
			
			
			null,
			null,
			null,
			null,
			null,
			
			
			null,
			null,	
			null,	
			null,
			null,
			
			null,
			null,
			null,
			null,
			null,
			
			
			null,
			null,	
			null,	
			null,
			null,
			
			null,
			null,
			null,
			null,
			null,
			
			null,
			null,
			null,
			null,
			null,
			
			
			null,
			null,	
			null,	
			null,
			// mushroom
			"Morels require thorough washing to remove sand. \n"
			+ "Mushrooms bruise easily\n"
			+ "- Do not store other vegetables on top of them.",
			
			null,
			null,
			null,
			// potato
			"If mature potatoes are refrigerated dark spots can occur and an unpleasant sweet flavor will develop when cooked.\n"
			+ "If kept in warm temperatures,"
			+ "potatoes will sprout and shrivel.\n"
			+ "Exposure to light causes "
			+ "potatoes to turn green. \nTrim any green area away before cooking.",
			null,
			
			
			null,
			null,
			// squash
			"Hubbard squash and other dark skinned squash turn orange-yellow in the presence of ethylene gas.\n"
			+ "Winter squash have a thick skin and need "
			+ "to be trimmed and peeled before preparing "
			+ "and eating.\nMost varieties also need to be seeded",
			null,
			null,	
			
			null,
		};
		
		// Stays null unless a row is found, and that null is what getFood returns for an unknown
		// food.
		FoodEntry entry = null;
		// For example, id 42 with category 3 is firstCodes[3], giving row 3, Banana; id 8 with
		// category 13 is secondCodes[27], giving row 31 + 27 = 58, Sweet Potato.
		int nIndex = indexOf( foodId, category );
		
		// The -1 check guards every array access below; each array must hold at least 61 entries,
		// or a valid row would throw ArrayIndexOutOfBoundsException.
		if( nIndex != -1 )
		{
			// Argument order matters: FoodEntry takes the storage base then its addition, then the
			// caution base then its addition. For row 3, Banana, storage becomes "1 to 2 days,
			// uncovered (ripe)" directly followed by the banana skin note, and cautions become
			// "Unripe bananas.Ripe bananas.".
			entry = new FoodEntry( this,
												szGenericName[nIndex],
														szRipeningHint[nIndex],
									szRefrigeratorStorageText[nIndex],
									szRefrigeratorStorageTextAddition[nIndex],
									szRefrigeratorTextCaution[nIndex],
									szRefrigeratorTextCautionAddition[nIndex] );
		}
		
		// Null for an unmatched id or category; otherwise a new FoodEntry on each call, with
		// nothing cached.
		return entry;
	}
}
