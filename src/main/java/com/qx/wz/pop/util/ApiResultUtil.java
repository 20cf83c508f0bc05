/*
 * Converts a server Result into an exception: only result code 0 returns normally, and every other
 * code is mapped to a ServerErrorCode and thrown as a WzException carrying the server's own
 * message. The Result overload checks for null first and then delegates to the int overload.
 */
package com.qx.wz.pop.util;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.common.ServerErrorCode;
import com.qx.wz.pop.rpc.result.Result;

public class ApiResultUtil {

    public static void checkApiResult(Result result) throws WzException {
        if(result == null) {
            throw new WzException(ServerErrorCode.RESULT_IS_NULL.getCode(),
                    "The result gets from server is null.");
        }
        checkApiResult(result.getCode(), result.getMessage());
    }

    /**
     * Several server codes share one local code: -1, 5001 and -500 all become INTERNAL_ERROR, and
     * any code not listed, such as 1234, becomes UNKNOWN_ERROR.
     */
    public static void checkApiResult(int resultCode, String resultMsg) throws WzException {
        switch (resultCode) {
            case 0:
                break;
            case -1:
            case 5001:
                throw new WzException(ServerErrorCode.INTERNAL_ERROR.getCode(), resultMsg);
            case -500:
                throw new WzException(ServerErrorCode.INTERNAL_ERROR.getCode(), resultMsg);
            // For example a result of 1009 with message "mismatch" throws
            // POP_USER_ID_NOT_MACTH_APP_ID with that same message text.
            case 1009:
                throw new WzException(ServerErrorCode.POP_USER_ID_NOT_MACTH_APP_ID.getCode(), resultMsg);
            case 1016:
                throw new WzException(ServerErrorCode.MAX_NTRIP_USER_NUM_ERROR.getCode(), resultMsg);
            case 1030:
                throw new WzException(ServerErrorCode.LOG_INFO_ALREADY_EXIST.getCode(), resultMsg);
            case 1031:
                throw new WzException(ServerErrorCode.LOG_INFO_SAVE_ERROR.getCode(), resultMsg);
            case 1032:
                throw new WzException(ServerErrorCode.LOG_INFO_TYPE_NOT_EXIST.getCode(), resultMsg);
            case 2001:
                throw new WzException(ServerErrorCode.TRACK_ID_NOT_EXIST.getCode(), resultMsg);
            case 4001:
                throw new WzException(ServerErrorCode.MISSING_PARAM.getCode(), resultMsg);
            default:
                throw new WzException(ServerErrorCode.UNKNOWN_ERROR.getCode(), resultMsg);
        }
    }
}
