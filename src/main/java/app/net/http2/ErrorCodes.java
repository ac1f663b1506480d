/*
 * Maps raw integer error values onto named constants. Each listed value (0, 499, 500, 604, 1101,
 * 1102, 1103, 1402, 10001) maps to the constant equal to it, and any other value becomes UNKNOWN
 * (-1).
 */
package app.net.http2;

public class ErrorCodes {
    
    public static final int SUCCESS = 0;

    public static final int UNKNOWN = -1;
    
    public static final int CODE_1101 = 1101;
    
    public static final int CODE_1102 = 1102;
    
    public static final int CODE_1103 = 1103;

    public static final int CODE_604 = 604;
    
    public static final int CODE_1402 = 1402;

    public static final int CODE_10001 = 10001;

    public static final int CODE_499 = 499;
    
    public static final int CODE_500 = 500;

    /**
     * Works as a whitelist rather than a conversion: 1402 returns 1402, while 403 returns -1. A
     * new constant needs a matching case here or it will map to UNKNOWN.
     */
    public static int toErrorCode(int dm_error) {
        switch (dm_error) {
            case 0: {
                return SUCCESS;
            }
            case 1101 : {
                return CODE_1101;
            }
            case 1102 : {
                return CODE_1102;
            }
            case 1103 : {
                return CODE_1103;
            }
            case 604 : {
                return CODE_604;
            }
            case 1402 : {
                return CODE_1402;
            }
            case 10001 : {
                return CODE_10001;
            }
            case 499 : {
                return CODE_499;
            }
            case 500 : {
                return CODE_500;
            }
            default: {
                return UNKNOWN;
            }
        }
    }
}
