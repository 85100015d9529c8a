/*
 * Expects a loader over the main classes' location to define TagInfo itself instead of delegating,
 * while a class found only by its parent, such as this test, comes back as the parent's own Class
 * object.
 */
package BeltaVik;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.net.URL;
import org.junit.jupiter.api.Test;

class PackageAwareClassLoaderTest {

	@Test
	void loadsFromItsUrlsBeforeItsParent() throws Exception {
		URL mainClasses = TagInfo.class.getProtectionDomain().getCodeSource().getLocation();
		ClassLoader parent = getClass().getClassLoader();
		try (PackageAwareClassLoader loader = new PackageAwareClassLoader(new URL[] { mainClasses }, parent)) {
			assertSame(loader, loader.loadClass("BeltaVik.TagInfo").getClassLoader());
			assertSame(getClass(), loader.loadClass(getClass().getName()));
		}
	}
}
