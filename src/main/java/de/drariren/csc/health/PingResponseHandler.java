/*
 * Validates a ping reply: any status other than 200 throws a ResponseException with that status,
 * and a 200 body, decoded as UTF-8, must equal the expected content or a ResponseException quotes
 * the body.
 */
package de.drariren.csc.health;

import de.drariren.csl.transport.HttpResponse;
import de.drariren.csl.transport.HttpResponseHandler;
import de.drariren.csl.transport.exception.ResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

public class PingResponseHandler implements HttpResponseHandler<Void>
{

  private String expectedContent;

  /**
   * constructor which sets expectedContent to "pong"
   */
  public PingResponseHandler()
  {
    expectedContent = "pong";
  }

  public PingResponseHandler(String expectedContent)
  {
    this.expectedContent = expectedContent;
  }

  @SuppressWarnings("PMD.OnlyOneReturn")
  @Override
  public Void handleResponse(HttpResponse resp) throws IOException
  {
    int status = resp.getStatus();
    if (status != 200)
    {
      throw new ResponseException(status);
    }
    try (InputStream is = resp.getContent();)
    {
      String content = IOUtils.toString(is, StandardCharsets.UTF_8);
      // Comparison is exact and case-sensitive, so "pong" followed by a newline is rejected.
      if (!expectedContent.equals(content))
      {
        throw new ResponseException(status, "Invalid response:" + content);
      }
    }

    return null;
  }

}
