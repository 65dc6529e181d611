// Stand-in for James Clark's XT, which no registry reached here serves: where a result is
// written.
package com.jclark.xsl.sax;

import java.io.IOException;
import java.io.OutputStream;

public interface Destination {
  OutputStream getOutputStream() throws IOException;
}
