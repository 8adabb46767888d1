// Stand-in for media3's SessionCommand: a custom command, named by its action, that a controller
// sends to a media session.
package androidx.media3.session;

import android.os.Bundle;

public final class SessionCommand {
    /** The code of every custom command. */
    public static final int COMMAND_CODE_CUSTOM = 0;

    public final int commandCode = COMMAND_CODE_CUSTOM;
    public final String customAction;
    public final Bundle customExtras;

    public SessionCommand(String customAction, Bundle customExtras) {
        this.customAction = customAction;
        this.customExtras = customExtras;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionCommand && customAction.equals(((SessionCommand) o).customAction);
    }

    @Override
    public int hashCode() {
        return customAction.hashCode();
    }
}
