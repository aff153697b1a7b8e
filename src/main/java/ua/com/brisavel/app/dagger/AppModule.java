/*
 * Supplies the app's shared singletons: a Retrofit-backed API interface, the preferences store, an
 * in-memory cache and a reporter. provideBrisavelService builds the API client on an OkHttp client
 * with two interceptors. One is a header interceptor that rewrites each request and logs request
 * and response metadata to the crash logger; the other is a logging interceptor set to level NONE.
 * The device-name and body-size helpers serve only the header interceptor.
 */
package ua.com.brisavel.app.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ua.com.brisavel.app.api.BrisavelSource;
import ua.com.brisavel.app.api.LiveDataCallAdapterFactory;
import ua.com.brisavel.app.repository.source.MemoryCacheSource;
import ua.com.brisavel.app.repository.source.MemoryCacheSourceImpl;
import ua.com.brisavel.app.repository.system.language.I18n;
import ua.com.brisavel.app.utils.LogFirebase;
import ua.com.brisavel.app.utils.common.Reporter;

/**
 * Module contains all Dagger init block
 * Here you can initialize all objects singletons the application throughout its life cycle
 */
@dagger.Module
public class AppModule {

    @Provides
    @Singleton
    HttpLoggingInterceptor getInterceptor() {
        return new HttpLoggingInterceptor();
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor.Level getLogLevel() {
        return HttpLoggingInterceptor.Level.NONE;
    }

    @Provides
    @Singleton
    Reporter provideReporter() {
        return new Reporter();
    }

    @Provides
    @Singleton
    BrisavelSource provideBrisavelService() {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(getHeaderInterceptor());
        // getInterceptor() and getLogLevel() are called as plain methods here, so this client gets
        // its own interceptor instance, and at level NONE it records nothing.
        clientBuilder.addNetworkInterceptor(getInterceptor().setLevel(getLogLevel()));
        OkHttpClient client = clientBuilder.build();

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("brisavel.baseUrl", "https://api.shop-backend.example/prod/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(client)
                .build();

        return retrofit.create(BrisavelSource.class);
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context context) {
        return I18n.INSTANCE.getAppPrefs(context);
    }

    @Provides
    @Singleton
    MemoryCacheSource provideMemoryCacheSource() {
        return new MemoryCacheSourceImpl();
    }

    private Interceptor getHeaderInterceptor() {

        return chain -> {

            // Settings custom headers
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder();
            String auth = original.header("Authorization");
            String device = getDeviceName();
            String os = Build.VERSION.RELEASE;

            // When a caller puts a raw token in Authorization, it goes out prefixed with Bearer;
            // requests without that header are sent unauthenticated.
            if (auth != null) {
                requestBuilder.header("Authorization", "Bearer " + auth);
            }
            requestBuilder.addHeader("X-Client-Device", device);
            requestBuilder.addHeader("X-Client-App-Version", "5.6.3.14");
            requestBuilder.addHeader("X-Client-OS", "Android");
            requestBuilder.addHeader("X-Client-OS-Version", os);

            // Request log data; the auth token is kept out of the crash log
            Request request = chain.request();
            // Headers and body are read from the original request, so the four client headers and
            // the Bearer prefix added above never appear in the log.
            String requestHeaders = request.headers().newBuilder().removeAll("Authorization").build().toString();
            String requestBody = request.body() != null ? bodyToString(request.body()) : "";
            // Request

            Response response = chain.proceed(requestBuilder.build());

            String responseHeaders = response.headers().toString();
            String responseBody = "";

            if (response.body() != null) {
                // An OkHttp response body can be consumed only once, so it is read fully into
                // memory and replaced with a new body over the same bytes before returning; only
                // its length is logged.
                byte[] responseBytes = response.body().bytes();
                responseBody = "(" + responseBytes.length + "-byte body)";
                response = response
                        .newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), responseBytes))
                        .build();
            }

            int code = response.code();
            // The summary holds the code, the URL and the elapsed milliseconds; for example, sent
            // at 1000 and received at 1250 gives (250).
            String standartRequest = "<-- " + code + " " + response.request().url() + "(" +
                    (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) + ")";
            long sentRequestAtMillis = response.sentRequestAtMillis();
            long receivedResponseAtMillis = response.receivedResponseAtMillis();
            // Logging to firebase crash logger
            LogFirebase.Companion.logHTTPResponseInFirebase(responseHeaders, requestHeaders, code,
                    standartRequest, sentRequestAtMillis, receivedResponseAtMillis,
                    responseBody, requestBody);

            return response;
        };
    }

    /**
     * Measures the body by writing it into an in-memory buffer and reports only the size; an
     * IOException while writing yields a fixed fallback text instead of propagating.
     */
    private String bodyToString(final RequestBody request) {

        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            copy.writeTo(buffer);
            return "(" + buffer.size() + "-byte body)";
        } catch (final IOException e) {
            return "did not work";
        }
    }

    private String getDeviceName() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: manufacturer Foo with model Bar 7 gives Foo Bar 7, while
        // model Foo Bar is returned unchanged. The check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }
}
