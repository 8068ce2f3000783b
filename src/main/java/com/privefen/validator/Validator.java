/*
 * Contract for an object that checks its input and reports why a check failed.
 */
package com.privefen.validator;

public interface Validator {
    public boolean validate();

    public String getErrorMsg();
}
