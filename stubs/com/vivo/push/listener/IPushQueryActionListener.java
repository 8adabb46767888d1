// Stand-in for Vivo push's IPushQueryActionListener: the answer to a registration id query.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
