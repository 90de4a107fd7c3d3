/*
 * Sends register and unregister packets through the WsiService Retrofit calls and fans each
 * outcome out to the listeners. Each call logs the packet as Gson JSON and enqueues the request
 * asynchronously with a callback that keeps the packet. That callback reports success with the
 * same packet, or an error wrapped in WsiPushRegistrationException. Listeners live in one shared
 * list that each notification walks in insertion order.
 */
package com.fenbevex.android.stormshield.pushsettings.manager;

import com.google.gson.Gson;
import com.fenbevex.android.stormshield.network.wsi.WsiService;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiRegisterPacket;
import com.fenbevex.android.stormshield.pushsettings.domain.unregister.WsiUnregisterPacket;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class WsiPushManagerImpl implements WsiPushManager {

    /**
     * Used here only to render packets into log messages.
     */
    private final Gson gson = new Gson();
    private final WsiService service;
    /**
     * There is no duplicate check, so a listener added twice is notified twice, and each remove
     * call drops one occurrence.
     */
    private final List<RegistrationListener> registrationListeners = new LinkedList<>();

    public WsiPushManagerImpl(WsiService service) {
        this.service = service;
    }

    @Override
    public void register(WsiRegisterPacket packet) {
        Timber.d("register(), packet json: %s", gson.toJson(packet));
        service.register(packet).enqueue(new RegisterCallback(packet));
    }

    @Override
    public void unregister(WsiUnregisterPacket packet) {
        Timber.d("unregister(), packet json: %s", gson.toJson(packet));
        service.unregister(packet).enqueue(new UnregisterCallback(packet));
    }

    @Override
    public void addRegistrationListener(RegistrationListener listener) {
        registrationListeners.add(listener);
    }

    @Override
    public void removeRegistrationListener(RegistrationListener listener) {
        registrationListeners.remove(listener);
    }

    private void notifyRegistered(WsiRegisterPacket packet) {
        for (RegistrationListener listener : registrationListeners) {
            listener.onRegistered(packet);
        }
    }

    private void notifyUnregistered(WsiUnregisterPacket packet) {
        for (RegistrationListener listener : registrationListeners) {
            listener.onUnregistered(packet);
        }
    }

    private void notifyError(Throwable e) {
        for (RegistrationListener listener : registrationListeners) {
            listener.onError(e);
        }
    }

    /**
     * Reads the request URL for the log and error messages; any exception yields an empty string,
     * so a failure here doesn't stop the callback.
     */
    private String getOriginalUrl(Call call) {
        String url = "";
        try {
            url = call.request().url().toString();
        } catch (Exception e) {
            // Nothing to do, this is to provide debugging info
        }
        return url;
    }

    private class RegisterCallback implements Callback<Void> {

        private final WsiRegisterPacket registerPacket;

        public RegisterCallback(WsiRegisterPacket registerPacket) {
            this.registerPacket = registerPacket;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            String url = getOriginalUrl(call);
            // Only codes up to 299 count as success, so a 3xx, 4xx or 5xx response is reported
            // through onError even though Retrofit delivered it to onResponse.
            if (response.code() > 299) {
                String error = String.format("push manager failure, responseCode: %s, message: %s, url: %s",
                        response.code(), response.message(), url);
                Timber.d(error);
                notifyError(new WsiPushRegistrationException(error));
            } else {
                notifyRegistered(registerPacket);
                Timber.d("push manager success, code: %s, url: %s", response.code(), url);
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable fault) {
            String error = String.format("push manager failure, fault: %s, url: %s", fault, getOriginalUrl(call));
            Timber.d(error);
            notifyError(new WsiPushRegistrationException(error));
        }
    }

    /**
     * Mirrors RegisterCallback but reports success through onUnregistered. Failures use the same
     * exception type and message format, so onError alone tells which request failed only through
     * the URL in the message.
     */
    private class UnregisterCallback implements Callback<Void> {

        private final WsiUnregisterPacket unregisterPacket;

        public UnregisterCallback(WsiUnregisterPacket unregisterPacket) {
            this.unregisterPacket = unregisterPacket;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            String url = getOriginalUrl(call);
            if (response.code() > 299) {
                String error = String.format("push manager failure, responseCode: %s, message: %s, url: %s",
                        response.code(), response.message(), url);
                Timber.d(error);
                notifyError(new WsiPushRegistrationException(error));
            } else {
                notifyUnregistered(unregisterPacket);
                Timber.d("push manager success, code: %s, url: %s", response.code(), url);
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable fault) {
            String error = String.format("push manager failure, fault: %s, url: %s", fault, getOriginalUrl(call));
            Timber.d(error);
            notifyError(new WsiPushRegistrationException(error));
        }
    }
}
