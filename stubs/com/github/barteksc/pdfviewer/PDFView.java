// Stand-in for AndroidPdfViewer's PDFView: shows one page of a PDF file at a time, drawn by the
// framework's PdfRenderer, and turns the page on a swipe (sideways or up/down as configured),
// telling the page-change listener. No zoom: the zoom is always 1.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

/**
 * Calling fromFile(...).load() reads the page count, then shows the default page, or the last page
 * if the default is past it. On each fling the file is opened again and only the one page is
 * rendered into a bitmap that the ImageView shows. A file that cannot be read gives no pages, so
 * load shows nothing and never calls the page-change listener.
 */
public class PDFView extends ImageView {
    private final GestureDetector gestures;
    private File file;
    private boolean swipeHorizontal;
    private OnPageChangeListener pageChangeListener;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = swipeHorizontal ? velocityX : velocityY;
                showPage(currentPage + (velocity < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public float getZoom() {
        return 1f;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Pages lie side by side (or one under another) at the view's size; this is the shown page's offset. */
    public float getCurrentXOffset() {
        return swipeHorizontal ? -currentPage * getWidth() * getZoom() : 0;
    }

    public float getCurrentYOffset() {
        return swipeHorizontal ? 0 : -currentPage * getHeight() * getZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void showPage(int page) {
        if (page < 0 || page >= pageCount) {
            return;
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd);
             PdfRenderer.Page pdfPage = renderer.openPage(page)) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, pdfPage.getWidth()), Math.max(1, pdfPage.getHeight()),
                    Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            setImageBitmap(bitmap);
        } catch (IOException | RuntimeException e) {
            setImageBitmap(null);
        }
        currentPage = page;
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private void load(Configurator configurator) {
        file = configurator.file;
        swipeHorizontal = configurator.swipeHorizontal;
        pageChangeListener = configurator.pageChangeListener;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
        } catch (IOException | RuntimeException e) {
            pageCount = 0;
        }
        currentPage = 0;
        setImageBitmap(null);
        showPage(Math.min(configurator.defaultPage, pageCount - 1));
    }

    public class Configurator {
        private final File file;
        private boolean swipeHorizontal;
        private int defaultPage;
        private OnPageChangeListener pageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Pages always stop whole, one at a time. */
        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        /**
         * The flag is ignored. A fling here always turns exactly one page, which AndroidPdfViewer
         * does only when pageFling is set.
         */
        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        /**
         * The flag is ignored. In AndroidPdfViewer it sets the space between pages so that each
         * page fits the screen.
         */
        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        /** Pages are drawn as PdfRenderer draws them. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.pageChangeListener = onPageChangeListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
