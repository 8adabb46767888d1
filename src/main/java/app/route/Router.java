/*
 * Keeps one Router per identifier in a static map guarded by lock, creating a RouterImpl the first
 * time an identifier is requested. getInstance uses the context's package name as the identifier,
 * and subclasses supply the context, identifier, package name and route policy.
 */
package app.route;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import impl.RouterImpl;
import options.RoutePolicy;
import options.ServiceOptions;

/**
 * 配置项。每个包名对应一个实例。
 */
public abstract class Router implements ServiceOptions {
    public static final Object lock=new Object();
    public static final Map instances=new HashMap();
    public abstract Context getContext();
    public abstract String getIdentifier();
    public abstract String getPackageName();

    public abstract RoutePolicy getRoutePolicy();
    public abstract void setRoutePolicy(RoutePolicy routePolicy);
    public static Router getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Prefers the application context and falls back to the given one when
        // getApplicationContext returns null.
        context = applicationContext==null ? context : applicationContext;
        String packageName = context.getPackageName();
        return getInstanceForPackage(context, packageName);
    }

    /**
     * 按包名获取实例，不存在时创建并缓存。
     */
    public static Router getInstanceForPackage(Context context, String identifier) {
        // Lookup and insert run under one lock, so concurrent callers with the same identifier
        // share one instance. Later calls ignore the context they pass.
        synchronized(lock) {
            Router router = (Router) instances.get(identifier);
            if (router == null) {
                router = new RouterImpl(context, identifier);
                instances.put(identifier, router);
            }
            return router;
        }
    }
}
