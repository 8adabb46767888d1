/*
 * Keeps one shared PdfListener, held in pdfCallback, for opening PDF addresses and reporting
 * downloads. getInstance creates the hub lazily, and setPdfCallback swaps the listener that
 * getPdfCallback returns.
 */
package app.events;

import android.content.Context;

/**
 * PDF 文档事件回调中心
 *
 * 保存一个全局的 PDF 回调，由外部注册
 */
public class PdfEventHub {

    public PdfListener pdfCallback;

    public static PdfEventHub instance = null;

    public static PdfEventHub getInstance() {
        if (instance == null) {
            instance = new PdfEventHub();
        }
        return instance;
    }

    public PdfListener getPdfCallback() {
        return pdfCallback;
    }

    public void setPdfCallback(PdfListener pdfCallback) {
        this.pdfCallback = pdfCallback;
    }

    /**
     * PDF 文档监听器
     */
    public interface PdfListener {
        /**
         * @param context 上下文
         * @param url PDF 文档的地址
         */
        void onPdfOpen(Context context, String url);

        /**
         * The progress and isFinished values go straight to the listener, and this hub keeps no
         * download state of its own.
         */
        void onPdfDownload(Context context, String url, String fileName, int progress, boolean isFinished);
    }
}
