/*
 * Runs HealthCheckCaller and PingResponseHandler against a local JDK HttpServer whose reply each
 * test sets beforehand. Every test gets a fresh server, started before it and stopped after it.
 * answer stores the status and body the server will send and returns a URL for the current port.
 * The tests cover the status-and-checks format, the outcome format, custom handlers, error
 * statuses, unparseable bodies and ping body matching.
 */
package de.drariren.csc.health;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import de.drariren.csl.transport.HttpClient;
import de.drariren.csl.transport.HttpResponseHandler;
import de.drariren.csl.transport.exception.ResponseException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class HealthCheckCallerTest
{

  private final HttpClient client = new HttpClient();

  private HttpServer server;

  private int status;

  private String body;

  @BeforeEach
  void startServer() throws IOException
  {
    // Port 0 lets the OS pick a free port. The handler reads the status and body fields at request
    // time, so answer must run before each request.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange ->
    {
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      // The length is the UTF-8 byte count rather than the string length, so multibyte bodies are
      // not cut short.
      exchange.sendResponseHeaders(status, bytes.length);
      try (OutputStream os = exchange.getResponseBody())
      {
        os.write(bytes);
      }
    });
    server.start();
  }

  @AfterEach
  void stopServer()
  {
    server.stop(0);
  }

  private String answer(int answerStatus, String answerBody)
  {
    status = answerStatus;
    body = answerBody;
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/health";
  }

  @Test
  void checkHealthByUrlReadsStatusAndChecks() throws IOException
  {
    // The second check has state instead of status, yet its status reads DOWN, so either key is
    // accepted for a check.
    HealthSummary summary = HealthCheckCaller.checkHealth(client, answer(200,
      "{\"status\":\"UP\",\"checks\":[{\"name\":\"db\",\"status\":\"UP\"},{\"name\":\"disk\",\"state\":\"DOWN\"}]}"));
    assertEquals("UP", summary.getStatus());
    assertEquals(List.of("db=UP", "disk=DOWN"),
      summary.getChecks().stream().map(check -> check.getName() + "=" + check.getStatus()).toList());
  }

  @Test
  @SuppressWarnings("deprecation")
  void checkHealthOfOlderServiceByUriReadsOutcome() throws IOException
  {
    // A body with only outcome fills both the status and the outcome getter, and leaves checks
    // null.
    HealthSummary summary = HealthCheckCaller.checkHealth(client, URI.create(answer(200, "{\"outcome\":\"DOWN\"}")));
    assertEquals("DOWN", summary.getStatus());
    assertEquals("DOWN", summary.getOutcome());
    assertNull(summary.getChecks());
  }

  @Test
  void checkHealthHandsResponseToGivenHandler() throws IOException
  {
    // The handler gets the raw response, so the body need not be JSON, and both the string and the
    // URI overloads must pass it through.
    HttpResponseHandler<HealthSummary> handler = resp ->
    {
      HealthSummary summary = new HealthSummary();
      summary.setStatus(IOUtils.toString(resp.getContent(), StandardCharsets.UTF_8));
      return summary;
    };
    String url = answer(200, "not json");
    assertEquals("not json", HealthCheckCaller.checkHealth(client, url, handler).getStatus());
    assertEquals("not json", HealthCheckCaller.checkHealth(client, URI.create(url), handler).getStatus());
  }

  @Test
  void checkHealthReportsErrorStatus()
  {
    String url = answer(503, "down for maintenance");
    ResponseException e = assertThrows(ResponseException.class, () -> HealthCheckCaller.checkHealth(client, url));
    // The message must carry the requested URL and the status with its reason phrase.
    assertTrue(e.getMessage().contains(url) && e.getMessage().contains("503 Service Unavailable"), e.getMessage());
  }

  /**
   * Rejected bodies are non-JSON, a missing overall status, a non-string status, and a check with
   * neither status nor state.
   */
  @ParameterizedTest
  @ValueSource(strings = {"not json", "{\"checks\":[]}", "{\"status\":1}",
    "{\"status\":\"UP\",\"checks\":[{\"name\":\"db\"}]}"})
  void checkHealthReportsUnparseableResponse(String unparseable)
  {
    assertThrows(UnparseableResponse.class, () -> HealthCheckCaller.checkHealth(client, answer(200, unparseable)));
  }

  @Test
  void pingAcceptsExpectedBodyOnly()
  {
    // The default handler expects pong and the one-argument constructor expects the given body; a
    // different body or a 404 status each throw ResponseException, even when the other part
    // matches.
    assertDoesNotThrow(() -> client.get(URI.create(answer(200, "pong")), new PingResponseHandler()));
    assertDoesNotThrow(() -> client.get(URI.create(answer(200, "alive")), new PingResponseHandler("alive")));
    assertThrows(ResponseException.class, () -> client.get(URI.create(answer(200, "pang")), new PingResponseHandler()));
    assertThrows(ResponseException.class, () -> client.get(URI.create(answer(404, "pong")), new PingResponseHandler()));
  }
}
