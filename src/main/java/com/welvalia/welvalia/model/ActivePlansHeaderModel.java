/*
 * Stateless marker type; an instance carries nothing but its class.
 */
package com.welvalia.welvalia.model;

public class ActivePlansHeaderModel {
}
