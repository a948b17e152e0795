package com.lzy.okgo.exception;

/**
 * Stand-in for OkGo's StorageException (not served by any registry here): a file to upload is
 * missing or can't be read.
 */
public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}
