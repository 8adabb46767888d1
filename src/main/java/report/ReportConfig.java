package report;

/**
 * Whether the app lets users report a content (the share panel then offers "举报").
 */
public class ReportConfig {
    public static ReportConfig instance;

    public boolean enabled;

    public static ReportConfig getInstance() {
        if (instance == null) {
            instance = new ReportConfig();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
