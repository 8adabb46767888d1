/*
 * Holds one package's routing state: the Context and identifier are fixed at construction, while
 * the RoutePolicy stays null until setRoutePolicy is called. The package name is not stored; it is
 * read from the Context on each call.
 */
package impl;

import android.content.Context;

import app.route.Router;
import options.RoutePolicy;

/**
 * The route configuration of one package.
 */
public class RouterImpl extends Router {
    public final Context context;
    public final String identifier;
    public RoutePolicy routePolicy;

    public RouterImpl(Context context, String identifier) {
        this.context = context;
        this.identifier = identifier;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public RoutePolicy getRoutePolicy() {
        return routePolicy;
    }

    @Override
    public void setRoutePolicy(RoutePolicy routePolicy) {
        this.routePolicy = routePolicy;
    }
}
