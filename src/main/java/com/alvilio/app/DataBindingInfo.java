/*
 * Empty public class in this package, declaring no fields, constructors or methods.
 */
package com.alvilio.app;

public class DataBindingInfo {

}
