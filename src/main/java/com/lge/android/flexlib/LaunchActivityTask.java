package com.lge.android.flexlib;

/**
 * An implementation of a runnable task to start the redirected Activity.
 */
final class LaunchActivityTask implements Runnable
{
    /**
     * The associated {@link FlexActivity} instance.
     */
    final FlexActivity activity;

    /**
     * Instantiates a new task.
     * 
     * @param flexActivity
     *            The {@link FlexActivity} referencing this object.
     */
    LaunchActivityTask(FlexActivity flexActivity)
    {
        activity = flexActivity;
    }

    /**
     * Stores the densities derived from the container height, then starts the
     * redirected Activity.
     */
    @Override
    public final void run()
    {
        // Height times 2 over 1280, in float: a 1280-pixel container gives 2.0, a 960-pixel one
        // 1.5; before layout the height is 0, and so is the stored density.
        activity.editor.putFloat("displayDensity", activity.layout.getHeight() * 2.0F / 1280.0F);
        activity.editor.putFloat("scaledDensity", activity.layout.getHeight() * 2.0F / 1280.0F);
        // Committed before the launch so the redirected Activity reads the new values.
        activity.editor.commit();

        // Only the other branch finishes this Activity; here it stays beneath the launched one.
        if (activity.ForResult)
        {
            activity.startActivityForResult(activity.intent, 0);
        }
        else
        {
            activity.startActivity(activity.intent);
            activity.finish();
        }
    }
}
