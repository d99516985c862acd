/*
 * A generic wrapper that pairs a success flag and messages with a typed value.
 */
package com.dorvavo.magclonerreader.retrofit;

public class Envelope<T> {

    public String message;

    public boolean success;

    public T value;

    public String errormessage;

}
