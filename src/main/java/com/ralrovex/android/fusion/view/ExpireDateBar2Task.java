/*
 * Runnable that hands a stored value and position to FusionFoodExpireDateBar2.refreshProgress,
 * then stores itself in the bar's refreshTask field. update overwrites the arguments, so the same
 * instance can be run again with new numbers.
 */
package com.ralrovex.android.fusion.view;

final class ExpireDateBar2Task implements Runnable {
    final FusionFoodExpireDateBar2 bar;
    private int value;
    private int position;
    private boolean animate;

    ExpireDateBar2Task(FusionFoodExpireDateBar2 b, int v, int p, boolean a) {
        bar = b;
        value = v;
        position = p;
        animate = a;
    }

    public final void update(int v, int p, boolean a) {
        value = v;
        position = p;
        animate = a;
    }

    @Override
    public final void run() {
        bar.refreshProgress(value, position);
        bar.refreshTask = this;
    }
}
