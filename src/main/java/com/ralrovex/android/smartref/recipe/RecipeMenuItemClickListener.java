/*
 * Routes a tap in the recipe menu list to the next screen. While the menu is searching, the row's
 * Boolean tag picks OvenRecipeDetailActivity or RecipeDetailActivity, and the row id is passed as
 * a string. Otherwise position 0 opens FavoriteActivity, and any other position opens the category
 * screen chosen by menu.menuType, titled with that row's entry in menu.items. Every screen is
 * started for result with request code 1 and gets the menu type as the type extra.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RecipeMenuItemClickListener implements AdapterView.OnItemClickListener {

    final RecipeMenu menu;

    RecipeMenuItemClickListener(RecipeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> aview, View view, int position, long id) {


        if (this.menu.searching) {
            // A true tag marks an oven recipe. A null tag throws on unboxing, so every search row
            // must carry one.
            if ((Boolean) view.getTag()) { // oven recipe
                Intent intent = new Intent(menu.getApplicationContext(), OvenRecipeDetailActivity.class);
                // The id goes out as a string, so the detail screen has to read it with
                // getStringExtra.
                intent.putExtra("id", Long.toString(id));
                intent.putExtra("type", menu.menuType);
                menu.startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(menu.getApplicationContext(), RecipeDetailActivity.class);
                intent.putExtra("id", Long.toString(id));
                intent.putExtra("type", menu.menuType);
                menu.startActivityForResult(intent, 1);
            }
            return;
        }

        Intent intent = null;
        String searchKeyword = null;

        if (position == 0) {
            intent = new Intent(menu.getApplicationContext(), FavoriteActivity.class);
            intent.putExtra("type", menu.menuType);
            menu.startActivityForResult(intent, 1);
            return;
        }
        // Position indexes items directly, so items[0] sits under the favorites row and is never
        // used as a keyword here.
        searchKeyword = menu.items[position];

        // Type 1 opens ingredients, 2 courses, 3 cuisines, 4 times and 5 oven recipes. Any other
        // type does nothing.
        switch (menu.menuType) {
        case 1:
            intent = new Intent(menu.context, IngredientActivity.class);
            intent.putExtra("title", searchKeyword);
            intent.putExtra("type", menu.menuType);
            menu.startActivityForResult(intent, 1);
            break;
        case 5:
            intent = new Intent(menu.context, OvenActivity.class);
            intent.putExtra("title", searchKeyword);
            intent.putExtra("type", menu.menuType);
            menu.startActivityForResult(intent, 1);
            break;
        case 4:
            intent = new Intent(menu.context, TimeActivity.class);
            intent.putExtra("title", searchKeyword);
            intent.putExtra("type", menu.menuType);
            menu.startActivityForResult(intent, 1);
            break;
        case 3:
            intent = new Intent(menu.context, CuisineActivity.class);
            intent.putExtra("title", searchKeyword);
            intent.putExtra("type", menu.menuType);
            menu.startActivityForResult(intent, 1);
            break;
        case 2:
            intent = new Intent(menu.context, CourseActivity.class);
            intent.putExtra("title", searchKeyword);
            intent.putExtra("type", menu.menuType);
            menu.startActivityForResult(intent, 1);
            break;
        default:
            break;
        }
    }
}
