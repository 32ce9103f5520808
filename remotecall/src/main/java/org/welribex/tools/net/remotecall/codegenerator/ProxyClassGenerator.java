/*
 * Writes the Java source of a proxy class for one interface, doing all the work inside the
 * constructor. The constructor derives the output path and proxy class name from the interface's
 * name and opens one writer shared by the write helpers. It then calls the helpers in file order:
 * package, imports, class header with fields and constructor, one method per interface method, and
 * the closing brace. Each generated method packs its arguments into arrays, passes them with the
 * stored host, port, service name and timeout to RemoteCallClient.call, and casts the result back.
 * If any step throws, the file is closed and deleted before the exception propagates.
 */
package org.welribex.tools.net.remotecall.codegenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.welribex.tools.net.remotecall.exceptions.InvalidServiceException;
import org.welribex.tools.net.remotecall.exceptions.RemoteCallException;

public class ProxyClassGenerator {

  private Class<?> interfaceClass;

  /**
   * Opened in the constructor and shared by every write helper; it is closed once, either after
   * the footer or in the failure path.
   */
  private BufferedWriter w;

  /**
   * Fully qualified name of the generated class, set before any writing; for example, interface
   * a.b.Svc gives a.b.__Svc__Proxy__.
   */
  private String proxyClassName;

  public ProxyClassGenerator(final Class<?> interfaceClass, File destDir)
      throws IOException, InvalidServiceException {

    this.interfaceClass = interfaceClass;

    File out = null;

    String packageName = null;
    String proxyName = null;

    // For a.b.Svc, dot is 3, so the package a.b becomes the directories destDir/a/b and the file
    // destDir/a/b/__Svc__Proxy__.java; with no dot the file goes straight into destDir and gets no
    // package line.
    int dot = interfaceClass.getName().lastIndexOf('.');
    if (dot != -1) {
      out = destDir;
      StringBuilder sb = new StringBuilder();
      packageName = interfaceClass.getName().substring(0, dot);
      for (String segment : packageName.split("\\.")) {
        if (sb.length() != 0) {
          sb.append(".");
        }
        sb.append(segment);
        out = new File(out, segment);
      }
      out.mkdirs();
      proxyName = generateProxyName(interfaceClass.getName().substring(dot + 1));
      out = new File(out, proxyName + ".java");
      sb.append("." + proxyName);
      proxyClassName = sb.toString();
    } else {
      proxyName = generateProxyName(interfaceClass.getName());
      out = new File(destDir, proxyName + ".java");
      proxyClassName = proxyName;
    }

    w = new BufferedWriter(new FileWriter(out));

    try {
      writePackage(packageName);
      writeImports();

      writeHeaderPropertiesAndConstructor(proxyName);

      writeMethods();

      writeFooter();
    } catch (IOException | InvalidServiceException e) {
      // A half-written file would not compile, so it is removed.
      close();
      out.delete();
      throw e;
    }

    close();
  }

  private String generateProxyName(final String name) {
    return "__" + name + "__Proxy__";
  }

  public String getProxyClassName() {
    return proxyClassName;
  }

  private void writePackage(final String packageName) throws IOException {
    if (packageName != null) {
      w.write("package " + packageName + ";\n\n");
    }
  }

  private void writeImports() throws IOException {
    w.write("import java.lang.reflect.InvocationTargetException;\n\n");
    w.write("import org.welribex.tools.net.remotecall.main.RemoteCallClient;\n");
    w.write("import org.welribex.tools.net.remotecall.exceptions.RemoteCallException;\n");
    w.write("import " + ProxyImplementationOf.class.getName() + ";\n");
    // The import is written only when the interface name has a package prefix; a top-level
    // interface in the default package has equal simple and full names and needs no import.
    if (!interfaceClass.getSimpleName().equals(interfaceClass.getName())) {
      w.write("import " + interfaceClass.getCanonicalName() + ";\n");
    }
    // The set is seeded with RemoteCallException because it is imported above, so each other
    // declared exception type is imported once, even when several methods throw it.
    Set<Class<?>> exceptions = new HashSet<Class<?>>();
    exceptions.add(RemoteCallException.class);
    for (Method m : interfaceClass.getMethods()) {
      for (Class<?> e : m.getExceptionTypes()) {
        if (!exceptions.contains(e)) {
          exceptions.add(e);
          w.write("import " + e.getCanonicalName() + ";\n");
        }
      }
    }
  }

  private void writeHeaderPropertiesAndConstructor(String proxyName) throws IOException {
    // The annotation records the interface, and the generated constructor stores its four
    // arguments so every generated method can pass them to RemoteCallClient.call.
    w.write("\n@ProxyImplementationOf(" + interfaceClass.getCanonicalName() + ".class" + ")\n");
    w.write("@SuppressWarnings({ \"unchecked\", \"rawtypes\" })\n");
    w.write("public class " + proxyName + " implements " + interfaceClass.getSimpleName() + " {\n\n");
    w.write("  private String host;\n");
    w.write("  private Integer port;\n");
    w.write("  private String serviceName;\n");
    w.write("  private int soTimeout;\n\n");
    w.write("  public " + proxyName + "(final String host, final Integer port,\n"
        + "      final String serviceName, final int soTimeout) {\n"
        + "    this.host = host;\n" + "    this.port = port;\n"
        + "    this.serviceName = serviceName;\n"
        + "    this.soTimeout = soTimeout;\n" + "  }\n");
  }

  private void writeMethods() throws IOException, InvalidServiceException {
    for (Method m : interfaceClass.getMethods()) {
      w.write("\n  @Override\n");
      w.write("  public ");
      writeClass(m.getReturnType());
      w.write(" " + m.getName() + "(");
      // Parameters are named by position, so a method taking (int, String[]) is written as (final
      // int p0, final java.lang.String[] p1).
      int paramNumber = 0;
      for (Class<?> pt : m.getParameterTypes()) {
        if (paramNumber > 0) {
          w.write(", ");
        }
        w.write("final " + pt.getCanonicalName() + " " + "p" + paramNumber);
        paramNumber++;
      }
      w.write(") throws RemoteCallException");
      // RemoteCallException is always written first, so it is skipped here to avoid listing it
      // twice; other exceptions use simple names and rely on the imports written earlier.
      boolean found = false;
      for (Class<?> e : m.getExceptionTypes()) {
        if (e.equals(RemoteCallException.class)) {
          found = true;
        } else {
          w.write(", " + e.getSimpleName());
        }
      }
      w.write(" {\n");
      // This check runs after the method header has been written. On failure the constructor closes
      // the writer and removes the incomplete file.
      if (!found) {
        throw new InvalidServiceException("Method " + m.getName() + "() of class "
            + interfaceClass.getName() + " must throw a RemoteCallException.");
      }
      w.write("    try {\n");
      // The class literals and the argument array follow the signature's parameter order, so index
      // i of each refers to parameter pi.
      w.write("      Class<?>[] parameterTypes = new Class<?>[] { ");
      paramNumber = 0;
      for (Class<?> pt : m.getParameterTypes()) {
        if (paramNumber > 0) {
          w.write(", ");
        }
        w.write(pt.getCanonicalName() + ".class");
        paramNumber++;
      }
      w.write(" };\n");

      w.write("      Object[] parameters = new Object[] { ");
      paramNumber = 0;
      for (Class<?> pt : m.getParameterTypes()) {
        if (paramNumber > 0) {
          w.write(", ");
        }
        w.write("p" + paramNumber);
        paramNumber++;
      }
      w.write(" };\n");

      w.write("      ");
      // Void methods neither keep the call's result nor return; other methods cast the Object
      // result to the declared return type.
      if (!m.getReturnType().equals(void.class)) {
        w.write("Object result = ");
      }
      w.write("RemoteCallClient.call(this.host, this.port,\n");
      w.write("         this.serviceName, \"" + m.getName()
          + "\", parameterTypes, parameters, this.soTimeout);\n");

      if (!m.getReturnType().equals(void.class)) {
        w.write("      " + m.getReturnType().getCanonicalName() + " castResult = ("
            + m.getReturnType().getCanonicalName() + ") result;\n");
        w.write("      return castResult;\n");
      }
      w.write("    } catch (InvocationTargetException e) {\n");
      // The cause is checked against the declared exceptions in declaration order and rethrown
      // unchanged on a match; any other cause, including a RemoteCallException, is wrapped in a
      // new RemoteCallException.
      for (Class<?> e : m.getExceptionTypes()) {
        if (!e.equals(RemoteCallException.class)) {
          w.write("      if (e.getCause() instanceof " + e.getSimpleName() + ") {\n");
          w.write("        throw (" + e.getSimpleName() + ") e.getCause();\n");
          w.write("      }\n");
        }
      }
      w.write("      throw new RemoteCallException(e.getCause());\n");
      w.write("    }\n");
      w.write("  }\n");
    }
  }

  /**
   * Canonical names are used so arrays print as int[] and nested types print with dots, both valid
   * in source.
   */
  private void writeClass(Class<?> c) throws IOException {
    w.write(c.getCanonicalName());
  }

  private void writeFooter() throws IOException {
    w.write("\n}\n");
  }

  private void close() throws IOException {
    w.close();
  }

}
