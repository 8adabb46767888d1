/*
 * Keeps one process-wide wrapper around a single-thread executor, created lazily by getInstance;
 * the public constructor can wrap any other executor without touching the shared instance.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 单线程执行器的单例封装，首次获取时创建。
 */

public class TaskExecutor {

    /**
     * Set only by getInstance; instances built with the constructor are never stored here.
     */
    public static TaskExecutor instance;

    public final Executor executor;

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor(Executors.newSingleThreadExecutor());
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }


}
