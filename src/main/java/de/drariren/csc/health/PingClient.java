package de.drariren.csc.health;

import java.io.IOException;

/**
 * The service is reachable and answers with the expected text.
 */
public interface PingClient
{

  /**
   * try to ping service. Closes the connection. Throws an IOException on any non-200 status code or
   * invalid answers.
   */
  public void pingService() throws IOException;
}
