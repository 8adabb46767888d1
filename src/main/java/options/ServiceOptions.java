package options;

import android.content.Context;

/**
 * What a route configuration is bound to: a context and the package it serves.
 */
public interface ServiceOptions {
    Context getContext();

    String getPackageName();
}
