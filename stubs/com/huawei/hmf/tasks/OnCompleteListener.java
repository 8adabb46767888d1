// Stand-in for Huawei's OnCompleteListener: told when a Task has finished, successfully or not.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
