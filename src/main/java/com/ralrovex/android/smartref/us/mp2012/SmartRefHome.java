/*
 * Home activity that wires six feature buttons, a wrapping card gallery and a scrollable button
 * row. Every feature choice is routed through dispatchMenuButton to the matching screen. The
 * helper classes in this package hold a back reference to the activity and read or write its
 * package-private fields, such as gallery, scrollView, the arrow buttons and backPressCount. In
 * demo mode an exit button replaces the login/logout button; otherwise a back press offers logout
 * and exit through ExitDialog. Photo transfer uses managed dialog 1, which is rebuilt on each show
 * and filled in onPrepareDialog according to whether a camera is present.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.lge.android.ref.us.activity.RefManager;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.dialog.ButtonSelectDialog;
import com.ralrovex.android.fusion.dialog.DemoExitDialog;
import com.ralrovex.android.fusion.dialog.ExitDialog;
import com.ralrovex.android.fusion.dialog.SelectDialog;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.view.ExtensionGallery;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.diagnosis.SmartDiagnosisMain;
import com.ralrovex.android.smartref.foodmanager.FoodManagerMain;
import com.ralrovex.android.smartref.grocery.Grocery;
import com.ralrovex.android.smartref.login.Login;
import com.ralrovex.android.smartref.phototransfer.CameraHelper;
import com.ralrovex.android.smartref.phototransfer.PhotoTransferPreview;
import com.ralrovex.android.smartref.recipe.RecipeMain;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Home launcher activity. Six feature cards sit in an endless-looking gallery, and a row of
 * buttons in a horizontal scroll view has arrow controls. Login/logout or demo-exit is decided by
 * RefConfig.isDemoMode().
 */
public class SmartRefHome extends BaseActivity
implements View.OnClickListener {
   /**
    * Set to this activity in onCreate; LoginRedirectTask uses it to build its intent.
    */
   public Context homeContext;
   /**
    * The arrow listeners use monitoringButton's width plus 8 pixels as their scroll step.
    */
   Button monitoringButton;
   private Button recipesButton;
   private Button shoppingButton;
   private Button timerButton;
   private Button diagnosisButton;
   private Button transferButton;
   TextView introText;
   Button loginLogoutButton;
   private Button exitButton;
   Button leftButton;
   Button rightButton;
   ExtensionGallery gallery;
   HorizontalScrollView scrollView;
   HomeGalleryAdapter adapter;
   /**
    * Display height in pixels, read in onCreate before the adapter is built, because the adapter
    * sizes its cards from it.
    */
   int screenHeight;
   /**
    * The serv preferences, where onBackupLogoutDone clears the auto flag.
    */
   SharedPreferences prefs = null;
   /**
    * Counts back presses in the current two-second window. Reaching 1 makes the next press finish
    * the activity, and BackPressResetTask decrements it.
    */
   int backPressCount = 0;
   /**
    * Handler created with the activity, used to post the back-press reset.
    */
   Handler handler = new Handler();
   /**
    * Set by onNewIntent and cleared again in onResume.
    */
   private boolean newIntentReceived;
   private EditText idField;
   private EditText passwordField;

   /**
    * Routes a home button id to its feature handler. Both onClick and HomeItemClickListener use
    * it, so gallery clicks and button taps open the same screens. Bt_TimerAct opens the ref
    * manager, and unknown ids do nothing.
    */
   final void dispatchMenuButton(int i) {
      switch(i) {
         case R.id.Bt_MonitoringAct:
            this.onClickFoodManager((View)null);
            return;
         case R.id.Bt_RecipesAct:
            this.onClickRecipe((View)null);
            return;
         case R.id.Bt_ShoppingListAct:
            this.onClickSmartShopping((View)null);
            return;
         case R.id.Bt_TimerAct:
            this.onClickRefManager((View)null);
            return;
         case R.id.Bt_DiagnosisAct:
            this.onClickSmartDiagnose((View)null);
            return;
         case R.id.Bt_TransferAct:
            this.onClickPhotoTransfer((View)null);
         default:
      }
   }

   private boolean ready = false;


   private AdapterView.OnItemSelectedListener itemSelectedListener = new HomeItemSelectedListener(this);
   /**
    * These two listeners are the actions offered in dialog 1 by onPrepareDialog.
    */
   private View.OnClickListener photoGalleryListener = new PhotoGalleryListener(this);
   private View.OnClickListener photoCameraListener = new PhotoTransferClickListener(this);
   /**
    * Posted two seconds after a first back press to end the double-press window.
    */
   Runnable backPressResetRunnable = new BackPressResetTask(this);

   @Override
   protected final void onBackupLogoutDone() {
      // Runs only when the logout left no session: the redirect to Login is posted on uiHandler,
      // and the auto flag in the serv preferences is switched off.
      if(!ConnectionUtil.isLoggedIn()) {
         SharedPreferences.Editor editor = this.prefs.edit();
         this.uiHandler.post(new LoginRedirectTask(this));
         editor.putBoolean("auto", false);
         editor.commit();
      }

      super.onBackupLogoutDone();
   }

   @Override
   protected void onActivityResult(int i, int i1, Intent intent) {
      // -1 is Activity.RESULT_OK, so cancelled results are ignored. Request 1 passes the returned
      // data URI to PhotoTransferPreview; requests 2000 and 2001 rerun the ref manager and photo
      // transfer handlers.
      if(i1 == -1) {
         switch(i) {
            case 1:
               Intent intent1 = new Intent(this, PhotoTransferPreview.class);
               intent1.setData(intent.getData());
               this.startActivity(intent1);
               break;
            case 2000:
               this.onClickRefManager((View)null);
               break;
            case 2001:
               this.onClickPhotoTransfer((View)null);
            default:
         }
      }

      super.onActivityResult(i, i1, intent);
   }

   @Override
   public void onBackPressed() {
      // A logged-in, non-demo user gets ExitDialog with backup-and-logout and logout-and-exit
      // actions. Otherwise the first press shows a toast and opens a two-second window, and a
      // second press inside it finishes the activity. For example, presses at 0 s and 1.5 s exit,
      // while presses at 0 s and 2.5 s each show the toast.
      if(ConnectionUtil.isLoggedIn() && !RefConfig.isDemoMode()) {
         ExitDialog exitdialog = new ExitDialog(this);
         exitdialog.setSendListener(new LogoutConfirmListener(this));
         exitdialog.setLogoutListener(new ExitConfirmListener(this));
         exitdialog.show();
      } else if(this.backPressCount == 1) {
         this.finish();
      } else {
         ToastHelper.makeToast(this, this.getString(R.string.us_toast_backpressed_close), Toast.LENGTH_SHORT).show();
         ++this.backPressCount;
         this.handler.postDelayed(this.backPressResetRunnable, 2000L);
      }

   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // The login/logout button toggles. With a live session it logs out, clears AutoLogin in the
      // usRefApp preferences and RefConfig.autoLogin, and opens IntroRegisteredLogin. Without a
      // session it opens Login and skips its intro. Either way the home activity finishes.
      if(view == this.loginLogoutButton) {
         ConnectionUtil application = (ConnectionUtil)this.getApplication();
         if(ConnectionUtil.isLoggedIn()) {
            application.logout();
            SharedPreferences.Editor editor = this.getSharedPreferences("usRefApp", Context.MODE_PRIVATE).edit();
            editor.putBoolean("AutoLogin", false);
            editor.commit();
            RefConfig.autoLogin = false;
            this.startActivity(new Intent(this, IntroRegisteredLogin.class));
            this.finish();
         } else {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("intent.login.except_intro", true);
            this.startActivity(intent);
            this.finish();
         }
      } else if(view == this.exitButton) {
         // The demo exit button shows DemoExitDialog; ExperienceEndListener leaves demo mode when
         // the user confirms.
         DemoExitDialog demoexitdialog = new DemoExitDialog(this);
         demoexitdialog.show();
         demoexitdialog.showExitMessage();
         demoexitdialog.setCallback(new ExperienceEndListener(this));
      } else {
         // Every other clicked view is one of the six feature buttons and is routed by its id.
         this.dispatchMenuButton(id);
      }
   }

   public void onClickFoodManager(View view) {
      this.startActivity(new Intent(this, FoodManagerMain.class));
   }

   public void onClickPhotoTransfer(View view) {
      // Photo transfer needs mounted external storage and either a session or demo mode. The
      // checks run in that order, so a missing card is reported first.
      if(!"mounted".equals(Environment.getExternalStorageState())) {
         ToastHelper.makeToast(this, R.string.photo_sdcard_not_mount, Toast.LENGTH_SHORT).show();
      } else if(!ConnectionUtil.isLoggedIn() && !RefConfig.isDemoMode()) {
         ToastHelper.makeToast(this, R.string.please_login, Toast.LENGTH_LONG).show();
      } else {
         // Removing dialog 1 first makes showDialog call onCreateDialog again. onPrepareDialog
         // then adds its items to a fresh dialog rather than one that already has them.
         this.removeDialog(1);
         this.showDialog(1);
      }

   }

   public void onClickRecipe(View view) {
      this.startActivity(new Intent(this, RecipeMain.class));
   }

   public void onClickRefManager(View view) {
      // Like photo transfer, the ref manager is refused to users who are neither logged in nor in
      // demo mode.
      if(!ConnectionUtil.isLoggedIn() && !RefConfig.isDemoMode()) {
         ToastHelper.makeToast(this, R.string.please_login, Toast.LENGTH_LONG).show();
      } else {
         this.startActivity(new Intent(this, RefManager.class));
      }

   }

   public void onClickSmartDiagnose(View view) {
      this.startActivity(new Intent(this, SmartDiagnosisMain.class));
   }

   public void onClickSmartShopping(View view) {
      this.startActivity(new Intent(this, Grocery.class));
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.smartref_home);
      this.homeContext = this;
      this.prefs = this.getSharedPreferences("serv", Context.MODE_PRIVATE);
      this.screenHeight = ((WindowManager)this.getSystemService("window")).getDefaultDisplay().getHeight();
      this.newIntentReceived = false;
      this.idField = new EditText(this);
      this.passwordField = new EditText(this);
      this.idField.setText("DEMO_USER");
      this.passwordField.setText("PASSWORD_PLACEHOLDER");
      DisplayMetrics displaymetrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
      this.monitoringButton = (Button)this.findViewById(R.id.Bt_MonitoringAct);
      this.recipesButton = (Button)this.findViewById(R.id.Bt_RecipesAct);
      this.shoppingButton = (Button)this.findViewById(R.id.Bt_ShoppingListAct);
      this.timerButton = (Button)this.findViewById(R.id.Bt_TimerAct);
      this.diagnosisButton = (Button)this.findViewById(R.id.Bt_DiagnosisAct);
      this.transferButton = (Button)this.findViewById(R.id.Bt_TransferAct);
      this.loginLogoutButton = (Button)this.findViewById(R.id.login_logout_btn);
      this.exitButton = (Button)this.findViewById(R.id.smart_exit_btn);
      this.monitoringButton.setOnClickListener(this);
      this.recipesButton.setOnClickListener(this);
      this.shoppingButton.setOnClickListener(this);
      this.timerButton.setOnClickListener(this);
      this.diagnosisButton.setOnClickListener(this);
      this.transferButton.setOnClickListener(this);
      this.loginLogoutButton.setOnClickListener(this);
      this.exitButton.setOnClickListener(this);
      // Only one of the login/logout and exit buttons is visible; demo mode shows the exit button.
      if(RefConfig.isDemoMode()) {
         this.loginLogoutButton.setVisibility(View.GONE);
      } else {
         this.exitButton.setVisibility(View.GONE);
      }

      this.introText = (TextView)this.findViewById(R.id.intro_text);
      this.gallery = (ExtensionGallery)this.findViewById(R.id.gallery);
      // The adapter is created after screenHeight, introText and gallery are set, because its
      // constructor and getView read them.
      this.adapter = new HomeGalleryAdapter(this, this);
      this.gallery.setAdapter(this.adapter);
      this.gallery.setOnItemSelectedListener(this.itemSelectedListener);
      this.gallery.setOnItemClickListener(new HomeItemClickListener(this));
      this.scrollView = (HorizontalScrollView)this.findViewById(R.id.horizontalScrollView);

      // setOverScrollMode is looked up reflectively; failures are ignored
      Method method;
      try {
         // Reflection lets this run on platform versions whose HorizontalScrollView lacks
         // setOverScrollMode; the value 2 is View.OVER_SCROLL_NEVER.
         method = this.scrollView.getClass().getMethod("setOverScrollMode", new Class[] {Integer.TYPE});
         if(method != null) {
            try {
               method.invoke(this.scrollView, new Object[] {Integer.valueOf(2)});
            } catch (InvocationTargetException e) {
               ;
            } catch (IllegalAccessException e) {
               ;
            }
         }
      } catch (NoSuchMethodException e) {
         ;
      }

      this.scrollView.setOnTouchListener(new HomeScrollTouchListener(this));
      this.leftButton = (Button)this.findViewById(R.id.Bt_left);
      // The left arrow starts with main_home_launcer_arrow_l_d because the row starts at offset 0.
      this.leftButton.setBackgroundResource(R.drawable.main_home_launcer_arrow_l_d);
      this.leftButton.setOnClickListener(new LeftArrowClickListener(this));
      this.rightButton = (Button)this.findViewById(R.id.Bt_right);
      this.rightButton.setOnClickListener(new RightArrowClickListener(this));
      Intent intent = this.getIntent();
      // A SEND intent is forwarded to PhotoTransferPreview by retargeting the same intent and
      // setting its data to the shared EXTRA_STREAM URI; the home screen stays underneath.
      if(intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.SEND")) {
         intent.setClass(this, PhotoTransferPreview.class);
         Uri uri = (Uri)intent.getExtras().getParcelable("android.intent.extra.STREAM");
         intent.setData(uri);
         this.startActivity(intent);
      }

   }

   @Override
   protected Dialog onCreateDialog(int i) {
      Object object = null;
      ButtonSelectDialog buttonselectdialog;
      // Id 1 is the photo transfer choice dialog, filled later by onPrepareDialog; id 99 is the
      // open source license alert; any other id yields null.
      switch(i) {
         default:
            return (Dialog)object;
         case 1:
            buttonselectdialog = new ButtonSelectDialog(this, R.drawable.popup_title_txt_photo_transfer);
            object = buttonselectdialog;
            break;
         case 99:
            object = (new AlertDialog.Builder(this)).setTitle(R.string.open_source_license).setMessage(R.string.open_source_license_text).create();
      }

      return (Dialog)object;
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Menu item 1 opens dialog 99 through onOptionsItemSelected.
      menu.add(0, 1, 0, R.string.open_source_license);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent makes later getIntent calls return the newest intent; onCreate's SEND handling
      // does not run again for it.
      this.setIntent(intent);
      this.newIntentReceived = true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem menuitem) {
      boolean handled;
      switch(menuitem.getItemId()) {
         case 1:
            this.showDialog(99);
            handled = true;
            break;
         default:
            handled = super.onOptionsItemSelected(menuitem);
      }

      return handled;
   }

   @Override
   protected void onPrepareDialog(int i, Dialog dialog) {
      switch(i) {
         case 1:
            Object object;
            int[] ai;
            // With a camera, the dialog offers gallery and new-photo choices; without one, only
            // the gallery choice. Labels and listeners are paired by index, so both arrays must
            // keep the same length and order.
            if((new CameraHelper(this)).hasCamera()) {
               int[] ai1 = new int[]{R.string.from_gallery, R.string.take_a_new_photo};
               View.OnClickListener[] aonclicklistener = new View.OnClickListener[]{this.photoGalleryListener, this.photoCameraListener};
               object = aonclicklistener;
               ai = ai1;
            } else {
               int[] ai2 = new int[]{R.string.from_gallery};
               View.OnClickListener[] aonclicklistener1 = new View.OnClickListener[]{this.photoGalleryListener};
               object = aonclicklistener1;
               ai = ai2;
            }

            ((SelectDialog)dialog).hideRadios();
            ((SelectDialog)dialog).addItems(ai, (View.OnClickListener[])object);
         default:
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The flag lasts only until the next resume.
      if(this.newIntentReceived) {
         this.newIntentReceived = false;
      }

   }
}
