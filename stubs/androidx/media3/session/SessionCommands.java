// Stand-in for media3's SessionCommands: the set of session commands a session grants a controller.
package androidx.media3.session;

import java.util.HashSet;
import java.util.Set;

public final class SessionCommands {
    public static final SessionCommands EMPTY = new SessionCommands(new HashSet<>());

    private final Set<SessionCommand> commands;

    private SessionCommands(Set<SessionCommand> commands) {
        this.commands = commands;
    }

    public boolean contains(SessionCommand command) {
        return commands.contains(command);
    }

    public Builder buildUpon() {
        return new Builder(commands);
    }

    public static final class Builder {
        private final Set<SessionCommand> commands;

        private Builder(Set<SessionCommand> commands) {
            this.commands = new HashSet<>(commands);
        }

        public Builder add(SessionCommand command) {
            commands.add(command);
            return this;
        }

        /** Removes the commands with this code. */
        public Builder remove(int commandCode) {
            // Every command here has COMMAND_CODE_CUSTOM, so any other code removes nothing,
            // unlike media3, where a predefined code removes that command.
            commands.removeIf(command -> command.commandCode == commandCode);
            return this;
        }

        public SessionCommands build() {
            return new SessionCommands(new HashSet<>(commands));
        }
    }
}
