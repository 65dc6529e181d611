// Stand-in for James Clark's XT, which no registry reached here serves: sends the processor's
// result to the destination that was set.
package com.jclark.xsl.sax;

import java.io.IOException;
import java.io.OutputStream;

public class OutputMethodHandlerImpl implements OutputMethodHandler {
  private Destination destination;

  public OutputMethodHandlerImpl(XSLProcessor processor) {
  }

  public void setDestination(Destination destination) {
    this.destination = destination;
  }

  public OutputStream getOutputStream() throws IOException {
    return destination.getOutputStream();
  }
}
