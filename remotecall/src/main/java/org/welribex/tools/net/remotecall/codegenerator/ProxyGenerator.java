/*
 * Command-line entry point that takes a base package, an output directory and a directory class
 * name. It generates one proxy per class returned for the package and the RemotelyImplemented
 * annotation, registers each one in the proxy directory, then writes the directory class.
 */
package org.welribex.tools.net.remotecall.codegenerator;

import java.io.File;
import java.io.IOException;

import org.welribex.tools.net.remotecall.exceptions.InvalidServiceException;
import org.welribex.tools.net.remotecall.util.ClassloaderUtils;

public class ProxyGenerator {

  public static void main(final String[] args) throws IOException, InvalidServiceException {
    if (args.length != 3) {
      usage();
      System.exit(1);
    } else {
      // An argument of . stands for the empty package name.
      String packageName = ".".equals(args[0]) ? "" : args[0];
      File destDir = new File(args[1]);
      try {
        int total = 0;
        ProxyDirectoryGenerator pd = new ProxyDirectoryGenerator(args[1], args[2]);
        for (Class<?> c : ClassloaderUtils.getAnnotatedClasses(packageName,
            RemotelyImplemented.class)) {
          ProxyClassGenerator pcg = new ProxyClassGenerator(c, destDir);
          pd.add(c, pcg.getProxyClassName());
          total++;
        }
        pd.generate();
        System.out.println(
            "[ Remote Call ProxyGenerator - " + total + " proxy classes generated ]");
      } catch (Throwable t) {
        t.printStackTrace();
        System.exit(1);
      }

    }

  }

  private static void usage() {
    System.out.println(
        "Usage: ProxyGenerator <base-package> <dest-base-path> <proxy-directory-class>");
    System.out.println("Example: ProxyGenerator . gen/proxies/java com.company.ProxyDirectory");
  }

}
