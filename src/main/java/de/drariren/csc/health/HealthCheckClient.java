package de.drariren.csc.health;

import java.io.IOException;

/**
 * A single call reports the remote service's overall and per-check status.
 */
public interface HealthCheckClient
{

  /**
   * try to ping service and return it's current status (without checking the url!). Closes the
   * connection.
   * 
   * @return health check reponse.
   */
  public HealthSummary checkHealth() throws IOException;
}
