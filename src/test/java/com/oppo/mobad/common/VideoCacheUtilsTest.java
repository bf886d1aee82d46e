/*
 * Exercises the video cache. A URL maps to a file directly under the cache directory. That file
 * counts as cached only while external storage is mounted and its content matches the given md5.
 * The file count, total size and proxy URL reflect the files present.
 */
package com.oppo.mobad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheUtilsTest {

	@Test
	public void cachedOnlyWhenTheFileUnderTheCacheDirMatchesItsMd5() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = "http://cdn.example/a.mp4";
		File file = new File(VideoCacheUtils.getCachePath(url));
		assertEquals(new File(VideoCacheUtils.getCacheDir()), file.getParentFile());
		// Nothing has been written yet, so even the matching digest gives false.
		assertFalse(VideoCacheUtils.isCached(url, "900150983cd24fb0d6963f7d28e17f72"));

		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "abc".getBytes("UTF-8"));
		// A second, five-byte file under another URL makes the totals below 2 files and 3 + 5 = 8
		// bytes.
		Files.write(new File(VideoCacheUtils.getCachePath("http://cdn.example/b.mp4")).toPath(), new byte[5]);

		assertTrue(VideoCacheUtils.isCached(url, "900150983cd24fb0d6963f7d28e17f72"));
		// The same file with a different digest is not a hit.
		assertFalse(VideoCacheUtils.isCached(url, "0123456789abcdef0123456789abcdef"));
		assertEquals(2, VideoCacheUtils.getVideoCacheFilesCount());
		assertEquals(8L, VideoCacheUtils.getVideoCacheSize());
		// The path of the proxy URL must name the cached file itself.
		assertEquals(file.toURI().getPath(), java.net.URI.create(
				VideoCacheUtils.getProxyUrl(RuntimeEnvironment.getApplication(), url)).getPath());
		// With storage removed, the same file no longer counts as cached.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(VideoCacheUtils.isCached(url, "900150983cd24fb0d6963f7d28e17f72"));
	}
}
