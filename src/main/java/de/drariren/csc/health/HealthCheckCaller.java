/*
 * Static helpers that send an HTTP GET for a health check through the given HttpClient and return
 * the resulting HealthSummary, logging the target at trace level first. Overloads take the URL as
 * a String or URI and either a caller-supplied handler or a new HealthCheckResponseHandler built
 * from the URL text.
 */
package de.drariren.csc.health;

import de.drariren.csl.transport.HttpClient;
import de.drariren.csl.transport.HttpResponseHandler;

import java.io.IOException;
import java.net.URI;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class HealthCheckCaller
{

  public static HealthSummary checkHealth(HttpClient httpClient, String url, HttpResponseHandler<HealthSummary> handler)
    throws IOException
  {
    log.trace("Calling HealthCheck of {}", url);
    // URI.create throws IllegalArgumentException on a malformed string before any request is sent.
    return httpClient.get(URI.create(url), handler);
  }

  public static HealthSummary checkHealth(HttpClient httpClient, URI url, HttpResponseHandler<HealthSummary> handler)
    throws IOException
  {
    log.trace("Calling HealthCheck of {}", url);
    return httpClient.get(url, handler);
  }

  public static HealthSummary checkHealth(HttpClient httpClient, String url) throws IOException
  {
    log.trace("Calling HealthCheck of {}", url);
    return httpClient.get(URI.create(url), new HealthCheckResponseHandler(url));
  }

  public static HealthSummary checkHealth(HttpClient httpClient, URI url) throws IOException
  {
    log.trace("Calling HealthCheck of {}", url);
    return httpClient.get(url, new HealthCheckResponseHandler(url.toString()));
  }
}
