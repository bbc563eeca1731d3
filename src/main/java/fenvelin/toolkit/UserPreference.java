/*
 * Keeps one shared StorageUtil instance backed by a SharedPreferences store and a JsonFormatter.
 * One of the init overloads must run before getInstance, which otherwise throws a
 * RuntimeException. Each later init call replaces the instance, so references taken earlier keep
 * pointing at the old store.
 */
package fenvelin.toolkit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class UserPreference extends StorageUtil {

    public static UserPreference getInstance(){
        if (instance == null){
            throw new RuntimeException("#UserPreference MUST call method init() first!");
        }
        return instance;
    }

    private UserPreference(SharedPreferences sp, JsonFormatter formatter){
        preferences = sp;
        this.formatter = formatter;
    }

    public static void init(Application app, JsonFormatter formatter){
        // With no name given, the store is the one named user_config, opened in private mode.
        SharedPreferences sp = app.getBaseContext().getSharedPreferences("user_config", Context.MODE_PRIVATE);
        instance = new UserPreference(sp, formatter);
    }

    public static void init(Application app, String name, JsonFormatter formatter) {
        SharedPreferences sp = app.getBaseContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        instance = new UserPreference(sp, formatter);
    }

    public static void init(Application app, int mode, String name, JsonFormatter formatter) {
        SharedPreferences sp = app.getBaseContext().getSharedPreferences(name, mode);
        instance = new UserPreference(sp, formatter);
    }

    @Override
    public SharedPreferences getPreference() {
        return preferences;
    }

    @Override
    public JsonFormatter getJsonFormatter() {
        return formatter;
    }

    private final SharedPreferences preferences;
    private final JsonFormatter formatter;
    /**
     * Null until the first init; after that, getInstance returns whatever the latest init stored.
     */
    private static UserPreference instance;
}
