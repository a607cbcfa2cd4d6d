/*
 * Runnable that runs once a second on SmartRefIntro's handler and finishes the intro on the run
 * where tickCount equals 2.
 */
package com.ralrovex.android.smartref.us.mp2012;

final class IntroTickTask
    implements Runnable {

  final SmartRefIntro intro;

  IntroTickTask(SmartRefIntro smartrefintro) {
    intro = smartrefintro;
  }

  public final void run() {
    if(intro.tickCount == 2) {
      intro.finish();
    }
    // Reposting goes on after finish until SmartRefIntro removes the callback when its window
    // detaches.
    intro.handler.postDelayed(this, 1000);
    intro.tickCount++;
  }

}
