/*
 * Declares an empty class with no fields or methods.
 */
package com.welvalia.welvalia.model;

public class VsimsModel {
}
