/*
 * Lists five levels as a protocol enum. Each constant keeps its declared position as index and its
 * wire number, running from DEFAULT at 0 and 0 to PUBLIC at 4 and 40.
 */
package app.login.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum Privacy implements ProtocolMessageEnum {
    DEFAULT(0, 0),
    PRIVATE(1, 10),
    SHARED(2, 20),
    RESEARCHER(3, 30),
    PUBLIC(4, 40);

    private static final Privacy[] valueArray = Privacy.values();

    private static Internal.EnumLiteMap<Privacy> valueMap = new PrivacyMap();

    private final int index;
    private final int number;

    Privacy(int index, int value) {
        this.index = index;
        this.number = value;
    }
}
