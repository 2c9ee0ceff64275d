/*
 * Enumerates two onboarding kinds, REGISTRATION and LOGIN, carrying no extra data.
 */
package com.welvalia.welvalia.model;

public enum OnboardingType {
    REGISTRATION, LOGIN
}
