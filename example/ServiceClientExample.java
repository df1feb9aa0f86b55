/*
 * Wraps one service's health and ping endpoints behind HealthCheckClient and PingClient, with one
 * HttpClient shared by both calls. main takes the health URL and then the ping URL, pings first,
 * then prints the overall status and each check's name and status.
 */
import de.drariren.csc.health.CSCHealthResult;
import de.drariren.csc.health.HealthCheckCaller;
import de.drariren.csc.health.HealthCheckClient;
import de.drariren.csc.health.HealthSummary;
import de.drariren.csc.health.PingClient;
import de.drariren.csc.health.PingResponseHandler;
import de.drariren.csl.transport.HttpClient;

import java.io.IOException;
import java.net.URI;

/**
 * client of one service, given its health URL and its ping URL.
 */
public class ServiceClientExample implements HealthCheckClient, PingClient
{

  private final HttpClient httpClient = new HttpClient();

  private final String healthUrl;

  private final String pingUrl;

  public ServiceClientExample(String healthUrl, String pingUrl)
  {
    this.healthUrl = healthUrl;
    this.pingUrl = pingUrl;
  }

  @Override
  public HealthSummary checkHealth() throws IOException
  {
    return HealthCheckCaller.checkHealth(httpClient, healthUrl);
  }

  @Override
  public void pingService() throws IOException
  {
    // The handler's result is dropped, because a failed ping shows up as a thrown
    // ResponseException, as for a body other than pong or a 404 status.
    httpClient.get(URI.create(pingUrl), new PingResponseHandler());
  }

  public static void main(String[] args) throws IOException
  {
    // args[0] is the health URL and args[1] the ping URL; fewer than two arguments throws
    // ArrayIndexOutOfBoundsException.
    ServiceClientExample client = new ServiceClientExample(args[0], args[1]);
    client.pingService();
    HealthSummary summary = client.checkHealth();
    System.out.println("status: " + summary.getStatus());
    // checks stays null when the service reports only an overall status, as a reply carrying just
    // outcome does.
    if (summary.getChecks() != null)
    {
      for (CSCHealthResult check : summary.getChecks())
      {
        System.out.println(check.getName() + ": " + check.getStatus());
      }
    }
  }
}
