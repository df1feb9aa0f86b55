// Stand-in for the transport library de.drariren.csl.transport, which can't be had here.
package de.drariren.csl.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class HttpResponse
{

  private final HttpURLConnection connection;

  public int getStatus() throws IOException
  {
    return connection.getResponseCode();
  }

  public String getStatusReason() throws IOException
  {
    return connection.getResponseMessage();
  }

  /**
   * the body, whatever the status.
   */
  public InputStream getContent() throws IOException
  {
    if (connection.getResponseCode() < 400)
    {
      return connection.getInputStream();
    }
    InputStream error = connection.getErrorStream();
    return error == null ? InputStream.nullInputStream() : error;
  }

  public void consumeContentQuietly()
  {
    try (InputStream is = getContent())
    {
      is.transferTo(OutputStream.nullOutputStream());
    }
    catch (IOException e)
    {
      // quietly: the content is not needed
    }
  }
}
