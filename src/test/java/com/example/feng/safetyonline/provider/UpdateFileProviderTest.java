/*
 * Writes a file into the app's external downloads directory and checks that the app's
 * FileProvider, found by its authority, gives it a content URI that reports the APK MIME type,
 * display name and size an installer would query.
 */
package com.example.feng.safetyonline.provider;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateFileProviderTest {
    @Test
    public void theInstallerReadsTheDownloadedUpdateThroughTheProvider() throws Exception {
        // FileProvider keeps a static per-authority cache of its path roots. Clearing it through
        // reflection drops roots built for an earlier application in the same JVM, so this test's
        // application config is read again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // The file must sit under a directory the provider's paths cover; otherwise getUriForFile
        // throws IllegalArgumentException.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "safeonline-1.1.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "APK 1.1".getBytes(StandardCharsets.UTF_8));

        Uri uri = FileProvider.getUriForFile(app, "com.example.feng.safetyonline.updateFileProvider", apk);
        assertEquals("application/vnd.android.package-archive", app.getContentResolver().getType(uri));
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("safeonline-1.1.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The SIZE column must equal the file length, 7 bytes for the text "APK 1.1".
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
