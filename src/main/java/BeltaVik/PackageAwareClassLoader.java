package BeltaVik;

import java.net.URL;

/**
 * A classloader that looks for classes according to this order:
 * </br>	1)	Look up the class from the loaded classes. If the class has been loaded, use the loaded class.
 * <br>	2)	Perform class look up operation. If the class has been found, we use the found class.
 * <br>	3)	Perform look up operation using the super class loader.
 */
final class PackageAwareClassLoader extends BaseUrlClassLoader {
	/**
	 * Contructs a PackageAwareClassLoader.
	 * @param urls		URLs for directories or jarfiles used to locate the classes.
	 * @param parent	Parent class loader used to locate the parent class files.
	 */
	PackageAwareClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	@Override
	public final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		SecurityManager sm = System.getSecurityManager();

		// check package access for the class.
		if (sm != null) {
			int lastDot = name.lastIndexOf('.');
			if (lastDot != -1) {
				sm.checkPackageAccess(name.substring(0, lastDot));
			}
		}

		synchronized (getClassLoadingLock(name)) {
			// first check if the class has already been loaded
			Class<?> c = findLoadedClass(name);

			if (c == null) {
				try {
					c = findClass(name);
				} catch (ClassNotFoundException cnfe) {
					// not found locally. continue to the search in parent.
				}
			}

			if (c == null) {
				c = super.loadClass(name, resolve);
			}
			return c;
		}
	}
}
