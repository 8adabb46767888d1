// Stand-in for Vivo push's IPushActionListener: told the result code of turning push on or off;
// 0 is success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
