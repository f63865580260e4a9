package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter (com.alibaba:arouter-api), whose route lookup scans dex files and finds no
 * route under Robolectric. A small router over the routes the app registers with register(path,
 * class): activities are started with the postcard's extras, other classes are providers created
 * once and returned. inject does nothing, as no field in the app is marked for injection.
 */
public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    private static final Map<String, Object> PROVIDERS = new HashMap<>();
    private static Context sContext;

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static synchronized void register(String path, Class<?> destination) {
        ROUTES.put(path, destination);
        PROVIDERS.remove(path);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The uri's path is the route; its query parameters become string extras. */
    public Postcard build(Uri uri) {
        Postcard postcard = new Postcard(uri.getPath());
        for (String name : uri.getQueryParameterNames()) {
            postcard.withString(name, uri.getQueryParameter(name));
        }
        return postcard;
    }

    public void inject(Object target) {
    }

    public Object navigation(Context context, Postcard postcard, NavCallback callback) {
        Class<?> destination;
        synchronized (ARouter.class) {
            destination = ROUTES.get(postcard.getPath());
        }
        if (destination == null) {
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        Object result = null;
        if (Activity.class.isAssignableFrom(destination)) {
            Context from = context != null ? context : sContext;
            Intent intent = new Intent(from, destination).putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            if (from instanceof Activity && postcard.getEnterAnim() >= 0) {
                ((Activity) from).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
            }
        } else {
            synchronized (ARouter.class) {
                result = PROVIDERS.get(postcard.getPath());
                if (result == null) {
                    try {
                        result = destination.getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot create " + destination, e);
                    }
                    PROVIDERS.put(postcard.getPath(), result);
                }
            }
        }
        if (callback != null) {
            callback.onArrival(postcard);
        }
        return result;
    }
}
