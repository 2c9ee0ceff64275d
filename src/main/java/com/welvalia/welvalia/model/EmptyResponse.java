/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.welvalia.welvalia.model;

public class EmptyResponse {
}
