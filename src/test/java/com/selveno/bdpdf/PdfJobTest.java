/*
 * Runs the PDF annotation screen against the test backend. The first test signs in and opens a
 * document through a JSON "pdf" extra whose value is a download URL. It draws one stroke and
 * submits twice: the first submit must write a new local file whose first page carries an image,
 * and the second must upload that file and save its URL under the document id. The second test
 * serves a cut-off HTTP reply from a local socket and checks that the failed download hides the
 * loading view and sets no current path.
 */
package com.selveno.bdpdf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.selveno.bdarticles.ArticleTestBase;
import com.selveno.bdpdf.activity.PdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A paper to annotate: downloaded from the stand-in, written on, stamped into a new PDF, uploaded,
 * and the field saved with the new file's address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfJobTest extends ArticleTestBase {

    @Test
    public void aStrokeIsStampedIntoTheSavedPaper() throws Exception {
        signIn("1001");
        // The URL points at the backend's content path, so the screen downloads p1.pdf from it;
        // the id "p1" is the key the saved field is later looked up under.
        String address = "http://" + backend.address() + "/cloud/apis/content/api/pdf/p1.pdf";
        PdfActivity screen = launch(new Intent(context, PdfActivity.class)
                .putExtra("pdf", "{\"id\":\"p1\",\"name\":\"待批阅文件\",\"value\":\"" + address + "\"}"));
        // currentPath is only read once the download has landed; checking that page 1 has no image
        // yet means the later true result can only come from the stamped stroke.
        await(() -> screen.currentPath != null);
        assertFalse(hasImage(new PdfReader(screen.currentPath)));

        screen.drawStartButton.performClick();
        stroke(screen);
        // The first submit stamps the strokes into a separate file, so modified turns true and
        // currentPath moves away from originalPath while the downloaded file stays as it was.
        screen.submitButton.performClick();
        assertTrue(screen.modified);
        assertNotEquals(screen.originalPath, screen.currentPath);
        assertTrue(hasImage(new PdfReader(screen.currentPath)));

        // The second submit sends the stamped file; the test waits until the backend has recorded
        // the field for "p1" before reading anything back.
        screen.submitButton.performClick();
        await(() -> backend.state.article.savedPdf.containsKey("p1"));
        String saved = backend.state.article.savedPdf.get("p1").get("value").getAsString();
        // The last entry in files is taken as this upload, so no other upload may reach the
        // backend during the test.
        State.StoredFile file = backend.state.files.get(backend.state.files.size() - 1);
        assertEquals(file.url, saved);
        assertTrue(hasImage(new PdfReader(file.bytes)));
        await(screen::isFinishing);
    }

    @Test
    public void aDownloadCutOffMidwayTakesTheLoadingViewAway() throws Exception {
        // Port 0 asks the system for any free port; the backlog of 1 and the loopback bind keep
        // the server to this single local connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // The request is read, up to 4096 bytes, only to consume it; nothing in it is
                    // parsed.
                    socket.getInputStream().read(new byte[4096]);
                    // Content-Length promises 4096 bytes but only a PDF header follows, and
                    // leaving the try block closes the socket, so the client reaches end of stream
                    // before the body is complete.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\n%PDF-1.4\n".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            String address = "http://127.0.0.1:" + server.getLocalPort() + "/cut.pdf";
            PdfActivity screen = launch(new Intent(context, PdfActivity.class)
                    .putExtra("pdf", "{\"id\":\"p1\",\"name\":\"待批阅文件\",\"value\":\"" + address + "\"}"));
            // The toast is the screen's download-failure message; waiting for it ensures the
            // failure path has run before the view and path are checked.
            await(() -> "下载失败，请检查网络".equals(toast()));
            assertEquals(View.GONE, screen.loadingLayout.getVisibility());
            assertNull(screen.currentPath);
        }
    }

    /**
     * Dispatches one down, move and up gesture at 0, 20 and 40 ms after now, at fractions of the
     * view size; a 400×300 view gets (100,75), (200,100), (300,150). The view must already be laid
     * out, since a zero size puts every point at (0,0).
     */
    private static void stroke(PdfActivity screen) {
        long now = SystemClock.uptimeMillis();
        int width = screen.paintView.getWidth();
        int height = screen.paintView.getHeight();
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width / 4f, height / 4f, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, width / 2f, height / 3f, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, width * 3 / 4f, height / 2f, 0));
    }

    /** Whether the first page draws an image (an XObject of subtype Image). */
    private static boolean hasImage(PdfReader reader) throws IOException {
        // getAsDict resolves indirect references, so a page whose resources or XObject map sit in
        // separate objects is still read; a page with neither returns false.
        PdfDictionary resources = reader.getPageN(1).getAsDict(PdfName.RESOURCES);
        PdfDictionary objects = resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
        if (objects == null) {
            return false;
        }
        for (PdfName name : objects.getKeys()) {
            // Each entry may be an indirect reference, so it is resolved before its Subtype is
            // read; only XObjects listed directly on the page are checked, not images nested
            // inside form XObjects.
            PdfDictionary object = (PdfDictionary) PdfReader.getPdfObject(objects.get(name));
            if (PdfName.IMAGE.equals(object.get(PdfName.SUBTYPE))) {
                return true;
            }
        }
        return false;
    }
}
