/*
 * Saves the given picture path through the pic-view activity, which it reaches via the outer menu
 * listener. PicMenuItemClickListener runs it on a new thread.
 */
package com.zaldavia.yixin.android.ui.circle.health;

final class SaveImageRunnable implements Runnable {
    final PicMenuItemClickListener outerListener;
    
    private final String path;

    SaveImageRunnable(PicMenuItemClickListener picMenuItemClickListener, String picturePath) {
        super();
        this.outerListener = picMenuItemClickListener;
        this.path = picturePath;
    }

    @Override
    public final void run() {
        outerListener.activity.saveTalkImage(this.path);
    }
}
