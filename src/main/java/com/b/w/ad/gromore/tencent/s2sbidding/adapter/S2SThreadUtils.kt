/*
 * Moves tasks between threads. execute, runInBackground and submit all use one shared cached pool,
 * which reuses idle threads and adds new ones as needed. runOnUiThread and runOnMainThread bring a
 * task onto the main thread.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

// 服务端竞价适配器的线程: 网络请求放后台, 展示放主线程
object S2SThreadUtils {
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic fun execute(task: Runnable) = executor.execute(task)
    @JvmStatic fun runInBackground(task: Runnable) = execute(task)
    @JvmStatic fun <T> submit(task: Callable<T>): Future<T> = executor.submit(task)
    @JvmStatic fun runOnUiThread(task: Runnable) {
        // On the main thread the task runs at once, before this returns. Anywhere else it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }
    @JvmStatic fun runOnMainThread(task: Runnable) = runOnUiThread(task)
}
