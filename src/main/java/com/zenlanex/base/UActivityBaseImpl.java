/*
 * Concrete, empty subclass that lets the abstract UActivityBase be instantiated.
 */
package com.zenlanex.base;

public class UActivityBaseImpl extends UActivityBase {
}
