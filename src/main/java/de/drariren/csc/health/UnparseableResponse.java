/*
 * Checked IOException subtype signalling that a health check body could not be read or lacked the
 * expected JSON shape.
 */
package de.drariren.csc.health;

import java.io.IOException;

public class UnparseableResponse extends IOException
{

  private static final long serialVersionUID = 1799746315723788410L;

  public UnparseableResponse(String message, Throwable cause)
  {
    super(message, cause);
  }

  public UnparseableResponse(String message)
  {
    super(message);
  }

}
