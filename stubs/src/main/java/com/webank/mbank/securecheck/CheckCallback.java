/* Stand-in for the WeBank securecheck library's CheckCallback (com.webank.mbank.securecheck), not served: gets the emulator check's answer. */
package com.webank.mbank.securecheck;

public interface CheckCallback {
    /** result: 0 the check failed, 10 not an x86 CPU, any other value an x86 CPU (an emulator). */
    void callback(int result, String message);
}
