package app.events;

/**
 * Holder for the pdf module callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class PdfHost {
    public static PdfHost instance;
    public PdfCallback callback;

    public static PdfHost getInstance() {
        if (instance == null) {
            instance = new PdfHost();
        }
        return instance;
    }

    public PdfCallback getPdfCallback() {
        return callback;
    }

    public void setPdfCallback(PdfCallback callback) {
        this.callback = callback;
    }

    public interface PdfCallback {
    }
}
