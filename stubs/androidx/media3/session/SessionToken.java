// Stand-in for media3's SessionToken: names the service whose media session a controller talks to.
package androidx.media3.session;

import android.content.ComponentName;
import android.content.Context;

public final class SessionToken {
    private final ComponentName componentName;

    public SessionToken(Context context, ComponentName componentName) {
        this.componentName = componentName;
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
