/*
 * Part of the backend stand-in (see Backend): a failure reply, data.code = code, data.msg = message.
 */
package backend;

public final class Fail extends Exception {
    private static final long serialVersionUID = 1L;
    /** Not a data.code: the request itself is bad (a required parameter is missing), answered with ret 400. */
    public static final int BAD_REQUEST = -400;
    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
