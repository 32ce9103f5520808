package org.welribex.tools.net.remotecall.util;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Finds classes on the class path.
 */
public class ClassloaderUtils {

	/**
	 * Returns the classes on the class path (folders and jars) in the given package or below it
	 * that carry the annotation. An empty package name means every package. Classes that can't be
	 * loaded are passed over.
	 */
	public static List<Class<?>> getAnnotatedClasses(String packageName,
			Class<? extends Annotation> annotationClass) throws IOException {
		// The trailing slash keeps package "a.b" from matching "a.bc". For example "org.x" gives
		// the prefix "org/x/".
		String prefix = packageName.isEmpty() ? "" : packageName.replace('.', '/') + "/";
		List<String> classFiles = new ArrayList<String>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path path = new File(entry).toPath();
			if (Files.isDirectory(path)) {
				try (Stream<Path> files = Files.walk(path)) {
					// Paths are made relative to the class path entry and written with '/' as in
					// jar entries, so both sources are compared with the same prefix.
					files.map(f -> path.relativize(f).toString().replace(File.separatorChar, '/'))
							.forEach(classFiles::add);
				}
			} else if (Files.isRegularFile(path)) {
				try (JarFile jar = new JarFile(path.toFile())) {
					for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
						classFiles.add(e.nextElement().getName());
					}
				}
			}
		}
		List<Class<?>> classes = new ArrayList<Class<?>>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		for (String f : classFiles) {
			// module-info.class is not a class that Class.forName can load.
			if (f.startsWith(prefix) && f.endsWith(".class") && !f.endsWith("module-info.class")) {
				String className = f.substring(0, f.length() - ".class".length()).replace('/', '.');
				try {
					// false: classes are not initialized, so no static initializer runs while
					// scanning.
					Class<?> c = Class.forName(className, false, loader);
					if (c.isAnnotationPresent(annotationClass)) {
						classes.add(c);
					}
				} catch (ClassNotFoundException | LinkageError e) {
					// Not loadable here: passed over.
				}
			}
		}
		return classes;
	}

}
