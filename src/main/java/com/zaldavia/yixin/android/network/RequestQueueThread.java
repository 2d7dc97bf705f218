/*
 * A single consumer thread takes requests one at a time from the dispatcher's blocking queue and
 * submits each to the shared executor. It holds the dispatcher's lock around each hand-off.
 */
package com.zaldavia.yixin.android.network;

import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 网络请求队列
 */
final class RequestQueueThread extends Thread {

    final RequestDispatcher manager;

    RequestQueueThread(RequestDispatcher manager) {
        super("SynHTTPRequestThread");
        this.manager = manager;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // take() blocks until a request arrives. An interrupt during take or acquire throws,
            // leaving the loop through the catch and ending the thread.
            while (!this.isInterrupted()) {
                // 只处理一个请求
                final ApiRequest r = manager.queue.take();
                if (r != null) {
                    // The lock is acquired before the try so that the finally block only releases
                    // a lock this thread actually holds.
                    manager.lock.acquire();
                    try {
                        // 调用底层获取消息接口，去掉已经存在的同类
                        if (r.type == RequestType.RETRIEVE_MESSAGE) {
                            DebugLog.warn(manager.tag, "remove more request,type=" + r.type);
                            manager.removeRequestsByType(r.type);
                        }
                        RequestDispatcher.executor.submit(new RequestTask(manager, r));
                    } finally {
                        manager.lock.release();
                    }
                } else {
                    DebugLog.warn(manager.tag, "BlockingQueue take elment is null.");
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
