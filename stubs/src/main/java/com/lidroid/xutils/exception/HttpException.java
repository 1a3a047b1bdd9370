/*
 * Stand-in for xUtils' HttpException (the library is not served): a transport failure of an
 * HTTP request, with the HTTP status code when there was one (0 otherwise).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(String message, Throwable cause) {
        this(0, message, cause);
    }

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
