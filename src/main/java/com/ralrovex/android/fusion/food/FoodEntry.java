/*
 * Holds one food's display text: the name and ripening hint as passed, plus storage and cautions,
 * each merged from a base text and an optional addition.
 */
package com.ralrovex.android.fusion.food;

public final class FoodEntry
{
	final FoodTable holdTable;
	
	public String name;
	public String ripening;
	public String storage;
	public String cautions;
	
	public FoodEntry( FoodTable table,
						String name, 
						String ripening,
						String fridge, 
						String fridgeAddition, 
						String scale, 
						String scaleAddition )
	{
		holdTable = table;
		
		storage = null;
		cautions = null;
		
		this.name = name;
		this.ripening = ripening;
		
		// Two non-null parts are joined with no separator, one null part yields the other alone,
		// and two nulls leave the field null; cautions below follow the same rule.
		if( fridge != null )
		{
			if( fridgeAddition != null )
			{
				storage = fridge + fridgeAddition;
			}
			else
			{
				storage = fridge;
			}
		}
		else
		{
			if( fridgeAddition != null )
			{
				storage = fridgeAddition;
			}
		}
		
		if( scale != null )
		{
			if( scaleAddition != null )
			{
				cautions = scale + scaleAddition;
			}
			else
			{
				cautions = scale;
			}
		}
		else
		{
			if( scaleAddition != null )
			{
				cautions = scaleAddition;
			}
		}
		
	}
}
