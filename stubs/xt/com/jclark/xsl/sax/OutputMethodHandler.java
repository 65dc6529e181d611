// Stand-in for James Clark's XT, which no registry reached here serves: tells the processor
// where its result goes.
package com.jclark.xsl.sax;

import java.io.IOException;
import java.io.OutputStream;

public interface OutputMethodHandler {
  OutputStream getOutputStream() throws IOException;
}
