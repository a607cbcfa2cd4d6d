package com.ralrovex.android.smartref.refmanager;

/**
 * Worker thread that sleeps one second and then removes dialog 201; an interrupt only cuts the
 * wait short and removal still happens.
 */
final class DelayedDialogRemover extends Thread {
  final RefrigeratorControl control;
  
  DelayedDialogRemover(RefrigeratorControl control) {
    super();
    this.control = control;
  }
  
  @Override
  public final void run() {
    try {
      Thread.sleep(1000L);
    } catch (InterruptedException e1) {
      e1.printStackTrace();
    }
    control.removeDialog(201);
  }
}
