/*
 * Lists four eSIM install states: in progress, success, error and unknown.
 */
package com.welvalia.welvalia.model;

public enum EsimInstallStatus {
    INSTALLING, SUCCESS, ERROR, UNKNOWN
}
