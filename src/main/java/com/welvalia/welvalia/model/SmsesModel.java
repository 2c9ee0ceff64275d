/*
 * Declares no fields or methods.
 */
package com.welvalia.welvalia.model;

public class SmsesModel {
}
