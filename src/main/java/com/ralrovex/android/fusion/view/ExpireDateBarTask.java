/*
 * Runnable that passes a stored value and position to FusionFoodExpireDateBar.refreshProgress and
 * then records itself as the bar's refreshTask; update overwrites the arguments so the instance
 * can run again.
 */
package com.ralrovex.android.fusion.view;

final class ExpireDateBarTask implements Runnable {
    final FusionFoodExpireDateBar bar;
    private int value;
    private int position;
    private boolean animate;

    ExpireDateBarTask(FusionFoodExpireDateBar b, int v, int p, boolean a) {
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
