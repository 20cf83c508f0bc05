/*
 * Defines the three login request kinds as a protobuf enum. Each constant stores an index and a
 * wire value, which are equal here, and a LoginCodeMap instance serves value lookups.
 */
package app.login.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum LoginCode
implements ProtocolMessageEnum {
    LOGIN(0, 0),
    CREATE(1, 1),
    CHECK_USERNAME(2, 2);
    
    private static Internal.EnumLiteMap<LoginCode> internalValueMap = new LoginCodeMap();
    private final static LoginCode[] VALUES = LoginCode.values();
    private final int index;
    private final int value;
    
    private LoginCode(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
