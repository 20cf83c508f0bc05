/*
 * Lookup type from numbers to Alert.Priority with no members of its own; Priority holds one as
 * valueMap.
 */
package app.login.proto;

import com.google.protobuf.Internal;

final class PriorityMap implements Internal.EnumLiteMap<Alert.Priority> {
}
