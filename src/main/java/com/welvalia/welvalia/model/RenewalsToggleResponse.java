/*
 * Adds nothing to VirtualSim.RenewalData; it only gives that shape its own response type.
 */
package com.welvalia.welvalia.model;

public class RenewalsToggleResponse extends VirtualSim.RenewalData {
}
