// Local stand-in for the app's backend (stubs/server): a business error. A handler throws it and the
// server replies retCode=code, errorDesc=message inside the AES envelope.
package houseloan.server;

public class ApiException extends RuntimeException {
    public final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }
}
