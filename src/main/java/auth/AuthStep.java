/*
 * Five plain constants with no fields or behaviour; ordinals follow declaration order.
 */
package auth;

public enum AuthStep {
	VERIFY, CONTINUE, NEXT, CANCEL, RESEND
}
