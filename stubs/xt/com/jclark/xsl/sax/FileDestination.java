// Stand-in for James Clark's XT, which no registry reached here serves: a result written to a
// file, opened only when the result is written.
package com.jclark.xsl.sax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDestination implements Destination {
  private File file;

  public FileDestination(File file) {
    this.file = file;
  }

  public OutputStream getOutputStream() throws IOException {
    return new FileOutputStream(file);
  }
}
