package com.pellarix.parent.net.entity;

/**
 * The wrapper of every backend answer: success decides the outcome, msg is shown on failure and
 * data carries the payload.
 */
public class ApiResultEntity<T> {
    public boolean success;
    public int code;
    public String msg;
    public T data;
}
