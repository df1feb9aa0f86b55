/*
 * Mutable health check result: an overall status and an optional list of per-check results, with
 * outcome kept as an alias for status.
 */
package de.drariren.csc.health;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HealthSummary
{

  @Deprecated
  public String getOutcome()
  {
    return getStatus();
  }

  @Deprecated
  public void setOutcome(String outcome)
  {
    setStatus(outcome);
  }

  private String status;

  private List<CSCHealthResult> checks;
}
