/*
 * Writes the source of a class implementing RemoteCallProxyDirectory that maps each registered
 * interface to its proxy class. The constructor resolves the target file and opens it at once. add
 * collects interface-to-proxy-name pairs in a map, and generate then writes the whole class from
 * that map and closes the file, so every add call must come before generate.
 */
package org.welribex.tools.net.remotecall.codegenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ProxyDirectoryGenerator {

  private BufferedWriter w;
  private Map<Class<?>, String> proxies;
  private String packageName;
  private String className;
  private boolean closed;

  public ProxyDirectoryGenerator(final String destBasePath, final String proxyDirectoryClass)
      throws IOException {
    File baseDir = new File(destBasePath);
    if (!baseDir.exists()) {
      throw new IllegalArgumentException(
          "Invalid <dest-base-path> argument with value '" + destBasePath
              + "'. Must point to an existing directory.");
    }

    // For x.y.Dir, the package is x.y, the class is Dir and the file is base/x/y/Dir.java; a name
    // without a dot gets no package line.
    int idx = proxyDirectoryClass.lastIndexOf('.');
    if (idx == -1) {
      packageName = null;
      className = proxyDirectoryClass;
    } else {
      packageName = proxyDirectoryClass.substring(0, idx);
      className = proxyDirectoryClass.substring(idx + 1);
    }

    String relDir = packageName == null ? "" : packageName.replace('.', '/');
    File dir = new File(baseDir, relDir);

    if (!dir.exists() && !dir.mkdirs()) {
      throw new RuntimeException("Could not create dir '" + dir.getAbsolutePath() + "'.");
    }

    String fileName = className + ".java";
    File f = new File(dir, fileName);

    w = new BufferedWriter(new FileWriter(f));
    proxies = new HashMap<Class<?>, String>();
    closed = false;
  }

  public synchronized void add(final Class<?> interfaceClass, final String proxyClassName) {
    if (closed) {
      throw new IllegalStateException("Cannot add more classes. The generator is now closed.");
    }
    // A repeated interface replaces its earlier proxy name.
    proxies.put(interfaceClass, proxyClassName);
  }

  public synchronized void generate() throws IOException {
    if (closed) {
      throw new IllegalStateException(
          "Cannot generate the proxy directory class. The generator is now closed.");
    }

    if (packageName != null) {
      w.write("package " + packageName + ";\n\n");
    }

    w.write("import java.util.HashMap;\n");
    w.write("import java.util.Map;\n\n");

    w.write("public class " + className + "\n"
        + "    implements org.welribex.tools.net.remotecall.codegenerator."
        + "RemoteCallProxyDirectory {\n\n");

    w.write("  private static Map<Class<?>, Class<?>> proxies = new HashMap<Class<?>, Class<?>>();\n\n");
    w.write("  static {\n");
    // Entries follow HashMap iteration order, not add order; each stored name is written verbatim
    // before .class, so it must be fully qualified.
    for (Class<?> proxy : proxies.keySet()) {
      w.write("    proxies.put(" + proxy.getCanonicalName() + ".class, " + proxies.get(proxy) + ".class);\n");
    }
    w.write("  }\n\n");

    w.write("  @Override\n");
    w.write("  public Class<?> get(final Class<?> interfaceClass) {\n");
    // The generated lookup returns null for an interface with no entry.
    w.write("    return proxies.get(interfaceClass);\n");
    w.write("  }\n\n");

    w.write("}\n");
    w.close();
  }

}
