/*
 * Runs the constants task through a real Ant project, then checks the generated source, the task's
 * refusals and Constant.validate on its own. runBuild writes a build file into the per-test
 * temporary directory. That file registers the task by its class name, always nests one static
 * import and one regular import, and adds the caller's constant elements. runBuild then executes
 * the target.
 */
package org.welribex.tools.sourcecode.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.welribex.tools.sourcecode.Constant;

public class StringConstantsClassGeneratorAntTaskTest {

  @TempDir
  Path dir;

  /**
   * Both arguments are pasted verbatim into the build file, so each must be a well-formed XML
   * fragment: taskAttributes inside the opening element, constants among its children.
   */
  private Project runBuild(String taskAttributes, String constants) throws Exception {
    Path buildFile = dir.resolve("build.xml");
    Files.writeString(buildFile, "<project name='p' default='gen'>\n"
        + "  <taskdef name='constants' classname='" + StringConstantsClassGeneratorAntTask.class.getName() + "'/>\n"
        + "  <target name='gen'>\n"
        + "    <constants " + taskAttributes + ">\n"
        + "      <importstatic member='java.lang.Math.max'/>\n"
        + "      <import type='java.util.List'/>\n"
        + constants
        + "    </constants>\n"
        + "  </target>\n"
        + "</project>\n");
    Project project = new Project();
    project.init();
    // configureProject parses the file and binds the nested elements to the task; a BuildException
    // from executeTarget reaches the caller, which the refusal test relies on.
    ProjectHelper.configureProject(project, buildFile.toFile());
    project.executeTarget("gen");
    return project;
  }

  @Test
  public void writesTheConstantsClassThatCompiles() throws Exception {
    File out = dir.resolve("gen/Names.java").toFile();
    out.getParentFile().mkdirs();
    // The int constant's value is copied as an expression, and it compiles only because the static
    // import of max is nested too. The String value is quoted, and its comment becomes a trailing
    // line comment.
    runBuild("filename='" + out + "' packageName='gen' className='Names'",
        "      <constant name='MAX' type='int' value='max(2, 3)'/>\n"
        + "      <constant name='GREETING' value='hello' comment='said first'/>\n");

    String source = Files.readString(out.toPath());
    assertTrue(source.startsWith("package gen;\n\nimport static java.lang.Math.max;\n\nimport java.util.List;\n\n"));
    assertTrue(source.contains("  public static final int MAX = max(2, 3);\n"));
    assertTrue(source.contains("  public static final String GREETING = \"hello\"; // said first\n"));
    // A return code of 0 from the system compiler means the generated file compiles as written.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, out.getPath()));
  }

  @Test
  public void refusesMissingSettingsAndInvalidConstants() {
    BuildException noPackage = assertThrows(BuildException.class,
        () -> runBuild("filename='X.java' className='X'", ""));
    assertEquals("'packageName' property must be set.", noPackage.getMessage());

    BuildException noName = assertThrows(BuildException.class,
        () -> runBuild("filename='X.java' packageName='p' className='X'", "      <constant value='1'/>\n"));
    assertEquals("Constant's 'name' property must be set.", noName.getMessage());
  }

  @Test
  public void constantNeedsNameAndValue() {
    Constant c = new Constant();
    // A blank name fails like a missing one because validate trims it. For the value only null
    // fails, so the empty value below passes.
    c.setName(" ");
    c.setValue("v");
    assertEquals("Constant's 'name' property must be set.", c.validate());
    c.setName("A");
    c.setValue(null);
    assertEquals("Constant 'A': 'value' property must be set.", c.validate());
    c.setValue("");
    assertNull(c.validate());
  }

}
