package com.lzy.okgo.exception;

/**
 * Stand-in for OkGo's HttpException (not served by any registry here): the server answered with a
 * status other than 2xx.
 */
public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }
}
