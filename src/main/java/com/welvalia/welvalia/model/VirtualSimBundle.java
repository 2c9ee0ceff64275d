/*
 * Adds nothing to VirtualNumberBundle; it is a separate type with the same fields and behaviour.
 */
package com.welvalia.welvalia.model;

public class VirtualSimBundle extends VirtualNumberBundle {

}
