/*
 * Two ways of sharing state sit here: the lazily created singleton returned by getInstance, and
 * the static Companion, which holds one DisplayService for the whole process. Each createService
 * or createFallbackService call builds its own OkHttpClient and Retrofit instance, with the
 * timeout applied to both connecting and reading. The token interceptor asks AppSession for the
 * token on every request, not when the service is built. A service created before login therefore
 * starts sending the token as soon as a session starts, and stops sending it after clear.
 */
package com.zaldator.m18mobile;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services of the app. Every request carries the session's token; the
 * fallback services wait longer, for downloads and slow reports.
 */
public class AppConfig {
    /**
     * The DisplayService mode is 0 until setMode is first called.
     */
    public static final Companion Companion = new Companion();
    private static AppConfig instance;

    public static final class Companion {
        private final DisplayService displayService = new DisplayService();

        private Companion() {
        }

        public DisplayService getDisplayService() {
            return displayService;
        }
    }

    /** How lists and forms are laid out: the display mode chosen in the settings. */
    public static final class DisplayService {
        private int mode;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public <T> T createService(String baseUrl, Class<T> service) {
        // Thirty seconds for the connect timeout and thirty for the read timeout.
        return create(baseUrl, service, 30);
    }

    public <T> T createFallbackService(String baseUrl, Class<T> service) {
        // Three hundred seconds each, ten times the normal services' wait.
        return create(baseUrl, service, 300);
    }

    private <T> T create(String baseUrl, Class<T> service, int timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // Read at request time, so a service built before login, or kept across a
                    // logout, sends whatever token the session holds now.
                    String token = AppSession.Companion.getInstance().getToken();
                    // With no account the header is left out, rather than sent empty.
                    if (token != null) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        // The RxJava 2 call adapter lets the service interface's methods return RxJava 2 types,
        // which callers compose with schedulers and lifecycles.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
