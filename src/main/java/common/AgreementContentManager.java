package common;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of the privacy agreement's summary. Empty until a configuration supplies them, in which
 * case the dialog keeps the text of its layout.
 */
public class AgreementContentManager {
    public static AgreementContentManager instance;
    public final List<String> agreementContent = new ArrayList<>();

    public static AgreementContentManager getInstance() {
        if (instance == null) {
            instance = new AgreementContentManager();
        }
        return instance;
    }

    public List<String> getAgreementContent() {
        return agreementContent;
    }
}
