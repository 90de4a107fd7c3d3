/*
 * Sends push register and unregister packets and reports the results to listeners added through
 * addRegistrationListener.
 */
package com.fenbevex.android.stormshield.pushsettings.manager;

import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiRegisterPacket;
import com.fenbevex.android.stormshield.pushsettings.domain.unregister.WsiUnregisterPacket;

public interface WsiPushManager {

    void register(WsiRegisterPacket packet);

    void unregister(WsiUnregisterPacket packet);

    void addRegistrationListener(RegistrationListener listener);

    void removeRegistrationListener(RegistrationListener listener);


    /**
     * Receives the outcome of each request: a success callback carrying the packet that was sent,
     * or onError for a failure.
     */
    interface RegistrationListener {

        void onRegistered(WsiRegisterPacket packet);

        void onUnregistered(WsiUnregisterPacket packet);

        void onError(Throwable tr);

    }
}
