// Stand-in for the transport library de.drariren.csl.transport, which can't be had here.
package de.drariren.csl.transport.exception;

import java.io.IOException;

public class ResponseException extends IOException
{

  private static final long serialVersionUID = 1L;

  public ResponseException(String url, int status, String reason)
  {
    super(url + ": " + status + " " + reason);
  }

  public ResponseException(int status)
  {
    super("Status " + status);
  }

  public ResponseException(int status, String message)
  {
    super("Status " + status + ": " + message);
  }
}
