package BeltaVik;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Base of the class loaders that load from a list of URLs.
 */
class BaseUrlClassLoader extends URLClassLoader {
	BaseUrlClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}
}
