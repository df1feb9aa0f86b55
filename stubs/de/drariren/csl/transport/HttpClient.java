// Stand-in for the transport library de.drariren.csl.transport, which can't be had here.
package de.drariren.csl.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;

public class HttpClient
{

  /**
   * sends a GET to uri, hands the response to handler and returns its result. Closes the connection.
   */
  public <T> T get(URI uri, HttpResponseHandler<T> handler) throws IOException
  {
    HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
    try
    {
      return handler.handleResponse(new HttpResponse(connection));
    }
    finally
    {
      connection.disconnect();
    }
  }
}
