package org.welribex.tools.net.remotecall.codegenerator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to mark classes that are proxies of client interfaces. When an annotated class is
 * found in the classloader, this allows to know which interface is it a proxy of.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProxyImplementationOf {
  /**
   * The interface that the annotated proxy class implements.
   */
  public Class<?> value();
}
