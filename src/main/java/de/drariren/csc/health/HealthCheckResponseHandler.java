/*
 * Turns a health check HTTP response into a HealthSummary. A success status has its body read as
 * one JSON object, whose overall status and optional list of checks are copied into the summary;
 * any other status drains the body and raises a ResponseException naming the URL. Missing required
 * fields, a body that is not a JSON object and fields of the wrong JSON type surface as
 * UnparseableResponse.
 */
package de.drariren.csc.health;

import de.drariren.csl.transport.HttpResponse;
import de.drariren.csl.transport.HttpResponseHandler;
import de.drariren.csl.transport.exception.ResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonString;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class HealthCheckResponseHandler implements HttpResponseHandler<HealthSummary>
{

  private String url;

  @Override
  public HealthSummary handleResponse(HttpResponse resp) throws IOException
  {
    int status = resp.getStatus();
    // Any status below 300, including 1xx and 3xx codes, counts as success and is parsed.
    if (status < 300)
    {
      try (
        InputStream is = resp.getContent();
        JsonReader reader = Json.createReader(is);)
      {
        JsonObject obj = readJson(reader);
        return parseSummary(obj);
      }
    }
    else
    {
      // The body is discarded before throwing so the response is fully consumed.
      resp.consumeContentQuietly();
      throw new ResponseException(url, status, resp.getStatusReason());
    }

  }

  @SuppressWarnings("PMD.OnlyOneReturn")
  public JsonObject readJson(JsonReader reader) throws UnparseableResponse
  {
    try
    {
      return reader.readObject();
    }
    catch (Exception e)
    {
      throw new UnparseableResponse("Can't read json structure", e);
    }
  }

  private HealthSummary parseSummary(JsonObject obj) throws UnparseableResponse
  {
    HealthSummary res = new HealthSummary();
    JsonString status = checkForClassCastException(() -> obj.getJsonString("status"));
    // "status" is tried before "outcome"; e.g. {"outcome":"UP"} yields status UP, and an object
    // with neither key is rejected.
    if (status == null)
    {
      status = checkForClassCastException(() -> obj.getJsonString("outcome"));
    }
    if (status == null)
    {
      throw new UnparseableResponse("Can't get the overall outcome");
    }
    res.setStatus(status.getString());
    JsonArray checks = checkForClassCastException(() -> obj.getJsonArray("checks"));
    if (checks == null)
    {
      return res;
    }
    List<CSCHealthResult> parsedChecks = null;
    for (int i = 0; i < checks.size(); i++) // NOPMD
    {
      int ctr = i;
      JsonObject check = checkForClassCastException(() -> checks.getJsonObject(ctr));
      CSCHealthResult parsedCheck = parseHealthCheck(check);
      // The list is created lazily, so an empty checks array leaves checks null rather than an
      // empty list.
      if (parsedChecks == null)
      {
        parsedChecks = new ArrayList<>();
      }
      parsedChecks.add(parsedCheck);
    }
    res.setChecks(parsedChecks);
    return res;
  }

  private CSCHealthResult parseHealthCheck(JsonObject jsonObject) throws UnparseableResponse
  {
    CSCHealthResult res = new CSCHealthResult();
    JsonString name = checkForClassCastException(() -> jsonObject.getJsonString("name"));
    if (name != null)
    {
      res.setName(name.getString());
    }
    JsonString status = checkForClassCastException(() -> jsonObject.getJsonString("status"));
    if (status == null)
    {
      status = checkForClassCastException(() -> jsonObject.getJsonString("state"));
    }
    if (status == null)
    {
      throw new UnparseableResponse("Can't get the status of the check");
    }
    res.setStatus(status.getString());
    return res;
  }

  /**
   * Typed getters such as getJsonString throw ClassCastException when the key holds another JSON
   * type, e.g. {"status":1}; this wraps it as UnparseableResponse, while a missing key still
   * yields null.
   */
  private <T> T checkForClassCastException(Supplier<T> supplier) throws UnparseableResponse
  {
    try
    {
      return supplier.get();
    }
    catch (ClassCastException e)
    {
      throw new UnparseableResponse("Can't process json structure", e);
    }
  }

}
