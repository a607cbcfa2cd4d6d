/*
 * A dialog that shows a recipe's large picture and wires up a close button. The picture is read
 * from a fixed external-storage folder using the file name given to the constructor.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralrovex.android.fusion.dialog.BaseDialog;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.io.File;

public final class RecipeImageDialog extends BaseDialog {
	
	private DialogInterface.OnClickListener clickListener = null;
    DialogInterface.OnClickListener negativeListener = null;
	
	private String imageName = "";
	public RecipeImageDialog(Context context,String imageName) {
		super(context);
		
		this.imageName = imageName;
	}
	
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
    	this.setContentView(R.layout.dialog_recipe_oven_detail);
        super.onCreate(savedInstanceState);

        final ImageView recipeimageBtn = (ImageView)findViewById(R.id.recipe_image_btn);
		final ImageView recipeimageView = (ImageView)findViewById(R.id.recipe_image);
		
		String _name = imageName;
		String imagePath = "/mnt/sdcard/recipe/recipe_oven/sub_pic_l/" + _name;
		String pathMessage = "getWidgetImage " + imagePath + " " + new File(imagePath).exists();
		// createFromPath returns null when the file is missing or cannot be decoded. In that case
		// setImageDrawable leaves the image view empty.
		Drawable d = Drawable
				.createFromPath("/mnt/sdcard/recipe/recipe_oven/sub_pic_l/"
						+ _name);

		recipeimageView.setImageDrawable(d);

		// The close button is optional in the layout. When it is present, clicking it runs the
		// negative listener, if one is set, and then closes the dialog.
		if (recipeimageBtn != null) {
			recipeimageBtn.setOnClickListener(new RecipeImageDialogClickListener(this));
		}

    }

}
