/*
 * Checks TMUploadUnify against the stub server for each upload type that NetRoutes can set, local,
 * oss and osstyy, with the v2 upload config on or off. uploadAndFetch uploads 5000 random bytes,
 * waits for the listener, then downloads the returned URL and compares the bytes, so each upload
 * must store exactly what it sent. The static NetRoutes settings are reset after every test so one
 * test's type does not leak into the next.
 */
package com.pelnelix.ventures.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.pelnelix.ventures.api.TMApiManagerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import stubs.server.NetRoutes;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TMUploadUnifyTest {

    @After
    public void reset() {
        NetRoutes.uploadType = "local";
        NetRoutes.uploadConfigV2 = true;
    }

    /** Uploads 5000 bytes and checks that the reported URL serves them back; returns the URL. */
    private String uploadAndFetch(String name) throws Exception {
        StubServer.start();
        byte[] bytes = new byte[5000];
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(bytes);
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), bytes);
        // result[0] holds the URL and result[1] the error, and progress holds current and total
        // size; arrays let the anonymous listener write them.
        String[] result = new String[2];
        long[] progress = new long[2];
        upload(file, name, result, progress);
        // progress may arrive after the result, from the SDK's own thread
        TMApiManagerTest.await(() -> result[1] != null
                || result[0] != null && (result[0].contains("/local/") || progress[0] == bytes.length));
        assertNull(result[1]);
        if (!result[0].contains("/local/")) {
            assertEquals(5000, progress[0]);
            assertEquals(5000, progress[1]);
        }
        // Fetching the URL proves the server stored the file there; a difference in any of the
        // 5000 bytes fails.
        try (InputStream in = new URL(result[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        return result[0];
    }

    /** Starts the upload; the URL goes to result[0], the error to result[1]. */
    private static void upload(File file, String name, String[] result, long[] progress) {
        // The listener only writes into the arrays; the caller reads them through await.
        new TMUploadUnify().upload(RuntimeEnvironment.getApplication(), file.getPath(), name, new TMUploadUnify.OnListener() {
            @Override
            public void onFailure(Exception e) {
                result[1] = String.valueOf(e);
            }

            @Override
            public void onProgress(Long currentSize, Long totalSize) {
                progress[0] = currentSize;
                progress[1] = totalSize;
            }

            @Override
            public void onSuccess(String uploadUrl) {
                result[0] = uploadUrl;
            }
        });
    }

    @Test
    public void eachUploadTypeStoresTheFileThatItsUrlServes() throws Exception {
        assertEquals(NetRoutes.STORAGE + "/local/a.bin", uploadAndFetch("a.bin"));
        NetRoutes.uploadType = "oss";
        // With the v2 config, oss stores under /oss/uploads/, while the legacy config stores under
        // /oss/ as the last test checks.
        assertEquals(NetRoutes.STORAGE + "/oss/uploads/b.bin", uploadAndFetch("b.bin"));
        NetRoutes.uploadType = "osstyy";
        assertEquals(NetRoutes.STORAGE + "/ctyun/c.bin", uploadAndFetch("c.bin"));
    }

    @Test
    public void anOssFormUploadOfAFileNoLongerThereFailsAndCreatesNoFile() throws Exception {
        StubServer.start();
        NetRoutes.uploadType = "oss";
        File file = File.createTempFile("upload", ".bin");
        // Deleting the temp file leaves a path that no longer exists when the upload starts.
        file.delete();
        String[] result = new String[2];
        upload(file, "gone.bin", result, new long[2]);
        // Waits for either callback, then requires that no URL came back and that the upload did
        // not recreate the file at that path.
        TMApiManagerTest.await(() -> result[0] != null || result[1] != null);
        assertNull(result[0]);
        assertFalse(file.exists());
    }

    @Test
    public void withoutTheV2ConfigTheLegacyConfigIsUsed() throws Exception {
        NetRoutes.uploadConfigV2 = false;
        NetRoutes.uploadType = "oss";
        assertEquals(NetRoutes.STORAGE + "/oss/d.bin", uploadAndFetch("d.bin"));
        NetRoutes.uploadType = "local";
        assertEquals(NetRoutes.STORAGE + "/local/e.bin", uploadAndFetch("e.bin"));
    }
}
