/*
 * Writes a Java source file declaring one public class of public static final constants, driven by
 * an Ant build. Ant passes attributes through the setters and nested elements through the
 * addConfigured methods. execute then validates everything before generate writes, in order, the
 * package line, static imports, imports and the class body. An I/O failure is rethrown as a
 * BuildException so the build fails.
 */
package org.welribex.tools.sourcecode.ant;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.welribex.tools.sourcecode.Constant;
import org.welribex.tools.sourcecode.Import;
import org.welribex.tools.sourcecode.ImportStatic;

public class StringConstantsClassGeneratorAntTask extends Task {

  private String                fileName;
  private String                packageName;
  private String                className;

  /**
   * Nested elements are kept in the order Ant configures them, and generate writes them in that
   * same order.
   */
  private Collection<ImportStatic> importStatic = new ArrayList<ImportStatic>();
  private Collection<Import>    imports         = new ArrayList<Import>();
  private Collection<Constant>  constants       = new ArrayList<Constant>();

  public void addConfiguredImportStatic(ImportStatic is) {
    this.importStatic.add(is);
  }
  
  public void addConfiguredImport(Import i) {
	  this.imports.add(i);
  }

  public void addConfiguredConstant(Constant c) {
    this.constants.add(c);
  }

  @Override
  public final void execute()
      throws BuildException {
    // Validation runs first so that the output file is not created or truncated when an attribute
    // or constant is invalid.
    validate();
    try {
      generate();
    } catch (IOException e) {
      throw new BuildException(e);
    }

  }

  private void validate() {
    // A value holding only whitespace counts as unset, just like null.
    if (this.fileName == null || this.fileName.trim().length() == 0) {
      throw new BuildException("'filename' property must be set.");
    }
    if (this.packageName == null || this.packageName.trim().length() == 0) {
      throw new BuildException("'packageName' property must be set.");
    }
    if (this.className == null || this.className.trim().length() == 0) {
      throw new BuildException("'className' property must be set.");
    }
    for (Constant c : this.constants) {
      // A null result means the constant is acceptable; the first non-null message stops the
      // build.
      String error = c.validate();
      if (error != null) {
        throw new BuildException(error);
      }
    }
  }

  public void generate()
      throws IOException {
    // FileWriter overwrites any existing file and uses the platform default encoding.
    BufferedWriter w = new BufferedWriter(new FileWriter(this.fileName));

    w.append("package ");
    w.append(this.packageName);
    w.append(";\n\n");
    
    for(ImportStatic is : this.importStatic){
    	w.append("import static ");
	    w.append(is.getMember());
	    w.append(";\n");
    }
    // A blank separating line is written only after a non-empty group.
    if(!this.importStatic.isEmpty()){
	    w.append("\n");
    }

    for(Import i : this.imports){
    	w.append("import ");
	    w.append(i.getType());
	    w.append(";\n");
    }
    if(!this.imports.isEmpty()){
	    w.append("\n");
    }
    
    
    w.append("public class ");
    w.append(this.className);
    w.append(" {\n\n");

    for (Constant c : this.constants) {
      // With no type, the constant becomes a String: value a"b gives = "a\"b";. With type int and
      // value 42, the value is copied as-is: = 42;.
      String type = c.getType()==null?"String":c.getType();
      w.append("  public static final "+ type +" ");
      w.append(c.getName());
      w.append(" = ");
      
      // Untyped constants are written as quoted String literals, their backslashes and quotes escaped
      if(c.getType()==null){
    	  w.append("\"");
      }
      w.append(c.getType()==null ? c.getValue().replace("\\", "\\\\").replace("\"", "\\\"") : c.getValue());
      if(c.getType()==null){
    	  w.append("\"");
      }
       
      w.append(";");
      // The optional comment is placed as a trailing line comment after the semicolon.
      if (c.getComment() != null) {
        w.append(" // " + c.getComment());
      }
      w.append("\n\n");
    }

    w.append("}\n");

    // Closing flushes the buffered text to the file.
    w.close();
  }

  //
  // Setters
  //

  public void setClassName(String className) {
    this.className = className;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

}
