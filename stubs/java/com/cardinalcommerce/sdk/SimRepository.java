/*
 * Stand-in for the one class of the Cardinal Commerce 3-D Secure SDK (not served here) that
 * app.payment.auth.AuthConfig names: it only holds an instance, so the type has no members.
 */
package com.cardinalcommerce.sdk;

public class SimRepository {
}
