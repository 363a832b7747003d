/*
 * Part of the backend stand-in (see Backend): a failure reply, data.code = code, data.msg = message.
 */
package backend;

public final class Fail extends Exception {
    private static final long serialVersionUID = 1L;
    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
