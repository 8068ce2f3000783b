/*
 * Concrete subclass that only forwards the fragment to UFragmentBase.
 */
package com.zenlanex.base;

public class UFragmentBaseImpl extends UFragmentBase {
    public UFragmentBaseImpl(USuperFragment fragment) {
        super(fragment);
    }
}
