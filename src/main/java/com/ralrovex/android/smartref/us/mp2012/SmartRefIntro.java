/*
 * Fullscreen splash activity that closes itself after about two seconds. onCreate sets tickCount
 * to 1 and starts IntroTickTask one second later. The task finishes the activity on its second
 * run, and the loop stops when the window detaches.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class SmartRefIntro extends Activity {

   int tickCount;
   public Handler handler = new Handler();
   private Runnable tickTask = new IntroTickTask(this);

   /** Called when the activity is first created. */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.intro);
      this.getWindow().setFlags(
         WindowManager.LayoutParams.FLAG_FULLSCREEN,
         WindowManager.LayoutParams.FLAG_FULLSCREEN
         );

      tickCount = 1;
      // Removing any pending tick first keeps only one tick loop running.
      handler.removeCallbacks(tickTask);
      handler.postDelayed(tickTask, 1000);
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Stops the repeating tick, which otherwise keeps reposting itself after finish.
      handler.removeCallbacks(tickTask);
   } //End onDetachedFromWindow
}
