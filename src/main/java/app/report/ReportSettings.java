package app.report;

/**
 * Whether the share panel offers the report entry.
 */
public class ReportSettings {

    private static ReportSettings instance;

    private boolean enabled = true;

    public static ReportSettings getInstance() {
        if (instance == null) {
            instance = new ReportSettings();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
