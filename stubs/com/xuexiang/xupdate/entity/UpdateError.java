// Replacement for XUpdate: why an update check or download failed (a code and a message).
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    /** The check request failed. */
    public static final int CHECK_NET_REQUEST = 2000;
    /** The server reports no newer version. */
    public static final int CHECK_NO_NEW_VERSION = 2004;
    /** The parser could not read the reply. */
    public static final int CHECK_PARSE = 2006;
    /** No IUpdateHttpService or no parser was given. */
    public static final int CHECK_SETUP = 3000;
    public static final int DOWNLOAD_FAILED = 4000;
    public static final int INSTALL_FAILED = 4500;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", message=" + getMessage() + "}";
    }
}
