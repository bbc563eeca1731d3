/*
 * Process-wide singleton that supplies StorageUtil with its SharedPreferences and JsonFormatter.
 * One of the init overloads must run before getInstance, which throws until then. The default
 * overload opens the private file "app_config"; the others take a file name and, optionally, a
 * mode. Each init call replaces the previous instance.
 */
package fenvelin.toolkit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference extends StorageUtil {

    private static AppPreference instance;

    public static AppPreference getInstance() {
        // Fails with a RuntimeException instead of returning null, so a missing init shows up on
        // the first access.
        if(instance == null) throw new RuntimeException("#AppPreference MUST call method init() first!");
        return instance;
    }

    private final SharedPreferences preferences;
    private final JsonFormatter formatter;

    private AppPreference(SharedPreferences preferences, JsonFormatter formatter) {
        this.preferences = preferences;
        this.formatter = formatter;
    }

    public static void init(Application application, JsonFormatter formatter) {
        // The file is opened through the application's base context; MODE_PRIVATE limits access to
        // this app.
        SharedPreferences preferences = application.getBaseContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        instance = new AppPreference(preferences, formatter);
    }
    public static void init(Application application, String name, JsonFormatter formatter) {
        SharedPreferences preferences = application.getBaseContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        instance = new AppPreference(preferences, formatter);
    }
    public static void init(Application application, int mode, String name, JsonFormatter formatter) {
        SharedPreferences preferences = application.getBaseContext().getSharedPreferences(name, mode);
        instance = new AppPreference(preferences, formatter);
    }

    @Override
    public SharedPreferences getPreference() {
        return preferences;
    }

    @Override
    public JsonFormatter getJsonFormatter() {
        return formatter;
    }

}
