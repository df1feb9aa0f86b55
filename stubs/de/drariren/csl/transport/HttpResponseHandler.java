// Stand-in for the transport library de.drariren.csl.transport, which can't be had here.
package de.drariren.csl.transport;

import java.io.IOException;

public interface HttpResponseHandler<T>
{

  public T handleResponse(HttpResponse resp) throws IOException;
}
