/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.DalteNo;

public class DataBindingInfo {



}
