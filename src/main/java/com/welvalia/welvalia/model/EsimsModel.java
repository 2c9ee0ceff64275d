/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.welvalia.welvalia.model;

public class EsimsModel {
}
