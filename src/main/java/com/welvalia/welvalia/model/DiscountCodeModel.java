/*
 * Immutable state of a discount code under check, holding its status, error and the service
 * categories it applies to.
 */
package com.welvalia.welvalia.model;

import java.util.List;

public class DiscountCodeModel {
    final CouponError error;
    final List<ServiceCode> categories;
    final String code;
    final int status;
    /**
     * Status values are not in progress order (VALIDATING is 2, VALID is 1), so compare against
     * the constants and never by size.
     */
    public final static int NOT_VALIDATED = 0;
    public final static int VALIDATING = 2;
    public final static int VALID = 1;
    public final static int INVALID = -1;

    public DiscountCodeModel(String _code, int _status, CouponError _error, List<ServiceCode> _categories) {
        code = _code;
        status = _status;
        error = _error;
        categories = _categories;
    }

    public String getCode() {
        return code;
    }

    public CouponError getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Both checks are false unless status is VALID, so an unchecked or failed code counts as
     * neither valid nor invalid for a service; when the status is VALID, categories must be
     * non-null.
     */
    public boolean isInValidIn(ServiceCode service) {
        return status == VALID ? !categories.contains(service) : false;
    }

    public boolean isValidIn(ServiceCode service) {
        return status == VALID ? categories.contains(service) : false;
    }
}
