/*
 * Holds two public strings, message and value, read back through matching getters.
 */
package com.application.zonacinematime.model;

public class Value {

    public String getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }

    public String message;
    public String value;
}
