/*
 * Uploads a file against the in-process backend and reads it back through the list and detail
 * loaders. The test logs user 1001 in on the backend's state and saves that session's tokens where
 * the app's requests find them. It then writes a small file to the cache, uploads it and checks
 * the stored bytes. The returned record's id and divcol feed the later lookups. Each wait also
 * ends on an error, so a failing request shows up in the errors assertion instead of hanging.
 */
package files.upload;

import android.content.Context;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdfiles.entity.FileItem;
import com.selveno.bdfiles.entity.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.Backend;
import server.State;
import server.TestBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uploadedFileIsStoredAndTheLoadersReadItBack() throws Exception {
        // Keep the backend so the test can read its state directly.
        Backend backend = TestBackend.start();
        State.Session session = backend.state.login("1001");
        // Without saved tokens the uploader's requests would not be made as this session.
        ConnectorData.saveToken(session.accessToken, session.refreshToken, context);
        File file = new File(context.getCacheDir(), "notes.txt");
        byte[] bytes = "hello backend".getBytes(StandardCharsets.UTF_8);
        java.nio.file.Files.write(file.toPath(), bytes);

        List<Files> uploaded = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        FileUploader.uploadFile(1, 1, file, context, new FileUploader.UploadCallback() {
            @Override
            public void callback(Files files) {
                uploaded.add(files);
            }

            @Override
            public void error(int code, String msg) {
                errors.add(code + " " + msg);
            }

            @Override
            public void finish() {
            }
        });
        // Waits for either outcome; the next line then reports any error text.
        TestBackend.await(() -> !uploaded.isEmpty() || !errors.isEmpty());
        // Comparing with an empty list prints the collected code and message when a request
        // failed.
        assertEquals(List.of(), errors);
        Files stored = uploaded.get(0);
        assertEquals(2, stored.getStatus());
        // The upload is the backend's newest file, so its stored bytes must equal what was
        // written.
        assertArrayEquals(bytes, backend.state.files.get(backend.state.files.size() - 1).bytes);

        List<Object> listed = new ArrayList<>();
        new FileListLoader(context, new FileListLoader.FileListCallback() {
            @Override
            public void onLoaded(List currentList) {
                listed.addAll(currentList);
            }

            @Override
            public void error(int code, String msg) {
                errors.add(code + " " + msg);
            }
        }).loadFiles("1001", 1, 10, null);
        TestBackend.await(() -> !listed.isEmpty() || !errors.isEmpty());
        // The new upload must come first in the listing.
        assertEquals(stored.getId(), ((FileItem) listed.get(0)).getId());

        List<FileItem> found = new ArrayList<>();
        new FileDetailLoader(context, new FileDetailLoader.FileDetailCallback() {
            @Override
            public void onLoaded(FileItem item) {
                found.add(item);
            }

            @Override
            public void error(int code, String msg) {
                errors.add(code + " " + msg);
            }
        }).loadFile(stored.getId(), stored.getDivcol());
        TestBackend.await(() -> !found.isEmpty() || !errors.isEmpty());
        assertEquals(stored.getUrl(), found.get(0).getUrl());
    }
}
