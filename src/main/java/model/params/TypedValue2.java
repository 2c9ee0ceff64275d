/*
 * Pairs a name with a PaymentAuth value, both held in final fields set in the constructor.
 */
package model.params;

import app.payment.auth.PaymentAuth;

public class TypedValue2 extends ParamsBase {

    private final String name;
    private final PaymentAuth type;

    public TypedValue2(String name, PaymentAuth type) {
        this.type = type;
        this.name = name;
    }
}
