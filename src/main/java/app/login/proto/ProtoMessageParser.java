/*
 * Package-private parser type for ProtoMessage, adding no members to AbstractParser.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;

final class ProtoMessageParser extends AbstractParser<ProtoMessage> {
}
