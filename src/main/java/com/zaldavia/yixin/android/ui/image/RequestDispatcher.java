/*
 * Drains the shared request queue under its lock, splitting it into batches of at most three and
 * starting one BitmapLoadTask per batch. For example, seven queued requests become batches of
 * three, three and one.
 */
package com.zaldavia.yixin.android.ui.image;

final class RequestDispatcher implements Runnable {

	@Override
	public final void run() {
		// Locks the same queue that enqueue adds to, so requests added during the drain wait until
		// it finishes.
		synchronized (BitmapLoader.requestQueue) {
			// 每个任务最多处理三个请求
			while (BitmapLoader.requestQueue.size() > 0) {
				if (BitmapLoader.requestQueue.size() >= 3) {
					ImageRequest r1 = (ImageRequest) BitmapLoader.requestQueue
							.remove(0);
					ImageRequest r2 = (ImageRequest) BitmapLoader.requestQueue
							.remove(0);
					ImageRequest r3 = (ImageRequest) BitmapLoader.requestQueue
							.remove(0);
					BitmapLoadTask task = new BitmapLoadTask();
					task.execute(new ImageRequest[] { r1, r2, r3 });
				} else if (BitmapLoader.requestQueue.size() >= 2) {
					ImageRequest r1 = (ImageRequest) BitmapLoader.requestQueue
							.remove(0);
					ImageRequest r2 = (ImageRequest) BitmapLoader.requestQueue
							.remove(0);
					BitmapLoadTask task = new BitmapLoadTask();
					task.execute(new ImageRequest[] { r1, r2 });
				} else if (BitmapLoader.requestQueue.size() > 0) {
					ImageRequest r1 = (ImageRequest) BitmapLoader.requestQueue
							.remove(0);
					BitmapLoadTask task = new BitmapLoadTask();
					task.execute(new ImageRequest[] { r1 });
				}
			}
		}
	}
}
