package ua.com.brisavel.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import ua.com.brisavel.app.analytics.AppsFlyerHelper;
import ua.com.brisavel.app.dagger.AppComponent;
import ua.com.brisavel.app.dagger.DaggerAppComponent;

/**
 * The application: builds the Dagger graph that every screen and service injects from.
 */
public class BrisaVelApp extends Application implements Configuration.Provider {

    public static BrisaVelApp brisaVelApp;

    /** True from the splash wheel of a first start until the home screen has shown its greeting. */
    public boolean coldLaunch;

    /** The Cognito custom-auth challenge waiting for the one-time code. */
    public ChallengeContinuation challengeContinuation;

    private AppComponent component;

    private final AppsFlyerHelper appsflyerHelper = new AppsFlyerHelper();

    public static BrisaVelApp getBrisaVelApp() {
        return brisaVelApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of the setup, so code it starts can already reach getBrisaVelApp; it
        // stays null until onCreate runs.
        brisaVelApp = this;
        AndroidThreeTen.init(this);
        // getComponent returns null until this line has run.
        component = DaggerAppComponent.builder().context(this).build();
        appsflyerHelper.init();
        SFMCSdk.configure(this);
    }

    public AppComponent getComponent() {
        return component;
    }

    public AppsFlyerHelper getAppsflyerHelper() {
        return appsflyerHelper;
    }

    /** Makes sure the Marketing Cloud SDK is configured, then runs the block. */
    public void initMarketingCloudSdk(Runnable onReady) {
        // Configures the Marketing Cloud SDK again before the block, and runs the block on the
        // calling thread.
        SFMCSdk.configure(this);
        onReady.run();
    }

    /** WorkManager starts on demand with its default configuration (AnalyticsWork is queued on stop). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
