/*
 * One named sub-check and its status, with Lombok getters and setters.
 */
package de.drariren.csc.health;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CSCHealthResult
{

  private String name;

  private String status;
}
