/*
 * Runnable that undoes one back press by decrementing SmartRefHome.backPressCount, which closes
 * the two-second double-press window.
 */
package com.ralrovex.android.smartref.us.mp2012;

final class BackPressResetTask
    implements Runnable {

  final SmartRefHome home;

  BackPressResetTask(SmartRefHome smartrefhome) {
    home = smartrefhome;
  }

  public final void run() {
    home.backPressCount--;
  }

}
