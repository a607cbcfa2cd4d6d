/*
 * Loads food icons from the app's assets as Drawables, building each path from a 1-based category
 * and, for item icons, a position. The three public item-icon methods differ only in how they
 * obtain the AssetManager, and all of them delegate to load194Icon. getCategoryIcon builds a
 * category-level path on its own. Both loaders return null when the category is outside 1 to 14,
 * when the asset cannot be opened, or when decoding runs out of memory.
 */
package com.ralrovex.android.fusion.food;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class FoodIcons 
{
	/**
	 * Indexed by category minus 1, so category 3 maps to the C_Fruit prefix; the last entry,
	 * category 14, has no letter in its prefix.
	 */
	private static final 
	String iconFolders[] =
	{
		"/A_Grain/food_ref_icon_a_",
		"/B_Dairy/food_ref_icon_b_",
		"/C_Fruit/food_ref_icon_c_",
		"/D_Meat/food_ref_icon_d_",
		"/E_FrozenFood/food_ref_icon_e_",
		"/F_Seafood/food_ref_icon_f_",
		"/G_Beverage/food_ref_icon_g_",
		"/H_Condiments/food_ref_icon_h_",
		"/I_Bakery/food_ref_icon_i_",
		"/J_Cheese/food_ref_icon_j_",
		"/K_NutsBeans/food_ref_icon_k_",
		"/L_Poultry/food_ref_icon_l_",
		"/M_Vegetable/food_ref_icon_m_",
		"/User/food_ref_icon_",
	};

	/**
	 * Parallel to iconFolders by category minus 1; category 3 gives
	 * "food/Category/food_ref_category_icon_fruit_g.png".
	 */
	private static final 
	String categoryNames[] =
	{
	    "grain_h",		
		"dairy_e",			
		"fruit_g",			
		"meat_i",		
		"frozenfood_f",		
		"seafood_l",	
		"beverage_b",		
		"condiments_d",
		"bakery_a",
		"cheese_c",
		"nutsbeans_j",
		"poultry_k",
		"vegetable_m",
		"custom"
	};

	public static Drawable getIcon( Context context, int category, int position )
	{
		
		return load194Icon( context.getAssets(), category, position );
	}
	
	public static Drawable getCategoryIcon( AssetManager assets, int category )
	{
		Drawable drawable = null;
		StringBuffer name = new StringBuffer();
		name.append("food/");
		name.append("Category/food_ref_category_icon_");
		
		String s;
		
		s = ("getCategoryIconDrawable category: " + category);
		
		if( category > 0 && category <= categoryNames.length )		
		{
			name.append(categoryNames[category - 1]);
		}
		else
		{
			s = ("getCategoryIconDrawable category: " + category);
			return drawable;
		}
		name.append(".png");
		
		
		try
		{
			// Any IOException or OutOfMemoryError from opening or decoding is caught and printed,
			// which leaves drawable null as the result.
			InputStream isTmp = assets.open( name.toString() );
			drawable = Drawable.createFromStream( isTmp, name.toString() );
		}
		catch( IOException ex )
		{
			s = ("name: " + name.toString());
			ex.printStackTrace();
		}
		catch( OutOfMemoryError ex )
		{
			s = ("name: " + name.toString());
			ex.printStackTrace();
		}
		
		return drawable;
	}
	
	public static Drawable getIcon( AssetManager assets, int category, int position )
	{
		
		return load194Icon( assets, category, position );
	}
	
	public static Drawable getIconDrawable( Context context, int category, int position )
	{
		return load194Icon( context.getAssets(), category, position );
	}
	
	/**
	 * Builds the path piece by piece: category 3 with position 7 gives
	 * "food/194x194/C_Fruit/food_ref_icon_c_194x194_007.png", and category 14 with position 12
	 * gives "food/194x194/User/food_ref_icon_194x194_012.png".
	 */
	private static Drawable load194Icon( AssetManager assets, int category, int position )
	{
		StringBuffer name = new StringBuffer();
		
		name.append("food/");
		name.append("194x194");
		String s;
		if( category > 0 && category <= iconFolders.length )		
		{
			name.append(iconFolders[category - 1]);
		}
		else
		{
			s = ("get194x194IconDrawable category: " + category);
			return null;
		}
		
		
		name.append("194x194_");
		
		// zero-pad the position to three digits
		if( position < 10 )
		{
			name.append("00");
		}
		else if( position < 100 )
		{
			name.append("0");
		}
		
		// Positions of 100 or more are appended unpadded, so 1234 gives "1234".
		name.append( Integer.toString(position) );
		name.append(".png");
		
		Drawable drawable = null;
		try
		{
			InputStream isTmp = assets.open( name.toString() );
			drawable = Drawable.createFromStream( isTmp, name.toString() );
		}
		catch( IOException ex )
		{
			s = ("name: " + name.toString());
			ex.printStackTrace();
		}
		catch( OutOfMemoryError ex )
		{
			s = ("name: " + name.toString());
			ex.printStackTrace();
		}
		
		return drawable;
	}
}
